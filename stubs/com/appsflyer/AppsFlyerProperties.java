/* Stand-in for AppsFlyer's properties: keeps the log setting. */
package com.appsflyer;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties sInstance = new AppsFlyerProperties();
    private boolean mLogDisabled;

    public static AppsFlyerProperties getInstance() {
        return sInstance;
    }

    public void disableLogOutput(boolean disabled) {
        mLogDisabled = disabled;
    }

    boolean isLogOutputDisabled() {
        return mLogDisabled;
    }
}
