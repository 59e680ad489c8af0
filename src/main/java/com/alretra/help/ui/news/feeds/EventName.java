/*
 * Holds three event-name string constants; the SOURCE retention only affects uses of this type as
 * an annotation, not these values.
 */
package com.alretra.help.ui.news.feeds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventName {
    String OnAutoRefresh = "onAutoRefresh";
    String OnClick = "onClick";
    String OnPopWindowStatusChanged = "OnPopWindowStatusChanged";
}
