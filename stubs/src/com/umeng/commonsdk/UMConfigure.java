/*
 * Stand-in for Umeng's analytics start (UMConfigure), which no registry here serves: the members
 * the app calls, keeping the settings it makes and sending nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static boolean initialized;
    private static boolean logEnabled;
    private static boolean encryptEnabled;
    private static boolean processEvent;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }
}
