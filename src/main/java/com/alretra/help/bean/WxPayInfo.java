package com.alretra.help.bean;

/**
 * The signed WeChat Pay parameters that order/pay returns as its result for payType 1; PayDialog
 * copies them into a PayReq.
 */
public class WxPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
