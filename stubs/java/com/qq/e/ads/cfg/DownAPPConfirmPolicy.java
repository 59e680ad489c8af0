/*
 * Stand-in for the GDT ad SDK (com.qq.e, an ad service not served by any registry):
 * whether the user confirms before an ad's app is downloaded.
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
