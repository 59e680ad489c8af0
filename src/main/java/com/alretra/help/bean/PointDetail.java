package com.alretra.help.bean;

import java.util.List;

/**
 * One page of the user's points log (type 1) or cash log (log/list).
 */
public class PointDetail extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"name":"签到","longtimeCreate":1546300800000,"num":20}]}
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
         * One entry: what it was for, when, and the signed amount (negative when spent; cash in fen).
         */
        public static class ListBean {
            private String name;
            private long longtimeCreate;
            private int num;

            public String getName() {
                return name;
            }

            public long getLongtimeCreate() {
                return longtimeCreate;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
