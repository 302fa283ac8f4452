/*
 * Queries the package manager about installed apps and about this app's own version.
 */
package com.cyranex.daren.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {

    public static boolean isInstallApk(Context context, String packageName) {
        try {
            // Flags 0 asks for the bare package info. NameNotFoundException means the package is
            // not installed, so the method returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The installed version code, or 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
