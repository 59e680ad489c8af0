package com.alretra.help.bean;

/**
 * Answer of location/match: data is the id of the town the server matched to the given street
 * name and area code. SelectAddressActivity enters that town with it (and keeps it as the code
 * to send next time).
 */
public class MapMatch extends BaseBean {

    /**
     * data : "3"
     * re : 1
     */

    private String data;

    public String getData() {
        return data;
    }
}
