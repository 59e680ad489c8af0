/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * what the user did with the province, city and district picker.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {

    /** The confirmed choice; city or district is null when that wheel had nothing to choose. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
