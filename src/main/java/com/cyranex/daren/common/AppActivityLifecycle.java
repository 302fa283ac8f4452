package com.cyranex.daren.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyranex.daren.MyApplication;

/**
 * Keeps MyApplication.allActivities in step with the activities alive in the process.
 */
public class AppActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Added on create, so an activity is already in the set while its initView runs.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added on create, not on start or resume, so an activity sitting in the back stack is
        // still counted.
        MyApplication.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed on destroy, so the collection never keeps a finished activity. An activity
        // recreated on rotation is added again by onActivityCreated.
        MyApplication.getInstance().removeActivity(activity);
    }
}
