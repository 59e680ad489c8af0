/*
 * Stand-in for Umeng share (com.umeng.socialize, not served by any registry): the platforms the
 * app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The platform's name on the share board. */
    public String toSnsPlatformName() {
        return showWord;
    }
}
