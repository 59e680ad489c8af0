/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): one exchange of a request for a response, run at most once, either blocking
 * (execute) or on the dispatcher (enqueue).
 */
package com.netease.youliao.newsfeeds.http.core;

import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.IOException;

public final class Call {
    private static final String TAG = "NNFCall";

    private final HttpConfig client;
    private final Request request;
    private volatile boolean executed;
    private volatile boolean canceled;

    Call(HttpConfig client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    public HttpResponse execute() throws IOException {
        markExecuted();
        if (canceled) {
            throw new IOException("Canceled");
        }
        return client.transport().execute(request);
    }

    public void enqueue(Callback callback) {
        markExecuted();
        client.dispatcher().enqueue(new AsyncCall(callback));
    }

    /**
     * A call still waiting in the dispatcher's queue reports a failure instead of running; one
     * already on the wire completes.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isExecuted() {
        return executed;
    }

    public boolean isCanceled() {
        return canceled;
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already Executed");
        }
        executed = true;
    }

    final class AsyncCall implements Runnable {
        private final Callback callback;

        AsyncCall(Callback callback) {
            this.callback = callback;
        }

        String host() {
            return request.url().host();
        }

        @Override
        public void run() {
            try {
                HttpResponse response;
                try {
                    if (canceled) {
                        throw new IOException("Canceled");
                    }
                    response = client.transport().execute(request);
                } catch (IOException e) {
                    callback.onFailure(Call.this, e);
                    return;
                }
                callback.onResponse(Call.this, response);
            } catch (Throwable t) {
                // A callback that throws must not take the worker thread down with it.
                NNFLogUtil.e(TAG, "callback failed: " + t);
            } finally {
                client.dispatcher().finished(this);
            }
        }
    }
}
