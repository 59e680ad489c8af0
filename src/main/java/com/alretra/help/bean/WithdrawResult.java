package com.alretra.help.bean;

/**
 * Answer of money/withdraw. The cash screen only needs to know that it succeeded: it then shows
 * the balance and points as zero, so the payload object carries nothing it reads.
 */
public class WithdrawResult extends BaseBean {

    /**
     * data : {}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
