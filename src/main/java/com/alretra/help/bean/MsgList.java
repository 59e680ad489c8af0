package com.alretra.help.bean;

import java.util.List;

/**
 * One page of the user's messages (user/umenMessageList), notices or logistics by messageType.
 */
public class MsgList extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{"messageType":2,"fromUserHeadImg":"","listContent":"<p>…</p>","time":1546300800000}]}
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

        public static class ListBean {
            /**
             * 2 marks a system notice, shown with the system icon; other values come from a user,
             * whose head image is shown.
             */
            private int messageType;
            private String fromUserHeadImg;
            /**
             * HTML text; the rows render it with Html.fromHtml.
             */
            private String listContent;
            private long time;

            public int getMessageType() {
                return messageType;
            }

            public String getFromUserHeadImg() {
                return fromUserHeadImg;
            }

            public String getListContent() {
                return listContent;
            }

            public long getTime() {
                return time;
            }
        }
    }
}
