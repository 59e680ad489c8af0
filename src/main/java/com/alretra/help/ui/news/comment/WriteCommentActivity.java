/*
 * Lets the user write a comment or a reply on a Cyan topic and submit it. onCreate reads the
 * topic, reply and comment ids, typeName, the reply nickname and the anonymous flag from the
 * Intent. The submit button first asks the app API for the user's mute status through
 * isPersionToCommit, which either shows the mute dialog and closes or calls submitComment; the
 * keyboard's Go action does the same. submitComment checks length and emptiness,
 * URL-encodes the text and sends it through CyanSdk. On success it reports to the app API through
 * recordReplyScore or recordCommentScore, sets RESULT_OK and finishes.
 */
package com.alretra.help.ui.news.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.umeng.socialize.utils.SocializeUtils;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.ShutUp;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.dialog.ConfirmDialog;
import com.alretra.help.ui.news.NewsDetailActivity;
import com.alretra.help.utils.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WriteCommentActivity extends BaseActivity {

    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_comment)
    EditText etComment;
    Unbinder unbinder;

    /**
     * Progress dialog shown while the Cyan submit runs; both callbacks close it.
     */
    private Dialog dialog; //进度条
    private CyanSdk sdk;
    private String content;
    /**
     * Sent with every submission and not changed from 0 in this screen.
     */
    private int score = 0;
    private String attachUrl;
    /**
     * Cyan topic id from the extra "cytopcId", 0 when absent.
     */
    private long topicId;
    /**
     * A value above 0 marks a reply: the hint names replyNick, and success is reported through
     * recordReplyScore.
     */
    private long replyId;
    /**
     * Comes from the Intent, but after a non-reply submit it is overwritten with the new comment's
     * id before recordCommentScore reads it.
     */
    private long commentId;
    /**
     * Compared with NewsDetailActivity's class name to choose the type "0" or "1" sent by
     * recordCommentScore.
     */
    private String typeName;
    private String replyNick;
    /**
     * True selects anonymousSubmitComment with the SDK's current access token.
     */
    private boolean anonymouse;
    /**
     * Collects the disposables handed to onSubscribe, so onDestroy can act on them together.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Created once and reused for every submit attempt.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_progress);
        sdk = CyanSdk.getInstance(this);
        mCompositeDisposable = new CompositeDisposable();
        topicId = getIntent().getLongExtra("cytopcId", 0);
        replyId = getIntent().getLongExtra("reply_id", 0);
        commentId = getIntent().getLongExtra("commentId", 0);
        typeName = getIntent().getStringExtra("typeName");
        replyNick = getIntent().getStringExtra("reply_nick");
        anonymouse = getIntent().getBooleanExtra("anonymouse", false);
        // The extras are read before the layout is set; the bound views are used only after
        // ButterKnife.bind on the next line.
        setContentView(R.layout.activity_writecomment);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("写评论");
        tvRight.setText("提交");
        // Only replies change the hint; a new comment keeps the layout's hint.
        if (replyId > 0) {
            etComment.setHint("回复:@" + replyNick);
        }
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Go on the keyboard submits like the button, after the mute check; returning
                // false still lets the editor run its default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    isPersionToCommit();
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The submit button goes through the mute check before anything is sent.
                isPersionToCommit();
                break;
        }
    }

    private void isPersionToCommit() {
        // Asks the app API for the user's mute status; onNext then either shows the mute dialog or
        // submits.
        ApiManager.getInstance().getApi().getShutUp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShutUp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ShutUp shutUp) {
                        // Nothing happens when getRe() is 0 or below. When it is above 0, non-null
                        // data fills the dialog with start and end times, and confirming closes
                        // this screen without submitting; null data sends the comment.
                        if (shutUp.getRe() > 0) {
                            if (shutUp.getData() != null) {
                                ConfirmDialog confirmDialog = new ConfirmDialog();
                                confirmDialog.setTips(String.format("您已于%s开始被禁言,结束时间为%s",
                                        shutUp.getData().getShutup_startTime(), shutUp.getData().getShutup_endTime()));
                                confirmDialog.show(getSupportFragmentManager(), WriteCommentActivity.class.getName());
                                confirmDialog.setOnConfirmClickListener(
                                        new ConfirmDialog.DialogClickedListener() {
                                            @Override
                                            public void onClicked() {
                                                confirmDialog.dismiss();
                                                finish();
                                            }
                                        }
                                );

                            } else {
                                submitComment();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check sends nothing.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // The text is read at submit time, so whatever the field holds then is what gets sent.
        content = etComment.getText().toString();
        try {
            // The SDK receives the URL-encoded UTF-8 form, while the length limit and the empty
            // check use the raw text.
            String encodedContent = URLEncoder.encode(content, "UTF-8");

            LogUtils.d("======write===conent==>" + encodedContent);
            // A raw length of 140 or more is refused, so 139 characters pass.
            if (content.length() >= 140) {

                mToast("请限制在140个字以内");
            } else {
                CyanSdk sdk = CyanSdk.getInstance(this);
                try {
                    // Whitespace-only input counts as empty and shows a prompt instead of sending.
                    if (content != null && !content.trim().equals("")) {
                        // The dialog opens before the request, and each callback closes it.
                        SocializeUtils.safeShowDialog(dialog);

                        CyanRequestListener<SubmitResp> mSubmitListener = new CyanRequestListener<SubmitResp>() {

                            @Override
                            public void onRequestSucceeded(SubmitResp submitResp) {
                                handleSubmitResult(submitResp);
                            }


                            public void handleSubmitResult(SubmitResp submitResp) {


                                LogUtils.d("==>submitResp:" + new Gson().toJson(submitResp));

                                SocializeUtils.safeCloseDialog(dialog);

                                /**
                                 * 回复
                                 */
                                if (replyId > 0) {
                                    // Replies are reported with the topic id only.
                                    recordReplyScore();
                                } else {
                                    // A new comment's id is known only from the response, so it is
                                    // stored before recordCommentScore reads commentId.
                                    commentId = submitResp.id;
                                    recordCommentScore();
                                }

                                // runOnUiThread makes the toast run on the main thread, whichever
                                // thread delivers this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mToast("评论成功");
                                    }
                                });


                                // LookReplyActivity reloads its replies when it receives RESULT_OK
                                // for request code 0x110.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onRequestFailed(CyanException e) {
                                // The error code and message are both logged; only the message is
                                // shown to the user.
                                LogUtils.e(e.error_code + "\n" + e.error_msg);
                                mToast(e.error_msg);
                                SocializeUtils.safeCloseDialog(dialog);
                            }
                        };
                        try {
                            // A CyanException from this block is shown as a toast; the token is
                            // used only on the anonymous path.
                            AccessToken accessToken = sdk.getAccessToken();
                            if (anonymouse) {
                                sdk.anonymousSubmitComment(topicId, encodedContent, replyId, attachUrl, 42,
                                        score, "metadata", accessToken.getToken(), mSubmitListener);
                            } else {
                                sdk.submitComment(topicId, encodedContent, replyId, attachUrl, 42, score, "metadata", mSubmitListener);
                            }
                        } catch (CyanException e) {
                            Toast.makeText(this, e.error_msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        mToast("请输入评论内容");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a reply with the logged-in user's id and the topic id; the result only reaches
     * handleScoreResult, and failures are only logged without affecting the already finished screen.
     */
    private void recordReplyScore() {
        ApiManager.getInstance().getApi().getWebScoreRecordReply(UserManager.getInstance().loadUserInfo().getId(),
                String.valueOf(topicId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        handleScoreResult(jsonObject);
                    }

                    public void handleScoreResult(JsonObject data) {
                        LogUtils.d("success:" + new Gson().toJson(data));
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


    private void recordCommentScore() {

        // "0" when typeName is NewsDetailActivity's class name and "1" for any other value;
        // typeName must not be null, or equals throws.
        String type = typeName.equals(NewsDetailActivity.class.getName()) ? "0" : "1";
        LogUtils.d("id:" + UserManager.getInstance().loadUserInfo().getId()
                + "\ncommentId:" + String.valueOf(commentId) + "\ntyoe:" + type);

        // Sends the user id, the new comment id and the same type value computed above.
        ApiManager.getInstance().getApi().getWebScoreRecordComment(UserManager.getInstance().loadUserInfo().getId(),
                String.valueOf(commentId),
                typeName.equals(NewsDetailActivity.class.getName()) ? "0" : "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        handleScoreResult(jsonObject);
                    }

                    public void handleScoreResult(JsonObject data) {
                        LogUtils.d("success:" + new Gson().toJson(data));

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views and click listeners before onDestroy acts on the
        // collected disposables.
        unbinder.unbind();
        mCompositeDisposable.clear();
    }
}
