/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): reads the news API's answer {"code":200,"msg":"...","data":{...}} into the
 * request's model and hands it to an NNFHttpRequestListener. A request whose model is String gets
 * the whole text.
 */
package com.netease.youliao.newsfeeds.remote.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.youliao.newsfeeds.http.request.HttpCallback;
import com.netease.youliao.newsfeeds.http.request.HttpRequest;
import com.netease.youliao.newsfeeds.http.request.Response;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

public class ListenerResponse implements HttpCallback {
    private static final String TAG = "NNFListenerResponse";
    public static final int CODE_OK = 200;
    /** The exchange failed or the server answered with an HTTP error. */
    public static final int CODE_NETWORK_ERROR = -1;
    /** The answer was not the expected JSON. */
    public static final int CODE_DATA_ERROR = -2;

    private final NNFHttpRequestListener listener;

    public ListenerResponse(NNFHttpRequestListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(HttpRequest request, Response response) {
        if (listener == null) {
            return;
        }
        Class responseClass = response.getResponseClass();
        if (responseClass == String.class) {
            listener.onHttpSuccessResponse(response.getBody());
            return;
        }
        Object data;
        int code;
        String message;
        try {
            JSONObject root = JSON.parseObject(response.getBody());
            code = root.getIntValue("code");
            message = root.getString("msg");
            data = code == CODE_OK ? root.getObject("data", responseClass) : null;
        } catch (RuntimeException e) {
            NNFLogUtil.e(TAG, request.getPath() + " 数据解析失败->" + e.getMessage());
            listener.onHttpErrorResponse(CODE_DATA_ERROR, e.getMessage());
            return;
        }
        if (code != CODE_OK) {
            listener.onHttpErrorResponse(code, message);
        } else if (data == null) {
            listener.onHttpErrorResponse(CODE_DATA_ERROR, "no data");
        } else {
            listener.onHttpSuccessResponse(data);
        }
    }

    @Override
    public void onFailure(HttpRequest request, Exception e) {
        NNFLogUtil.e(TAG, request.getPath() + " 请求失败->" + e.getMessage());
        if (listener != null) {
            listener.onHttpErrorResponse(CODE_NETWORK_ERROR, e.getMessage());
        }
    }
}
