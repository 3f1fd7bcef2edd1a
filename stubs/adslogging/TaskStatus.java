// Stand-in for the Google Mobile Ads status an install callback reports.
package adslogging;

public enum TaskStatus {
    SUCCESS
}
