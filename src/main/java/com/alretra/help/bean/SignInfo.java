package com.alretra.help.bean;

/**
 * Answer of sign/count: whether the user has signed today and how many days are signed.
 */
public class SignInfo extends BaseBean {

    /**
     * data : {"today":0,"count":2}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Mutable: after a successful sign-in SignViewModel writes the new count and today = 1 into the
     * loaded value and publishes it again.
     */
    public static class DataBean {
        /**
         * 1 when today is signed, 0 otherwise.
         */
        private int today;
        private int count;

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
