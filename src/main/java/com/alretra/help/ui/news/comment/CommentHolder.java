/*
 * Fills one comment row and handles its like, view-replies and reply actions. setData copies the
 * comment's nickname, relative time, URL-decoded text, like count, ids and avatar into the views.
 * It reads this comment's stored like state from CommentZanDao through an RxJava Observable
 * delivered via AndroidSchedulers.mainThread(). Tapping the like area calls commentAction, which
 * sends DING or CAI through CyanSdk and, on success, writes the new state to the local table and
 * updates the checkbox and count. A new like also calls recordPraiseScore to report it to the
 * app's API. The reply links start LookReplyActivity or WriteCommentActivity for result with code
 * 272, carrying the ids stored by setData.
 */
package com.alretra.help.ui.news.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.alretra.help.R;
import com.alretra.help.customview.CircleImage;
import com.alretra.help.db.ZanDb;
import com.alretra.help.db.dao.CommentZanDao;
import com.alretra.help.db.entity.CommentZan;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.news.NewsDetailActivity;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.TimeUtils;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommentHolder extends BaseViewHolder<Comment> {

    @BindView(R.id.head)
    CircleImage head;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_net_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.cb_zan)
    CheckBox cbZan;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_lookreply)
    TextView tvLookReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.type_comment)
    TextView tvType;

    /**
     * 1 when this comment is liked locally, 0 otherwise. It is set from the database in setData
     * and flipped by commentAction, and it picks which action the next tap sends.
     */
    private int isDing = 0;
    private CyanSdk.CommentActionType dingType = CyanSdk.CommentActionType.DING;
    /**
     * Copied from the server count in setData, then adjusted by commentAction so the shown number
     * follows each tap.
     */
    private int supportCount = 0;
    /**
     * Kept as an Activity because the click handlers call startActivityForResult on it.
     */
    private Activity context;
    private long cyTopicId;
    /**
     * Class name of the hosting screen. setData compares it with CommentActivity and
     * LookReplyActivity to decide whether and how tvType is shown.
     */
    private String tagName;
    private long commentId;
    private long replyId;
    private String replyNick;
    /**
     * Compared with NewsDetailActivity's class name to hide llComment and to choose "0" or "1" in
     * the score report.
     */
    private String typeName;

    CommentZanDao commentZanDao;


    public CommentHolder(String typeName, String tagName, Activity context, long cyTopicId, View itemView, OnItemClickListener clickListener) {
        super(itemView, clickListener);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.cyTopicId = cyTopicId;
        this.tagName = tagName;
        this.typeName = typeName;
        // Requires ZanDb.init to have run first, as CommentActivity does in onCreate.
        commentZanDao = ZanDb.getInstance().getCommentZanDao();
    }


    //==================================点击事件==================================

    @OnClick({R.id.ll_zan, R.id.cb_zan, R.id.tv_lookreply, R.id.tv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The row and its checkbox both toggle the like, so either tap sends exactly one
            // commentAction.
            case R.id.ll_zan:
                commentAction();
                break;
            case R.id.cb_zan:
                commentAction();
                break;
            case R.id.tv_lookreply:
                Intent intentLook = new Intent(context, LookReplyActivity.class);
                // Passes the displayed, already decoded text along with the ids stored by the last
                // setData call.
                intentLook.putExtra("content", tvComment.getText().toString());
                intentLook.putExtra("commentId", commentId);
                intentLook.putExtra("cytopcId", cyTopicId);
                intentLook.putExtra("reply_id", replyId);
                intentLook.putExtra("reply_nick", replyNick);
                // Started from the host activity, so the result arrives in that activity's
                // onActivityResult with code 272.
                context.startActivityForResult(intentLook, 272);
                break;
            case R.id.tv_reply:
                Intent intent = new Intent(context, WriteCommentActivity.class);
                intent.putExtra("cytopcId", cyTopicId);
                intent.putExtra("reply_id", replyId);
                intent.putExtra("commentId", commentId);
                intent.putExtra("reply_nick", replyNick);
                context.startActivityForResult(intent, 272);
                break;
        }
    }

    //点赞
    private void commentAction() {
        try {
            // A liked comment sends CAI to undo the like; anything else sends DING.
            if (isDing == 1) {
                dingType = CyanSdk.CommentActionType.CAI;
            } else {
                dingType = CyanSdk.CommentActionType.DING;
            }
            LogUtils.d("==>dingType:" + dingType);
            // dingType is a field and is read again in the success callback, so a second tap
            // before the first reply returns can change what that callback sees.
            CyanSdk.getInstance(context).commentAction(cyTopicId, commentId, dingType, new CyanRequestListener() {
                @Override
                public void onRequestSucceeded(Object response) {
                    handleCommentAction((CommentActionResp) response);
                }

                public void handleCommentAction(CommentActionResp response) {
                    //把数据更新到数据库中
                    Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> e) throws Exception {
                            // A like inserts a row (commentId, 1) and reports points; an unlike
                            // updates the row to (commentId, 0).
                            if (dingType == CyanSdk.CommentActionType.DING) {
                                recordPraiseScore();
                                CommentZan commentZan = new CommentZan(commentId, 1);
                                commentZanDao.insert(commentZan);
                            } else {
                                CommentZan commentZan = new CommentZan(commentId, 0);
                                commentZanDao.update(commentZan);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).subscribe();

                    // The UI changes only after the SDK reports success. For example, a count of 5
                    // becomes 6 on DING, or 4 on CAI.
                    if (dingType == CyanSdk.CommentActionType.DING) {
                        ToastUtils.showToast("点赞成功");
                        isDing = 1;
                        cbZan.setChecked(true);
                        supportCount = supportCount + 1;
                    } else {
                        // The count never goes below 0 on an unlike.
                        if (supportCount > 0) {
                            supportCount = supportCount - 1;
                        }

                        ToastUtils.showToast("取消点赞");
                        isDing = 0;
                        cbZan.setChecked(false);
                    }
                    tvNum.setText(String.valueOf(supportCount));
                }

                @Override
                public void onRequestFailed(CyanException e) {
                    LogUtils.e(e.error_msg);
                }
            });
        } catch (CyanException e) {
            LogUtils.e(e.error_msg);
            e.printStackTrace();
        }
    }

    @Override
    public void setData(Comment data) {
        // Hides llComment when hosted for NewsDetailActivity and shows it otherwise.
        if (typeName.equals(NewsDetailActivity.class.getName())) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
        }

        // Hides the view-replies link for comments with no replies; a recycled row shows it again
        // for one that has some.
        if (data.reply_count == 0) {
            tvLookReply.setVisibility(View.INVISIBLE);
        } else {
            tvLookReply.setVisibility(View.VISIBLE);
        }

        if (tagName.equals(CommentActivity.class.getName())) {
            tvType.setVisibility(View.GONE);
        } else if (tagName.equals(LookReplyActivity.class.getName())) {
            // In LookReplyActivity the row at position 0 is labelled "hot replies" and the row at
            // position 1 "all replies"; later rows have no label.
            int position = getAdapterPosition();
            if (position == 0) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("热门回复");
            } else if (position == 1) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("全部回复");
            } else {
                tvType.setVisibility(View.GONE);
            }
        }

        tvTitle.setText(data.passport.nickname);
        // Formats create_time relative to the current clock.
        tvTime.setText(TimeUtils.formatRelativeTime(System.currentTimeMillis(), data.create_time));
        try {
            // Stored content is URL-encoded, so it is decoded as UTF-8 before display; if decoding
            // fails the text view keeps its previous text.
            String content = URLDecoder.decode(data.content, "UTF-8");
            tvComment.setText(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        supportCount = data.support_count;
        tvNum.setText(String.valueOf(supportCount));
        // These ids are read later by the click handlers, so they must be set on every bind.
        commentId = data.comment_id;
        replyId = data.reply_id;
        replyNick = data.passport.nickname;
        // A reply_id of 0 means the reply button is hidden.
        if (replyId == 0) {
            tvReply.setVisibility(View.GONE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
        }
        // Emits the stored like of this commentId, 0 with no row, so a reused row does not keep
        // the like of the comment it showed before.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                CommentZan zan = commentZanDao.queryById(commentId);
                isDing = null != zan ? zan.getSupport() : 0;
                e.onNext(isDing);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer isDing) {
                        // A locally liked comment whose server count is 0 shows "1" so the user's
                        // own like is visible. supportCount itself is not changed.
                        if (isDing == 1) {
                            if (supportCount == 0) {
                                tvNum.setText("1");
                            }
                            cbZan.setChecked(true);
                        } else {
                            cbZan.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        if (null != data) {
            // The avatar URL goes through StringUtils.addHttpPrefix before loading into the
            // circular head view.
            Glide.with(context).load(StringUtils.addHttpPrefix(data.passport.img_url)).placeholder(R.mipmap.app_icon).into(head);
        }

    }

    //记录积分
    private void recordPraiseScore() {
        // The logged type is "0" for NewsDetailActivity hosts and "1" otherwise, the same value
        // sent in the request below.
        LogUtils.d("userId:" + UserManager.getInstance().loadUserInfo().getId() + "\n" +
                "commentId" + String.valueOf(commentId) + "\n" +
                "typeName:" + (typeName.equals(NewsDetailActivity.class.getName()) ? "0" : "1"));

        // Sends the current user id, the comment id as a string and the type flag. The response is
        // only logged and errors only logged, so a failure here does not undo the like.
        ApiManager.getInstance().getApi().getWebScoreRecordPraise(UserManager.getInstance().loadUserInfo().getId(),
                String.valueOf(commentId), typeName.equals(NewsDetailActivity.class.getName()) ? "0" : "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtils.d("success:" + new Gson().toJson(jsonObject));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
