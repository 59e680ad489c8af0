package com.alretra.help.bean;

/**
 * Answer of xsxInfoWyyl/act.do: collecting or liking a feed article, or undoing it.
 */
public class CollectOrLike extends BaseBean {

    /**
     * The state after the request: 1 collected (or liked), anything else not. For example
     * {"re":1,"data":1}.
     */
    private int data;

    public int getData() {
        return data;
    }
}
