package com.alretra.help.bean;

/**
 * The user's points summary (score/all), for the my-points screen.
 */
public class MyPoint extends BaseBean {

    /**
     * data : {"sum":120,"change":0,"ratio":"0.01"}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Same names and meanings as in UserInfo.DataBean: sum is the points balance, change the points
     * already withdrawn, ratio the points-to-money rate as text.
     */
    public static class DataBean {
        private int sum;
        private int change;
        private String ratio;

        public int getSum() {
            return sum;
        }

        public int getChange() {
            return change;
        }

        public String getRatio() {
            return ratio;
        }
    }
}
