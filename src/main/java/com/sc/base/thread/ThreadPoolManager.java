/*
 * Lazily creates one process-wide ThreadPoolExecutor and hands it out.
 */
package com.sc.base.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final int CORE_POOL_SIZE = 15;
    private static final int MAX_POOL_SIZE = 20;
    private static final long KEEP_ALIVE_TIME = 2;
    private ThreadPoolExecutor executorPool;

    private ThreadPoolManager() {
        super();
        // The queue is unbounded, so once 15 threads are busy, new tasks wait in the queue. The
        // pool therefore never grows toward 20, the 2-second keep-alive never applies, and the
        // abort policy rejects tasks only after shutdown.
        executorPool = new ThreadPoolExecutor(
                CORE_POOL_SIZE,//核心线程池大小
                MAX_POOL_SIZE,//最大线程池大小
                KEEP_ALIVE_TIME,//线程保持存活的超时时间
                TimeUnit.SECONDS,//超时的时间单位
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy()
        );
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the pool is created once
     * and only when first needed.
     */
    private static final class ClassHolder {
        private static ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return ClassHolder.instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executorPool;
    }
}
