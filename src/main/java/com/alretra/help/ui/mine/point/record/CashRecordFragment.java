/*
 * Lists the user's withdraw records page by page in a swipe-refresh list. Pulling down resets to
 * page 1 and pulling up moves to the next page. Both go through requestResult, which fetches 20
 * records on an io thread and hands the reply to handleRecordResult on the main thread. mPageNum
 * and mData are shared by all these callbacks: page 1 replaces the list and later pages append to
 * it. Tapping a row opens RecordStatusActivity for that record's status.
 */
package com.alretra.help.ui.mine.point.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.WithdrawRecordPackage;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class CashRecordFragment extends LazyFragment {

  @BindView(R.id.rv_content)
  RecyclerView rvContent;
  @BindView(R.id.sp_refresh)
  SwipeRefreshPlus spRefresh;
  Unbinder unbinder;
  private List<WithdrawRecordPackage.DataBean.ListBean> mData;
  private BaseRecycleAdapter<WithdrawRecordPackage.DataBean.ListBean, CashViewHolder> mAdapter;
  /**
   * Holds only the latest request's subscription, which onDestroyView disposes so a late reply
   * cannot touch views that are gone.
   */
  private Disposable mDisposable;

  /**
   * The page being requested, starting at 1. requestResult sends it as it stands, so callers set
   * it before calling.
   */
  private int mPageNum = 1;

  @Override
  protected int getContentView() {
    return R.layout.fragment_recycler;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, view);
    SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh,
        new SwipeRefreshPlus.OnRefreshListener() {
          @Override
          public void onPullDownToRefresh() {
            // Resetting the page and the no-more footer makes the next reply replace the list
            // instead of appending to it.
            mPageNum = 1;
            spRefresh.showNoMore(false);
            requestResult();
          }

          @Override
          public void onPullUpToRefresh() {
            mPageNum++;
            requestResult();
          }
        });
    mData = new ArrayList<>();
    mAdapter = new BaseRecycleAdapter<WithdrawRecordPackage.DataBean.ListBean,
        CashViewHolder>(mData, R.layout.item_withdraw_record);
    // The factory builds a CashViewHolder for each row inflated from item_withdraw_record.
    mAdapter.setFactory((itemView, listener) -> new CashViewHolder(itemView, listener));
    mAdapter.setOnItemClickListener((itemView, position) -> {
      WithdrawRecordPackage.DataBean.ListBean bean = mData.get(position);
      // The host's record type goes along, so a cash record (type 2) gets the cash tips.
      RecordStatusActivity.startActivity(getActivity(), bean.getStatus(),
          getActivity().getIntent().getIntExtra(PointRecordActivity.TYPE, 0));
    });
    rvContent.setAdapter(mAdapter);
    rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    RecyclerDecorate decorate = new RecyclerDecorate();
    decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 0.5f));
    rvContent.addItemDecoration(decorate);
    spRefresh.setRefresh(true);
    setUserVisibleHint(true);
  }

  private void requestResult() {
    // The page size is sent as the string "20". subscribeOn keeps the network call off the main
    // thread, and observeOn brings the handling back onto it.
    ApiManager.getInstance().getApi().getWithdrawRecord(mPageNum, "20")
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer<WithdrawRecordPackage>() {
          @Override
          public void onSubscribe(Disposable d) {
            mDisposable = d;
          }

          @Override
          public void onNext(WithdrawRecordPackage records) {
            handleRecordResult(records);
          }

          public void handleRecordResult(WithdrawRecordPackage records) {
            // A re above zero marks success. Otherwise the reply's word is only logged and the
            // list stays as it was.
            if (records.getRe() > 0) {
              // On page 1 the old rows are dropped first, and an empty or missing list shows the
              // empty message for cash records.
              if (mPageNum == 1) {
                mData.clear();
                if (records.getData().getList() == null || records.getData().getList()
                    .isEmpty()) {
                  showEmpty(getResources().getString(R.string.empty_cash));
                }
              }
              // Once the current page reaches the last one, the footer says there is no more: with
              // maxPage 3, page 3 turns it on and page 2 does not.
              if (records.getData().getMaxPage() <= mPageNum) {
                spRefresh.showNoMore(true);
              }
              if (records.getData().getList() != null) {
                mData.addAll(records.getData().getList());
              }
              mAdapter.notifyDataSetChanged();
            } else {
              LogUtils.e(records.getWord());
            }
          }

          @Override
          public void onError(Throwable e) {
            LogUtils.e(e);
           // The retry callback asks again for the same mPageNum. onComplete is called by hand
           // here because RxJava does not call it after onError, and it is what stops the loading
           // indicator.
           showError(view -> requestResult());
            onComplete();
          }

          @Override
          public void onComplete() {
            spRefresh.stopLoading();
          }
        });
  }

  @Override
  protected void loadData() {
    requestResult();
  }

  @Override
  public void onDestroyView() {
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    // The request is disposed before the views are unbound, so the latest request's callbacks
    // cannot reach views once they are cleared.
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Row holder that looks up its four text views once and fills them in setData for each record it
   * is bound to.
   */
  class CashViewHolder extends BaseViewHolder<WithdrawRecordPackage.DataBean.ListBean> {

    private TextView tvPoint;
    private TextView tvTime;
    private TextView tvMoney;
    private TextView tvStatus;

    public CashViewHolder(View itemView, OnItemClickListener listener) {
      super(itemView, listener);
      tvPoint = itemView.findViewById(R.id.tv_point);
      tvTime = itemView.findViewById(R.id.tv_time);
      tvMoney = itemView.findViewById(R.id.tv_money);
      tvStatus = itemView.findViewById(R.id.tv_status);
    }

    @Override
    public void setData(WithdrawRecordPackage.DataBean.ListBean bean) {
      tvPoint.setText(String.valueOf(bean.getScoreNum()));
      tvTime.setText(StringUtils.formatDateTime(bean.getLongtimeCreate()));
      tvMoney.setText(String.valueOf(bean.getMoneyNum()));
      // Statuses 1 and 2 each get their own label, while 3 and 4 share one.
      switch (bean.getStatus()) {
        case 1:
          tvStatus.setText("审核中");
          break;
        case 2:
          tvStatus.setText("已失败");
          break;
        case 3:
        case 4:
          tvStatus.setText("已成功");
          break;
      }
    }
  }
}
