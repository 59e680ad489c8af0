/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): runs enqueued calls on worker threads, at most maxRequests at once and at most
 * maxRequestsPerHost against one host; the rest wait in order.
 */
package com.netease.youliao.newsfeeds.http.core;

import com.netease.youliao.newsfeeds.http.dispatch.LimitPolicy;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Dispatcher {
    private int maxRequests = 64;
    private int maxRequestsPerHost = 5;
    private final LimitPolicy limitPolicy;

    private final ArrayDeque<Call.AsyncCall> readyCalls = new ArrayDeque<>();
    private final ArrayDeque<Call.AsyncCall> runningCalls = new ArrayDeque<>();
    private final ExecutorService executorService;

    /**
     * @param limitPolicy adjusts the limits to the network before each enqueue; may be null
     */
    public Dispatcher(LimitPolicy limitPolicy) {
        this.limitPolicy = limitPolicy;
        final AtomicInteger count = new AtomicInteger();
        this.executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "NNF Dispatcher " + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public synchronized void setMaxRequests(int maxRequests) {
        if (maxRequests < 1) {
            throw new IllegalArgumentException("max < 1: " + maxRequests);
        }
        this.maxRequests = maxRequests;
        promoteCalls();
    }

    public synchronized void setMaxRequestsPerHost(int maxRequestsPerHost) {
        if (maxRequestsPerHost < 1) {
            throw new IllegalArgumentException("max < 1: " + maxRequestsPerHost);
        }
        this.maxRequestsPerHost = maxRequestsPerHost;
        promoteCalls();
    }

    void enqueue(Call.AsyncCall call) {
        if (limitPolicy != null) {
            limitPolicy.applyLimit(this);
        }
        synchronized (this) {
            readyCalls.add(call);
            promoteCalls();
        }
    }

    synchronized void finished(Call.AsyncCall call) {
        runningCalls.remove(call);
        promoteCalls();
    }

    private void promoteCalls() {
        for (Iterator<Call.AsyncCall> i = readyCalls.iterator(); i.hasNext(); ) {
            if (runningCalls.size() >= maxRequests) {
                return;
            }
            Call.AsyncCall call = i.next();
            if (runningCallsForHost(call) < maxRequestsPerHost) {
                i.remove();
                runningCalls.add(call);
                executorService.execute(call);
            }
        }
    }

    private int runningCallsForHost(Call.AsyncCall call) {
        int result = 0;
        for (Call.AsyncCall c : runningCalls) {
            if (c.host().equals(call.host())) {
                result++;
            }
        }
        return result;
    }
}
