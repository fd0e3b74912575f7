package com.bytedance.ttgame.core.coreservice;

import com.bytedance.ttgame.main.internal.ICoreInternalService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker per executor type, created on first use; tasks of a type run in order.
 */
public class Proxy__CoreInternalService implements ICoreInternalService {
    private final Map<Integer, ExecutorService> executors = new ConcurrentHashMap<>();

    @Override
    public Executor getExecutor(int type) {
        return executors.computeIfAbsent(type, t -> Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "gsdk-executor-" + t);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
