/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): the base of the SDK's API requests. A subclass fills params (the query of a
 * GET), body (the JSON of a POST) and headers, and names its path, method and response model; each
 * send goes out as a fresh BodyRequest over this request's HttpConfig.
 */
package com.netease.youliao.newsfeeds.http.request;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.core.HttpConfig;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.http.dispatch.ResponseDispatcher;

import java.io.IOException;
import java.util.HashMap;

public abstract class HttpRequestBase {
    protected final HttpConfig config;
    protected HashMap<String, Object> params = new HashMap<>();
    protected HashMap<String, Object> body = new HashMap<>();
    protected HashMap<String, String> headers = new HashMap<>();

    public HttpRequestBase(HttpConfig config) {
        this.config = config;
    }

    /**
     * The model class the answer is read into; String.class keeps the raw text.
     */
    public abstract Class getResponseClass();

    public abstract String getPath();

    /**
     * "GET" or "POST".
     */
    public abstract String getMethod();

    protected HttpCharset getCharset() {
        return HttpCharset.UTF_8;
    }

    /**
     * The bytes sent as the body, or null to send none.
     */
    protected byte[] getBody() {
        return null;
    }

    /**
     * Sends the request and reports the raw exchange on the dispatcher's worker thread.
     */
    public void send(ResponseListener listener) {
        new WireRequest().enqueue(listener);
    }

    /**
     * Sends the request and reports on the main thread: a 2xx answer as its text, anything else,
     * and a failed exchange, as a failure.
     */
    public void enqueue(final HttpCallback callback) {
        final ResponseDispatcher dispatcher = new ResponseDispatcher(AppContext.getInstance().getHandler());
        final Class responseClass = getResponseClass();
        send(new ResponseListener() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                dispatcher.deliverError(callback, request, e);
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                if (!response.isSuccessful()) {
                    dispatcher.deliverError(callback, request,
                            new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                try {
                    String text = response.body().string();
                    dispatcher.deliverSuccess(callback, request, new Response(response.code(), text, responseClass));
                } catch (IOException e) {
                    dispatcher.deliverError(callback, request, e);
                }
            }
        });
    }

    /**
     * This request as the transport layer sees it, with the params and headers as they are at
     * send time.
     */
    private final class WireRequest extends BodyRequest {
        WireRequest() {
            super(config);
            formParams.putAll(params);
            this.headers.putAll(HttpRequestBase.this.headers);
        }

        @Override
        public String getPath() {
            return HttpRequestBase.this.getPath();
        }

        @Override
        protected HttpCharset getMethod() {
            return HttpCharset.valueOf(HttpRequestBase.this.getMethod());
        }

        @Override
        protected byte[] getBodyBytes() {
            return HttpRequestBase.this.getBody();
        }
    }
}
