package com.alretra.help.bean;

/**
 * Whether the user has collected and liked a feed article, as xsxInfoWyyl/userType.do returns it.
 */
public class CollectStatus extends BaseBean {

    /**
     * data : {"collectType":1,"likeType":0}
     * re : 1
     */

    private CollectType data;

    public CollectType getData() {
        return data;
    }

    /**
     * 1 means collected (liked); anything else means not.
     */
    public static class CollectType {
        private int collectType;
        private int likeType;

        public int getCollectType() {
            return collectType;
        }

        public int getLikeType() {
            return likeType;
        }
    }
}
