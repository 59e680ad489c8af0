/*
 * Stand-in for bilibili Boxing (com.bilibili.boxing, not served by any registry): the outcome of
 * loading a full-size image.
 */
package com.bilibili.boxing.loader;

public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
