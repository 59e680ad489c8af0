package com.alretra.help.bean;

/**
 * One address, as address/getAddressDetail.do returns it; the address itself has the same shape as
 * an entry of the address list.
 */
public class AddressBean extends BaseBean {

    /**
     * data : {"id":3,"name":"张三","mobile":"13800000000","adcodeDistrict":110105,...}
     * re : 1
     */

    private AddressPackage.DataBean data;

    public AddressPackage.DataBean getData() {
        return data;
    }
}
