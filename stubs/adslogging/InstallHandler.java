// Stand-in for a Google Mobile Ads install callback: opens an app's store page.
package adslogging;

public interface InstallHandler {
    TaskStatus startInstall(String referrer);
}
