/*
 * Data holder for a response carrying a start and end time pair inside one ShutUpBean; no method
 * parses or compares the values.
 */
package com.alretra.help.bean;

public class ShutUp extends BaseBean {


    /**
     * data : {"shutup_startTime":"13245678999","shutup_endTime":"13456789976"}
     * re : 0
     */


    private ShutUpBean data;



    public ShutUpBean getData() {
        return data;
    }

    public void setData(ShutUpBean data) {
        this.data = data;
    }

    public class ShutUpBean {
        /**
         * shutup_startTime : 13245678999
         * shutup_endTime : 13456789976
         */

        private String shutup_startTime;
        /**
         * Both times are kept as strings exactly as received, so any caller needing numbers must
         * parse them itself.
         */
        private String shutup_endTime;

        public String getShutup_startTime() {
            return shutup_startTime;
        }

        public void setShutup_startTime(String shutup_startTime) {
            this.shutup_startTime = shutup_startTime;
        }

        public String getShutup_endTime() {
            return shutup_endTime;
        }

        public void setShutup_endTime(String shutup_endTime) {
            this.shutup_endTime = shutup_endTime;
        }
    }
}
