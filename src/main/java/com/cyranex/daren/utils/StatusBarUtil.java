package com.cyranex.daren.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for screens drawn under a transparent status bar.
 */
public class StatusBarUtil {

    private static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimen, leaving the view at the top.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves the view (the title bar) down by the status bar height. A null view is ignored.
     */
    public static void initMarginTopWithStatusBarHeight(View view, Activity activity) {
        // Views whose layout params carry no margins are left alone.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = getStatusBarHeight(activity);
        // The old top margin is replaced, not added to; setLayoutParams lays the view out again.
        view.setLayoutParams(lp);
    }

    /**
     * Sets the view's system UI flags, e.g. 0x2000 (SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) for dark
     * status bar text.
     */
    public static void changeStatusBarTextColor(View view, int flag, Activity activity) {
        if (view != null) {
            // Replaces all of the view's system UI flags, not only the given one.
            view.setSystemUiVisibility(flag);
        }
    }

    /**
     * Paints the status bar with the colour and moves the view below it.
     */
    public static void insertColorStatusBar(int color, View view, Activity activity) {
        activity.getWindow().setStatusBarColor(color);
        initMarginTopWithStatusBarHeight(view, activity);
    }
}
