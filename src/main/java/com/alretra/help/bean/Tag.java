package com.alretra.help.bean;

/**
 * One option of a tag-like list: a news tag or channel, a town, or a sort order.
 */
public class Tag {
    private String id;
    private String name;
    /**
     * 1 when the user has already chosen this tag.
     */
    private int checkFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCheckFlag() {
        return checkFlag;
    }
}
