/*
 * register installs the given handler as the default for any thread that has no handler of its
 * own.
 */
package com.elvelio.idphotomake.crash;

/**
 * 全局未捕获异常：交给注册的处理者，应用继续运行
 */
public class CrashHandler {

    public static void register(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
