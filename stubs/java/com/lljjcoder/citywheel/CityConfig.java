/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * how the province, city and district picker looks and which province and city it starts on.
 * Colours are "#rrggbb" strings, text sizes are in sp.
 */
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {
    private final Builder builder;

    private CityConfig(Builder builder) {
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public int getTitleTextSize() {
        return builder.titleTextSize;
    }

    public String getTitleTextColor() {
        return builder.titleTextColor;
    }

    public String getTitleBackgroundColor() {
        return builder.titleBackgroundColor;
    }

    public String getConfirmText() {
        return builder.confirmText;
    }

    public String getConfirmTextColor() {
        return builder.confirmTextColor;
    }

    public int getConfirmTextSize() {
        return builder.confirmTextSize;
    }

    public String getCancelText() {
        return builder.cancelText;
    }

    public String getCancelTextColor() {
        return builder.cancelTextColor;
    }

    public int getCancelTextSize() {
        return builder.cancelTextSize;
    }

    public boolean isShowBackground() {
        return builder.showBackground;
    }

    public int getVisibleItems() {
        return builder.visibleItems;
    }

    public boolean isProvinceCyclic() {
        return builder.provinceCyclic;
    }

    public boolean isCityCyclic() {
        return builder.cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return builder.districtCyclic;
    }

    /** 0 when the rows are plain text. */
    public int getCustomItemLayout() {
        return builder.customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return builder.customItemTextViewId;
    }

    /** The province to start on, by the start of its name; null for the first one. */
    public String getDefaultProvinceName() {
        return builder.province;
    }

    public String getDefaultCityName() {
        return builder.city;
    }

    /** Which wheels the picker shows: province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    public static class Builder {
        private String title = "选择地区";
        private int titleTextSize = 18;
        private String titleTextColor = "#585858";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmText = "确定";
        private String confirmTextColor = "#0000FF";
        private int confirmTextSize = 16;
        private String cancelText = "取消";
        private String cancelTextColor = "#000000";
        private int cancelTextSize = 16;
        private boolean showBackground = true;
        private int visibleItems = 5;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int customItemLayout;
        private int customItemTextViewId;
        private String province;
        private String city;

        /** The picker takes its context when it is shown, so none is kept here. */
        public Builder(Context context) {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            this.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            this.confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            this.cancelTextSize = size;
            return this;
        }

        /** PRO_CITY_DIS, the one type there is, is what the picker always shows. */
        public Builder setCityWheelType(WheelType wheelType) {
            return this;
        }

        /** Dims the screen behind the picker while it is open. */
        public Builder showBackground(boolean show) {
            this.showBackground = show;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** The app's layout for a wheel row. */
        public Builder setCustomItemLayout(int layout) {
            this.customItemLayout = layout;
            return this;
        }

        /** The TextView in the row layout that shows the name. */
        public Builder setCustomItemTextViewId(int id) {
            this.customItemTextViewId = id;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
