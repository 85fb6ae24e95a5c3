/*
 * Looks up the Wi-Fi MAC address by asking the application context for WifiManager and reading its
 * current connection info. Any code importing both this class and android.net.NetworkInfo has to
 * qualify one of the two names.
 */
package com.calbevia.net;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络相关信息
 */
public final class NetworkInfo {

    /**
     * The Wi-Fi MAC address, or null when the device has no Wi-Fi information.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
