/*
 * Network helpers: checkEnable reports whether an active network is available, and
 * getLocalIpAddress formats the Wi-Fi IPv4 address as dotted text.
 */
package com.torvefen.engine.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MyNetWorkUtils {
    public static boolean checkEnable(Context context) {
        boolean ret = false;
        // With no active network the method returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            ret = networkInfo.isAvailable();
        }
        return ret;
    }
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
    public static String getLocalIpAddress(Context context) {
    	// Returns "Error" if the lookup throws; an address of 0 gives 0.0.0.0.
    	String sRet = "Error";
		try 
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			sRet = MyNetWorkUtils.int2ip(ipAddress);
			
		} catch (Exception e) 
		{
		}
		return sRet;
	}
}
