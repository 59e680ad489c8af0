package com.alretra.help.bean;

import java.io.Serializable;

/**
 * Answer of score/give: the receiver of the gift and the points given.
 */
public class PointPresenterBack extends BaseBean {

    /**
     * data : {"scoreNum":10,"username":"…","mobile":"13800000000"}
     * re : 1
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable because PointPresentActivity hands it to PresenterCompleteActivity as the
     * "INFO" extra.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private int scoreNum;
        private String username;
        private String mobile;

        public int getScoreNum() {
            return scoreNum;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
