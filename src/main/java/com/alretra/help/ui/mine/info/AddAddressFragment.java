/*
 * Shows a form that creates a new address or edits the one passed to newInstance, and submits it
 * through the activity-scoped AddressViewModel. The region is chosen in two steps. First,
 * cityWheel() sets the district code from a province/city/district wheel. Then a tap on the second
 * row asks the view model for that district's streets, and the LiveData answer either opens
 * StreetPickerView or marks the district as needing no street. onSubClicked validates the fields
 * in a fixed order and calls alterAddress or addAddress. The observed save, delete and load states
 * drive one loading dialog, and a save or delete that reaches state 1 leaves the form through
 * onBackPressed.
 */
package com.alretra.help.ui.mine.info;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.alretra.help.R;
import com.alretra.help.base.BaseModelFragment;
import com.alretra.help.bean.AddressPackage;
import com.alretra.help.bean.StreetList;
import com.alretra.help.ui.popup.StreetPickerView;
import com.alretra.help.utils.DensityUtils;
import com.alretra.help.utils.LoadingDialogHelper;
import com.alretra.help.utils.StringUtils;
import com.alretra.help.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AddAddressFragment extends BaseModelFragment implements SubTitleClickListener {
    Unbinder unbinder;

    private static final String TITLE = "新增地址";
    private static final String SUB_TILTE = "保存";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;

    private MineViewModel mViewmodel;
    private MineInfoActivity mActivity;

    /**
     * Region codes picked so far are kept as strings so that an unset value stays null and
     * validation can test it with StringUtils.isBlank. mDistrictCode holds the city code when the
     * wheel returns no district. mStreetCode becomes "-1" for a district that has no streets.
     */
    private String mCityCode;
    private String mDistrictCode;
    private String mStreetCode;
    private AddressViewModel mAddressViewModel;
    private LoadingDialogHelper mDialog;
    private StreetPickerView mStreetView;
    /**
     * This is the address being edited, or null in add mode. In edit mode onSubClicked writes the
     * edited fields back into this same object before passing it to alterAddress.
     */
    private AddressPackage.DataBean mAddress;
    public static final String ADDRESS = "ADDRESS";
    /**
     * True only when an address argument was supplied; it makes a save call alterAddress instead
     * of addAddress.
     */
    private boolean isAlter;

    /**
     * The address travels as a Parcelable argument, so it is still there when the fragment is
     * recreated, and onCreate reads it back. A null address gives add mode, and so does creating
     * the fragment with no arguments.
     */
    public static AddAddressFragment newInstance(AddressPackage.DataBean addressBean) {
        Bundle args = new Bundle();
        args.putParcelable(ADDRESS, addressBean);
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAddress = getArguments().getParcelable(ADDRESS);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MineInfoActivity, whose onBackPressed is used after a
        // successful save or delete.
        mActivity = (MineInfoActivity) context;
        // Both view models come from the activity, so they are shared with AddressListFragment and
        // outlive this fragment's view.
        mViewmodel = ViewModelProviders.of(getActivity()).get(MineViewModel.class);
        mAddressViewModel = ViewModelProviders.of(getActivity()).get(AddressViewModel.class);
        // resetStates() runs here, before initView attaches any observer, and again in
        // onDestroyView, so each visit to the form starts from reset states.
        mAddressViewModel.resetStates();

        // Initialises the city picker data on an io thread, off the main thread, ahead of
        // cityWheel() showing it. The Observable emits no items and only completes.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            CityPickerView.getInstance().init(getActivity());
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_address;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Views must be bound before the edit-mode prefill below reads and writes them.
        unbinder = ButterKnife.bind(this, view);
        mDialog = LoadingDialogHelper.create(getActivity());
        mStreetView = new StreetPickerView(getActivity());
        // A confirmed street stores its code and shows its name. A null item or a cancel leaves
        // the previous street unchanged.
        mStreetView.setOnConfimClickedListener(new StreetPickerView.OnConfimClickedListener() {
            @Override
            public void onStreetSelect(StreetList.DataBean itemData) {
                if (itemData != null) {
                    mStreetCode = String.valueOf(itemData.getCode());
                    tvAddress2.setText(itemData.getName());
                }
            }

            @Override
            public void onCancel() {
            }
        });

        // Edit mode copies the saved address into the form and the codes, so saving without
        // touching the region keeps the stored district and street. The delete row is hidden in
        // add mode, which lets onViewClicked rely on mAddress for ll_delete.
        if (mAddress != null) {
            isAlter = true;
            etName.setText(mAddress.getName());
            etPhone.setText(mAddress.getMobile());
            tvAddress1.setText(mAddress.getStringDistrict());
            tvAddress2.setText(mAddress.getStringStreet());
            mDistrictCode = String.valueOf(mAddress.getAdcodeDistrict());
            mStreetCode = String.valueOf(mAddress.getAdcodeStreet());
            etDetailAddress.setText(mAddress.getAddressDetail());
            // Only a value of 1 checks the box; any other value leaves it as the layout set it.
            if (mAddress.getIsDefault() == 1) {
                cbDefault.setChecked(true);
            }
        } else {
            llDelete.setVisibility(View.GONE);
        }
        initViewModel();
    }

    private void initViewModel() {
        mViewmodel.setTitle(TITLE);
        mViewmodel.setSubTitle(SUB_TILTE);

        // This is the answer to loadStreets() from onViewClicked. Observing with the view
        // lifecycle owner drops the observer when the view is destroyed.
        mAddressViewModel.getStreetList()
                .observe(getViewLifecycleOwner(), dataBeans -> {

                    // A null list, the value after resetStates(), is ignored, so neither the popup nor
                    // the toast appears.
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        mStreetView.setStreets(dataBeans);
                        mStreetView.show(getActivity());
                    } else if (dataBeans != null && dataBeans.isEmpty()) {
                        // An empty list means the district has no streets. "-1" is stored so the
                        // non-blank street check in onSubClicked passes, and it is saved as the
                        // street code, becoming the integer -1 in edit mode.
                        mStreetCode = "-1";
                        ToastUtils.showToast("无需选择乡镇/街道");
                    }
                });

        // For saving, 0 shows the loading dialog and 2 shows the network error toast. 1 closes the
        // dialog and leaves the form through onBackPressed, while 4 only closes the dialog; other
        // values are ignored.
        mAddressViewModel.getSaveState().observe(getViewLifecycleOwner(), status -> {

            switch (status) {

                case 0:
                    mDialog.showLoading("");
                    break;
                case 2:
                    showShortToast(getResources().getString(R.string.net_error_tips));
                    mDialog.dismissLoading();
                    break;
                case 1:
                    mDialog.dismissLoading();
                    mActivity.onBackPressed();
                    break;
                case 4:
                    mDialog.dismissLoading();
                    break;
                default:
                    break;
            }
        });

        // Deleting uses the same codes as saving, so a delete that reaches 1 also leaves the form.
        mAddressViewModel.getDeleteState().observe(getViewLifecycleOwner(), status -> {

            switch (status) {

                case 0:
                    mDialog.showLoading("");
                    break;
                case 2:
                    showShortToast(getResources().getString(R.string.net_error_tips));
                    mDialog.dismissLoading();
                    break;
                case 1:
                    mDialog.dismissLoading();
                    mActivity.onBackPressed();
                    break;
                case 4:
                    mDialog.dismissLoading();
                    break;
                default:
                    break;
            }

        });

        // The load state is the same LiveData that AddressListFragment observes. Here 0 shows the
        // loading dialog, and 1, 2 and 4 close it, with 2 also showing the network error toast.
        mAddressViewModel.getLoadState().observe(getViewLifecycleOwner(), status -> {

            switch (status) {

                case 0:
                    mDialog.showLoading("");
                    break;
                case 2:
                    showShortToast(getResources().getString(R.string.net_error_tips));
                    mDialog.dismissLoading();
                case 1:
                    mDialog.dismissLoading();
                    break;
                case 4:
                    mDialog.dismissLoading();
                    break;
                default:
                    break;
            }

        });

    }

    /**
     * The soft keyboard is hidden before either picker opens so it does not sit over the popup.
     */
    @OnClick({R.id.ll_address2, R.id.ll_delete, R.id.ll_address1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address2:
                DensityUtils.hideSoftInput(getActivity());
                // Streets come back asynchronously through the getStreetList observer in
                // initViewModel, which either opens the street popup or stores the "-1" code.
                mAddressViewModel.loadStreets(mDistrictCode);
                break;
            case R.id.ll_address1:
                DensityUtils.hideSoftInput(getActivity());
                cityWheel();
                break;
            case R.id.ll_delete:
                // This is reachable only in edit mode, because the row is hidden when mAddress is
                // null. A delete that reaches state 1 pops the form through the delete state
                // observer.
                mAddressViewModel.deleteAddress(String.valueOf(mAddress.getId()), true);
                break;
        }
    }

    /**
     * 省市区的弹窗
     */
    private void cityWheel() {
        // The shared CityPickerView singleton is reconfigured on every call, so its prefill and
        // listener always match the form's current text.
        CityConfig.Builder builder = new CityConfig.Builder(getActivity())
                .title("选择城市")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#eeeeee")
                .confirTextColor("#000000")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#000000")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.item_wheel_city)//自定义item布局
                .setCustomItemTextViewId(R.id.tv_name);//item布局中TextView的id
        if (!TextUtils.isEmpty(tvAddress1.getText())) {
            String string = tvAddress1.getText().toString();
            // Province prefill takes the text up to the first "省", else "市", else "区". With
            // "广东省广州市天河区", index is 2 and "广东" is passed. If none is found, no province is
            // prefilled.
            int index = string.indexOf("省");
            if (index <= 0)
                index = string.indexOf("市");
            if (index <= 0)
                index = string.indexOf("区");
            if (index > 0)
                builder.province(string.substring(0, index));
        } else {
            // With no region chosen yet, the wheel opens on Beijing.
            builder.province("北京市");
            builder.city("北京");
        }
        CityPickerView.getInstance().setConfig(builder.build());

        // Setting the listener on the singleton replaces whatever listener an earlier call left
        // there.
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Builds the display text by concatenating names. For example, province 广东省, city
                // 广州市 and district 天河区 give 广东省广州市天河区.
                StringBuilder s = new StringBuilder();

                if (province != null)
                    s.append(province.getName());

                if (city != null) {
                    mCityCode = city.getCode();
                    // The city code is written first as a fallback district code. A non-null
                    // district overwrites it, so a pick with no district still passes the district
                    // check in onSubClicked.
                    mDistrictCode = city.getCode();
                    s.append(city.getName());
                }

                if (district != null) {
                    mDistrictCode = district.getCode();
                    s.append(district.getName());
                }

                tvAddress1.setText(s.toString());

                // A new district makes the old street invalid, so its text and code are cleared. A
                // null mStreetCode makes onSubClicked ask for a street again.
                tvAddress2.setText("");

                mStreetCode = null;
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("已取消");
            }
        });
        CityPickerView.getInstance().showCityPicker(getActivity());
    }

    @Override
    public void onSubClicked(View v) {

        // Checks run in order and only the first failure is toasted: blank name, phone, detail,
        // district code and street code come first. Next, a detail shorter than 5 characters
        // fails; for example, "12号" has length 3. The phone format is checked last.
        if (StringUtils.isBlank(etName.getText().toString())) {
            ToastUtils.showToast("姓名不能为空");
        } else if (StringUtils.isBlank(etPhone.getText().toString())) {
            ToastUtils.showToast("电话不能为空");
        } else if (StringUtils.isBlank(etDetailAddress.getText().toString())) {
            ToastUtils.showToast("详细地址不能为空");
        } else if (StringUtils.isBlank(mDistrictCode)) {
            ToastUtils.showToast("请选择省市区");
        } else if (StringUtils.isBlank(mStreetCode)) {
            ToastUtils.showToast("请选择乡镇");
        } else if (etDetailAddress.getText().toString().length() < 5) {
            ToastUtils.showToast("详细地址过短");
        } else if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
            ToastUtils.showToast("手机号码不正确");
        } else {
            // Edit mode changes mAddress in place and sends the default flag separately as 1 or 0.
            if (isAlter) {
                mAddress.setName(etName.getText().toString());
                mAddress.setMobile(etPhone.getText().toString());
                mAddress.setAddressDetail(etDetailAddress.getText().toString());
                // Integer.valueOf needs numeric codes; the street code "-1" becomes -1.
                mAddress.setAdcodeDistrict(Integer.valueOf(mDistrictCode));
                mAddress.setAdcodeStreet(Integer.valueOf(mStreetCode));
                mAddressViewModel.alterAddress(mAddress, cbDefault.isChecked() ? 1 : 0, true);

            } else {
                // Add mode sends the codes as strings and the default flag as a boolean.
                mAddressViewModel.addAddress(
                        etName.getText().toString(),
                        etPhone.getText().toString(),
                        mDistrictCode,
                        mStreetCode,
                        etDetailAddress.getText().toString(),
                        cbDefault.isChecked());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. resetStates() mirrors the call in onAttach.
        unbinder.unbind();
        mAddressViewModel.resetStates();
    }
}
