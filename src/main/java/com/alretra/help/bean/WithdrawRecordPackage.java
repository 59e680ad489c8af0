package com.alretra.help.bean;

import java.util.List;

/**
 * One page of the user's withdrawals (money/logs).
 */
public class WithdrawRecordPackage extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"scoreNum":3000,"moneyNum":30.0,"longtimeCreate":1546300800000,"status":1}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int maxPage;
        private List<ListBean> list;

        public int getMaxPage() {
            return maxPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One withdrawal: the points spent, the money they gave, when, and its status (1 under
         * review, 2 failed, 3 and 4 succeeded).
         */
        public static class ListBean {
            private int scoreNum;
            private double moneyNum;
            private long longtimeCreate;
            private int status;

            public int getScoreNum() {
                return scoreNum;
            }

            public double getMoneyNum() {
                return moneyNum;
            }

            public long getLongtimeCreate() {
                return longtimeCreate;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
