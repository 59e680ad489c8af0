/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * a city of a province, with its districts. The wheels show its name.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {
    private String code;
    private String name;
    private ArrayList<DistrictBean> cityList;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** Never null. */
    public ArrayList<DistrictBean> getCityList() {
        return cityList == null ? new ArrayList<DistrictBean>() : cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
