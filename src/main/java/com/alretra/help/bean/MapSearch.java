package com.alretra.help.bean;

import java.util.List;

/**
 * Answer of location/search: the towns whose name matches the typed text.
 */
public class MapSearch extends BaseBean {

    /**
     * data : [{"id":3,"name":"城关镇","streetName":"城关镇"}]
     * re : 1
     */

    private List<Map> data;

    public List<Map> getData() {
        return data;
    }

    /**
     * One search hit: the town id, the name shown in the list and the street name stored as the
     * town name when the hit is chosen.
     */
    public static class Map {
        private int id;
        private String name;
        private String streetName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStreetName() {
            return streetName;
        }
    }
}
