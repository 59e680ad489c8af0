/*
 * Shows the replies under one comment of a Cyan topic in a pull-to-refresh list. onCreate reads
 * the topic and comment ids from the Intent, builds an adapter backed by mList and calls
 * loadAllComment. Pulling down resets pageNum to 1, pulling up advances it, and a RESULT_OK result
 * for request 0x110 reloads from page 1. Each successful response adds replies to mList, sorts the
 * list by support count and puts the top entry at index 0 before the adapter is refreshed. All
 * list and view changes happen in the SDK callbacks.
 */
package com.alretra.help.ui.news.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.ui.news.SampleArticleActivity;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.IViewHolderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

/**
 * Acts as its own refresh listener, so the swipe gestures drive pageNum.
 */
public class LookReplyActivity extends BaseActivity implements SwipeRefreshPlus.OnRefreshListener {

    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refresh)
    SwipeRefreshPlus mRefresh;
    @BindView(R.id.xv_reply)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_no_reply)
    TextView tvNoReply;
    /**
     * Assigned by ButterKnife.bind in onCreate.
     */
    Unbinder unbinder;

    /**
     * Read from the Intent extra "cytopcId", 0 when absent; with commentId it selects the reply
     * thread to load.
     */
    private long cyTopicId;
    /**
     * Read from the Intent extra "commentId", 0 when absent.
     */
    private long commentId;

    private BaseRecycleAdapter<Comment, CommentHolder> mAdapter;
    /**
     * Number of replies requested per call.
     */
    private int pageSize = 10;
    /**
     * 1-based page index; page 1 clears mList before adding, and higher pages append.
     */
    private int pageNum = 1;

    /**
     * Passed to the adapter in onCreate and changed in place by the load callback, which then
     * calls notifyDataSetChanged.
     */
    private List<Comment> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookreply);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("回复");
        tvRight.setText("");
        // Registers this activity for both pull directions.
        SwipeRefreshHelper.setupSwipeRefresh(this, mRefresh, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        tvComment.setText(intent.getStringExtra("content"));

        // The extra key is spelled "cytopcId", and the sender must use the same spelling.
        cyTopicId = intent.getLongExtra("cytopcId", 0);
        commentId = intent.getLongExtra("commentId", 0);
        mAdapter = new BaseRecycleAdapter<>(mList, R.layout.item_comment);
        // Each row is a CommentHolder built with both activity class names, this activity and
        // cyTopicId.
        mAdapter.setFactory(new IViewHolderFactory() {
            @Override
            public Object generatorViewHolder(View view, BaseViewHolder.OnItemClickListener listener) {
                return createCommentHolder(view, listener);
            }

            CommentHolder createCommentHolder(View view, BaseViewHolder.OnItemClickListener listener) {
                return new CommentHolder(SampleArticleActivity.class.getName(), LookReplyActivity.class.getName(), LookReplyActivity.this, cyTopicId, view, listener);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // The first load runs with pageNum 1, so mList starts empty.
        loadAllComment();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void loadAllComment() {
        // Requests page pageNum of pageSize replies to commentId within cyTopicId; the response is
        // handled in the callback below.
        CyanSdk.getInstance(this).commentReplies(cyTopicId, commentId, pageSize, pageNum, "", new CyanRequestListener<CommentReplyResp>() {
            @Override
            public void onRequestSucceeded(CommentReplyResp commentReplyResp) {
                applyReplies(commentReplyResp);
            }

            private void applyReplies(CommentReplyResp commentReplyResp) {

                LogUtils.d("====size:" + commentReplyResp.comments.size());

                // Only the first page replaces the list; later pages append to what is already
                // shown.
                if (pageNum == 1) {
                    mList.clear();
                }
                // An empty first page hides the refresh list and shows tvNoReply instead; an empty
                // later page keeps what is shown.
                if (commentReplyResp.comments.size() != 0) {
                    tvNoReply.setVisibility(View.GONE);
                    mRefresh.setVisibility(View.VISIBLE);

                    // A later page first drops the copy of the hottest reply that the previous
                    // page put at index 0, so the list holds one copy of it at any time.
                    if (pageNum > 1) {
                        mList.remove(0);
                    }
                    mList.addAll(commentReplyResp.comments);

                    // Sorting covers the whole accumulated list, so entries from earlier pages
                    // move too. Example: support counts 3, 9, 5 become 9, 5, 3, and the comment
                    // with 9 is then also added at index 0.
                    Comment comment = searchHotComment(mList);

                    mList.add(0, comment);

                    mAdapter.notifyDataSetChanged();

                } else if (pageNum == 1) {
                    tvNoReply.setVisibility(View.VISIBLE);
                    mRefresh.setVisibility(View.GONE);
                }
                // Stops the refresh and page-load indicators in both the empty and non-empty cases.
                mRefresh.setRefresh(false);
                mRefresh.stopLoading();


            }

            @Override
            public void onRequestFailed(CyanException e) {
                // A failure also stops the indicators, so the gesture does not stay active.
                mRefresh.setRefresh(false);
                mRefresh.stopLoading();
                LogUtils.e(e.error_msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh() {
        pageNum = 1;
        loadAllComment();
    }

    @Override
    public void onPullUpToRefresh() {
        // pageNum advances before the request, and applyReplies appends the new page.
        pageNum = pageNum + 1;
        loadAllComment();
    }

    /**
     * Sorts list in place and returns its first element. The list must not be empty; the caller
     * ensures this by calling only after a non-empty response has been added.
     */
    private Comment searchHotComment(List<Comment> list) {
        // Sorts by support count, highest first
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Comment c1 = (Comment) o1;
                Comment c2 = (Comment) o2;
                // Positive when c2 has more support, so c2 sorts ahead; 0 keeps equal counts in
                // their order.
                return Integer.compare(c2.support_count, c1.support_count);
            }
        });

        return list.get(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x110 together with RESULT_OK reloads the replies, starting again from
        // page 1.
        if (requestCode == 0x110 && resultCode == RESULT_OK) {
            pageNum = 1;
            loadAllComment();
        }
    }
}
