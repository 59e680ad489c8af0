package com.alretra.help.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Shares a news-feed article to WeChat as a web page, from the share info the news-feed SDK hands
 * to its share callback: the page address under "url", the headline under "title" and the
 * summary under "summary".
 */
public class WeChatShareUtils {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";
    /**
     * Side of the thumbnail in pixels; WeChat refuses thumbnails over 32 KB.
     */
    private static final int THUMB_SIZE = 120;

    /**
     * The address to share: the page address of the share info, made absolute.
     */
    public static String buildShareUrl(Map<String, String> shareInfo) {
        if (shareInfo == null) {
            return null;
        }
        return StringUtils.addHttpPrefix(shareInfo.get(KEY_URL));
    }

    /**
     * Hands the page to WeChat, which asks the user to confirm.
     *
     * @param shareFlag 1 posts to Moments; any other value sends it to a chat
     */
    public static void shareWebpage(Activity activity, IWXAPI api, Map<String, String> shareInfo, int shareFlag) {
        if (api == null || shareInfo == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildShareUrl(shareInfo);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = limit(shareInfo.get(KEY_TITLE), 100);
        message.description = limit(shareInfo.get(KEY_SUMMARY), 300);
        // The app icon is the thumbnail; a launcher icon that is not a bitmap leaves none.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
        if (icon != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = shareFlag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * WeChat rejects a message whose title or description is too long, so both are cut.
     */
    private static String limit(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
