/*
 * Fetches a comment topic from CyanSdk and hands it to observers through two LiveData streams:
 * topicData carries the topic response and loadState carries a numeric status. loadComments picks
 * one of two SDK calls by pageNo. Both results end up as a TopicLoadResp in topicData, so an
 * observer of getTopicData sees the same shape whichever path ran. The SDK callbacks call setValue
 * directly, and setValue must run on the main thread, so the callbacks are expected to arrive
 * there.
 */
package com.alretra.help.ui.news.comment;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;

public class CommentViewModel extends AndroidViewModel {

    /**
     * Holds the latest topic or page of comments; both load paths write here.
     */
    private MutableLiveData<TopicLoadResp> topicData = new MutableLiveData();
    /**
     * Set to 1 after a topic loads and to 2 when the topic request fails; the comments-page path
     * does not write it.
     */
    private MutableLiveData<Integer> loadState = new MutableLiveData();
    /**
     * The Application passed to the constructor, kept so CyanSdk.getInstance can be called without
     * holding an Activity.
     */
    private Context appContext;

    public CommentViewModel(@NonNull Application context) {
        super(context);
        this.appContext = context;
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    /**
     * 加载 Topic 数据
     */
    public void loadComments(long cyTopicId, String topicSourceId, String topicTitle, String topicUrl, int pageNo, int pageSize,
                             String style, String order, int depth, int subSize) {
        // Page 1 loads the topic itself by source id and title; any other page is fetched from an
        // already known topic by cyTopicId, passing pageNo on to the SDK.
        if (pageNo == 1) {
            CyanSdk sdk = CyanSdk.getInstance(appContext);
            // The latest and hot sizes and the order are read from CyanSdk.config.
            sdk.loadTopic(topicSourceId, "", topicTitle, "", CyanSdk.config.comment.latestsize, CyanSdk.config.comment.hotssize, "indent", CyanSdk.config.ui.order, 1, 20,
                    new CyanRequestListener<TopicLoadResp>() {
                        @Override
                        public void onRequestSucceeded(TopicLoadResp data) {
                            applyTopic(data);
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                            LogUtils.e(e.error_msg);
                            // 2 marks the failed topic load for loadState observers.
                            loadState.setValue(2);
                        }

                    });

        } else {
            // pageSize sets how many comments a page holds; the order again comes from
            // CyanSdk.config.
            CyanSdk.getInstance(appContext).getTopicComments(cyTopicId, pageSize, pageNo, "indent", CyanSdk.config.ui.order, 1, 20, new CyanRequestListener<TopicCommentsResp>() {
                @Override
                public void onRequestSucceeded(TopicCommentsResp data) {
                    applyComments(data);
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    LogUtils.e(e.error_msg);
                }
            });
        }
    }

    /**
     * Copies the page's count, topic id and comments into a fresh TopicLoadResp so that
     * getTopicData observers receive the same type as on the topic path.
     */
    private void applyComments(TopicCommentsResp data) {
        LogUtils.d("data:" + new Gson().toJson(data));

        TopicLoadResp resp = new TopicLoadResp();
        resp.cmt_sum = data.cmt_sum;
        resp.topic_id = data.topic_id;
        // The cast requires the SDK's comment list to be an ArrayList at runtime; any other List
        // type throws ClassCastException here.
        resp.comments = (ArrayList<Comment>) data.comments;
        topicData.setValue(resp);
    }

    /**
     * Returned as MutableLiveData, so callers can also set values on it.
     */
    public MutableLiveData<TopicLoadResp> getTopicData() {
        return topicData;
    }

    /**
     * Publishes the topic before setting loadState to 1, so an observer that reacts to the state
     * change can already read the data.
     */
    private void applyTopic(TopicLoadResp data) {
        topicData.setValue(data);
        loadState.setValue(1);
    }
}
