/*
 * Stand-in for the GDT ad SDK (com.qq.e, an ad service not served by any registry):
 * one native ad as the listener receives it. This stand-in fills no ad, so none is ever made.
 */
package com.qq.e.ads.nativ;

public interface NativeADDataRef {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    boolean isAPP();

    int getAPPStatus();

    int getProgress();

    long getDownloadCount();

    int getAPPScore();

    double getAPPPrice();
}
