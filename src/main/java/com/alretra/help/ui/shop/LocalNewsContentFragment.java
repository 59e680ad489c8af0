/*
 * Shows a paged list of local news items in a pull-to-refresh list, with three filter tabs above
 * it. loadData reads the arguments written by getInstance, sets up the list and adapter, then
 * calls initModel. initModel fetches one page and hands it to handleLocalInfoList, which replaces
 * or extends mList. Pull-down resets pageNum to 1 and pull-up advances it. A choice in a tab's
 * CityPopupWindow changes townId, tagId or order and reloads from page 1, while the tab flags, the
 * shared pop field and cleanCheck keep the tab looks in step with the popup.
 */
package com.alretra.help.ui.shop;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alretra.help.R;
import com.alretra.help.base.BaseCallBackData;
import com.alretra.help.base.LazyFragment;
import com.alretra.help.bean.LocalInfo;
import com.alretra.help.bean.LocalInfoList;
import com.alretra.help.customview.CityPopupWindow;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.news.NewsDetailActivity;
import com.alretra.help.ui.news.NewsViewModel;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.help.utils.TimeUtils;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.IViewHolderFactory;
import com.alretra.library.recycle.LiveRecyclerAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class LocalNewsContentFragment extends LazyFragment implements SwipeRefreshPlus.OnRefreshListener {

    @BindView(R.id.refresh)
    SwipeRefreshPlus mRefresh;//刷新顶啦
    @BindView(R.id.xv_news)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;//排序选塞选
    @BindView(R.id.tv_tab1)
    CheckBox tvLocation;//位置
    @BindView(R.id.tv_tab2)
    CheckBox tvSort;
    @BindView(R.id.tv_tab3)
    CheckBox tvDefault;
    @BindView(R.id.fl_item)
    FrameLayout flEmpty;
    private String typeId;

    private NewsViewModel mViewModel;
    private List<LocalInfo> mList = new ArrayList<>();
    private LiveRecyclerAdapter<LocalInfo, NewsHolder> mAdapter;
    /**
     * Query state sent with each request. pageNum starts at 1, each pull-up adds one, and both a
     * refresh and a filter choice put it back to 1.
     */
    private int townId = 0;
    private int pageNum = 1;
    private int pageSize = 10;
    private String tagId = "0";
    private String order = "1";
    private int pos;//fragment对应的pos
    private int mPos;//item对应的pos
    private String userId;//用户id
    private boolean tab1State = false;//标签状态判断 true 打开 false 关闭
    private boolean tab2State = false;
    private boolean tab3State = false;
    /**
     * Holds the popup of the tab last opened. onClickedView, refreshItemStyle, setChangeColor and
     * onDestroyView all act on this one field, so opening another tab replaces it.
     */
    CityPopupWindow pop = null;
    private CompositeDisposable mComposite;
    private String data;
    private int maxPage;

    /**
     * loadData reads these values back under the same keys typeId, POSITION and townId. The
     * fragment has to be created here, otherwise getArguments() returns null when loadData runs.
     */
    public static LocalNewsContentFragment getInstance(String typeId, int pos, int townId) {
        LocalNewsContentFragment sf = new LocalNewsContentFragment();
        Bundle b = new Bundle();
        b.putString("typeId", typeId);
        b.putInt("POSITION", pos);
        b.putInt("townId", townId);
        sf.setArguments(b);
        return sf;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Fills the @BindView fields; loadData uses them and needs them non-null.
        ButterKnife.bind(this, view);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_news_content;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void loadData() {
        // The view model comes from the activity's provider, so every fragment of the same
        // activity gets the same instance.
        mViewModel = ViewModelProviders.of(getActivity()).get(NewsViewModel.class);
        mComposite = new CompositeDisposable();
        typeId = getArguments().getString("typeId");
        pos = getArguments().getInt("POSITION", 0);
        townId = getArguments().getInt("townId", 0);
        userId = UserManager.getInstance().loadUserInfo().getId();
        llTab.setVisibility(View.GONE);//初始为隐藏状态

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), mRefresh, this);

        tvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_unselect, 0);
        tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_unselect, 0);
        tvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_unselect, 0);
        tvLocation.setCompoundDrawablePadding(DensityUtils.dpToPx(getActivity(), 5.0F));
        tvSort.setCompoundDrawablePadding(DensityUtils.dpToPx(getActivity(), 5.0F));
        tvDefault.setCompoundDrawablePadding(DensityUtils.dpToPx(getActivity(), 5.0F));

        // The adapter is built over mList itself. That is why handleLocalInfoList edits the list
        // in place and then calls notifyDataSetChanged.
        mAdapter = new LiveRecyclerAdapter<>(mList, R.layout.item_news_content);
        mAdapter.setFactory(new IViewHolderFactory() {
            @Override
            public NewsHolder generatorViewHolder(View v, BaseViewHolder.OnItemClickListener onItemClickListener) {
                return createNewsHolder(v, onItemClickListener);
            }

            public NewsHolder createNewsHolder(View v, BaseViewHolder.OnItemClickListener onItemClickListener) {
                return new NewsHolder(v, onItemClickListener);
            }
        }).setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                // position indexes mList directly, which is the same list the adapter shows.
                enterDetail(mList.get(position));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested only once the adapter is attached, because the response
        // handler updates mAdapter.
        initModel();

    }

    private void enterDetail(LocalInfo localInfo) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // The detail screen receives the item's own id under the extra key typeId.
        intent.putExtra("typeId", localInfo.getId());
        startActivity(intent);
    }

    //首要数据的加载
    public void initModel() {
        // Fetches one page using the current townId, pageNum, pageSize, userId and order, with an
        // empty typeId sent as "0". The call runs on the io scheduler and results arrive on the
        // main thread, where the views are changed.
        ApiManager.getInstance()
                .getApi()
                .localInfoList(townId, pageNum, pageSize, userId, TextUtils.isEmpty(typeId) ? "0" : typeId, order)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalInfoList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LocalInfoList localInfoList) {
                        handleLocalInfoList(localInfoList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.apkfuns.logutils.LogUtils.e(e);
                        // On failure the refresh spinner and the load footer stop as on completion;
                        // the retry action reloads the same pageNum.
                        showError(view -> initModel());
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a successful page and, through onError, after a failure too,
                        // so the spinner and the load-more footer stop either way.
                        mRefresh.setRefresh(false);
                        mRefresh.stopLoading();
                    }
                });
    }

    private void handleLocalInfoList(LocalInfoList localInfoList) {
        // A response changes the screen only when getRe() is above zero and its data is non-null.
        // In any other case mList, the footer and the empty view stay as they were.
        if (localInfoList.getRe() > 0 && localInfoList.getData() != null){
            // Page 1 replaces the list; any later page is appended.
            if (pageNum == 1) {
                mList.clear();
            }
            // An empty page marks the end. For example, if pageNum 3 returns 0 items, the no-more
            // footer appears and the items of pages 1 and 2 remain.
            if (localInfoList.getData().size() == 0) {
                mRefresh.showNoMore(true);
            } else {
                mRefresh.showNoMore(false);
            }

            mList.addAll(localInfoList.getData());
            // The empty view depends on the whole list, not on the last page. flEmpty is shown and
            // the refresh layout hidden only when the list is empty after the merge, as when page
            // 1 comes back with no items.
            if (mList.size() == 0){
                flEmpty.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);
            }else {
                flEmpty.setVisibility(View.GONE);
                mRefresh.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3})
    public void onClickedView(View v) {
        // All tabs first lose their checked look, and setChangeColor then restyles only the tab
        // that was clicked.
        cleanCheck();//点击状态
        // Each case toggles its own flag. A closed tab opens a new popup of its kind, records that
        // kind in GlobalConfig.newsFilter and wires the choice callback; an open tab dismisses
        // pop.
        switch (v.getId()) {
            case R.id.tv_tab1:
                pop = new CityPopupWindow(getActivity(), "city", llTab);
                if (tab1State == false) {
                    tab1State = true;
                    pop.show();
                    refreshItemStyle("city");
                    GlobalConfig.newsFilter = "city";
                } else {
                    pop.dismiss();
                    tab1State = false;
                }
                setChangeColor(tab1State, tvLocation);
                break;
            case R.id.tv_tab2:
                if (tab2State == false) {
                    tab2State = true;
                    pop = new CityPopupWindow(getActivity(), "tag", llTab);
                    pop.show();
                    refreshItemStyle("tag");
                    GlobalConfig.newsFilter = "tag";
                } else {
                    pop.dismiss();
                    tab2State = false;
                }
                setChangeColor(tab2State, tvSort);
                break;
            case R.id.tv_tab3:
                if (tab3State == false) {
                    tab3State = true;
                    pop = new CityPopupWindow(getActivity(), "sort", llTab);
                    pop.show();
                    refreshItemStyle("sort");
                    GlobalConfig.newsFilter = "sort";
                } else {
                    pop.dismiss();
                    tab3State = false;
                }
                setChangeColor(tab3State, tvDefault);
                break;
        }
    }

    /**
     * The callback writes the picked text into the field for this popup's kind. For city the text
     * must parse as an int, or parseInt throws NumberFormatException. It then reloads from page 1,
     * so handleLocalInfoList clears the old results.
     */
    private void refreshItemStyle(final String type) {
        pop.setCallBack(new BaseCallBackData() {
            @Override
            public void success(int pos, String text) {
                mPos = pos;
                switch (type) {
                    case "city":
                        townId = Integer.parseInt(text);
                        break;
                    case "tag":
                        tagId = text;
                        break;
                    case "sort":
                        order = text;
                        break;
                }
                pageNum = 1;
                initModel();
                pop.dismiss();
                // All three flags are reset, so the next click on any tab opens a popup again.
                tab3State = false;
                tab2State = false;
                tab1State = false;
            }
        });
    }

    /**
     * An open tab gets the primary color and the selected arrow; a closed one gets the common
     * color and the unselected arrow. pop must already be set when this runs, because its dismiss
     * listener is replaced on every call.
     */
    private void setChangeColor(boolean itemState, TextView tvCheck) {
        if (itemState == true) {
            tvCheck.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_select, 0);
        } else {
            tvCheck.setTextColor(getResources().getColor(R.color.color_common));
            tvCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_unselect, 0);
        }
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, every tab's look is reset; the tab flags are not
                // touched here.
                cleanCheck();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any popup still showing, so it does not stay on screen after the fragment's views
        // are gone.
        if (pop != null) pop.dismiss();
    }

    //点击样式回复未点击
    private void cleanCheck() {
        // Resets the checked state, text color and arrow of all three tabs at once.
        tvDefault.setChecked(false);
        tvLocation.setChecked(false);
        tvSort.setChecked(false);

        tvLocation.setTextColor(getResources().getColor(R.color.color_common));
        tvSort.setTextColor(getResources().getColor(R.color.color_common));
        tvDefault.setTextColor(getResources().getColor(R.color.color_common));
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_unselect, 0);
        tvSort.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_unselect, 0);
        tvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.news_unselect, 0);
    }

    @Override
    public void onPullDownToRefresh() {
        // Pull-down starts over at page 1, so the response replaces mList.
        pageNum = 1;
        initModel();

    }

    @Override
    public void onPullUpToRefresh() {
        // Pull-up requests the next page, for example pageNum 2 after the first load. Since
        // pageNum is no longer 1, the result is appended.
        pageNum++;
        initModel();
    }

    /**
     * Row holder for one LocalInfo. ButterKnife binds its views in the constructor, and setData
     * refills every view on each bind.
     */
    class NewsHolder extends BaseViewHolder<LocalInfo> {
        @BindView(R.id.item_click)
        LinearLayout llItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_author)
        TextView tvAuhor;
        @BindView(R.id.ll_pic)
        LinearLayout llPic;


        private BaseRecycleAdapter<LocalInfo.ImgOb, PicHolder> mAdapter;
        private List<LocalInfo.ImgOb> imgList = new ArrayList<>();

        public NewsHolder(View view, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
            ButterKnife.bind(this, view);
        }

        @Override
        public void setData(LocalInfo bean) {
            // Title, summary and author are parsed as HTML. A null or empty value becomes "" and
            // never reaches Html.fromHtml.
            tvTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : Html.fromHtml(bean.getTitle()));
            tvDetail.setText(TextUtils.isEmpty(bean.getSummary()) ? "" : Html.fromHtml(bean.getSummary()));
            // The time is shown relative to the current clock, with getCreatetimelong() as the
            // item's instant.
            tvTime.setText(TimeUtils.formatRelativeTime(System.currentTimeMillis(), bean.getCreatetimelong()));
            tvAuhor.setText(TextUtils.isEmpty(bean.getAuthorName()) ? "" : Html.fromHtml(bean.getAuthorName()));
            // Every row sets its pictures and line limit, so a recycled view keeps none of the
            // previous row's.
            if (bean.getImgObList() != null) {
                imgList.clear();
                imgList.addAll(bean.getImgObList());
                if (bean.getImgObList().size() != 0) {
                    // A row with pictures limits the summary to one line, leaving room for the
                    // image strip.
                    tvDetail.setMaxLines(1);
                    llPic.setVisibility(View.VISIBLE);
                    // Old image views are removed first; otherwise a recycled row would add its
                    // pictures after the previous row's.
                    llPic.removeAllViews();
                    // At most three pictures are shown, so a list of five gives views for indexes
                    // 0 to 2 only.
                    if (bean.getImgObList().size() >= 3) {
                        for (int i = 0; i < 3; i++) {
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Glide.with(getActivity()).load(bean.getImgObList().get(i).getImgurl()).dontAnimate().into(imageView);
                            // A width of 0 with weight 1 shares the row equally: three pictures
                            // take a third each and one picture takes the whole width. Each is
                            // 74dp tall with a 5dp right margin.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(getActivity(), 74.0F));
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.weight = 1;

                            layoutParams.setMargins(0, 0, DensityUtils.dpToPx(getActivity(), 5.0F), 0);
                            llPic.addView(imageView, layoutParams);
                        }
                    } else if (bean.getImgObList().size() > 0 && bean.getImgObList().size() < 3) {
                        // With one or two pictures, each gets its own view, sized the same way.
                        for (int i = 0; i < bean.getImgObList().size(); i++) {
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Glide.with(getActivity()).load(bean.getImgObList().get(i).getImgurl()).dontAnimate().into(imageView);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(getActivity(), 74.0F));
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.weight = 1;

                            layoutParams.setMargins(0, 0, DensityUtils.dpToPx(getActivity(), 5.0F), 0);
                            llPic.addView(imageView, layoutParams);
                        }
                    }
                } else {
                    // A row without pictures shows three lines of summary instead.
                    tvDetail.setMaxLines(3);
                    llPic.setVisibility(View.GONE);
                }
            } else {//没有图片列表
                tvDetail.setMaxLines(3);
                llPic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for a single picture. It finds news_pic by id and loads the picture's URL with Glide
     * without a fade animation.
     */
    class PicHolder extends BaseViewHolder<LocalInfo.ImgOb> {
        ImageView ivPic;

        public PicHolder(View view, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
            ivPic = (ImageView) view.findViewById(R.id.news_pic);
        }

        @Override
        public void setData(LocalInfo.ImgOb bean) {
            Glide.with(getActivity()).load(bean.getImgurl()).dontAnimate().into(ivPic);
        }
    }

}
