package com.alretra.help.bean;

import java.util.List;

/**
 * Recent point entries of the account, as money/detail returns them.
 */
public class CashReceiveRecords extends BaseBean {

    /**
     * data : {"logsList":[{"scoreNum":20,"longtime":1546300800000}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LogsListBean> logsList;

        public List<LogsListBean> getLogsList() {
            return logsList;
        }

        /**
         * One entry: the points and when they were booked (milliseconds).
         */
        public static class LogsListBean {
            private int scoreNum;
            private long longtime;

            public int getScoreNum() {
                return scoreNum;
            }

            public long getLongtime() {
                return longtime;
            }
        }
    }
}
