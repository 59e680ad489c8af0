/*
 * Shared base for the SDK's HTTP requests: subclasses fill the inherited params or body map in
 * their constructors, name their path, method and response class, and then enqueue. Subclasses
 * that need a signature call addSignature on their map once it is filled. addSignature stamps a
 * timestamp and appends an MD5 of the secret plus the sorted non-empty entries. For POST, getBody
 * turns the body map into JSON bytes in the subclass's charset. Before a GET is enqueued, each
 * param value is rewritten by normalizeNumber, so numbers leave in plain decimal form.
 */
package com.netease.youliao.newsfeeds.request;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.http.core.HttpConfig;
import com.netease.youliao.newsfeeds.http.request.HttpCharset;
import com.netease.youliao.newsfeeds.http.request.HttpRequestBase;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.ListenerResponse;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.utils.ByteUtils;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class BaseRequest extends HttpRequestBase {

    private static final String TAG = "BaseRequest";
    /**
     * Uses the default HTTP config from AppContext; subclasses aimed at other hosts pass their own
     * config to the other constructor.
     */
    public BaseRequest() {
        super(AppContext.getInstance().getDefaultHttpConfig());
    }

    public BaseRequest(HttpConfig config) {
        super(config);
    }

    /**
     * Must run after every entry that should be signed is in the map, because entries added later
     * are left out of the signature. The map gains "timestamp" and "signature" keys.
     */
    public void addSignature(HashMap<String, Object> params) {
        params.put("timestamp", System.currentTimeMillis());
        // enqueue sends a GET's values through normalizeNumber, so they are signed in that form.
        if ("GET".equals(getMethod())) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Null values become "" here, and joinParams then skips them, so a null param adds
                // nothing to the signed text.
                params.put(key, normalizeNumber(value == null ? null : value.toString()));
            }
        }
        params.put("signature", computeSignature(params));
    }

    @Override
    protected byte[] getBody() {
        // A missing or empty body yields null bytes, as does a serialization or encoding failure
        // caught below.
        if (body == null || body.size() <= 0) {
            return null;
        }
        byte[] bs = null;
        final HttpCharset contentCharset = getCharset();
        try {
            String newBody = NNFJsonUtils.toJson(body);
            bs = newBody.getBytes(contentCharset.getName());
        } catch (Exception ex) { // 不应该
            ex.printStackTrace();
        }
        return bs;
    }

    /**
     * Returns "" for null. Values that start with an optional minus and a digit are parsed as a
     * double and re-formatted with no exponent and no grouping, keeping up to 11 fraction digits:
     * "1.0E7" becomes "10000000" and "12.50" becomes "12.5". Values that match but fail to parse,
     * such as "12ab", come back unchanged, as do all other values.
     */
    public String normalizeNumber(String s) {
        if (s == null) {
            return "";
        }
        String result = "";
        if (s.matches("-?[0-9]+.*[0-9]*")) {
            try {
                double d = Double.parseDouble(s);
                //double转换为字符串去除e-7或E+7
                final DecimalFormat df=new DecimalFormat("###################.###########");
                result = df.format(d);
            } catch (Exception e){
                result = s;
            }
        } else {
            result = s;
        }
        return result;
    }

    /**
     * Wraps the typed listener in a ListenerResponse and hands it to the inherited enqueue. GET
     * values are normalized first, matching the form that addSignature signed.
     */
    public <T> void enqueue(NNFHttpRequestListener<T> listener) {
        if (getMethod().equals("GET")) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object value = params.get(key);
                if (value == null) {
                    value = "";
                }
                params.put(key, normalizeNumber(value.toString()));
            }
        }
        ListenerResponse response = new ListenerResponse(listener);
        enqueue(response);
    }

    /**
     * Runs the same GET normalization as enqueue, for callers that already hold a
     * ListenerResponse.
     */
    public <T> void enqueueResponse(ListenerResponse response) {
        if (getMethod().equals("GET")) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object value = params.get(key);
                if (value == null) {
                    value = "";
                }
                params.put(key, normalizeNumber(value.toString()));
            }
        }
        enqueue(response);
    }

    // MD5 of the app secret followed by the params sorted by key
    public String computeSignature (HashMap<String, Object> params) {
        String valueDigest = "";
        try {
            // Copying into a TreeMap sorts entries by key in natural String order, so the
            // signature does not depend on HashMap iteration order. For example, {b=2, a=1} joins
            // as "a1b2".
            TreeMap<String, Object> tempParams =
                    new TreeMap<>(params);
            String secret = AppContext.getInstance().getSecret();
            String paramText = joinParams(tempParams);
            String text = secret + paramText;
            NNFLogUtil.d(TAG, "Signature明文->" + paramText);
            // getBytes with no argument encodes with the platform default charset.
            byte[] textByte = text.getBytes();
            //获得一个消息摘要对象，注意algorithm，可设置为SHA-1或MD5算法
            MessageDigest messageDigest
                    = MessageDigest.getInstance("MD5");
            messageDigest.update(textByte);
            byte[] valueByte = messageDigest.digest();
            valueDigest = ByteUtils.toHex(valueByte);
            // The digest is lower-cased after the hex conversion, so the same input always gives
            // the same signature text.
            valueDigest = valueDigest.toLowerCase();
            NNFLogUtil.d(TAG, "Signature密文->" + valueDigest);
        } catch (Exception ex) { // 不应该
            ex.printStackTrace();
            // Any failure yields an empty signature instead of an exception.
            valueDigest = "";
        }
        return valueDigest;
    }

    // Concatenates key and value of every entry whose key and value are not empty
    private String joinParams(Map<String, Object> map) {
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            // For example, {a="1", b="", c=null} joins to "a1".
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null
                    && !TextUtils.isEmpty(entry.getValue().toString())) {
                stringBuilder.append(entry.getKey()).append(entry.getValue());
            }
        }
        return stringBuilder.toString();
    }
}
