/*
 * Lets the user pick a town either from the device's location fix or from a typed search, then
 * registers the device for that town and moves on to MainActivity. On start, it asks for coarse
 * location permission and starts location. A fix fills the province, district and street fields,
 * which getStreetsName matches against the bundled streets.json tree to set uploadName and
 * uploadCode. Typing in etName sends each change to MapViewModel.search and lists the matches.
 * Tapping a match, or pressing iv_delete to confirm the located address through matchLocation,
 * leads to enterType. That method calls TypeModel.initUser and, on success, stores the user data,
 * townName and townId before opening MainActivity.
 */
package com.alretra.help.ui.news.location;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.alretra.help.MainActivity;
import com.alretra.help.R;
import com.alretra.help.base.BaseActivity;
import com.alretra.help.bean.CityInfo;
import com.alretra.help.bean.MapMatch;
import com.alretra.help.bean.MapSearch;
import com.alretra.help.bean.UserInfo;
import com.alretra.help.ui.mine.WebBlackActivity;
import com.alretra.help.utils.AssetUtils;
import com.alretra.help.utils.GlobalConfig;
import com.alretra.help.utils.JsonUtils;
import com.alretra.help.utils.PreferenceHelper;
import com.alretra.help.utils.UserManager;
import com.alretra.library.recycle.BaseRecycleAdapter;
import com.alretra.library.recycle.BaseViewHolder;
import com.alretra.library.recycle.IViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SelectAddressActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int RC_ACCESS_COARSE_LOCATION = 123;
    @BindView(R.id.tv_select)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_addressdetail)
    TextView tvAddressDetail;
    @BindView(R.id.xv_city)
    RecyclerView xvCity;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    Unbinder unbinder;
    /**
     * Supplies search and match results. It is assigned near the end of onCreate, after the text
     * watcher that uses it is attached. This works because the watcher reads it only when the text
     * changes.
     */
    MapViewModel mapViewModel;
    /**
     * Performs the device registration in enterType and holds its UserInfo result.
     */
    TypeModel typeModel;
    /**
     * Latest text from etName, rewritten on every edit.
     */
    String name;

    private String defaultProvinceId = "";

    private String defaultCityId = "";

    private String defaultDistrictId = "";

    private String defaultStreetId = "";
    /**
     * provinceName, districtName and streetsName are filled by the location listener and are the
     * keys getStreetsName matches against. districtName starts null, so getStreetsName must not
     * run before a successful fix.
     */
    private String provinceName = "";
    private String level = "province";
    private String cityName = "";
    private String districtName;
    private String quName = "";
    private String streetsName = "";
    private String city;
    /**
     * uploadName and uploadCode are what iv_delete sends to matchLocation, and both stay null
     * until a fix or a match reply sets them. The match observer in onCreate may later overwrite
     * uploadCode with the server's code or with an empty string.
     */
    private String uploadName;
    private String uploadCode;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    private BaseRecycleAdapter<MapSearch.Map, CityHolder> mAdapter;
    /**
     * Backing list shared by the adapter and the click handler. It is always changed in place and
     * followed by notifyDataSetChanged, because the adapter was built around this same list
     * instance.
     */
    private List<MapSearch.Map> mList = new ArrayList<>();
    /** The observer the last confirm press added to the match result. */
    private Observer matchObserver;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectaddress);
        unbinder = ButterKnife.bind(this);
        typeModel = ViewModelProviders.of(this).get(TypeModel.class);
        tvTitle.setText("选择地址");
        tvRight.setText("新手帮助");
        ivBack.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);
        // initLocation must run before locationTask. When permission is already held,
        // startLocation dereferences mLocationClient at once.
        initLocation();
        locationTask();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xvCity.setLayoutManager(manager);
        mAdapter = new BaseRecycleAdapter<>(mList, R.layout.item_city);
        mAdapter.setFactory(new IViewHolderFactory() {
            @Override
            public Object generatorViewHolder(View view, BaseViewHolder.OnItemClickListener listener) {
                return createCityHolder(view, listener);
            }

            public CityHolder createCityHolder(View view, BaseViewHolder.OnItemClickListener listener) {
                return new CityHolder(view, listener);
            }
        });
        xvCity.setAdapter(mAdapter);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                // Empty text clears the results locally without any request. Any other text fires
                // a new search call on every keystroke.
                if (TextUtils.isEmpty(name)) {
                    ivClean.setVisibility(View.GONE);
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    mapViewModel.search(name);
                    // The first non-empty edit adds the one observer, bound to this activity's
                    // lifecycle; it runs handleSearch whenever searchResult changes.
                    if (!mapViewModel.getSearchResult().hasObservers())
                    mapViewModel.getSearchResult().observe(SelectAddressActivity.this, new Observer() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            handleSearch((MapSearch) o);
                        }

                        public void handleSearch(@Nullable MapSearch mapSearch) {
                            LogUtils.d("========return data===>" + new Gson().toJson(mapSearch));
                            // A re of exactly 1 replaces the whole list with the returned data.
                            // Any other value keeps the current list and shows the server's word
                            // as a toast. mapSearch is dereferenced directly, so the value must be
                            // non-null.
                            if (mapSearch.getRe() == 1) {
                                mList.clear();
                                mList.addAll(mapSearch.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mToast(mapSearch.getWord());
                            }
                        }
                    });
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClicked(View holder, int position) {
                // The item's numeric id, turned into a string, becomes the town id, and its street
                // name becomes the stored town name.
                enterType(mList.get(position).getId() + "", mList.get(position).getStreetName());
            }
        });

        mapViewModel = ViewModelProviders.of(this).get(MapViewModel.class);
        mapViewModel.getMatchResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleMatch((MapMatch) o);
            }

            public void handleMatch(@Nullable MapMatch mapMatch) {
                // Only a positive re with non-null data keeps the server's code. Every other reply
                // resets uploadCode to an empty string, which a later iv_delete press then sends.
                if (mapMatch.getRe() > 0 && mapMatch.getData() != null) {
                    uploadCode = mapMatch.getData();
                } else {
                    uploadCode = "";
                }
            }
        });
        mapViewModel.getStatus().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleStatus((Integer) o);
            }

            public void handleStatus(@Nullable Integer status) {
                // status is shared by search and match requests, so code 2 from a failed search
                // also shows this toast. Codes 0 and 1 are ignored, and a null value would fail on
                // unboxing in the switch.
                switch (status) {
                    case 2:
                        mToast("不匹配");
                        break;
                }
            }
        });
    }

    /**
     * Both branches return inside the loop, so only the first element of each list is examined.
     * Its name is returned when its code equals addName; otherwise the search descends into that
     * element's children. An empty list ends the descent and returns addName unchanged.
     */
    private String getName(String addName, List<CityInfo> list) {
        LogUtils.d("code:" + addName);
        for (CityInfo city : list) {
            if (addName.equals(city.getCode())) {
                LogUtils.d("name:" + city.getName() + "\n" +
                        "code:" + city.getCode());
                return city.getName();
            } else {
                return getName(addName, city.getChildrend());
            }
        }
        return addName;
    }

    /**
     * Walks the streets.json tree four levels deep (province, an uncompared middle level,
     * district, street), matching each by exact name. On a hit, uploadCode takes the district
     * entry's code rather than the street's, and uploadName takes the street's name. If several
     * entries match, the last one visited wins; if none match, both fields keep their earlier
     * values.
     */
    private void getStreetsName() {
        List<CityInfo> list = JsonUtils.parseCityList(AssetUtils.readAsset(this, "streets.json"));
        for (int i = 0; i < list.size(); i++) {
            if (provinceName.equals(list.get(i).getName())) {
                List<CityInfo> cities = list.get(i).getChildrend();
                for (int j = 0; j < cities.size(); j++) {
                    List<CityInfo> districts = cities.get(j).getChildrend();
                    for (int k = 0; k < districts.size(); k++) {
                        CityInfo district = districts.get(k);
                        if (districtName.equals(district.getName())) {
                            List<CityInfo> streets = district.getChildrend();
                            for (int l = 0; l < streets.size(); l++) {
                                if (streetsName.equals(streets.get(l).getName())) {
                                    uploadCode = district.getCode();
                                    uploadName = streets.get(l).getName();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_clean, R.id.tv_right, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(SelectAddressActivity.this, WebBlackActivity.class);
                intent.putExtra("TITLE", "新手帮助");
                intent.putExtra("ID", "5");
                startActivity(intent);
                break;
            case R.id.iv_delete:
                // Sends whatever the last fix or match reply left in uploadName and uploadCode,
                // which may still be null before any fix.
                updateToServer(uploadName, uploadCode);
                break;
            case R.id.iv_clean:
                // Setting empty text also triggers afterTextChanged, which hides ivClean and
                // empties the list as well.
                etName.setText("");
                mList.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void updateToServer(String name, String code) {
        LogUtils.d("==>name:" + name + "\ncode:" + code);
        mapViewModel.matchLocation(name, code);
        // Each press replaces the previous press's observer, which sits next to the one from
        // onCreate, and both react to the same reply. Inside it, name is this method's parameter,
        // which shadows the field of the same name.
        if (matchObserver != null) {
            mapViewModel.getMatchResult().removeObserver(matchObserver);
        }
        mapViewModel.getMatchResult().observe(this, matchObserver = new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleMatch((MapMatch) o);
            }

            public void handleMatch(@Nullable MapMatch mapMatch) {
                LogUtils.d("==>mapMatch:" + new Gson().toJson(mapMatch));
                // A positive re with data uses the server's data as the town id, which enterType
                // later passes to Integer.parseInt.
                if (mapMatch.getRe() > 0 && mapMatch.getData() != null) {
                    enterType(mapMatch.getData(), name);
                } else {
                    mToast("地址与服务器匹配的不一致，请手动选择");
                }
            }
        });
    }

    private void enterType(String townId, String townName) {
        // The type string "1,2" and the town id go to initUser, and the reply arrives through
        // getUserInfo, observed below by this call's observer alone.
        typeModel.initUser("1,2", townId);
        typeModel.getUserInfo().removeObservers(this);
        typeModel.getUserInfo().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleUserInfo((UserInfo) o);
            }

            public void handleUserInfo(@Nullable UserInfo userInfo) {
                // Requires a positive re, while TypeModel.handleUserInfo has already saved the
                // data for a re of zero or more. This branch saves it again.
                if (userInfo.getRe() > 0) {
                    UserManager.getInstance().saveUserInfo(userInfo.getData());
                    PreferenceHelper.getInstance(SelectAddressActivity.this).putString("townName", townName);
                    LogUtils.d("townId:" + townId + "\n" +
                            "townName:" + townName);
                    Intent intent = new Intent(SelectAddressActivity.this, MainActivity.class);
                    // Integer.parseInt throws NumberFormatException for a non-numeric town id such
                    // as an empty string. The token and the stored townId would then not be
                    // written.
                    intent.putExtra("townId", Integer.parseInt(townId));
                    GlobalConfig.townId = townId;
                    PreferenceHelper.getInstance(SelectAddressActivity.this).putString("townId", townId);
                    // finish runs before startActivity, and both only schedule work, so
                    // MainActivity still opens and back from there does not return here.
                    SelectAddressActivity.this.finish();
                    SelectAddressActivity.this.startActivity(intent);
                } else {
                    mToast(userInfo.getWord());
                }
            }
        });
    }

    /**
     * Creates a new client on every call and attaches the listener. The client goes into
     * mLocationClient, the field that startLocation, stopLocation and destroyLocation all use.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //设置定位参数
        mLocationOption = getDefaultOption();
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(locationListener);
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result and a non-zero error code both only log. The fields and the address text keep
            // their previous values.
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    streetsName = loc.getStreet();
                    // The street name is stored as townName right away, before any town is chosen.
                    // enterType overwrites it with the chosen name on success.
                    PreferenceHelper.getInstance(SelectAddressActivity.this).putString("townName", streetsName);
                    districtName = loc.getDistrict();
                    uploadName = loc.getAddress();
                    provinceName = loc.getProvince();
                    cityName = loc.getCity();
                    tvAddressDetail.setText(loc.getAddress());
                    loc.getAddress().replace(loc.getCity(), "").replace(loc.getDistrict(), "").replace(loc.getPoiName(), "");
                    // Runs last because it reads provinceName, districtName and streetsName, all
                    // assigned just above.
                    getStreetsName();
                } else {
                    LogUtils.e("定位失败\n");
                    LogUtils.e("错误码:" + loc.getErrorCode() + "\n");
                    LogUtils.e("错误信息:" + loc.getErrorInfo() + "\n");
                    LogUtils.e("错误描述:" + loc.getLocationDetail() + "\n");
                }
            } else {
                LogUtils.e("定位失败，loc is null");
            }
        }
    };

    /**
     * Builds a fresh option object on each call. setLocationProtocol is static, so it applies to
     * the class rather than to this object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        option.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        option.setHttpTimeOut(30000L);//可选，设置网络请求超时时间。在仅设备模式下无效
        option.setInterval(2000L);//可选，设置定位间隔
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        option.setOnceLocation(true);//可选，设置是否单次定位
        option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        option.setSensorEnable(false);//可选 设置是否使用传感器
        option.setWifiScan(true);//可选 设置是否开启wifi扫描。如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        option.setLocationCacheEnable(true);//可选 设置是否使用缓存定位
        return option;
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    /**
     * 停止定位。
     */
    private void stopLocation() {
        // 停止定位
        mLocationClient.stopLocation();
    }

    /**
     * 销毁定位。
     */
    private void destroyLocation() {
        // The null check lets this run more than once. After the first call, both fields are null.
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * EasyPermissions calls this again after the user grants the permission, so a grant made from
     * the dialog still starts location.
     */
    @AfterPermissionGranted(RC_ACCESS_COARSE_LOCATION)
    public void locationTask() {
        if (hasLocationPermission()) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(this,
                    "\"白菜头条\"" + "需要您的位置权限，您是否允许？", RC_ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * @param requestCode  权限请求的识别码
     * @param permissions  申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions route it to onPermissionsGranted,
        // onPermissionsDenied and the annotated locationTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only for a permanent denial. An ordinary denial leaves the
        // screen without a fix, so only the typed search can supply a town.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // stopLocation dereferences mLocationClient without a null check, so it must run before
        // destroyLocation sets that field to null.
        stopLocation();
        destroyLocation();
    }

    /**
     * Row for one search result showing only its name. Clicks go to the listener the adapter hands
     * in, which the activity's item click handler receives.
     */
    class CityHolder extends BaseViewHolder<MapSearch.Map> {

        TextView tvCity;

        public CityHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tvCity = itemView.findViewById(R.id.tv_city);
        }

        @Override
        public void setData(MapSearch.Map map) {
            tvCity.setText(map.getName());
        }
    }
}
