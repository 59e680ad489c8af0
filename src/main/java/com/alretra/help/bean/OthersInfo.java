/*
 * Carries another user's public profile parsed from the answer: avatar, names, town description,
 * phone, count of local news posts and a type code, all read through getters only.
 */
package com.alretra.help.bean;

/**
 * Another user's public profile (user/otherInfo).
 */
public class OthersInfo extends BaseBean {

    /**
     * data : {"headImg":"","username":"…","wxNickname":"…","townDesc":"…","mobile":"","localInfoCount":2,"type":1}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headImg;
        private String username;
        private String wxNickname;
        private String townDesc;
        private String mobile;
        /**
         * Stays 0 unless the answer sets it, so a missing count reads as no posts.
         */
        private int localInfoCount;
        /**
         * 3 is a merchant; any other value an ordinary user.
         */
        private int type;

        public String getHeadImg() {
            return headImg;
        }

        public String getUsername() {
            return username;
        }

        public String getWxNickname() {
            return wxNickname;
        }

        public String getTownDesc() {
            return townDesc;
        }

        public String getMobile() {
            return mobile;
        }

        public int getLocalInfoCount() {
            return localInfoCount;
        }

        public int getType() {
            return type;
        }
    }
}
