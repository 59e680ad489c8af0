/*
 * Lists the user's addresses in a pull-to-refresh RecyclerView. Each row can make its address the
 * default, open the edit form, or be deleted after confirmation. Loading goes through the
 * activity-scoped AddressViewModel: onAttach starts it and a pull-down repeats it. The address
 * list and load state LiveData then update the rows, the empty, success or error page, and the
 * refresh indicator. Created with finish true, the fragment acts as a picker: tapping a row stores
 * that address id in GlobalConfig and finishes the activity with RESULT_OK.
 */
package com.alretra.help.ui.mine.info;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.alretra.help.R;
import com.alretra.help.base.BaseModelFragment;
import com.alretra.help.bean.AddressPackage;
import com.alretra.help.ui.dialog.ConfirmDialog;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.SwipeRefreshHelper;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.LiveRecyclerAdapter;
import com.alretra.library.recycle.RecyclerDecorate;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

public class AddressListFragment extends BaseModelFragment implements SubTitleClickListener {

    public static final String TITLE = "联系地址";
    public static final String SUB_TITLE = "新增";
    /**
     * This is the argument key; when true, a row tap picks that address and closes the activity.
     */
    public static final String FINISH = "FINISH";
    Unbinder unbinder;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sp_refresh)
    SwipeRefreshPlus spRefresh;

    private MineViewModel mViewModel;
    private AddressViewModel mAddressViewmodel;
    private MineInfoActivity mActivity;
    private LiveRecyclerAdapter<AddressPackage.DataBean, AddressViewHolder> mAdapter;
    /**
     * Holds the list last delivered by the view model, so the row callbacks index into the same
     * data the adapter shows. It starts empty and is replaced on each update.
     */
    private List<AddressPackage.DataBean> mAddressList;
    private BaseViewHolder.OnItemClickListener mDefaultSelectClick;
    private BaseViewHolder.OnItemClickListener mEditClicked;
    private BaseViewHolder.OnItemClickListener mDeleteClicked;
    private boolean finish = false;

    /**
     * getInstance(false) gives plain list management; getInstance(true) gives picker mode.
     */
    public static AddressListFragment getInstance(boolean finish) {
        AddressListFragment addressListFragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putBoolean(FINISH, finish);
        addressListFragment.setArguments(args);
        return addressListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            finish = getArguments().getBoolean(FINISH);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_address_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MineInfoActivity) context;
        mViewModel = ViewModelProviders.of(getActivity()).get(MineViewModel.class);
        mAddressViewmodel = ViewModelProviders.of(getActivity()).get(AddressViewModel.class);
        // Loading starts before the view exists. LiveData keeps the latest value and delivers it
        // once initViewModel registers the observers.
        mAddressViewmodel.loadAddresses();
    }

    private void initView() {
        com.apkfuns.logutils.LogUtils.d("init");
        spRefresh.showNoMore(true);
        SwipeRefreshHelper.setupSwipeRefresh(getActivity(), spRefresh, new SwipeRefreshPlus.OnRefreshListener() {

            @Override
            public void onPullUpToRefresh() {
            }

            // Only a pull-down reloads; pull-up does nothing, and showNoMore(true) marks that
            // there are no further pages.
            @Override
            public void onPullDownToRefresh() {
                mAddressViewmodel.loadAddresses();
            }
        });

        // Acts only on a row whose isDefault is not 1. Its id goes to GlobalConfig.addressId and
        // to the defaultAddressId preference, and then alterAddress is called with default flag 1.
        mDefaultSelectClick = (v, pos) -> {
            AddressPackage.DataBean data = mAddressList.get(pos);

            if (data.getIsDefault() != 1) {
                GlobalConfig.addressId = String.valueOf(data.getId());
                UserManager.getInstance().getPrefs().edit().putLong("defaultAddressId", data.getId()).apply();
                mAddressViewmodel.alterAddress(data, 1, true);
            }
        };

        // Passing the row's bean to newInstance puts AddAddressFragment in edit mode.
        mEditClicked = (v, pos) -> {
            AddressPackage.DataBean data = mAddressList.get(pos);
            mActivity.changeFragment(AddAddressFragment.newInstance(data), AddAddressFragment.class.getName());
        };

        mDeleteClicked = (v, pos) -> {
            new ConfirmDialog.Builder(getActivity())
                    .setTips("是否确认删除该地址")
                    .setCancelText("取消")
                    .setConfirmText("删除")
                    .setOnConfirmClickListener(() -> {
                        // The row is read when the dialog is confirmed, not when it opens.
                        AddressPackage.DataBean data = mAddressList.get(pos);

                        mAddressViewmodel.deleteAddress(String.valueOf(data.getId()), true);

                        // If the list held one address or none when the delete was requested,
                        // GlobalConfig.addressId is set to "0". The size is read right after
                        // deleteAddress is called.
                        if(mAddressList.size()<=1)
                            GlobalConfig.addressId="0";
                    }).build().show(getFragmentManager(), (ConfirmDialog.class.getName()));
        };

        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAddressList = new ArrayList<>();
        mAdapter = new LiveRecyclerAdapter<>(R.layout.item_address);

        // Each row holder receives the three row callbacks, which are given the row position.
        mAdapter.setFactory((v, callback) -> new AddressViewHolder(v, callback, mDefaultSelectClick, mEditClicked, mDeleteClicked));

        mAdapter.setOnItemClickListener((v, pos) -> {

            if (finish) {
                // In pick mode the chosen id travels back through GlobalConfig.addressId, not through
                // the result Intent.
                GlobalConfig.addressId = String.valueOf(mAddressList.get(pos).getId());
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        rvContent.setAdapter(mAdapter);

        //分割线
        RecyclerDecorate decorate = new RecyclerDecorate();
        // Adds a 10dp gap between rows.
        decorate.setDividerSize(0, DensityUtils.dpToPx(getActivity(), 10.0F));
        rvContent.addItemDecoration(decorate);

        // The refresh indicator is shown at once because loading already began in onAttach.
        spRefresh.setRefresh(true);
        initViewModel();
    }

    private void initViewModel() {

        mAddressViewmodel.getAddressList()
                .observe(getViewLifecycleOwner(), new Observer<List<AddressPackage.DataBean>>() {

                    @Override
                    public void onChanged(@Nullable List<AddressPackage.DataBean> addressList) {
                        handleAddressList(addressList);
                    }

                    public void handleAddressList(@Nullable List<AddressPackage.DataBean> addressList) {

                        // A null or empty list shows the empty page and anything else shows the
                        // content page. In both cases the list is stored and handed to the
                        // adapter.
                        if (addressList != null && !addressList.isEmpty()) {
                            showSuccess();
                        } else {
                            showEmpty();
                        }


                        mAddressList = addressList;
                        mAdapter.setData(addressList);
                    }
                });

        mAddressViewmodel.getLoadState()
                .observe(getViewLifecycleOwner(), new Observer<Integer>() {

                    @Override
                    public void onChanged(@Nullable Integer status) {
                        handleRefreshState(status);
                    }

                    public void handleRefreshState(@Nullable Integer state) {

                        // State 1 stops the refresh indicator, and 0 shows it. State 2 shows the
                        // network toast and an error page whose reload calls loadAddresses again.
                        // Other values, such as 4, do nothing here.
                        if (state == 1) {
                            spRefresh.stopLoading();
                        } else if (state == 2) {
                            showError(new Callback.OnReloadListener() {
                                @Override
                                public void onReload(View v) {
                                    mAddressViewmodel.loadAddresses();
                                }
                            });
                            showShortToast(getResources().getString(R.string.net_error_tips));
                        } else if (state == 0) {
                            spRefresh.setRefresh(true);
                        }
                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Title and subtitle are set in onStart, so they are set again whenever the fragment
        // starts, for example after returning from the form, which sets its own title.
        mViewModel.setTitle(TITLE);
        mViewModel.setSubTitle(SUB_TITLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bindings are released here; the LiveData observers end with the view lifecycle.
        unbinder.unbind();
    }

    @Override
    public void onSubClicked(View v) {
        // A fragment created without arguments opens in add mode.
        mActivity.changeFragment(new AddAddressFragment(), AddAddressFragment.class.getName());
    }
}
