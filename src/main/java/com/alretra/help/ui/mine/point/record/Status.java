/*
 * Status codes passed to RecordStatusActivity. Source retention means they act only as plain int
 * constants, with no trace at runtime.
 */
package com.alretra.help.ui.mine.point.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface Status {
    int WAITING = 1;
    int FAILED = 2;
    int ALMOST_COMPLETE = 3;
    int COMPLETE = 4;
}
