/*
 * Shows short toasts app-wide: init stores the application and registers the callbacks that track
 * the resumed activity, and show builds each toast on that activity when there is one, else on the
 * application, then lets the current handler veto it.
 */
package com.elvelio.idphotomake.utils.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.elvelio.idphotomake.utils.toast.lifecycle.ActivityCallbacks;

/**
 * 吐司：优先用前台 Activity 显示，显示前先问 ToastHandler 是否拦截
 */
public class ToastUtils {
    private static Application application;
    private static ActivityCallbacks callbacks;
    /**
     * Starts as the pass-through handler, so show works before setHandler is ever called.
     */
    private static ToastHandler handler = new ToastHandler();

    public static void init(Application app, ActivityCallbacks activityCallbacks) {
        application = app;
        callbacks = activityCallbacks;
        app.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    public static void setHandler(ToastHandler toastHandler) {
        handler = toastHandler;
    }

    public static void show(CharSequence message) {
        Activity activity = callbacks == null ? null : callbacks.getForegroundActivity();
        Context context = activity != null ? activity : application;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (!handler.intercept(toast, message)) {
            toast.show();
        }
    }
}
