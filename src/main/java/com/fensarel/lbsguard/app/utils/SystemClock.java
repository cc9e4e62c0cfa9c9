/*
 * Serves the current time in milliseconds from a cached value that one background daemon thread
 * refreshes every millisecond, so callers of currentTime read an atomic long instead of calling
 * System.currentTimeMillis themselves. The single instance is built on first use through a holder
 * class, and its constructor starts the ticker.
 */
package com.fensarel.lbsguard.app.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 时间工具类
 * 获取系统当前时间
 * 每1ms更新1次
 */

public class SystemClock {
    private final AtomicLong cachedTime;
    private final long periodMs;

    /**
     * SystemClock构造方法
     * @param periodMs 更新间隔（毫秒）
     */
    private SystemClock(long periodMs) {
        this.periodMs = periodMs;
        // Seeded with the real time so that reads made before the first tick, which comes one
        // period later, still return a current value.
        this.cachedTime = new AtomicLong(System.currentTimeMillis());
        this.startTicker();
    }

    /**
     * 获取单例
     * @return
     */
    private static SystemClock instance() {
        return SystemClock.InstanceHolder.INSTANCE;
    }

    public static long currentTime() {
        return instance().readTime();
    }

    /**
     * 启动线程池
     */
    private void startTicker() {
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "System Clock");
                // The ticker thread is a daemon, so it never keeps the process alive by itself.
                thread.setDaemon(true);
                return thread;
            }
        };

        //每1ms更新一次，保持连续
        //构造一个ScheduledThreadPoolExecutor对象
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1, threadFactory);

        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                cachedTime.set(System.currentTimeMillis());
            }
        }, this.periodMs, this.periodMs, TimeUnit.MILLISECONDS);
    }

    /**
     * 返回当前时间
     * @return 获取AtomicLong的值
     */
    private long readTime() {
        return this.cachedTime.get();
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized only when instance first touches it, and class
         * initialization makes this creation happen once across threads.
         */
        public static final SystemClock INSTANCE = new SystemClock(1L);
    }
}
