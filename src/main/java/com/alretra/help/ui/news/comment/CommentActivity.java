/*
 * Shows a paged list of comments for one topic and lets a logged-in user write a new one. onCreate
 * reads the topic identifiers from the launching Intent, binds the views and builds a RecyclerView
 * adapter over mList whose rows are CommentHolder instances. It then asks CommentViewModel for
 * page 1. The ViewModel's topic LiveData drives handleTopicLoaded, which computes maxPage, clears
 * the list on page 1 and appends each page's comments. A separate load-state LiveData only stops
 * the refresh and load indicators. Pull-down resets curPageNo to 1 and reloads, while pull-up
 * advances curPageNo and loads only while it stays within maxPage.
 */
package com.alretra.help.ui.news.comment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.db.ZanDb;
import com.alretra.help.ui.mine.LoginActivity;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.IViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CommentActivity extends BaseActivity implements SwipeRefreshPlus.OnRefreshListener {

    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh)
    SwipeRefreshPlus mRefresh;
    @BindView(R.id.xv_comment)
    RecyclerView mRecycler;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    Unbinder unbinder;

    /**
     * Starts from the "cytopcId" extra (0 if absent) and is replaced by each response's topic_id,
     * so later page loads and newly created holders use the value the server returned.
     */
    private long cyTopicId = 0L;
    private String topicId = "";
    private String topicUrl = "";
    private String topicTitle = "";
    private String topicCategoryId = "";
    /**
     * Sent with every load and used as the divisor when maxPage is derived from the comment total.
     */
    private int pageSize = 10;
    private int hotSize = 10;
    private String order = "";
    private int depth = 30;
    private int sub_size = 1;
    private BaseRecycleAdapter<Comment, CommentHolder> mAdapter;
    /**
     * The adapter is built over this same list object, so clearing or appending here and then
     * calling notifyDataSetChanged is how the screen is updated.
     */
    private List<Comment> mList = new ArrayList<>();
    /**
     * 1-based page counter; while it equals 1 the next response replaces the list instead of
     * extending it.
     */
    private int curPageNo = 1;
    private CommentViewModel mViewModel;
    private int totalPage;
    /**
     * Number of pages for the current comment total; pull-up loads nothing beyond it.
     */
    private int maxPage;
    TopicLoadResp mtopicLoadResp;
    private String typeName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Must run before any CommentHolder is created, because the holder constructor calls
        // ZanDb.getInstance() to get its DAO.
        ZanDb.init(this);
        // Must follow setContentView so the bound views exist; the returned Unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this);

        tvTitle.setText("评论");
        tvRight.setText("写评论");
        // The extra key is spelled "cytopcId" here and in every Intent this package builds, so
        // senders must use the same spelling.
        cyTopicId = getIntent().getLongExtra("cytopcId", 0L);
        topicId = getIntent().getStringExtra("topicId");
        typeName = getIntent().getStringExtra("typeName");
        topicTitle = getIntent().getStringExtra("topicTitle");

        SwipeRefreshHelper.setupSwipeRefresh(this, mRefresh, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new BaseRecycleAdapter<Comment, CommentHolder>(mList, R.layout.item_comment);
        mAdapter.setFactory(new IViewHolderFactory<CommentHolder>() {
            @Override
            public CommentHolder generatorViewHolder(View view, BaseViewHolder.OnItemClickListener clickListener) {
                // Passes this class's name as tagName, which makes CommentHolder hide its section
                // label, and passes the cyTopicId current when the row is created.
                return new CommentHolder(typeName, CommentActivity.class.getName(), CommentActivity.this, cyTopicId, view, clickListener);
            }
        });
        mRecycler.setAdapter(mAdapter);
        // Scoped to this activity, so the same ViewModel and its LiveData are returned across
        // configuration changes.
        mViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        initModel();
    }

    private void initModel() {
        mViewModel.getTopicData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object response) {
                handleTopicLoaded((TopicLoadResp) response);
            }

            public void handleTopicLoaded(@Nullable TopicLoadResp response) {
                mtopicLoadResp = response;
                cyTopicId = response.topic_id;
                // Pages are rounded up, for example cmt_sum 23 gives 23/10 = 2 plus 1 for the
                // remainder 3, so 3 pages; 20 gives 2; 0 gives 0.
                maxPage = response.cmt_sum / pageSize + (response.cmt_sum % pageSize != 0 ? 1 : 0);
                // A first-page result replaces the list, and an empty topic swaps the list for the
                // tvComment placeholder view.
                if (curPageNo == 1) {
                    mList.clear();
                    if (response.cmt_sum == 0) {
                        mRefresh.setVisibility(View.GONE);
                        tvComment.setVisibility(View.VISIBLE);
                    } else {
                        mRefresh.setVisibility(View.VISIBLE);
                        tvComment.setVisibility(View.GONE);
                    }
                }
                // With cmt_sum 0, maxPage is 0, so page 1 adds nothing and only the placeholder
                // stays visible.
                if (curPageNo <= maxPage) {
                    mList.addAll(response.comments);
                    mAdapter.notifyDataSetChanged();
                }
                // Runs for every response, so a pull-down indicator never stays spinning after
                // data arrives.
                mRefresh.setRefresh(false);
            }
        });
        // Initial page-1 request. Its arguments match the refresh and paging calls below, so every
        // page is fetched the same way.
        mViewModel.loadComments(cyTopicId, topicId, topicTitle, "", curPageNo, pageSize, "INDENT", "", depth, 5);

        mViewModel.getLoadState().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object status) {
                handleRefreshState((Integer) status);
            }

            public void handleRefreshState(@Nullable Integer state) {
                // State 1 stops both the pull-down and pull-up indicators, state 2 stops only
                // pull-down, and any other value is ignored.
                switch (state) {
                    case 1:
                        mRefresh.setRefresh(false);
                        mRefresh.stopLoading();
                        break;
                    case 2:
                        mRefresh.setRefresh(false);
                        break;
                }
            }
        });
    }

    //==================================点击事件==================================

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Request codes 110 (write) and 273 (login) are what onActivityResult checks; 272
                // (0x110) is a reply written from a row.
                if (UserManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this, WriteCommentActivity.class);
                    intent.putExtra("cytopcId", cyTopicId);
                    intent.putExtra("typeName", typeName);
                    startActivityForResult(intent, 110);
                } else {
                    // After logging in, the user is only shown a toast and has to tap the button
                    // again to reach the write screen.
                    startActivityForResult(new Intent(this, LoginActivity.class), 273);
                }
                break;
        }
    }

    //==================================生命周期==================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast text means "login successful".
        if (requestCode == 273 && resultCode == RESULT_OK) {
            mToast("登录成功");
        }
        // A reply written from a row (CommentHolder, 272) reloads the list from page 1.
        if (requestCode == 272 && resultCode == RESULT_OK) {
            onPullDownToRefresh();
        }
        // A successful write is not reloaded here. RESULT_OK is passed back to whoever started
        // this screen, and then the screen closes.
        if (110 == requestCode && resultCode == RESULT_OK) {
            LogUtils.d("====comment  success====");
            setResult(RESULT_OK);
            finish();
        }
    }

    //==================================下啦刷新==================================

    @Override
    public void onPullDownToRefresh() {
        LogUtils.d("onPullDownToRefresh");
        // Resetting to 1 makes handleTopicLoaded clear the list before filling it again.
        curPageNo = 1;
        mViewModel.loadComments(cyTopicId, topicId, topicTitle, "", curPageNo, pageSize, "INDENT", "", depth, 5);
        // Hides the "no more" footer that pull-up may have shown.
        mRefresh.showNoMore(false);
    }


    //==================================上拉加载==================================

    @Override
    public void onPullUpToRefresh() {
        LogUtils.d("onPullUpToRefresh");
        // Incremented before the check, for example with maxPage 3 a pull at page 3 moves to 4 and
        // shows "no more" without loading; repeated pulls keep incrementing until a pull-down
        // resets it.
        curPageNo++;
        if (curPageNo <= maxPage) {
            mViewModel.loadComments(cyTopicId, topicId, topicTitle, "", curPageNo, pageSize, "INDENT", "", depth, 5);
        } else {
            mRefresh.showNoMore(true);
        }
        // Stops the load indicator at once, whether or not a request was sent.
        mRefresh.stopLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners set up by ButterKnife.bind.
        unbinder.unbind();
    }
}
