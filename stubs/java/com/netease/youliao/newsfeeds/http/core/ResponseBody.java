/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): a response body the transport has read whole into memory.
 */
package com.netease.youliao.newsfeeds.http.core;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ResponseBody {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final MediaType contentType;
    private final long contentLength;
    private final byte[] bytes;

    private ResponseBody(MediaType contentType, long contentLength, byte[] bytes) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.bytes = bytes;
    }

    /**
     * contentLength is what the server announced, -1 when it announced none.
     */
    public static ResponseBody create(MediaType contentType, long contentLength, byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes == null");
        }
        return new ResponseBody(contentType, contentLength, bytes);
    }

    public MediaType contentType() {
        return contentType;
    }

    /**
     * The announced length, or the number of bytes read when none was announced.
     */
    public long contentLength() {
        return contentLength >= 0 ? contentLength : bytes.length;
    }

    public byte[] bytes() {
        return bytes;
    }

    /**
     * Decodes the body with the charset of its type, UTF-8 when it names none.
     */
    public String string() throws IOException {
        Charset charset = contentType != null ? contentType.charset() : null;
        return new String(bytes, charset != null ? charset : UTF8);
    }
}
