/*
 * Stand-in for Umeng's MobclickAgent, which no registry here serves: the members the app calls,
 * keeping the settings it makes and sending nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {
    private static boolean catchUncaughtExceptions;
    private static PageMode pageMode = PageMode.AUTO;

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
