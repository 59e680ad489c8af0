/*
 * Paged list screen. onCreate wires pull-to-refresh, an adapter over mData and a half-dp divider,
 * then loads page 1 with the spinner showing. Each pull sets pageNum and calls loadRecords.
 * loadRecords requests getInviteReward on the io scheduler and hands the reply, on the main
 * thread, to handleRecords. There, pageNum decides between replacing and appending the rows.
 * pageNum, mData and mDisposable are shared by these steps; only the latest subscription is kept,
 * and onDestroy disposes it.
 */
package com.alretra.help.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.help.R;
import com.alretra.help.bean.InviteRewardPackage;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.guhy.swiperefresh.SwipeRefreshPlus;

/**
 * Invite rewards: the friends the user invited (invite/chain), twenty per page, each with the
 * points the invite brought. Pull-down reloads from page 1, pull-up appends the next page.
 */
public class InviteRewardActivity extends LightBarAvtivity {

    private SwipeRefreshPlus spRefresh;
    private RecyclerView rvContent;
    /**
     * The adapter's own list: changed in place, never replaced.
     */
    private List<InviteRewardPackage.DataBean.ListBean> mData;
    private BaseRecycleAdapter<InviteRewardPackage.DataBean.ListBean, InviteViewHolder> mAdapter;
    /**
     * Holds only the latest request's subscription; each loadRecords call overwrites it.
     */
    private Disposable mDisposable;
    /**
     * 1-based page of the next request; 1 also makes handleRecords replace the list.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_reward);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("邀请奖励");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        spRefresh = findViewById(R.id.sp_refresh);
        rvContent = findViewById(R.id.rv_content);

        SwipeRefreshHelper.setupSwipeRefresh(this, spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Going back to 1 makes handleRecords clear mData before adding. The no-more
                // footer is hidden until the reply says otherwise.
                pageNum = 1;
                spRefresh.showNoMore(false);
                loadRecords();
            }

            @Override
            public void onPullUpToRefresh() {
                // Advanced before the request is built, so the request asks for the new value;
                // after page 2 has loaded, a pull-up asks for page 3.
                pageNum++;
                loadRecords();
            }
        });
        mData = new ArrayList<>();
        mAdapter = new BaseRecycleAdapter<>(mData, R.layout.item_invite_reward);
        mAdapter.setFactory(InviteViewHolder::new);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDecorate decorate = new RecyclerDecorate();
        decorate.setColor(getResources().getColor(R.color.divider_line_color));
        decorate.setDividerSize(0, DensityUtils.dpToPx(this, 0.5f));
        rvContent.addItemDecoration(decorate);
        rvContent.setAdapter(mAdapter);
        // Shows the spinner for the first load; onComplete and onError both call stopLoading to
        // end it.
        spRefresh.setRefresh(true);
        loadRecords();
    }

    private void loadRecords() {
        ApiManager.getInstance().getApi()
                .getInviteReward(pageNum, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteRewardPackage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(InviteRewardPackage invitePackage) {
                        handleRecords(invitePackage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        // stopLoading is needed here too, since onComplete does not follow
                        // onError; mData and pageNum are left as they are.
                        spRefresh.stopLoading();
                        showShortToast(getResources().getString(R.string.net_error_tips));
                    }

                    @Override
                    public void onComplete() {
                        spRefresh.stopLoading();
                    }
                });
    }

    /**
     * A positive re counts as success; anything else shows the server's word and keeps the list.
     * An empty first page shows the empty page, and the no-more footer shows from the last page on.
     */
    private void handleRecords(InviteRewardPackage invitePackage) {
        if (invitePackage.getRe() > 0) {
            if (pageNum == 1) {
                mData.clear();
            }
            // A null list counts as empty, so a first page with no list leaves mData cleared and
            // leads to the empty page below.
            if (invitePackage.getData().getList() != null) {
                mData.addAll(invitePackage.getData().getList());
            }
            // One full refresh covers both cases: a first page that replaced the rows and a later
            // page that appended them.
            mAdapter.notifyDataSetChanged();
            if (mData.isEmpty()) {
                showEmpty(spRefresh);
            }
            // Example: with maxPage 3, pages 1 and 2 allow further pull-ups and page 3 shows the
            // footer; a maxPage of 0 on page 1 also shows it.
            spRefresh.showNoMore(pageNum >= invitePackage.getData().getMaxPage());
        } else {
            showShortToast(invitePackage.getWord());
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

    /**
     * One invited friend: avatar, name, when they used the code, and the points it brought.
     */
    static class InviteViewHolder extends BaseViewHolder<InviteRewardPackage.DataBean.ListBean> {
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvPoint;

        InviteViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPoint = itemView.findViewById(R.id.tv_point);
        }

        @Override
        public void setData(InviteRewardPackage.DataBean.ListBean data) {
            // Every field is set on each bind, so a recycled row never keeps the previous friend's
            // avatar, name, time or points.
            Glide.with(itemView.getContext())
                    .load(StringUtils.addHttpPrefix(data.getHeadImg()))
                    .into(ivAvatar);
            tvName.setText(data.getUsername());
            // The creation time is passed as getLongtimeCreate returns it and formatted by
            // StringUtils.formatDateTime.
            tvTime.setText(StringUtils.formatDateTime(data.getLongtimeCreate()));
            // For example, num 50 shows as "+50积分".
            tvPoint.setText("+" + data.getNum() + "积分");
        }
    }
}
