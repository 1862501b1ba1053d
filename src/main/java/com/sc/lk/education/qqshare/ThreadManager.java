/*
 * Hands out one shared Handler on the main looper, created on first use. Synchronization stops two
 * concurrent first calls from each creating one.
 */
package com.sc.lk.education.qqshare;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {
    private static Handler mainHandler;

    /**
     * A handler on the main thread, made on first use.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
