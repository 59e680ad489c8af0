package com.alretra.help.bean;

import java.io.Serializable;

/**
 * Answer of money/withdraw and score/withdraw. The cash screen only needs to know that it
 * succeeded: it then shows the balance and points as zero. A points withdrawal carries the
 * account, points and money that PointWithdrawCompleteActivity shows.
 */
public class WithdrawResult extends BaseBean {

    /**
     * data : {"account":"零钱","scoreNum":400,"moneyNum":20.0}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String account;
        private int scoreNum;
        private double moneyNum;

        public String getAccount() {
            return account;
        }

        public int getScoreNum() {
            return scoreNum;
        }

        public double getMoneyNum() {
            return moneyNum;
        }
    }
}
