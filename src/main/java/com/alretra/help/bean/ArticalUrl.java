package com.alretra.help.bean;

/**
 * The address of a page to show in the web screen, as declaration/declarationRecordContent
 * returns it.
 */
public class ArticalUrl extends BaseBean {

    /**
     * data : "http://…/page.html"
     * re : 1
     */

    private String data;

    public String getData() {
        return data;
    }
}
