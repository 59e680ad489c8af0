/*
 * Holds a user as several endpoints return it. data can be replaced with setData, so a caller can
 * swap in a whole new DataBean. DataBean has setters for most fields, so the held profile can be
 * changed in place. wxNickname, unOpenMessageNums and townId have getters only, so they change
 * only when a new DataBean replaces the old one.
 */
package com.alretra.help.bean;

/**
 * A user, as user/login/wx, user/init, user/userInfo and the profile updates return it.
 */
public class UserInfo extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Number fields stay 0 and text fields stay null unless the answer or a setter fills them.
     */
    public static class DataBean {
        private String id;
        private String headImg;
        private String username;
        private String wxNickname;
        private String mobile;
        /**
         * ratio is the points-to-money rate as text, with the same meaning as in MyPoint.DataBean.
         */
        private String ratio;
        private String inviteShareLink;
        private int scoreLevel;
        /**
         * sum is the points balance and change the points already withdrawn, as MyPoint.DataBean
         * describes them.
         */
        private int sum;
        private int type;
        private int change;
        private int inviteFlag;
        private int signFlag;
        /**
         * No setter exists, so the count only moves when a fresh DataBean is loaded.
         */
        private int unOpenMessageNums;
        private int townId;
        /**
         * A long, so an absent default address reads as 0 rather than null.
         */
        private long defaultAddressId;
        private double money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getWxNickname() {
            return wxNickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getInviteShareLink() {
            return inviteShareLink;
        }

        public void setInviteShareLink(String inviteShareLink) {
            this.inviteShareLink = inviteShareLink;
        }

        public int getScoreLevel() {
            return scoreLevel;
        }

        public void setScoreLevel(int scoreLevel) {
            this.scoreLevel = scoreLevel;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getChange() {
            return change;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public int getInviteFlag() {
            return inviteFlag;
        }

        public void setInviteFlag(int inviteFlag) {
            this.inviteFlag = inviteFlag;
        }

        public int getSignFlag() {
            return signFlag;
        }

        public void setSignFlag(int signFlag) {
            this.signFlag = signFlag;
        }

        public int getUnOpenMessageNums() {
            return unOpenMessageNums;
        }

        public int getTownId() {
            return townId;
        }

        public long getDefaultAddressId() {
            return defaultAddressId;
        }

        public void setDefaultAddressId(long defaultAddressId) {
            this.defaultAddressId = defaultAddressId;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }
    }
}
