/*
 * Tracks which activity is in the foreground for toasts: resume records the activity, and pause
 * clears it only if it is still the recorded one, so a late pause after another activity resumed
 * leaves the newer one in place.
 */
package com.elvelio.idphotomake.utils.toast.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录前台 Activity，吐司用它显示
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Null before the first resume and between a pause and the next resume.
     */
    private Activity foregroundActivity;

    public ActivityCallbacks(Application application) {
    }

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
