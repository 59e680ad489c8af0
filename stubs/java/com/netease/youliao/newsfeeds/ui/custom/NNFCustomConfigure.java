/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 UI (com.netease.youliao.newsfeeds.ui, not
 * served by any registry): the settings used where a host gives none.
 */
package com.netease.youliao.newsfeeds.ui.custom;

import com.netease.youliao.newsfeeds.ui.custom.func.NNFFeedsFuncOption;
import com.netease.youliao.newsfeeds.ui.custom.ui.NNFFeedsUIOption;

public final class NNFCustomConfigure {
    private static final NNFCustomConfigure INSTANCE = new NNFCustomConfigure();

    public NNFFeedsUIOption feedsUIOption = new NNFFeedsUIOption();
    public NNFFeedsFuncOption feedsFuncOption = new NNFFeedsFuncOption();

    private NNFCustomConfigure() {
    }

    public static NNFCustomConfigure getInstance() {
        return INSTANCE;
    }
}
