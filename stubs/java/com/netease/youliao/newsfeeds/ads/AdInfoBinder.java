/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): gives an InMobi or GDT ad the title and picture layout of the list item or
 * article slot it fills. Layout rules as in YtgMaterialParser.
 */
package com.netease.youliao.newsfeeds.ads;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.model.inmobi.PubContent;

public final class AdInfoBinder {
    private AdInfoBinder() {
    }

    /**
     * InMobi ad in a list item: its title, and its main picture (else its icon).
     */
    public static void bindPubContentToNews(PubContent pc, NNFNewsInfo info) {
        if (pc == null) {
            return;
        }
        info.title = TextUtils.isEmpty(pc.getTitle()) ? pc.getDescription() : pc.getTitle();
        info.thumbnails = thumbnailsOf(pc);
        info.imgType = YtgMaterialParser.imgTypeOf(info.thumbnails);
    }

    /**
     * InMobi ad in an article slot.
     */
    public static void bindPubContent(PubContent pc, NNFAdInfo adInfo) {
        if (pc == null) {
            return;
        }
        adInfo.thumbnailInfos = thumbnailsOf(pc);
        adInfo.imageType = YtgMaterialParser.imgTypeOf(adInfo.thumbnailInfos);
    }

    /**
     * GDT ad in a list item: its picture as a large one, else its icon as a small one.
     */
    public static void bindNewsInfo(NNFNewsInfo info, NNFAdInfo adInfo) {
        if (!TextUtils.isEmpty(adInfo.imgUrl)) {
            info.thumbnails = new NNFThumbnailInfo[]{new NNFThumbnailInfo(adInfo.imgUrl, 0, 0)};
            info.imgType = NNFNewsInfo.IMG_TYPE_ONE_LARGE;
        } else if (!TextUtils.isEmpty(adInfo.iconUrl)) {
            info.thumbnails = new NNFThumbnailInfo[]{new NNFThumbnailInfo(adInfo.iconUrl, 0, 0)};
            info.imgType = NNFNewsInfo.IMG_TYPE_ONE_SMALL;
        } else {
            info.thumbnails = new NNFThumbnailInfo[0];
            info.imgType = NNFNewsInfo.IMG_TYPE_NONE;
        }
    }

    /**
     * GDT ad in an article slot: its picture as a large one.
     */
    public static void bindAdInfo(NNFAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String url = !TextUtils.isEmpty(adInfo.imgUrl) ? adInfo.imgUrl : adInfo.iconUrl;
        if (TextUtils.isEmpty(url)) {
            adInfo.thumbnailInfos = new NNFThumbnailInfo[0];
            adInfo.imageType = NNFNewsInfo.IMG_TYPE_NONE;
        } else {
            adInfo.thumbnailInfos = new NNFThumbnailInfo[]{new NNFThumbnailInfo(url, 0, 0)};
            adInfo.imageType = url.equals(adInfo.imgUrl) ? NNFNewsInfo.IMG_TYPE_ONE_LARGE : NNFNewsInfo.IMG_TYPE_ONE_SMALL;
        }
    }

    private static NNFThumbnailInfo[] thumbnailsOf(PubContent pc) {
        PubContent.Image image = pc.getScreenshots() != null ? pc.getScreenshots() : pc.getIcon();
        if (image == null || TextUtils.isEmpty(image.getUrl())) {
            return new NNFThumbnailInfo[0];
        }
        return new NNFThumbnailInfo[]{new NNFThumbnailInfo(image.getUrl(), image.getWidth(), image.getHeight())};
    }
}
