package com.alretra.help.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.alretra.help.net.ApiManager;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shares a web page of the app (a news item or goods) through the share board, and reports each
 * finished share to the server, which credits the user for it. shareUrl works on a fresh
 * instance that is never added to a screen: everything it shows belongs to the given activity.
 */
public class ShareFragment extends Fragment {

    /**
     * Opens the share board for WeChat, Moments, QQ and QQ Zone.
     *
     * @param shareType  what is shared, as the server counts it: 1 news, 3 goods
     * @param relationId id of the shared news item or goods
     */
    public void shareUrl(final Activity activity, String url, String title, String text,
                         final int shareType, final String relationId) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        web.setThumb(new UMImage(activity, activity.getApplicationInfo().icon));
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        reportShare(shareType, relationId);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        String reason = t == null ? null : t.getMessage();
                        Toast.makeText(activity, reason == null ? "分享失败" : "分享失败：" + reason,
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
                    }
                })
                .open();
    }

    /**
     * Tells the server about a finished share. The answer only matters to the server's records,
     * so it is logged.
     */
    private void reportShare(int shareType, String relationId) {
        ApiManager.getInstance().getApi()
                .nativeShare(shareType, UserManager.getInstance().loadUserInfo().getId(), relationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject result) {
                        LogUtils.d("share recorded: " + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
