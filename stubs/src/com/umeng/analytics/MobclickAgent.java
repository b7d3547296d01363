/*
 * Stand-in for Umeng's MobclickAgent, which no registry here serves: the members the app calls,
 * sending nothing.
 */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
