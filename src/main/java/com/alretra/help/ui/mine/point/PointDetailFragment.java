/*
 * Shows a paged list of point or cash entries in a pull-to-refresh RecyclerView, based on the type
 * passed to newInstance. onCreate reads that type, and initView uses it to pick the empty-state
 * text and the row holder. It is also the first query argument of every request. Pull-down resets
 * pageNum to 1 and pull-up increments it; both then call getDetail. getDetail sends the response
 * to handleDetail, which replaces the list on page 1 and appends to it on later pages. The latest
 * subscription is kept so onDestroyView can dispose it.
 */
package com.alretra.help.ui.mine.point;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.PointDetail;
import com.alretra.help.net.ApiManager;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.RecyclerDecorate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class PointDetailFragment extends LazyFragment {


  @BindView(R.id.rv_content)
  RecyclerView rvContent;
  Unbinder unbinder;

  @BindView(R.id.sp_refresh)
  SwipeRefreshPlus spRefresh;

  /**
   * Bundle key for the type; newInstance writes it and onCreate reads it back.
   */
  private static final String TYPE = "TYPE";
  /**
   * Type from the arguments: 1 selects point rows and point empty text, and any other value
   * selects the cash ones. It stays 0 if no arguments were set.
   */
  private int mType;

  private BaseRecycleAdapter<PointDetail.DataBean.ListBean,
      BaseViewHolder<PointDetail.DataBean.ListBean>> mAdapter;
  /**
   * Backing list owned by the fragment and shared with mAdapter. It must be changed in place, not
   * replaced, or the adapter keeps showing the old list.
   */
  private List<PointDetail.DataBean.ListBean> mPointDetails;

  /**
   * Holds only the most recent request's subscription; each getDetail call overwrites it, so
   * onDestroyView and onDestroy dispose just that one.
   */
  private Disposable mDisposable;
  /**
   * 1-based page sent with each request; the value 1 also makes handleDetail replace the list
   * instead of appending to it.
   */
  private int pageNum = 1;
  private String emptyTips;

  /**
   * The type goes into the arguments Bundle so it survives when the system recreates the fragment
   * through its no-arg constructor.
   */
  public static PointDetailFragment newInstance(int type) {
    PointDetailFragment fragment = new PointDetailFragment();
    Bundle args = new Bundle();
    args.putInt(TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mType = getArguments().getInt(TYPE);
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_collect_news;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // Binding must happen before any view field below is touched; the returned Unbinder is
    // released in onDestroyView.
    unbinder = ButterKnife.bind(this, view);

    if (mType == 1) { // 积分明细
      emptyTips = getResources().getString(R.string.empty_point);
    } else {
      emptyTips = getResources().getString(R.string.empty_cash);
    }
    // 设置刷新属性
    SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
      @Override
      public void onPullDownToRefresh() {
        // Back to the first page, so handleDetail clears the old rows before adding the new ones.
        pageNum = 1;
        getDetail();
      }

      @Override public void onPullUpToRefresh() {
        // The page advances before the request, so handleDetail appends. For example, after page 2
        // has loaded, a pull-up asks for page 3.
        pageNum++;
        getDetail();
      }
    });

    
    mPointDetails = new ArrayList<>();
    mAdapter =
        new BaseRecycleAdapter<>(mPointDetails, R.layout.item_point_detail);

    // The factory picks the holder with the same mType, so point and cash lists share one adapter
    // and row layout but fill rows differently.
    mAdapter.setFactory((itemView, listener) -> {
      BaseViewHolder<PointDetail.DataBean.ListBean> holder;
      if (mType == 1) {
        holder = new PointViewHolder(itemView, listener);
      } else{
        holder = new CashViewHolder(itemView, listener);
      }
      return holder;
    });

    rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    RecyclerDecorate decorate = new RecyclerDecorate();
    decorate.setColor(getResources().getColor(R.color.divider_line_color));
    // Divider thickness of 0.5dp, converted to pixels for the screen density.
    decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 0.5f));
    rvContent.addItemDecoration(decorate);
    rvContent.setAdapter(mAdapter);
    spRefresh.setRefresh(true);
  }

  @Override
  protected void loadData() {
    getDetail();
  }

  @Override
  public void onDestroyView() {
    // A reply after the view is gone would reach the unbound refresh view; a new view loads again.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    super.onDestroyView();
    // Clears the bound view fields, since the fragment instance can outlive its view.
    unbinder.unbind();
  }

  /**
   * Requests one page of 20 entries for mType and pageNum, all passed as strings, and sends the
   * reply to handleDetail. On error it shows the error view, whose retry repeats the same request
   * with the unchanged pageNum. It then calls onComplete, so the loading indicator stops on both
   * success and failure.
   */
  private void getDetail() {
    ApiManager.getInstance()
        .getApi()
        .getPointDetail(String.valueOf(mType), "20", String.valueOf(pageNum))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer<PointDetail>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Kept so onDestroyView can dispose the request if it is still running.
            mDisposable = d;
          }

          @Override
          public void onNext(PointDetail pointDetail) {
            handleDetail(pointDetail);
          }

          @Override
          public void onError(Throwable e) {
            LogUtils.e(e);
            showError(view -> getDetail());
            onComplete();
          }

          @Override
          public void onComplete() {
            spRefresh.stopLoading();
          }
        });
  }

  /**
   * A positive re means success; any other value shows the server's word as a toast and leaves the
   * list untouched. On page 1 the list is cleared first, and the empty view appears when no
   * entries came back. Entries are then appended if present. The no-more footer shows once pageNum
   * reaches maxPage: with maxPage 3, page 3 shows it and page 2 hides it.
   */
  public void handleDetail(PointDetail detail) {
    if (detail.getRe() > 0) {
      if (pageNum == 1) {
        mPointDetails.clear();
        if (detail.getData().getList() == null ||
            detail.getData().getList().isEmpty()) {
          showEmpty(emptyTips);
        }
      }

      if (detail.getData().getList() != null) {
        mPointDetails.addAll(detail.getData().getList());
      }
      // A full refresh is needed because both clear and addAll may have changed the list.
      mAdapter.notifyDataSetChanged();

      if (pageNum >= detail.getData().getMaxPage()) {
        spRefresh.showNoMore(true);
      } else {
        spRefresh.showNoMore(false);
      }
    } else {
      showShortToast(detail.getWord());
    }
  }

  @Override
  public void onDestroy() {
    // Null when no request has subscribed yet.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    super.onDestroy();
  }
}
