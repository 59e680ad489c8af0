/*
 * Shows a tabbed news screen: a scrolling tab strip tied to a pager, with one tab per tag from the
 * server's local tag list and one LocalNewsContentFragment page per tag for the chosen town.
 * initView binds the views and works out the town id from the saved user info, then from its
 * arguments, preferences and GlobalConfig. It then builds the adapter over the shared titleList
 * and starts the tag request. The response refills that same list and notifies the adapter.
 * Checking the town box opens a CityPopupWindow, and picking a city rebuilds the adapter with the
 * new town id over the same titleList, so the tabs stay and each page is made for the new town.
 */
package com.alretra.help.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.kingja.loadsir.callback.Callback;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.alretra.help.R;
import com.alretra.help.base.BaseCallBackData;
import com.alretra.help.base.BaseFragment;
import com.alretra.help.bean.Tag;
import com.alretra.help.bean.TagList;
import com.alretra.help.customview.CityPopupWindow;
import com.alretra.help.net.ApiManager;
import com.alretra.help.ui.news.indicator.ColorSizeTransition;
import com.alretra.help.ui.shop.LocalNewsContentFragment;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.PreferenceHelper;
import com.alretra.help.utils.ToastUtils;
import com.alretra.help.utils.UserManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment hosting the news tabs; its views come from R.layout.fragment_news through
 * getContentView and are bound in initView.
 */
public class NewsFragment extends BaseFragment {

    @BindView(R.id.tv_indicator)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.vp_main)
    SViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_native)
    CheckBox tvNative;
    private NewsViewModel newsViewModel;
    /**
     * One list object shared by reference with every NewsPagerAdapter built here; the tag request
     * replaces its contents in place, so tabs survive an adapter rebuild.
     */
    private List<Tag> titleList = new ArrayList<>();
    private NewsPagerAdapter mAdapter;
    private boolean tab1State = false;
    private IndicatorViewPager mIndicatorViewPager;
    private boolean booleanClick = false;
    private CompositeDisposable mDisable;//用于管理多个RxJava事件
    /**
     * Zero means no town is known yet; the fallbacks in initView only run while it is zero.
     */
    private int townId;
    private String typeId;

    /**
     * Packs the town id and type id into the fragment arguments under "townId" and "typeId", so
     * the values come back when the system re-creates the fragment.
     */
    public static NewsFragment getInstance(int townId, String typeId) {
        NewsFragment contentFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("townId", townId);
        bundle.putString("typeId", typeId);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    /**
     * A new popup is created each time the town box is checked; the unchecked branch and the city
     * callback both dismiss the current one.
     */
    CityPopupWindow pop;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run before any view field is touched, because every @BindView field is null until
        // here.
        unbinder = ButterKnife.bind(this, view);
        newsViewModel = new NewsViewModel(getActivity().getApplication());

        ivBack.setVisibility(View.GONE);

        tvTitle.setText("白菜头条");
        tvRight.setVisibility(View.GONE);

        //获取用户乡镇ID
        townId = UserManager.getInstance().loadUserInfo().getTownId();
        mDisable = new CompositeDisposable();
        // Labels the town box with the saved town name, or "本地" when no name was saved.
        tvNative.setText(TextUtils.isEmpty(PreferenceHelper.getInstance(getActivity()).getString
                ("townName")) ? "本地" : PreferenceHelper.getInstance(getActivity()).getString("townName"));
        townId = UserManager.getInstance().loadUserInfo().getTownId();
        typeId = getArguments().getString("typeId");
        // Fallback chain: the town id from the user info is kept unless it is 0; then the town id
        // this fragment was given; a stored "townId" preference such as "12" then gives 12, and
        // Integer.valueOf throws NumberFormatException if the stored text is not a number.
        if (townId == 0) {
            townId = getArguments().getInt("townId");
        }
        if (townId == 0) {
            String id = PreferenceHelper.getInstance(getActivity()).getString("townId");
            if (!TextUtils.isEmpty(id)) {
                townId = Integer.valueOf(id);
            }
            if (townId == 0 && !TextUtils.isEmpty(GlobalConfig.townId)) {
                townId = Integer.valueOf(GlobalConfig.townId);
            }
        }

        //设置颜色变化
        mIndicator.setOnTransitionListener(new ColorSizeTransition(R.id.tv_title) {

            @Override
            public void onTransition(View view, int position, float selectPercent) {
                super.onTransition(view, position, selectPercent);
            }

        }.setColorRange(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.black_bg)));

        mIndicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // The adapter is built while titleList is still empty, so the pager starts with zero tabs
        // until the tag request fills the list.
        mAdapter = new NewsPagerAdapter(getChildFragmentManager(), titleList, townId);
        mIndicatorViewPager.setAdapter(mAdapter);
        mIndicatorViewPager.setCurrentItem(0, true);
        mIndicator.setItemClickable(true);
        // Tapping a tab moves the pager to the same index, so the indicator and the pages stay in
        // step.
        mIndicator.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                mViewPager.setCurrentItem(position);
                return false;
            }
        });
        // 是否可以滚动
        mViewPager.setCanScroll(true);
        // Keeps up to five pages on each side of the current one alive, so swiping back does not
        // rebuild their content fragments.
        mViewPager.setOffscreenPageLimit(5);
        // Called only after mAdapter exists, because the response handler calls
        // mAdapter.notifyDataSetChanged.
        getLocalNewsTab();

        tvNative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each check makes a fresh popup, and refreshItemStyle must follow at once so this
                // popup gets the city-selection callback.
                if (isChecked) {
                    pop = new CityPopupWindow(getActivity(), "city", tvNative);
                    refreshItemStyle();
                } else {
                    // Relies on the popup created by the earlier check; unchecking only happens
                    // after a check or from the selection callback.
                    pop.dismiss();
                }
            }
        });
    }

    /**
     * Attaches the city-selection callback to the current popup, and the callback swaps the pager
     * over to the picked town.
     */
    private void refreshItemStyle() {
        pop.setCallBack(new BaseCallBackData() {
            @Override
            public void success(int position, String id) {
                // Unchecking fires the listener's else branch, which dismisses the popup before
                // the explicit dismiss below.
                tvNative.setChecked(false);
                // The popup's id must be numeric; Integer.parseInt throws NumberFormatException
                // otherwise.
                townId = Integer.parseInt(id);
                pop.dismiss();

                //设置为没有选中
                tab1State = false;
                tvNative.setText(pop.getItemName(position));

                // A new adapter is needed because NewsPagerAdapter copies townId when it is built;
                // sharing titleList keeps the same tabs while pages are recreated for the new
                // town. The current tab is read first, as a new adapter puts the pager back on 0.
                int current = mViewPager.getCurrentItem();
                mAdapter = new NewsPagerAdapter(getChildFragmentManager(), titleList, townId);
                mIndicatorViewPager.setAdapter(mAdapter);
                mIndicatorViewPager.setCurrentItem(current, true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_news;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; the fields are unusable after this until initView runs
        // again.
        unbinder.unbind();
    }

    /**
     * Requests the local tag list and adds the subscription to mDisable from onSubscribe. Success
     * refills the tabs with the tags. Failure shows a toast and an error state whose reload button
     * repeats this request.
     */
    private void getLocalNewsTab() {

        ApiManager.getInstance().getApi().getLocalTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TagList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisable.add(d);
                    }

                    @Override
                    public void onNext(TagList value) {
                        handleTagList(value);
                    }

                    public void handleTagList(TagList value) {
                        // A response counts only when re is above 0 and data is non-null;
                        // otherwise the tabs stay as they were and no message is shown.
                        if (value.getRe() > 0 && value.getData() != null) {
                            titleList.clear();
                            titleList.addAll(value.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtils.showToast("网络异常，请稍后重试");
                        // The error state covers the pager, and its reload listener calls
                        // getLocalNewsTab again, so the retry goes through the same handlers.
                        showError(mViewPager, new Callback.OnReloadListener() {
                            @Override
                            public void onReload(View v) {
                                getLocalNewsTab();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Holds the caller's list by reference, so appending to titleList followed by
     * notifyDataSetChanged shows new tabs without building a new adapter; townId is fixed per
     * instance.
     */
    class NewsPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        List<Tag> titles;
        private int townId;

        public NewsPagerAdapter(FragmentManager fragmentManager, List<Tag> titles, int townId) {
            super(fragmentManager);
            this.titles = titles;
            this.townId = townId;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_news_title,
                        container, false);
            }

            convertView.setBackgroundResource(R.drawable.style_title);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setGravity(Gravity.CENTER);
            String name = titles.get(position).getName();
            textView.setText(TextUtils.isEmpty(name) ? "" : name);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return LocalNewsContentFragment.getInstance(titles.get(position).getId(), position,
                    townId);
        }

    }
}
