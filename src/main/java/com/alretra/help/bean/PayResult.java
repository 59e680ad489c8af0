package com.alretra.help.bean;

/**
 * Answer of order/checkStatus: data is the order's status code; 1 to 4 count as paid.
 */
public class PayResult extends BaseBean {

    /**
     * data : 1
     * re : 1
     */

    private int data;

    public int getData() {
        return data;
    }
}
