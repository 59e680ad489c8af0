/*
 * Stand-in for Sohu Changyan comments (com.sohu.cyan.android.sdk, not served by any registry): a
 * small comment service kept in memory for the life of the process, except the signed-in account,
 * which the device keeps so that the user stays signed in when the app starts again. It holds
 * topics (one per article, found by the article's source id or url), their comments and replies,
 * and the like and dislike counts of each comment. Like the library, every request answers later
 * on the main thread through its CyanRequestListener; what it can tell at once (not signed in, a
 * missing argument) it throws as a CyanException.
 */
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CyanSdk {
    private static final int ERROR_ARGUMENT = 10001;
    private static final int ERROR_NOT_LOGGED_IN = 10002;
    private static final int ERROR_NOT_FOUND = 10003;
    private static final String ORDER_OLDEST_FIRST = "time_asc";

    /** The settings given to register. */
    public static Config config = new Config();
    private static CyanSdk instance;
    /** Where the device keeps the signed-in account. */
    private static final String ACCOUNT_PREFS = "cyan_sdk_account";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Topic> topicsByKey = new HashMap<>();
    private final Map<Long, Topic> topicsById = new HashMap<>();
    /** The app's user ids (isv_refer_id) and the user ids given to them here. */
    private final Map<String, Long> userIds = new HashMap<>();
    private long lastTopicId;
    private long lastCommentId;
    private long lastUserId;
    private Passport passport;
    private AccessToken accessToken;
    private final SharedPreferences account;

    public enum CommentActionType {
        /** Like. */
        DING,
        /** Dislike. */
        CAI
    }

    private static class Topic {
        long id;
        /** Every comment of the topic, replies included, oldest first. */
        final List<Comment> comments = new ArrayList<>();
    }

    /** Signs in the account the device kept, if any. */
    private CyanSdk(Context context) {
        account = context.getApplicationContext().getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
        String token = account.getString("token", null);
        if (token != null) {
            passport = new Passport();
            passport.user_id = account.getLong("user_id", 0);
            passport.nickname = account.getString("nickname", null);
            passport.img_url = account.getString("img_url", null);
            accessToken = new AccessToken(token);
            userIds.put(account.getString("isv_refer_id", null), passport.user_id);
            lastUserId = passport.user_id;
        }
    }

    public static synchronized void register(Context context, String appId, String appKey, String redirectUrl,
                                             Config config) throws CyanException {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new CyanException(ERROR_ARGUMENT, "appId 和 appKey 不能为空");
        }
        CyanSdk.config = config != null ? config : new Config();
        if (instance == null) {
            instance = new CyanSdk(context);
        }
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk(context);
        }
        return instance;
    }

    // ================================ account ================================

    /** Signs the app's user in; comments they submit carry their name and avatar. */
    public void setAccountInfo(AccountInfo info, CallBack callBack) {
        mainHandler.post(() -> {
            if (info == null || TextUtils.isEmpty(info.isv_refer_id)) {
                callBack.error(new CyanException(ERROR_ARGUMENT, "isv_refer_id 不能为空"));
                return;
            }
            synchronized (this) {
                Long userId = userIds.get(info.isv_refer_id);
                if (userId == null) {
                    userId = ++lastUserId;
                    userIds.put(info.isv_refer_id, userId);
                }
                Passport signedIn = new Passport();
                signedIn.user_id = userId;
                signedIn.nickname = info.nickname;
                signedIn.img_url = info.img_url;
                passport = signedIn;
                accessToken = new AccessToken(UUID.randomUUID().toString());
                account.edit().putString("isv_refer_id", info.isv_refer_id).putLong("user_id", userId)
                        .putString("nickname", info.nickname).putString("img_url", info.img_url)
                        .putString("token", accessToken.getToken()).apply();
            }
            callBack.success();
        });
    }

    /** The signed-in user's token, or null before setAccountInfo has succeeded. */
    public synchronized AccessToken getAccessToken() {
        return accessToken;
    }

    // ================================ topics ================================

    /**
     * Finds the topic of an article by its source id, or by its url when there is no source id,
     * and makes it on first use. Answers with its first pageSize comments, replies among them, and
     * its hotSize most liked ones. The title and category only label the topic on the library's
     * server, and depth, subSize and style shape nested replies there; replies are not nested here
     * (commentReplies lists the replies to one comment).
     */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
                          int pageSize, int hotSize, String style, String orderBy, int depth, int subSize,
                          CyanRequestListener<TopicLoadResp> listener) {
        mainHandler.post(() -> {
            String key = !TextUtils.isEmpty(topicSourceId) ? "source:" + topicSourceId
                    : !TextUtils.isEmpty(topicUrl) ? "url:" + topicUrl : null;
            if (key == null) {
                listener.onRequestFailed(new CyanException(ERROR_ARGUMENT, "topic_source_id 和 topic_url 不能都为空"));
                return;
            }
            TopicLoadResp resp = new TopicLoadResp();
            synchronized (this) {
                Topic topic = topicsByKey.get(key);
                if (topic == null) {
                    topic = new Topic();
                    topic.id = ++lastTopicId;
                    topicsByKey.put(key, topic);
                    topicsById.put(topic.id, topic);
                }
                List<Comment> all = ordered(topic.comments, orderBy);
                resp.topic_id = topic.id;
                resp.cmt_sum = topic.comments.size();
                resp.comments = page(all, pageSize, 1);
                List<Comment> byLikes = new ArrayList<>(all);
                Collections.sort(byLikes, (a, b) -> Integer.compare(b.support_count, a.support_count));
                resp.hots = new ArrayList<>();
                for (Comment comment : byLikes) {
                    if (resp.hots.size() >= hotSize || comment.support_count == 0) {
                        break;
                    }
                    resp.hots.add(copy(comment));
                }
            }
            listener.onRequestSucceeded(resp);
        });
    }

    /** Page pageNo (from 1) of the comments on a topic, replies among them, pageSize to a page. */
    public void getTopicComments(long topicId, int pageSize, int pageNo, String style, String orderBy, int depth,
                                 int subSize, CyanRequestListener<TopicCommentsResp> listener) {
        mainHandler.post(() -> {
            TopicCommentsResp resp = new TopicCommentsResp();
            synchronized (this) {
                Topic topic = topicsById.get(topicId);
                if (topic == null) {
                    resp = null;
                } else {
                    resp.topic_id = topic.id;
                    resp.cmt_sum = topic.comments.size();
                    resp.comments = page(ordered(topic.comments, orderBy), pageSize, pageNo);
                }
            }
            if (resp == null) {
                listener.onRequestFailed(topicNotFound(topicId));
            } else {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    /** Page pageNo (from 1) of the direct replies to a comment, pageSize to a page. */
    public void commentReplies(long topicId, long commentId, int pageSize, int pageNo, String orderBy,
                               CyanRequestListener<CommentReplyResp> listener) {
        mainHandler.post(() -> {
            CommentReplyResp resp = null;
            CyanException error = null;
            synchronized (this) {
                Topic topic = topicsById.get(topicId);
                if (topic == null) {
                    error = topicNotFound(topicId);
                } else if (find(topic, commentId) == null) {
                    error = commentNotFound(commentId);
                } else {
                    List<Comment> replies = new ArrayList<>();
                    for (Comment comment : topic.comments) {
                        if (comment.reply_id == commentId) {
                            replies.add(comment);
                        }
                    }
                    resp = new CommentReplyResp();
                    resp.comments = page(ordered(replies, orderBy), pageSize, pageNo);
                }
            }
            if (error != null) {
                listener.onRequestFailed(error);
            } else {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    // ================================ comments ================================

    /**
     * Submits a comment by the signed-in user; replyId is the comment it answers, 0 for none.
     * Attachments, score, metadata and the client type (from) are accepted and not kept, since
     * nothing reads them back.
     */
    public void submitComment(long topicId, String content, long replyId, String attachUrl, int from, float score,
                              String metadata, CyanRequestListener<SubmitResp> listener) throws CyanException {
        Passport author;
        synchronized (this) {
            if (accessToken == null) {
                throw new CyanException(ERROR_NOT_LOGGED_IN, "请先登录");
            }
            author = passport;
        }
        post(topicId, content, replyId, author, listener);
    }

    /** Submits a comment that shows no author; the token still has to be a signed-in one. */
    public void anonymousSubmitComment(long topicId, String content, long replyId, String attachUrl, int from,
                                       float score, String metadata, String accessToken,
                                       CyanRequestListener<SubmitResp> listener) throws CyanException {
        synchronized (this) {
            if (TextUtils.isEmpty(accessToken) || this.accessToken == null
                    || !accessToken.equals(this.accessToken.getToken())) {
                throw new CyanException(ERROR_NOT_LOGGED_IN, "access_token 无效");
            }
        }
        Passport anonymous = new Passport();
        anonymous.nickname = "匿名用户";
        anonymous.img_url = "";
        post(topicId, content, replyId, anonymous, listener);
    }

    private void post(long topicId, String content, long replyId, Passport author,
                      CyanRequestListener<SubmitResp> listener) {
        mainHandler.post(() -> {
            SubmitResp resp = null;
            CyanException error = null;
            synchronized (this) {
                Topic topic = topicsById.get(topicId);
                Comment parent = topic == null || replyId == 0 ? null : find(topic, replyId);
                if (topic == null) {
                    error = topicNotFound(topicId);
                } else if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
                    error = new CyanException(ERROR_ARGUMENT, "评论内容不能为空");
                } else if (replyId != 0 && parent == null) {
                    error = commentNotFound(replyId);
                } else {
                    Comment comment = new Comment();
                    comment.comment_id = ++lastCommentId;
                    comment.content = content;
                    comment.create_time = System.currentTimeMillis();
                    comment.passport = copy(author);
                    comment.reply_id = replyId;
                    topic.comments.add(comment);
                    if (parent != null) {
                        parent.reply_count++;
                    }
                    resp = new SubmitResp();
                    resp.id = comment.comment_id;
                }
            }
            if (error != null) {
                listener.onRequestFailed(error);
            } else {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    /** Likes (DING) or dislikes (CAI) a comment; each action adds one to its count. */
    public void commentAction(long topicId, long commentId, CommentActionType actionType,
                              CyanRequestListener<CommentActionResp> listener) throws CyanException {
        if (actionType == null) {
            throw new CyanException(ERROR_ARGUMENT, "action_type 不能为空");
        }
        mainHandler.post(() -> {
            CommentActionResp resp = null;
            CyanException error = null;
            synchronized (this) {
                Topic topic = topicsById.get(topicId);
                Comment comment = topic == null ? null : find(topic, commentId);
                if (topic == null) {
                    error = topicNotFound(topicId);
                } else if (comment == null) {
                    error = commentNotFound(commentId);
                } else {
                    resp = new CommentActionResp();
                    if (actionType == CommentActionType.DING) {
                        resp.count = ++comment.support_count;
                    } else {
                        resp.count = ++comment.oppose_count;
                    }
                }
            }
            if (error != null) {
                listener.onRequestFailed(error);
            } else {
                listener.onRequestSucceeded(resp);
            }
        });
    }

    // ================================ helpers ================================

    /** Newest first unless orderBy asks for the oldest first; the list is oldest first. */
    private static List<Comment> ordered(List<Comment> oldestFirst, String orderBy) {
        List<Comment> ordered = new ArrayList<>(oldestFirst);
        if (!ORDER_OLDEST_FIRST.equals(orderBy)) {
            Collections.reverse(ordered);
        }
        return ordered;
    }

    /** Copies, so that what the app holds does not change under it, as with a network answer. */
    private static ArrayList<Comment> page(List<Comment> comments, int pageSize, int pageNo) {
        ArrayList<Comment> page = new ArrayList<>();
        if (pageSize <= 0 || pageNo < 1) {
            return page;
        }
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < comments.size() && i < from + pageSize; i++) {
            page.add(copy(comments.get(i)));
        }
        return page;
    }

    private static Comment find(Topic topic, long commentId) {
        for (Comment comment : topic.comments) {
            if (comment.comment_id == commentId) {
                return comment;
            }
        }
        return null;
    }

    private static Comment copy(Comment comment) {
        Comment copy = new Comment();
        copy.comment_id = comment.comment_id;
        copy.content = comment.content;
        copy.create_time = comment.create_time;
        copy.passport = copy(comment.passport);
        copy.reply_id = comment.reply_id;
        copy.reply_count = comment.reply_count;
        copy.support_count = comment.support_count;
        copy.oppose_count = comment.oppose_count;
        return copy;
    }

    private static Passport copy(Passport passport) {
        Passport copy = new Passport();
        copy.user_id = passport.user_id;
        copy.nickname = passport.nickname;
        copy.img_url = passport.img_url;
        return copy;
    }

    private static CyanException topicNotFound(long topicId) {
        return new CyanException(ERROR_NOT_FOUND, "话题不存在: " + topicId);
    }

    private static CyanException commentNotFound(long commentId) {
        return new CyanException(ERROR_NOT_FOUND, "评论不存在: " + commentId);
    }
}
