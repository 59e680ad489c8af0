/*
 * Shows a paged list of a user's favorite news items, fetched through getFavoriteList at 20 per
 * page. Pull-down reloads page 1 and pull-up appends the next page. mFavoriteList is shared by the
 * adapter and both click handlers: requestList and onActivityResult change it and then notify the
 * adapter. Tapping a row opens the article screen for a result, and a returned position removes
 * that row. For another user's list the reply button is hidden.
 */
package com.alretra.help.ui.mine.state;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.alretra.help.R;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.NewsCollectPackage;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.news.NewsNetDetailActivity;
import com.alretra.help.ui.news.SampleArticleActivity;
import com.alretra.help.ui.news.comment.CommentActivity;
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

public class FavoriteFragment extends LazyFragment {

  /**
   * Key for the row index passed to the article activity and read back from its result in
   * onActivityResult.
   */
  private static final String POSITION = "POSITION";
  private static final String IS_OTHER = "IS_OTHER";
  @BindView(R.id.rv_content)
  RecyclerView rvContent;
  @BindView(R.id.sp_refresh)
  SwipeRefreshPlus spRefresh;
  Unbinder unbinder;

  private String id;
  private Boolean isOther;
  private BaseRecycleAdapter<NewsCollectPackage.DataBean.ListBean, FavoriteViewHolder> mAdapter;
  private List<NewsCollectPackage.DataBean.ListBean> mFavoriteList;
  /**
   * Page number starting at 1; reset to 1 on pull-down, incremented on pull-up, and compared with
   * maxPage in requestList.
   */
  private int pageNum = 1;
  private BaseViewHolder.OnItemClickListener mReplayClickListener;

  /**
   * Holds only the latest request's subscription, replaced in each onSubscribe, so onDestroyView
   * can cancel it.
   */
  private Disposable mDisposable;

  /**
   * Puts the user id under "ID" and the isOther flag into the arguments so they survive fragment
   * recreation; onCreate reads them back.
   */
  public static FavoriteFragment newInstance(String id, boolean isOther) {
    FavoriteFragment fragment = new FavoriteFragment();
    Bundle bundle = new Bundle();
    bundle.putString("ID", id);
    bundle.putBoolean(IS_OTHER, isOther);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      id = getArguments().getString("ID");
      isOther = getArguments().getBoolean(IS_OTHER);
    }

  }

  @Override
  protected int getContentView() {
    return R.layout.fragment_recycler;
  }

  @Override
  protected void initView(View v, Bundle savedInstanceState) {

    unbinder = ButterKnife.bind(this, v);
    SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {
      @Override
      public void onPullDownToRefresh() {
        // Going back to the first page and clearing the no-more footer makes onNext clear the list
        // before adding results.
        pageNum = 1;
        spRefresh.showNoMore(false);
        requestList();
      }

      @Override
      public void onPullUpToRefresh() {
        // Asks for the next page; its rows are appended to the existing ones.
        pageNum++;
        requestList();
      }
    });


    mFavoriteList = new ArrayList<>(16);
    rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    RecyclerDecorate decorate = new RecyclerDecorate();
    decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 10.0F));
    rvContent.addItemDecoration(decorate);


    // Both click handlers look rows up in mFavoriteList by adapter position, so the list is only
    // changed in place and each change is followed by a notify call.
    mAdapter =
        new BaseRecycleAdapter<>(mFavoriteList, R.layout.item_favorite);

    // Reply-button handler: opens CommentActivity for the tapped favorite's infoid and title,
    // naming NewsNetDetailActivity as typeName.
    mReplayClickListener = new BaseViewHolder.OnItemClickListener() {
      @Override
      public void onItemClicked(View view, int position) {
        NewsCollectPackage.DataBean.ListBean data = mFavoriteList.get(position);
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("topicId", data.getInfoid());
        intent.putExtra("topicTitle", data.getTitle());
        intent.putExtra("typeName", NewsNetDetailActivity.class.getName());
        startActivity(intent);
      }
    };
    // The factory builds every row holder with the reply handler and isOther, so rows in another
    // user's list get no reply button. A row tap builds an article NNFNewsInfo from the favorite
    // and starts SampleArticleActivity for a result, passing the row's position.
    mAdapter.setFactory(
        (view, onItemClickListener) -> new FavoriteViewHolder(view, onItemClickListener,
            mReplayClickListener, isOther))
        .setOnItemClickListener((view, position) -> {
          NewsCollectPackage.DataBean.ListBean info = mFavoriteList.get(position);
          Intent intent = new Intent(getActivity(), SampleArticleActivity.class);
          NNFNewsInfo newsInfo = new NNFNewsInfo();
          newsInfo.infoType = "article";
          newsInfo.infoId = info.getInfoid();
          newsInfo.source = info.getSource();
          newsInfo.producer = info.getProducer();

          intent.putExtra("newsInfo", newsInfo);
          intent.putExtra("POSITION", position);
          startActivityForResult(intent, 201);
        });

    rvContent.setAdapter(mAdapter);

    // Shows the loading indicator up front; onComplete, which onError also reaches, stops it.
    spRefresh.setRefresh(true);
    setUserVisibleHint(true);
  }

  /**
   * Fetches page pageNum for id and merges it into mFavoriteList. pageNum is read again when the
   * response arrives, so it decides whether the list is cleared and whether the no-more footer is
   * shown.
   */
  private void requestList() {
    // Load on an IO scheduler, deliver results on the main thread
    ApiManager.getInstance().getApi()
        .getFavoriteList(id, pageNum, "20")
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Observer<NewsCollectPackage>() {
          @Override
          public void onNext(NewsCollectPackage ncp) {
            // A re value of zero or below counts as a failure: only its word message is shown and
            // the list is left untouched.
            if (ncp.getRe() > 0) {
              if (pageNum == 1) {
                mFavoriteList.clear();
              }
              // Example: with maxPage 3, loading page 3 or any later page turns on the no-more
              // footer.
              if (pageNum >= ncp.getData().getMaxPage()) {
                spRefresh.showNoMore(true);
              }
              mFavoriteList.addAll(ncp.getData().getList());

              // If the list is still empty after merging, nothing has been favorited, so the empty
              // message is shown.
              if (mFavoriteList.isEmpty()) {
                showEmpty(getResources().getString(R.string.empty_favorite));
              }
              mAdapter.notifyDataSetChanged();
            } else {
              showShortToast(ncp.getWord());
            }
          }

          @Override
          public void onError(Throwable e) {
            LogUtils.e(e);
            // Only a failed first page swaps in the error view with a retry; a failed later page
            // stops the loader, keeps the current rows and is asked for again by the next pull-up.
            if (pageNum == 1) {
              showError(v -> requestList());
            } else {
              pageNum--;
            }
            onComplete();
          }

          @Override
          public void onComplete() {
            spRefresh.stopLoading();
          }

          @Override
          public void onSubscribe(Disposable d) {
            mDisposable = d;
          }

        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request code is accepted. An OK result carrying a non-negative position removes that row
    // locally without refetching: for example, position 2 drops the third item, and the empty
    // message appears if it was the last one.
    if (resultCode == Activity.RESULT_OK && data != null) {
      int position = data.getIntExtra(POSITION, -1);
      if (position > -1) {
        mFavoriteList.remove(position);
        mAdapter.notifyItemRemoved(position);
        if (mFavoriteList.isEmpty()) {
          showEmpty(getResources().getString(R.string.empty_favorite));
        }
      }
    }
  }

  @Override
  protected void loadData() {
    requestList();
  }

  @Override
  public void onDestroyView() {
    // Disposing before the views are unbound keeps a late response from touching the released
    // RecyclerView or refresh layout.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    super.onDestroyView();
    unbinder.unbind();
  }
}
