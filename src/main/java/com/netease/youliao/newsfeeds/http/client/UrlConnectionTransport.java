/*
 * Sends a Request over HttpURLConnection and turns the reply into an HttpResponse, all on the
 * calling thread. execute runs three steps in order. openConnection creates the connection,
 * installs a lazily built SSL socket factory on HTTPS and applies the config timeouts.
 * writeRequest sets the method, headers and any body. readResponse reads the status, the headers
 * and the whole body into memory. The SSL factory is cached in a field after it is first built and
 * is reused by later calls on the same instance.
 */
package com.netease.youliao.newsfeeds.http.client;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.http.request.RequestBody;
import com.netease.youliao.newsfeeds.http.core.Headers;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.http.core.MediaType;
import com.netease.youliao.newsfeeds.http.core.Request;
import com.netease.youliao.newsfeeds.http.core.ResponseBody;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class UrlConnectionTransport extends BaseTransport {
    private static final String TAG = "NNFUrlConnectionClient";

    /**
     * Built on the first openConnection; it stays null if creation fails, and then each later call
     * tries to build it again.
     */
    private SSLSocketFactory sslSocketFactory;

    @Override
    public HttpResponse execute(Request request) throws IOException {
        // The order matters: the method, properties and streaming mode must be set before the
        // connection is used, and getResponseCode in readResponse connects if no body was written.
        HttpURLConnection connection = openConnection(request);
        writeRequest(connection, request);
        return readResponse(connection, request);
    }

    HttpResponse readResponse(HttpURLConnection connection, Request request) throws IOException {
        NNFLogUtil.d(TAG, "网络请求->" + request.url().getUrl().toString());

        // getResponseCode connects if needed and blocks until the status line arrives.
        int responseCode = connection.getResponseCode();
        String responseMessage = connection.getResponseMessage();
        String message = responseMessage == null ? "" : responseMessage;
        Headers.Builder headersBuilder = new Headers.Builder();

        // HttpURLConnection reports the status line under a null key, which the empty-key check
        // skips so only real header fields reach the builder; a header with several values adds
        // one entry per value.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            String key = header.getKey();
            for (String s : header.getValue()) {
                if (!TextUtils.isEmpty(key))
                    headersBuilder.add(key, s);
            }
        }

        // This is -1 when the server sent no Content-Length, and it is passed on unchanged to
        // ResponseBody.
        int contentLength = connection.getContentLength();
        Headers headers = headersBuilder.build();
        String mediaType = connection.getContentType();
        // Statuses of 400 and above carry their body on the error stream, because getInputStream
        // throws for them; the error stream may be null when there is no body.
        byte[] bodyBytes = readStream(
                responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream());

        // readStream returns null for a missing stream or a failed read, so both end up as this
        // IOException rather than as an empty body.
        if (bodyBytes == null) {
            throw new IOException("responseBytes == null");
        }

        ResponseBody responseBody = ResponseBody.create(
                MediaType.parse(mediaType),
                contentLength,
                bodyBytes
        );

        HttpResponse.Builder builder = new HttpResponse.Builder();
        builder.headers(headers)
                .body(responseBody)
                .code(responseCode)
                .message(message)
                .request(request);

        return builder.build();
    }

    /**
     * The connection is only created here, not connected, so writeRequest can still set the method
     * and properties.
     */
    protected HttpURLConnection openConnection(Request request) throws IOException {
        URL url = new URL(request.url().toString());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        if (sslSocketFactory == null) {
            sslSocketFactory = createSslSocketFactory();
        }

        // Plain HTTP connections keep their default socket setup; only HTTPS gets the factory.
        if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }

        // Without a config, the platform's default timeouts stay in place.
        if (config != null) {
            connection.setReadTimeout(config.getReadTimeout());
            connection.setConnectTimeout(config.getConnectTimeout());
        }
        return connection;
    }

    /**
     * Copies every Request header with setRequestProperty, so a repeated name keeps only its last
     * value, then sends any body in a single write.
     */
    void writeRequest(HttpURLConnection connection, Request request) throws IOException {
        connection.setRequestMethod(request.method());
        connection.setDoInput(true);

        Headers headers = request.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            connection.setRequestProperty(headers.name(i), headers.value(i));
        }

        RequestBody requestBody = request.body();
        if (null != requestBody) {
            connection.setDoOutput(true);
            // The body's type is added on top of the headers copied above.
            connection.addRequestProperty("Content-Type",
                    requestBody.getContentType().toString());

            long contentLength = requestBody.getContentLength();
            // A known length uses fixed-length streaming, so a 300-byte body is sent with
            // Content-Length 300; -1, the RequestBody default, falls back to chunked mode in 4 KB
            // chunks, so the size need not be known in advance.
            if (contentLength != -1) {
                connection.setFixedLengthStreamingMode((int) contentLength);
                connection.addRequestProperty("Content-Length", String.valueOf(contentLength));
            } else {
                connection.setChunkedStreamingMode(4 * 1024);
            }

            OutputStream out = connection.getOutputStream();
            BufferedOutputStream os = new BufferedOutputStream(out);

            // The whole body is written from one byte array, and closing the streams finishes the
            // upload before the response is read.
            os.write(requestBody.getBytes());

            os.flush();
            os.close();
            out.close();
        }
    }


    /**
     * Reads the stream to its end in 1 KB steps into memory and returns null when the stream is
     * null or a read throws, logging the error; a non-null stream is closed in every case.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        byte[] responseBytes = null;
        if (null != in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                responseBytes = out.toByteArray();
            } catch (Exception e) {
                NNFLogUtil.e(TAG, "slurp Exception-->" + (e == null ? "" : e.getLocalizedMessage()));
            } finally {
                in.close();
                out.close();
            }
        }
        return responseBytes;
    }

    /**
     * Returns null when the context cannot be created or initialised; openConnection then leaves
     * the connection's default factory in place and tries again on the next call.
     */
    protected static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Server certificates are checked by the platform's default trust managers.
            sslContext.init(null, null, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception ex) {
        }
        return factory;
    }
}
