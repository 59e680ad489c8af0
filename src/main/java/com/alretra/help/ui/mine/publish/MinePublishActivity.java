/*
 * Shows a paged list of news posts by one user and lets the signed-in user add, edit or delete
 * them. When no "ID" extra arrives, the list is the signed-in user's own; otherwise it belongs to
 * another user, the add button is disabled and isOther is passed to each row holder. onCreate
 * reads the intent, and initView wires refresh, the row and button listeners, and the first
 * doRequest for page 1. doRequest replaces or appends rows in mPublishList, which the adapter
 * shares directly, so each change is followed by a notify call. The add, edit and detail screens
 * are all started with REQUEST_REFRESH, and an OK result reloads the list from page 1.
 */
package com.alretra.help.ui.mine.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alretra.help.HelpApplication;
import com.alretra.help.R;
import com.alretra.help.bean.BaseBean;
import com.alretra.help.bean.MinePublishPackage;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.mine.LightBarAvtivity;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.LiveRecyclerAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class MinePublishActivity extends LightBarAvtivity {

    /**
     * Request code shared by the add, edit and detail screens; onActivityResult reloads only when
     * one of them returns RESULT_OK.
     */
    private static final int REQUEST_REFRESH = 201;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyTips)
    TextView tvEmptyTips;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * 1-based page index sent to the server; it is reset to 1 on pull-down and after a child
     * screen returns OK, and incremented on pull-up.
     */
    private int mPageNum = 1;
    /**
     * Built over mPublishList itself, so rows change on screen by mutating that list and then
     * calling a notify method.
     */
    public LiveRecyclerAdapter<MinePublishPackage.DataBean.MinePublish, PublishViewHolder> mAdapter;
    private BaseViewHolder.OnItemClickListener mEditClickListener;
    private BaseViewHolder.OnItemClickListener mDeleteClickListener;
    private List<MinePublishPackage.DataBean.MinePublish> mPublishList; // 我发布的新闻列表
    /**
     * User whose posts are listed: the "ID" extra, or HelpApplication.USER_ID when that extra is
     * null or empty.
     */
    private String id;
    /**
     * Holds only the subscription of the most recent doRequest; onDestroy disposes it.
     */
    private Disposable mDisposable;
    /**
     * True when another user's list is shown; the view-holder factory passes it to every row.
     */
    private boolean isOther = false;
    /**
     * Index of the row whose delete was last tapped; deleteNews reads it to capture the row object
     * before its request starts.
     */
    private int mSelectDeletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_publish);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it writes to the bound title views.
        handIntent(getIntent());
        initView();
    }

    private void handIntent(Intent intent) {
        id = intent.getStringExtra("ID");

        if (TextUtils.isEmpty(id)) {
            id = HelpApplication.USER_ID;
            tvTitle.setText("我的发布");
            tvSubTitle.setText("新增");
        } else {
            isOther = true;
            // A disabled view does not deliver clicks, so onViewClicked cannot open the add screen
            // from another user's list.
            tvSubTitle.setEnabled(false);
            String userName = intent.getStringExtra("USER_NAME");
            tvTitle.setText(userName+"的发布");
        }
    }

    private void initView() {
        // Pull-down restarts from page 1, so onNext clears the list first; pull-up asks for the
        // next page, and onNext appends it.
        SwipeRefreshHelper.setupSwipeRefresh(this, spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                mPageNum = 1;
                doRequest();
            }

            @Override
            public void onPullUpToRefresh() {
                mPageNum++;
                doRequest();
            }
        });
        // 编辑
        mEditClickListener = new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                Intent intent = new Intent(MinePublishActivity.this, NewPublishActivity.class);
                intent.putExtra("NEWS_ID", String.valueOf(mPublishList.get(position).getId()));
                startActivityForResult(intent, REQUEST_REFRESH);
            }
        };
        // 删除
        mDeleteClickListener = new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                // The position is stored in a field, and deleteNews keeps the row at it for its
                // reply, so a second delete tapped before the first returns removes its own row.
                mSelectDeletePosition = position;
                deleteNews(mPublishList.get(position).getId());
            }
        };
        mPublishList = new ArrayList<>();
        mAdapter = new LiveRecyclerAdapter<>(mPublishList, R.layout.item_publish);
        // Each holder gets the shared edit and delete listeners plus isOther; the fields are read
        // when a holder is created, not when the factory is set.
        mAdapter.setFactory((itemView, listener) -> new PublishViewHolder(itemView, listener, mEditClickListener, mDeleteClickListener, isOther));
        mAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(MinePublishActivity.this, LocalNewsDetailActivity.class);
            intent.putExtra("NEWS_ID", String.valueOf(mPublishList.get(position).getId()));
            startActivityForResult(intent, REQUEST_REFRESH);
        });
        // Starts the refresh indicator for the first request, which is fired at the end of this
        // method.
        spRefresh.setRefresh(true);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(mAdapter);
        RecyclerDecorate decor = new RecyclerDecorate();
        decor.setColor(getResources().getColor(R.color.divider_line_color));
        decor.setDividerSize(0, DensityUtils.dpToPx(this, 0.5f));
        rvContent.addItemDecoration(decor);
        doRequest();
    }

    @OnClick({R.id.iv_back, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_sub_title:
                startActivityForResult(new Intent(MinePublishActivity.this, NewPublishActivity.class), REQUEST_REFRESH);
                break;
        }
    }

    private void doRequest() {
        // The page size is fixed at 20; the user id and page number go to the server as strings.
        ApiManager.getInstance().getApi().getPublishList(id, String.valueOf(mPageNum), "20")
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MinePublishPackage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(MinePublishPackage value) {
                        // A positive re means success; otherwise the server's word message is
                        // toasted and the list is left as it was.
                        if (value.getRe() > 0) {
                            // With maxPage 3, for example, pages 1 and 2 still allow loading more,
                            // while page 3 or beyond shows no more.
                            if (mPageNum >= value.getData().getMaxPage()) {
                                spRefresh.showNoMore(true);
                            } else {
                                spRefresh.showNoMore(false);
                            }
                            // Page 1 replaces the list and later pages append to it, so a
                            // pull-down never duplicates rows.
                            if (mPageNum == 1) {
                                mPublishList.clear();
                            }
                            mPublishList.addAll(value.getData().getList());
                            // An empty result after merging shows the empty view; the success view
                            // is switched on only for page 1, since later pages load into a list
                            // already shown.
                            if (mPublishList.isEmpty()) {
                                showEmpty(spRefresh);
                            } else if (mPageNum ==1){
                                showSuccess();
                            }
                            mAdapter.notifyDataSetChanged();
                        } else{
                            showShortToast(value.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retry reruns with the current mPageNum, so a failed pull-up retries the
                        // same page.
                        showError(spRefresh, view -> doRequest());
                    }

                    @Override
                    public void onComplete() {
                        // RxJava does not call onComplete after onError, so this runs only when
                        // the request succeeded.
                        spRefresh.stopLoading();
                    }
                });
    }

    // 删除新闻
    private void deleteNews(long id) {
        // The row object is captured before the request, so the reply can find it again by
        // identity even after positions shift.
        final MinePublishPackage.DataBean.MinePublish row = mPublishList.get(mSelectDeletePosition);
        // The delete call sends the signed-in user's id, not the listed user's id; the parameter
        // id here is the news id and hides the field of the same name.
        ApiManager.getInstance().getApi().deleteLocalNews(String.valueOf(id), HelpApplication.USER_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean value) {
                        if (value.getRe() > 0) {
                            // The row is removed locally without a reload, wherever earlier
                            // deletes have moved it; after a reload in between it is not there.
                            int position = mPublishList.indexOf(row);
                            if (position >= 0) {
                                mPublishList.remove(position);
                                mAdapter.notifyItemRemoved(position);
                            }
                            // 全部删除完之后，显示空视图
                            if (mPublishList.isEmpty()) {
                                // Null is passed because this class's showEmpty ignores its
                                // argument.
                                showEmpty(null);
                            }
                        } else {
                            showShortToast(value.getWord());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the row stays in the list.
                        showShortToast(getResources().getString(R.string.net_error_tips));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示空视图
     */
    @Override
    protected void showEmpty(View view) {
        // Only the empty layout is shown and its tip text set; the view argument is not used.
        llEmpty.setVisibility(View.VISIBLE);
        tvEmptyTips.setText(getResources().getString(R.string.local_news_empty));
    }

    /**
     * 显示加载成功视图
     */
    @Override
    protected void showSuccess() {
        // The parent's success handling runs first, then the empty layout is hidden.
        super.showSuccess();
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * 删除或者编辑后刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH && resultCode == RESULT_OK) {
            // Hidden before the reload so an old empty view does not stay on screen; onNext shows
            // it again if page 1 comes back empty.
            llEmpty.setVisibility(View.GONE);
            mPageNum = 1;
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        // Null until the first request subscribes.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
