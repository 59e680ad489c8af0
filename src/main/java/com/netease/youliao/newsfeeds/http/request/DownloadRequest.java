/*
 * A GET request whose response body is written to the file named by getFilePath. saveToFile does
 * this on the calling thread and returns the file. download enqueues the request and reports
 * progress, failure or the finished file through a DownloadCallback. Both paths hold the full body
 * in memory as a byte array before copying it out in 1 KB chunks. Both refuse to overwrite an
 * existing file, and they check for one only after the response has arrived. Subclasses supply the
 * target path and the bytes of the request body.
 */
package com.netease.youliao.newsfeeds.http.request;

import com.netease.youliao.newsfeeds.http.core.HttpConfig;
import com.netease.youliao.newsfeeds.http.core.HttpResponse;
import com.netease.youliao.newsfeeds.http.core.MediaType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DownloadRequest extends BodyRequest {
    public DownloadRequest(HttpConfig client) {
        super(client);
    }

    @Override
    protected HttpCharset getMethod() {
        return HttpCharset.GET;
    }

    @Override
    protected RequestBody getBody() {
        // getBodyBytes must not return null, because RequestBody.create throws
        // NullPointerException for null content.
        byte[] bodyBytes = getBodyBytes();

        return RequestBody.create(MediaType.parse(getMethod().toString()), bodyBytes);
    }

    /**
     * Runs the request synchronously; network errors and an existing target file both surface as
     * IOException, and a write failure is rethrown after both streams are closed.
     */
    public File saveToFile() throws IOException {
        HttpResponse response = execute();
        InputStream in = new ByteArrayInputStream(response.body().bytes());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(in);

        byte[] buffer = new byte[1024];
        File file = new File(getFilePath());
        // Checked only after the download, so an existing file still costs a full request.
        if (file.exists()) {
            throw new IOException("file has existed");
        }

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            int bytes;
            while (true) {
                bytes = bufferedInputStream.read(buffer);
                if (-1 == bytes) {
                    break;
                }

                bos.write(buffer, 0, bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            bos.close();
            bufferedInputStream.close();
        }

        return file;
    }

    public void download(final DownloadCallback callback) {
        // The file is written inside onResponse, on whatever thread invokes it; that path ends
        // with onFailure for an existing file or a write error, and otherwise with onSuccess.
        enqueue(new ResponseListener() {
            @Override
            public void onFailure(HttpRequest request, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                InputStream in = new ByteArrayInputStream(response.body().bytes());
                long total = response.body().contentLength();

                // progress counts the bytes actually copied, so it can differ from total when the
                // reported length is unknown or wrong.
                long progress = 0;
                File file = new File(getFilePath());
                if (file.exists()) {
                    callback.onFailure(request, new IOException(
                            String.format("%s has existed", getFilePath())));
                    return;
                }

                BufferedOutputStream bos = null;
                byte[] buffer = new byte[1024];
                int length;
                try {
                    // Opening the file inside the try lets a failure to create it reach onFailure;
                    // bos then stays null, which the finally block checks.
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    while (true) {
                        length = in.read(buffer);
                        if (-1 == length) {
                            break;
                        }
                        progress += length;
                        bos.write(buffer, 0, length);
                        // Called after each chunk, so a 2500-byte body gives progress 1024, 2048
                        // and then 2500.
                        callback.onProgress(DownloadRequest.this, total, progress);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFailure(DownloadRequest.this, e);
                    return;
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Reached only when the copy finished and both streams were closed.
                callback.onSuccess(file, DownloadRequest.this);
            }
        });
    }

    @Override
    protected abstract byte[] getBodyBytes();

    public abstract String getFilePath();
}
