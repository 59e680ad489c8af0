package com.alretra.help.bean;

import java.util.List;

/**
 * A list of tags: news tags, channels, local tags, the user's towns or the sort orders, depending
 * on the endpoint.
 */
public class TagList extends BaseBean {

    /**
     * data : [{"id":"1","name":"招聘","checkFlag":0}]
     * re : 1
     */

    private List<Tag> data;

    public List<Tag> getData() {
        return data;
    }
}
