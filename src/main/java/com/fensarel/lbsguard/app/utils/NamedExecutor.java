package com.fensarel.lbsguard.app.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One single-thread pool per name, its thread named after it.
 */
public class NamedExecutor {
    /**
     * A plain HashMap guarded by the synchronized getter; pools are made on first request and
     * never shut down or removed, so a name returns the same pool for the life of the process.
     */
    private static final Map<String, ExecutorService> POOLS = new HashMap<>();

    public static synchronized ExecutorService getSingleThreadPool(String name) {
        ExecutorService pool = POOLS.get(name);
        if (pool == null) {
            pool = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
            POOLS.put(name, pool);
        }
        return pool;
    }
}
