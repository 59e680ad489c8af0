package com.alretra.help.bean;

import java.util.List;

/**
 * One page of the user's orders with a given status (order/list); each row has the shape of the
 * order that order/commit returns.
 */
public class OrderList extends BaseBean {

    /**
     * data : {"maxPage":1,"list":[{…an order as in OrderCommit…}]}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int maxPage;
        private List<OrderCommit.Order> list;

        public int getMaxPage() {
            return maxPage;
        }

        public List<OrderCommit.Order> getList() {
            return list;
        }
    }
}
