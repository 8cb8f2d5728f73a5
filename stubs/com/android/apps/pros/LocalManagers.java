/*
 * Stand-in for the DU ad network's keep-alive part: tells its keep-alive process, named
 * "<package>:ka", from the app's own by the current process's name.
 */
package com.android.apps.pros;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class LocalManagers {
    public static boolean isKAProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> infos = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == Process.myPid()) {
                    return (context.getPackageName() + ":ka").equals(info.processName);
                }
            }
        }
        return false;
    }
}
