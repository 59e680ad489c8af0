/*
 * Holds an outgoing body as a content type plus a byte array, with factory methods that build
 * fixed-length instances. A length of -1 means unknown, and UrlConnectionTransport then streams
 * the body in chunks. The create variants report their byte count, so a fixed length is used for
 * them.
 */
package com.netease.youliao.newsfeeds.http.request;

import com.netease.youliao.newsfeeds.http.core.MediaType;

import java.io.IOException;
import java.nio.charset.Charset;

public abstract class RequestBody {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public abstract MediaType getContentType();

    public long getContentLength() throws IOException {
        return -1;
    }

    /**
     * A type without a charset gets "; charset=utf-8" appended and the text is encoded as UTF-8; a
     * null type stays null and also uses UTF-8. A null content string throws NullPointerException.
     */
    public static RequestBody create(MediaType contentType, String content) {
        Charset charset = UTF8;
        if (null != contentType) {
            charset = contentType.charset();
            if (null == charset) {
                charset = UTF8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        return create(contentType, bytes);
    }

    public static RequestBody create(final MediaType contentType, final byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    @SuppressWarnings("unused")
    public static RequestBody create(final MediaType contentType, final byte[] content,
                                     final int offset, final int byteCount) {
        if (null == content) {
            throw new NullPointerException("content == null");
        }
        checkOffsetAndCount(content.length, offset, byteCount);
        return new RequestBody() {
            @Override
            public MediaType getContentType() {
                return contentType;
            }

            @Override
            public byte[] getBytes() {
                return content;
            }

            @Override
            public long getContentLength() {
                return byteCount;
            }
        };
    }

    /**
     * OR-ing offset and count gives a negative result when either one is negative, so a single
     * test catches both. With length 10, offset 4 and count 7 the check fails, because only 6
     * bytes remain.
     */
    public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }


    public abstract byte[] getBytes();
}
