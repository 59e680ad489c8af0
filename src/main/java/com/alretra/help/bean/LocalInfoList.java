package com.alretra.help.bean;

import java.util.List;

/**
 * One page of local news of a town, as localInfo/localInfoList.do returns it; an empty page means
 * there are no more.
 */
public class LocalInfoList extends BaseBean {

    /**
     * data : [{…a LocalInfo…}]
     * re : 1
     */

    private List<LocalInfo> data;

    public List<LocalInfo> getData() {
        return data;
    }
}
