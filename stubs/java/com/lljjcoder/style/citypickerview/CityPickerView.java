/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry): a bottom popup
 * with a province, a city and a district wheel; turning one wheel refills the wheels after it.
 * The area tree comes from the app's asset china_city_data.json, a JSON array of provinces:
 * [{"code": "440000", "name": "广东省", "cityList": [{"code": "440100", "name": "广州市",
 * "cityList": [{"code": "440106", "name": "天河区"}]}]}]
 */
package com.lljjcoder.style.citypickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.lljjcoder.utils.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    private static final String TAG = "CityPickerView";
    private static final String DATA_ASSET = "china_city_data.json";
    private static final CityPickerView INSTANCE = new CityPickerView();

    private List<ProvinceBean> provinces;
    private CityConfig config;
    private OnCityItemClickListener listener;

    private CityPickerView() {
    }

    public static CityPickerView getInstance() {
        return INSTANCE;
    }

    /** Reads the area tree once; the picker reads it on first show if this was not called. */
    public synchronized void init(Context context) {
        if (provinces != null) {
            return;
        }
        try (InputStream stream = context.getAssets().open(DATA_ASSET);
             Reader reader = new InputStreamReader(stream, Charset.forName("UTF-8"))) {
            List<ProvinceBean> parsed = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            provinces = parsed == null ? new ArrayList<ProvinceBean>() : parsed;
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "cannot read " + DATA_ASSET, e);
            provinces = new ArrayList<>();
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** context is the activity the popup opens over. */
    public void showCityPicker(Context context) {
        init(context);
        CityConfig shown = config != null ? config : new CityConfig.Builder(context).build();
        new Picker(context, shown, provinces, listener).show();
    }

    /** One opening of the picker. */
    private static class Picker {
        private final Context context;
        private final CityConfig config;
        private final List<ProvinceBean> provinces;
        private final OnCityItemClickListener listener;
        private final WheelView provinceWheel;
        private final WheelView cityWheel;
        private final WheelView districtWheel;
        private final PopupWindow popup;
        private List<CityBean> cities = new ArrayList<>();
        private List<DistrictBean> districts = new ArrayList<>();

        Picker(Context context, CityConfig config, List<ProvinceBean> provinces, OnCityItemClickListener listener) {
            this.context = context;
            this.config = config;
            this.provinces = provinces;
            this.listener = listener;

            // The popup is built here in code, with a white background and plain TextViews and
            // wheels, not inflated from the library's own layout, so only the colours, texts,
            // sizes and row layout in the config change how it looks.
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            LinearLayout titleBar = new LinearLayout(context);
            titleBar.setOrientation(LinearLayout.HORIZONTAL);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            titleBar.setBackgroundColor(Color.parseColor(config.getTitleBackgroundColor()));
            TextView cancel = text(config.getCancelText(), config.getCancelTextColor(), config.getCancelTextSize());
            TextView title = text(config.getTitle(), config.getTitleTextColor(), config.getTitleTextSize());
            TextView confirm = text(config.getConfirmText(), config.getConfirmTextColor(), config.getConfirmTextSize());
            titleBar.addView(cancel);
            titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            titleBar.addView(confirm);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            provinceWheel = wheel(config.isProvinceCyclic());
            cityWheel = wheel(config.isCityCyclic());
            districtWheel = wheel(config.isDistrictCyclic());
            for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
                wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            provinceWheel.setViewAdapter(adapter(provinces.toArray(new ProvinceBean[0])));
            provinceWheel.setCurrentItem(indexOf(provinces, config.getDefaultProvinceName()));
            fillCities();
            cityWheel.setCurrentItem(indexOf(cities, config.getDefaultCityName()));
            fillDistricts();
            provinceWheel.addChangingListener((wheel, oldValue, newValue) -> fillCities());
            cityWheel.addChangingListener((wheel, oldValue, newValue) -> fillDistricts());

            popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable());
            popup.setFocusable(true);
            popup.setOutsideTouchable(false);
            popup.setOnDismissListener(() -> {
                if (config.isShowBackground()) {
                    utils.setBackgroundAlpha(context, 1.0f);
                }
            });
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                }
                popup.dismiss();
            });
            confirm.setOnClickListener(v -> {
                if (provinces.isEmpty()) {
                    return;
                }
                if (listener != null) {
                    listener.onSelected(provinces.get(provinceWheel.getCurrentItem()),
                            cities.isEmpty() ? null : cities.get(cityWheel.getCurrentItem()),
                            districts.isEmpty() ? null : districts.get(districtWheel.getCurrentItem()));
                }
                popup.dismiss();
            });
        }

        void show() {
            View anchor = ((Activity) context).getWindow().getDecorView();
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            if (config.isShowBackground()) {
                utils.setBackgroundAlpha(context, 0.5f);
            }
        }

        private void fillCities() {
            cities = provinces.isEmpty() ? new ArrayList<CityBean>()
                    : provinces.get(provinceWheel.getCurrentItem()).getCityList();
            cityWheel.setViewAdapter(adapter(cities.toArray(new CityBean[0])));
            cityWheel.setCurrentItem(0);
            fillDistricts();
        }

        private void fillDistricts() {
            districts = cities.isEmpty() ? new ArrayList<DistrictBean>()
                    : cities.get(cityWheel.getCurrentItem()).getCityList();
            districtWheel.setViewAdapter(adapter(districts.toArray(new DistrictBean[0])));
            districtWheel.setCurrentItem(0);
        }

        /** The first item whose name starts with name ("广东" finds "广东省"); 0 when none does. */
        private static int indexOf(List<?> items, String name) {
            if (name == null || name.isEmpty()) {
                return 0;
            }
            for (int i = 0; i < items.size(); i++) {
                String itemName = String.valueOf(items.get(i));
                if (itemName.startsWith(name)) {
                    return i;
                }
            }
            return 0;
        }

        private <T> ArrayWheelAdapter<T> adapter(T[] items) {
            ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<>(context, items);
            if (config.getCustomItemLayout() != 0) {
                adapter.setItemResource(config.getCustomItemLayout());
                adapter.setItemTextResource(config.getCustomItemTextViewId());
            }
            return adapter;
        }

        private WheelView wheel(boolean cyclic) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(cyclic);
            wheel.setVisibleItems(config.getVisibleItems());
            return wheel;
        }

        private TextView text(String value, String color, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(Color.parseColor(color));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setGravity(Gravity.CENTER);
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
    }
}
