package com.alretra.help.bean;

import java.util.List;

/**
 * One page of the points the user gave to others (score/giveScoreList.do).
 */
public class PresenterRecordList extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"headImg":"","username":"…","longtimeCreate":1546300800000,"num":10}]}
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
         * One gift: the receiver's avatar and name, when, and how many points.
         */
        public static class ListBean {
            private String headImg;
            private String username;
            private long longtimeCreate;
            private int num;

            public String getHeadImg() {
                return headImg;
            }

            public String getUsername() {
                return username;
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
