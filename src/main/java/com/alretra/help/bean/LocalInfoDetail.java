package com.alretra.help.bean;

/**
 * One local news in full, as localInfo/localInfoDetail.do and info/detailInfo.do return it.
 */
public class LocalInfoDetail extends BaseBean {

    /**
     * data : {…a LocalInfo…}
     * re : 1
     */

    private LocalInfo data;

    public LocalInfo getData() {
        return data;
    }
}
