/*
 * Describes an HTTP call through subclass hooks (path, method name, body) plus form parameters and
 * headers kept in maps, and turns that into a Request run by the configured client. buildRequest
 * combines getFullUrl, getHeaders and getBody. execute runs a fresh Call synchronously each time.
 * enqueue and enqueueCallback build one Call lazily, keep it in a field and enqueue it at most
 * once, and cancel acts only on that stored Call. Within this class, form parameters reach the
 * request only as a query string, and only when getMethodName returns "GET".
 */
package com.netease.youliao.newsfeeds.http.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.youliao.newsfeeds.http.core.Call;
import com.netease.youliao.newsfeeds.http.core.Callback;
import com.netease.youliao.newsfeeds.http.core.Headers;
import com.netease.youliao.newsfeeds.http.core.HttpConfig;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.http.core.Request;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpRequest {
    protected HttpConfig client;
    /**
     * Values may be of any type; toStringMap converts them with toString, so each value must be
     * non-null.
     */
    protected HashMap<String, Object> formParams;
    protected HashMap<String, String> headers;
    /**
     * Created by the first enqueue or enqueueCallback and never replaced; execute does not use it.
     */
    private Call call;

    public HttpRequest(HttpConfig client) {
        this.client = client;
        this.formParams = new HashMap<>();
        this.headers = new HashMap<>();
    }

    final public InputStream getInputStream() {
        return null;
    }

    /**
     * Resolves getPath against the base URL using java.net.URL rules: a relative path replaces
     * whatever follows the base's last slash, and a path starting with "/" replaces the whole base
     * path. A GET with a non-empty query string gets "?" and that string appended, so base "/api/"
     * with path "list" and page=2 ends in "/api/list?page=2".
     */
    public String getFullUrl()  {

        try {
            String baseUrl = client.getBaseUrl();

            if ("GET".equals(getMethodName())) {
                String queryString = getQueryString();
                if (!TextUtils.isEmpty(queryString)) {
                    return String.format("%s?%s", new URL(new URL(baseUrl),
                            getPath()).toString(), queryString);
                }
            }

            return new URL(new URL(baseUrl), getPath()).toString();
        } catch (MalformedURLException e) {
            throw new RuntimeException("The given string "
                    + getPath().toString()
                    + " could not be parsed as a URL or "
                    + "an invalid protocol has been found.");
        }
    }

    /**
     * Joins the non-empty entries into key=value pairs separated by '&', both URL-encoded in the
     * given encoding, so {q="a b", x=""} gives "q=a+b". Returns null for a null or empty map and
     * "" when every entry is skipped. The counter advances only for pairs it emits, so a skipped
     * first entry leaves no leading '&'. Pair order follows the map's iteration order.
     */
    protected String encodeParams(Map<String, String> form, String contentEncoding){
        try {
            if (form != null && form.size() > 0) {
                StringBuilder encodedContent = new StringBuilder();
                int i = 0;
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                        continue;
                    }
                    if (i++ > 0) {
                        encodedContent.append('&');
                    }

                    encodedContent.append(URLEncoder.encode(entry.getKey(), contentEncoding));
                    encodedContent.append('=');
                    encodedContent.append(URLEncoder.encode(entry.getValue(), contentEncoding));
                }

                return encodedContent.toString();
            }
        } catch (final UnsupportedEncodingException cause) {
            // URLEncoder throws for an unknown charset name; that is rethrown here unchecked.
            throw new RuntimeException("Encoding not supported: " + contentEncoding, cause);
        }

        return null;
    }

    /**
     * Always encodes as UTF-8, and returns null when there are no form parameters.
     */
    @Nullable
    public String getQueryString() {
        if (null != formParams && formParams.size() > 0) {
            final String contentEncoding = "utf-8";
            return encodeParams(toStringMap(formParams), contentEncoding);
        }
        return null;
    }

    /**
     * Returns null rather than an empty Headers when no headers were added; the source is a map,
     * so no name appears twice.
     */
    protected final Headers getHeaders() {
        if( null != headers && headers.size() > 0){
            Headers.Builder builder = new Headers.Builder();

            for(Map.Entry<String,String> header : headers.entrySet()){
                builder.add(header.getKey(), header.getValue());
            }

            return builder.build();
        }

        return null;
    }


    protected HashMap<String, String> toStringMap(HashMap<String, Object> form) {
        HashMap<String, String> newForm = new HashMap<>();
        if( null != form && form.size() >  0 ){
            for(String key : form.keySet()){
                newForm.put(key, form.get(key).toString());
            }
        }

        return newForm;
    }

    /**
     * Builds a new Request and Call on every invocation, apart from the stored call, so cancel has
     * no effect on it.
     */
    public HttpResponse execute() throws IOException {
        return client.newCall(buildRequest()).execute();
    }

    /**
     * A stored call that is neither executed nor canceled counts as pending, and a second enqueue
     * then throws. Once the stored call is executed or canceled, later calls neither throw nor
     * enqueue, because the call is never rebuilt; a new request object is needed to send again.
     */
    public void enqueue(ResponseListener listener) {
        if ((call != null && !call.isExecuted() && !call.isCanceled())) {
            throw new IllegalArgumentException("request is in request queue");
        }

        if( null == call ) {
            call = client.newCall(buildRequest());
        }

        if (!call.isExecuted() && !call.isCanceled()) {
            call.enqueue(new CallbackAdapter(listener));
        }
    }

    /**
     * Follows the same rules as enqueue, but hands the raw Callback to the Call without adapting
     * it to a ResponseListener.
     */
    void enqueueCallback(Callback callback){
        if ((call != null && !call.isExecuted() && !call.isCanceled())) {
            throw new IllegalArgumentException("request is in request queue");
        }

        if( null == call ) {
            call = client.newCall(buildRequest());
        }

        if (!call.isExecuted() && !call.isCanceled()) {
            call.enqueue(callback);
        }
    }

    /**
     * A null body from getBody is passed through unchanged, leaving the method without a body.
     */
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder()
                .headers(getHeaders())
                .url(getFullUrl());
        RequestBody body = getBody();

        Request request;
        if (null != body) {
            request = builder.method(getMethodName(), body).build();
        } else {
            request = builder.method(getMethodName(), null).build();
        }
        return request;
    }

    abstract RequestBody getBody();

    public int getTimeout() {
        return client.getTimeout();
    }

    /**
     * Cancels the stored call only if it has not run and has not been canceled; a request started
     * through execute cannot be reached from here.
     */
    public void cancel() {
        if (null != call && !call.isExecuted() && !call.isCanceled()) {
            call.cancel();
        }
    }


    public abstract String getPath();

    public abstract String getMethodName();

    protected abstract HttpCharset getMethod();


    /**
     * Bridges Call callbacks to the listener, replacing the Call argument with the owning
     * HttpRequest so that listeners see the request they enqueued.
     */
    private class CallbackAdapter implements Callback {
        private ResponseListener listener;

        public CallbackAdapter(ResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            listener.onFailure(HttpRequest.this, e);
        }

        @Override
        public void onResponse(Call call, HttpResponse response) throws IOException {
            listener.onResponse(HttpRequest.this, response);
        }
    }
}
