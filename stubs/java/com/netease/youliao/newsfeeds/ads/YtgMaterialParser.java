/*
 * Stand-in for the NetEase Youliao news-feed SDK 1.4.6 (com.netease.youliao.newsfeeds, not served
 * by any registry): lays out a ytg ad's pictures the way list items lay out theirs: three or more
 * pictures as three small ones, one wide picture (at least 1.7 times as wide as high) as a large
 * one, any other single picture as a small one.
 */
package com.netease.youliao.newsfeeds.ads;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.NNFThumbnailInfo;
import com.netease.youliao.newsfeeds.model.ytg.YtgMaterial;

import java.util.ArrayList;
import java.util.List;

public final class YtgMaterialParser {
    private YtgMaterialParser() {
    }

    public static void applyToNewsInfo(YtgMaterial[] materials, NNFNewsInfo info) {
        NNFThumbnailInfo[] thumbnails = toThumbnails(materials);
        info.thumbnails = thumbnails;
        info.imgType = imgTypeOf(thumbnails);
    }

    public static void applyToAdInfo(YtgMaterial[] materials, NNFAdInfo adInfo) {
        NNFThumbnailInfo[] thumbnails = toThumbnails(materials);
        adInfo.thumbnailInfos = thumbnails;
        adInfo.imageType = imgTypeOf(thumbnails);
        if (thumbnails.length > 0) {
            adInfo.imgUrl = thumbnails[0].url;
        }
    }

    static int imgTypeOf(NNFThumbnailInfo[] thumbnails) {
        if (thumbnails == null || thumbnails.length == 0) {
            return NNFNewsInfo.IMG_TYPE_NONE;
        }
        if (thumbnails.length >= 3) {
            return NNFNewsInfo.IMG_TYPE_THREE_SMALL;
        }
        NNFThumbnailInfo first = thumbnails[0];
        if (first.height > 0 && first.width >= first.height * 1.7f) {
            return NNFNewsInfo.IMG_TYPE_ONE_LARGE;
        }
        return NNFNewsInfo.IMG_TYPE_ONE_SMALL;
    }

    private static NNFThumbnailInfo[] toThumbnails(YtgMaterial[] materials) {
        List<NNFThumbnailInfo> list = new ArrayList<>();
        if (materials != null) {
            for (YtgMaterial material : materials) {
                if (material == null || TextUtils.isEmpty(material.getUrl())) {
                    continue;
                }
                int[] size = parseSize(material.getImgSize());
                list.add(new NNFThumbnailInfo(material.getUrl(), size[0], size[1]));
            }
        }
        return list.toArray(new NNFThumbnailInfo[0]);
    }

    /**
     * "640x360" gives {640, 360}; anything else {0, 0}.
     */
    private static int[] parseSize(String size) {
        if (size != null) {
            String[] parts = size.toLowerCase().split("[x*]");
            if (parts.length == 2) {
                try {
                    return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
                } catch (NumberFormatException ignored) {
                    // falls through to unknown
                }
            }
        }
        return new int[]{0, 0};
    }
}
