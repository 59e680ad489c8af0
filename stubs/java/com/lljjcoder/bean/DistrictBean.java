/*
 * Stand-in for lljjcoder citypicker (com.lljjcoder, not served by any registry):
 * a district of a city. The wheels show its name.
 */
package com.lljjcoder.bean;

public class DistrictBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
