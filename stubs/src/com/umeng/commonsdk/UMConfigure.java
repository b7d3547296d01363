/*
 * Stand-in for Umeng's analytics start (UMConfigure), which no registry here serves: the members
 * the app calls, sending nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
