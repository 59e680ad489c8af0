/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): collects what the user saw and uploads it to api/v1/dataupload/action, in
 * batches of BATCH_SIZE or FLUSH_DELAY_MS after the first record of a batch.
 */
package com.netease.youliao.newsfeeds.report;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.model.NNFEventRecord;
import com.netease.youliao.newsfeeds.model.NNFEventReturn;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.remote.response.NNFHttpRequestListener;
import com.netease.youliao.newsfeeds.request.EventUploadRequest;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;

import java.util.ArrayList;
import java.util.List;

public final class NNFTracker {
    private static final String TAG = "NNFTracker";
    private static final int BATCH_SIZE = 10;
    private static final long FLUSH_DELAY_MS = 30 * 1000;
    /** "type" of an EventUploadRequest carrying exposures. */
    private static final int UPLOAD_TYPE_EXPOSURE = 1;

    private static NNFTracker instance;

    private final List<NNFEventRecord> pending = new ArrayList<>();
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flush();
        }
    };

    private NNFTracker() {
    }

    public static synchronized NNFTracker getInstance() {
        if (instance == null) {
            instance = new NNFTracker();
        }
        return instance;
    }

    /**
     * Records that an item was on screen long enough to count as seen.
     */
    public void trackNewsExposure(NNFNewsInfo info) {
        if (info == null) {
            return;
        }
        NNFEventRecord record = new NNFEventRecord();
        record.infoId = info.infoId;
        record.infoType = info.infoType;
        record.producer = info.producer;
        record.action = NNFEventRecord.ACTION_EXPOSURE;
        record.time = System.currentTimeMillis();
        boolean first;
        boolean full;
        synchronized (pending) {
            pending.add(record);
            first = pending.size() == 1;
            full = pending.size() >= BATCH_SIZE;
        }
        if (full) {
            AppContext.getInstance().getHandler().removeCallbacks(flushRunnable);
            flush();
        } else if (first) {
            AppContext.getInstance().getHandler().postDelayed(flushRunnable, FLUSH_DELAY_MS);
        }
    }

    /**
     * Uploads what is pending; records of a failed upload are dropped.
     */
    private void flush() {
        final NNFEventRecord[] records;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            records = pending.toArray(new NNFEventRecord[0]);
            pending.clear();
        }
        new EventUploadRequest(UPLOAD_TYPE_EXPOSURE, AppContext.getInstance().getAppKey(), records)
                .enqueue(new NNFHttpRequestListener<NNFEventReturn>() {
                    @Override
                    public void onHttpSuccessResponse(NNFEventReturn result) {
                        NNFLogUtil.v(TAG, "曝光上报成功->" + result.accepted + "/" + records.length);
                    }

                    @Override
                    public void onHttpErrorResponse(int code, String message) {
                        NNFLogUtil.e(TAG, "曝光上报失败->" + code + " " + message);
                    }
                });
    }
}
