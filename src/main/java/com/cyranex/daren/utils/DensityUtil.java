package com.cyranex.daren.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cyranex.daren.MyApplication;

/**
 * Sizes in pixels, read from the application's display metrics (so after
 * setCustomDensityWithWidth they follow the scaled density).
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        MyApplication app = MyApplication.getInstance();
        // Falls back to the system metrics, which are not scaled, when MyApplication has no
        // instance.
        return (app != null ? app.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Sets the density of the activity and the application so that designWidthDp dp span the
     * screen width. Text keeps the user's font scale.
     */
    public static void setCustomDensityWithWidth(Activity activity, Application application, int designWidthDp) {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // E.g. 1080 px across and 360 design dp give density 3.0 and densityDpi 160 × 3 = 480; a
        // font scale of 1.15 makes scaledDensity 3.45.
        float density = (float) appMetrics.widthPixels / designWidthDp;
        float scaledDensity = density * system.scaledDensity / system.density;
        int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        for (DisplayMetrics m : new DisplayMetrics[]{appMetrics, activity.getResources().getDisplayMetrics()}) {
            m.density = density;
            m.scaledDensity = scaledDensity;
            m.densityDpi = densityDpi;
        }
    }
}
