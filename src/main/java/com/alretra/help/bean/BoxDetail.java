package com.alretra.help.bean;

/**
 * The treasure box, as chest/detail and chest/getRewards return it.
 */
public class BoxDetail extends BaseBean {

    /**
     * data : {"flag":0,"longtimeServer":1546300800000,"longtimeClose":1546304400000,"rewardsNum":20}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 when the box can be opened now, 0 while it is still closed.
         */
        private int flag;
        /**
         * Server time and the time the box opens again, both in milliseconds; the countdown is
         * their difference, so the device clock does not matter.
         */
        private long longtimeServer;
        private long longtimeClose;
        /**
         * Points won by the last opening (chest/getRewards only).
         */
        private int rewardsNum;

        public int getFlag() {
            return flag;
        }

        public long getLongtimeServer() {
            return longtimeServer;
        }

        public long getLongtimeClose() {
            return longtimeClose;
        }

        public int getRewardsNum() {
            return rewardsNum;
        }
    }
}
