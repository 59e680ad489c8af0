package com.alretra.help.bean;

import java.util.List;

/**
 * Answer of location/streets: the streets of one area code.
 */
public class StreetList extends BaseBean {

    /**
     * data : [{"code":3,"name":"城关镇"}]
     * re : 1
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * The street picker's wheel shows each item's toString, so this is the name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
