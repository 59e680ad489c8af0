/*
 * Hands the outcome of an HttpRequest to its HttpCallback through a chosen executor, so that the
 * callback can run on a Handler's thread. Each deliverSuccess or deliverError call wraps its
 * arguments in a ResponseTask and submits it. The task later calls onSuccess or onFailure,
 * depending on which factory built it. Nothing is shared between deliveries except the executor.
 */
package com.netease.youliao.newsfeeds.http.dispatch;

import android.os.Handler;

import com.netease.youliao.newsfeeds.http.request.HttpCallback;
import com.netease.youliao.newsfeeds.http.request.HttpRequest;
import com.netease.youliao.newsfeeds.http.request.Response;

import java.util.concurrent.Executor;

public class ResponseDispatcher {


    private final Executor executor;

    /**
     * Posts each task to the handler's message queue, so callbacks run on the thread of the
     * handler's Looper in the order they were submitted.
     */
    public ResponseDispatcher(final Handler handler) {
        this.executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * Runs tasks on the given executor, which decides the thread; a direct executor would call
     * back on the delivering thread.
     */
    public ResponseDispatcher(Executor executor) {
        this.executor = executor;
    }

    public void deliverSuccess(final HttpCallback delivery, final HttpRequest httpRequest
            , final Response response) {
        executor.execute(ResponseTask.ofSuccess(delivery, httpRequest, response));
    }

    public void deliverError(final HttpCallback delivery, final HttpRequest httpRequest
            , final Exception error) {
        executor.execute(ResponseTask.ofError(delivery, httpRequest, error));
    }

    /**
     * Immutable carrier for one delivery; the success flag picks the callback rather than a null
     * check on response, so a success with a null response still goes to onSuccess.
     */
    private static class ResponseTask implements Runnable {
        private final Exception error;

        private final boolean success;
        private final HttpRequest request;
        private final Response response;
        private final HttpCallback delivery;


        public static ResponseTask ofSuccess(HttpCallback delivery,
                                             HttpRequest httpRequest, Response response) {

            return new ResponseTask(delivery, httpRequest, response);
        }

        public static ResponseTask ofError(HttpCallback delivery,
                                           HttpRequest httpRequest, Exception error) {

            return new ResponseTask(delivery, httpRequest, error);
        }


        private ResponseTask(HttpCallback delivery,
                             HttpRequest httpRequest, Response response) {
            this.request = httpRequest;
            this.error = null;
            this.success = true;
            this.response = response;
            this.delivery = delivery;
        }

        public ResponseTask(HttpCallback delivery,
                            HttpRequest httpRequest, Exception error) {
            this.request = httpRequest;
            this.error = error;
            this.success = false;
            this.response = null;
            this.delivery = delivery;

        }

        @Override
        public void run() {
            if (success) {
                delivery.onSuccess(request, response);
            } else {
                delivery.onFailure(request, error);
            }
        }
    }
}
