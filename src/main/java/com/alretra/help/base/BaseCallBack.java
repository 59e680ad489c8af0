/*
 * Reports a request's outcome: failed with a message, or success with result, state and msg.
 */
package com.alretra.help.base;

public interface BaseCallBack {
    void failed(String message);

    void success(String result, int state, String msg);
}
