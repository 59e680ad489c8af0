/*
 * Success-only callback carrying a state code and message, without any result body.
 */
package com.alretra.help.base;

public interface BaseCallBackData {
    void success(int state, String msg);
}
