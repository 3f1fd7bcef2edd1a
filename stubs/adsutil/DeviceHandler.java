// Stand-in for a Google Mobile Ads device helper (only its type is used).
package adsutil;

public final class DeviceHandler {
}
