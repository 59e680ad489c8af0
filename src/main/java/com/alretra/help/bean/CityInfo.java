package com.alretra.help.bean;

import java.util.Collections;
import java.util.List;

/**
 * One node of the bundled area tree (assets/streets.json): province, city, district or street,
 * each with its children.
 */
public class CityInfo {

    /**
     * name : 朝阳区
     * code : 110105
     * childrend : [{"name":"建外街道","code":"110105001"}]
     */

    private String name;
    private String code;
    /**
     * Spelled as in the file. Streets, the leaves, carry none.
     */
    private List<CityInfo> childrend;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The children, or an empty list for a leaf, so a walk down the tree ends there.
     */
    public List<CityInfo> getChildrend() {
        return childrend == null ? Collections.<CityInfo>emptyList() : childrend;
    }
}
