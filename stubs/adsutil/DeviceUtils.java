// Stand-in for Google Mobile Ads' device utilities.
package adsutil;

public final class DeviceUtils {
    public static final DeviceHandler handler = new DeviceHandler();
}
