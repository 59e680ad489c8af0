/*
 * Shows one news article. On create it asks NewsViewModel for the article named by the "typeId"
 * extra. When the detail LiveData delivers a successful result, it fills in the title, author,
 * HTML body, avatar and the collect and like boxes, then loads the article's comment topic from
 * CyanSdk to get the topic id and the comment count. Like and collect taps flip the local state
 * first and send it through ShopViewModel, and the observers set up in collect() apply the
 * confirmed state to the boxes and set the activity result. The CyanSdk topic id is passed to the
 * comment screens, and a RESULT_OK from them reloads the topic.
 */
package com.alretra.help.ui.news;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.CollectBean;
import com.alretra.help.bean.LocalInfo;
import com.alretra.help.bean.LocalInfoDetail;
import com.alretra.help.customview.AutoGridView;
import com.alretra.help.customview.CircleImage;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.ui.news.comment.CommentActivity;
import com.alretra.help.ui.news.comment.WriteCommentActivity;
import com.alretra.help.ui.shop.ShopViewModel;
import com.alretra.help.utils.ShareFragment;
import com.alretra.help.utils.UserManager;

/**
 * 新闻详情页面
 */
public class NewsNetDetailActivity extends BaseActivity {

    /**
     * Request code used for both the write-comment screen and the comment list, so a RESULT_OK
     * from either one reloads the comment topic.
     */
    private static final int TAG_WRITE_COMMENT = 110;
    @BindView(R.id.xv_pic)
    AutoGridView mRecyclerView;
    @BindView(R.id.iv_head)
    CircleImage ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    Unbinder unbinder;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_collect)
    CheckBox cbCollect;
    @BindView(R.id.cb_like)
    CheckBox cbLike;
    @BindView(R.id.tv_user)
    TextView tvAuthor;

    private NewsViewModel mModel;
    private ShopViewModel mShopModel;

    /**
     * Article id from the "typeId" extra; it is used for the detail request and the share link.
     */
    private String id = "";
    /**
     * The server's article id, taken from the detail response; it is the CyanSdk topic source id
     * and the id sent with like and collect, and it stays null until a successful detail arrives.
     */
    private String articalId;
    private String userId = "";
    /**
     * 1 means collected and 2 means not collected, using the same coding as likeType; showDetail
     * sets it from the server and each collect tap flips it.
     */
    private int collectType = 2;
    private int likeType = 2;//1：点赞；2：取消点赞
    /**
     * Stays 0 until a topic load succeeds; it is passed to the comment screens as "cytopcId".
     */
    private long cyArticalId;//畅言发布的新闻Id
    private long cyReplyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_newsnetdetail);
        id = getIntent().getStringExtra("typeId");
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("详情");
        tvRight.setText("分享");
        mRecyclerView.setVisibility(View.GONE);

        mRefresh.setColorSchemeResources(R.color.refresh_1, R.color.refresh_2, R.color.refresh_3);
        // The spinner shows until a successful detail arrives; only that path turns it off.
        mRefresh.setRefreshing(true);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the detail again, and the observer then fills the page
                // and reloads the comment topic.
                mModel.loadInfoDetail(userId, id);
            }
        });

        initModel();
    }

    private void initModel() {
        mModel = ViewModelProviders.of(this).get(NewsViewModel.class);
        // The logged-in user's id, sent with the first detail request and with every refresh.
        userId = UserManager.getInstance().loadUserInfo().getId();
        // Observes for the activity's lifetime, so each detail load, the first one and every
        // refresh, runs showDetail.
        mModel.getDetailLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showDetail((LocalInfoDetail) o);
            }

            public void showDetail(@Nullable LocalInfoDetail detailData) {
                if (detailData.getData() != null) {
                    LogUtils.d("like data:" + detailData.getData().getLikeType());
                }

                // Only a result with re above 0 and non-null data changes the page; anything else
                // leaves the views and the spinner as they were.
                if (detailData.getRe() > 0 && detailData.getData() != null) {
                    LocalInfo data = detailData.getData();
                    tvName.setText(data.getTitle());
                    tvAuthor.setText(data.getAuthorName());
                    tvDetail.setText(Html.fromHtml(data.getContent()));
                    // 是否收藏
                    if (data.getCollectType() == 0) {//没收藏
                        cbCollect.setChecked(false);
                        collectType = 2;
                    } else {//已收藏
                        cbCollect.setChecked(true);
                        collectType = 1;
                    }

                    // 是否已点赞
                    if (data.getLikeType() == 0) {//没点赞
                        cbLike.setChecked(false);
                        likeType = 2;
                    } else {//已点赞
                        cbLike.setChecked(true);
                        likeType = 1;
                    }

                    // Must be set before loadArticalComment, which uses it as the topic's source
                    // id.
                    articalId = data.getId();
                    loadArticalComment();

                    Glide.with(NewsNetDetailActivity.this).load(data.getHeadImg()).into(ivHead);
                    mRefresh.setRefreshing(false);
                }
            }
        });
        mModel.loadInfoDetail(userId, id);

        // Creates mShopModel and its observers; it runs during onCreate, so it finishes before any
        // like or collect tap can use mShopModel.
        collect();

    }

    private void loadArticalComment() {
        // Loads the CyanSdk topic keyed by articalId, titled with the toolbar text, which is the
        // "详情" label set in onCreate.
        CyanSdk.getInstance(NewsNetDetailActivity.this).loadTopic(articalId, "", tvTitle.getText().toString(),
                "", 30, 1, "", "", 30, 5, new CyanRequestListener<TopicLoadResp>() {//参数列表见API
                    @Override
                    public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                        onTopicLoaded(topicLoadResp);
                    }

                    public void onTopicLoaded(TopicLoadResp resp) {
                        // Stores the topic id for the comment screens and shows the topic's
                        // comment total.
                        cyArticalId = resp.topic_id;
                        int cmtSum = resp.cmt_sum;
                        // The screen may be gone (views unbound) by the time the topic answers.
                        if (tvCommentCount != null) {
                            tvCommentCount.setText(String.valueOf(cmtSum));
                        }
                    }

                    @Override
                    public void onRequestFailed(CyanException e) {
                        // A failure is only logged, so cyArticalId keeps its previous value, which
                        // is 0 before any success.
                        LogUtils.e(e.error_msg);
                    }
                });
    }

    @OnClick({R.id.rl_comment, R.id.tv_collect, R.id.iv_back, R.id.ll_write_comment, R.id.tv_right,
            R.id.cb_like})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.cb_like:
                // The state is flipped before the request because the like observer reads likeType
                // to choose its message, e.g. 2 becomes 1, "1" is sent, and on success the box is
                // checked with "喜欢成功".
                if (likeType == 2) {
                    likeType = 1;//点赞
                } else {
                    likeType = 2;//取消点赞
                }
                mShopModel.likeGoods(UserManager.getInstance().loadUserInfo().getId(), "2",
                        articalId, String.valueOf(likeType));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_write_comment://写评论
                // Only logged-in users can write; others go to the login screen, which is not
                // started for a result.
                if (UserManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(NewsNetDetailActivity.this,
                            WriteCommentActivity.class);
                    intent.putExtra("cytopcId", cyArticalId);
                    intent.putExtra("typeName", NewsNetDetailActivity.class.getName());
                    startActivityForResult(intent, TAG_WRITE_COMMENT);
                } else {//没有登录
                    startActivity(new Intent(NewsNetDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_collect:
                // Flipped before the request for the same reason as likeType: the collect observer
                // reads collectType to decide the box state and the message.
                if (collectType == 2) {
                    collectType = 1;
                } else {
                    collectType = 2;
                }
                mShopModel.collectGoods(UserManager.getInstance().loadUserInfo().getId(), "2",
                        articalId, String.valueOf(collectType));
                break;
            case R.id.tv_right://分享
                openShareBoard();
                break;
            case R.id.rl_comment://查看全部
                // The comment list gets both topic ids, the title and this class name; it is
                // started for a result so a RESULT_OK reloads the comment topic.
                Intent intent = new Intent(NewsNetDetailActivity.this, CommentActivity.class);
                intent.putExtra("cytopcId", cyArticalId);
                intent.putExtra("topicId", articalId);
                intent.putExtra("topicTitle", tvTitle.getText().toString());
                intent.putExtra("typeName", NewsNetDetailActivity.class.getName());
                startActivityForResult(intent, TAG_WRITE_COMMENT);
                break;
        }
    }

    /**
     * Creates the shop view model and observes the collect and like results; both observers only
     * act when re is above 0.
     */
    private void collect() {
        mShopModel = ViewModelProviders.of(this).get(ShopViewModel.class);
        mShopModel.getCollectResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object collectBean) {
                onCollectResult((CollectBean) collectBean);
            }

            public void onCollectResult(@Nullable CollectBean resultBean) {
                // On success the box follows collectType: un-collecting sets RESULT_OK with the
                // original intent, and collecting sets RESULT_CANCELED. The like observer also
                // sets the result, so the last successful response decides what a caller gets.
                if (resultBean.getRe() > 0) {
                    if (collectType == 2) {//取消收藏
                        cbCollect.setChecked(false);
                        setResult(RESULT_OK, getIntent());
                        mToast("取消收藏");
                    } else {//收藏
                        mToast("收藏成功");
                        cbCollect.setChecked(true);
                        setResult(RESULT_CANCELED);
                    }
                }
            }
        });

        // 点赞监听器
        mShopModel.getLikeResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object collectBean) {
                onLikeResult((CollectBean) collectBean);
            }

            public void onLikeResult(@Nullable CollectBean resultBean) {

                // Same pattern as collect: un-liking sets RESULT_OK and liking sets
                // RESULT_CANCELED, replacing any result set earlier.
                if (resultBean.getRe() > 0) {
                    LogUtils.d(new Gson().toJson(resultBean));
                    if (likeType == 2) {//取消点赞
                        mToast("取消喜欢");
                        cbLike.setChecked(false);
                        setResult(RESULT_OK, getIntent());
                    } else {// 点赞
                        mToast("喜欢成功");
                        cbLike.setChecked(true);
                        setResult(RESULT_CANCELED);
                    }
                }
            }
        });
    }

    private void openShareBoard() {
        // The share link is the fixed base followed by the article id, so id "35" gives a link
        // ending in "?id=35".
        String baseURL = "http://app.example:8080/infoflow/article/everyArticle" +
                ".do?id=";
        String url = baseURL + id;
        // The title is the toolbar label, not the article headline, and the text is the plain text
        // of the rendered HTML body.
        String title = tvTitle.getText().toString();
        String text = tvDetail.getText().toString();
        ShareFragment fragment = new ShareFragment();
        fragment.shareUrl(this, url, title, text, 1, id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views after the activity is destroyed; LiveData observers bound to this
        // activity stop with its lifecycle.
        unbinder.unbind();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the topic only for RESULT_OK from either comment screen, which refreshes the
        // comment count; other results are ignored.
        if (requestCode == TAG_WRITE_COMMENT && resultCode == RESULT_OK) {
            loadArticalComment();
        }
    }
}
