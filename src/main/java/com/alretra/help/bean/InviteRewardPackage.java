package com.alretra.help.bean;

import java.util.List;

/**
 * One page of invite/chain: the people the user invited and the points each brought.
 */
public class InviteRewardPackage extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"headImg":"","username":"…","longtimeCreate":1546300800000,"num":100}]}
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
         * One invited user: avatar and name, when the invite code was used, and the reward points.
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
