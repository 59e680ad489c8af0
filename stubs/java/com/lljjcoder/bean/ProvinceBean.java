/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * a province, with its cities. The wheels show its name.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {
    private String code;
    private String name;
    private ArrayList<CityBean> cityList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** Never null. */
    public ArrayList<CityBean> getCityList() {
        return cityList == null ? new ArrayList<CityBean>() : cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
