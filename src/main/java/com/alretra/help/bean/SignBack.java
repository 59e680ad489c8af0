package com.alretra.help.bean;

/**
 * Answer of sign/do: the number of days signed so far, today included.
 */
public class SignBack extends BaseBean {

    /**
     * data : {"count":3}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
