/*
 * Converts native ad results from three providers (GDT, InMobi and YTG) into NNFAdInfo objects and
 * fills the ad slots of a news list or detail page with them. loadFeedAds scans banner and feed
 * entries whose infoType is "ad", groups the feed slots by producer and sends one request per
 * group, while loadDetailAds sends a single request. All requests of one load share a one-element
 * doneCounter, the batch total and the start time with their listeners. A handler task posted
 * TIMEOUT_MS later delivers the result instead if the counter is still short, and isTimedOut lets
 * listeners drop answers that come after that.
 */
package com.netease.youliao.newsfeeds.ads;

import android.text.TextUtils;

import com.netease.youliao.newsfeeds.core.AppContext;
import com.netease.youliao.newsfeeds.model.NNFAdInfo;
import com.netease.youliao.newsfeeds.model.NNFNews;
import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.netease.youliao.newsfeeds.model.inmobi.Ad;
import com.netease.youliao.newsfeeds.model.inmobi.App;
import com.netease.youliao.newsfeeds.model.inmobi.Device;
import com.netease.youliao.newsfeeds.model.inmobi.Ext;
import com.netease.youliao.newsfeeds.model.inmobi.Geo;
import com.netease.youliao.newsfeeds.model.inmobi.PubContent;
import com.netease.youliao.newsfeeds.model.ytg.YtgAd;
import com.netease.youliao.newsfeeds.model.ytg.YtgMaterial;
import com.netease.youliao.newsfeeds.model.ytg.YtgMonitor;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.NewsCallback;
import com.netease.youliao.newsfeeds.request.InMobiAdRequest;
import com.netease.youliao.newsfeeds.request.YtgBatchAdRequest;
import com.netease.youliao.newsfeeds.request.YtgSingleAdRequest;
import com.netease.youliao.newsfeeds.utils.NNFLogUtil;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.HashMap;

public class AdLoader {
    protected static final String TAG               = "NNFAdsLoadImp";
    /**
     * Deadline for a whole load, 10 000 ms, used both by the delayed fallback task and by
     * isTimedOut, so the fallback and late listeners agree on one cut-off.
     */
    protected static final long   TIMEOUT_MS        = 10 * 1000;
    protected static final String PRODUCER_GDT      = "gdt";
    protected static final String PRODUCER_INMOBI   = "inmobi";
    protected static final String PRODUCER_YTG      = "ytg";
    protected static final int    BANNER_TYPE       = 0;
    protected static final int    FEED_TYPE         = 1;
    /**
     * Static map from the hashCode of each NNFAdInfo built by fromGdt to the GDT data object it
     * came from, so code holding only the NNFAdInfo can find the GDT object again; entries are
     * added on every conversion and not removed here.
     */
    public static HashMap<Integer, NativeADDataRef> nativeRefs = new HashMap<>();
    public static HashMap<Integer, NNFAdInfo>       adInfos    = new HashMap<>();

    /**
     * 广点通信息转化为云易信息
     *
     * @param nadr 广点通信息实体
     */
    public static NNFAdInfo fromGdt(NativeADDataRef nadr)
    {
        NNFAdInfo info = null;

        // A null input yields null and leaves both static maps untouched.
        if (nadr != null) {
            info = new NNFAdInfo();
            info.title = nadr.getTitle();
            info.desc = nadr.getDesc();
            info.iconUrl = nadr.getIconUrl();
            info.imgUrl = nadr.getImgUrl();
            info.producer = AdLoader.PRODUCER_GDT;
            info.isApp = nadr.isAPP();
            info.appStatus = nadr.getAPPStatus();
            info.progress = nadr.getProgress();
            info.downloadCount = nadr.getDownloadCount();
            info.appScore = nadr.getAPPScore();
            info.appPrice = nadr.getAPPPrice();
            // 保存广点通信息实体
            nativeRefs.put(info.hashCode(), nadr);
            // Reverse lookup of nativeRefs: from the GDT object's hashCode to the NNFAdInfo
            // created for it.
            adInfos.put(nadr.hashCode(), info);
        }

        return info;
    }

    /**
     * inmobi信息转化为云易信息
     *
     * @param ad inmobi信息实体
     */
    public static NNFAdInfo fromInmobi(Ad ad)
    {
        NNFAdInfo info = null;

        // Without PubContent the method returns null; icon and screenshot are each optional and
        // give a null URL when absent.
        if (ad != null && ad.getPubContent() != null) {
            PubContent pc = ad.getPubContent();
            info = new NNFAdInfo();
            info.title = pc.getTitle();
            info.desc = pc.getDescription();
            info.iconUrl = pc.getIcon() == null ? null : pc.getIcon().getUrl();
            info.imgUrl = pc.getScreenshots() != null ? pc.getScreenshots().getUrl() : null;
            info.isApp = ad.isApp();
            info.producer = AdLoader.PRODUCER_INMOBI;
            info.landingURL = pc.getLandingURL();
            info.trackingMap = ad.getTrackingMap();
        }

        return info;
    }

    /**
     * ytg信息转化为云易信息
     *
     * @param ad ytg信息实体
     */
    public static NNFAdInfo fromYtg(YtgAd ad)
    {
        NNFAdInfo info = null;

        if (ad != null) {
            info = new NNFAdInfo();
            // An ad with an empty title falls back to its description.
            info.title = TextUtils.isEmpty(ad.getTitle()) ? ad.getDescription() : ad.getTitle();
            info.desc = ad.getDescription();
            info.isApp = false;
            info.producer = AdLoader.PRODUCER_YTG;
            info.type = String.valueOf(ad.getType());
            info.landingURL = ad.getLandingUrl();
            // 保存广告监控数据
            String monitorStr = ad.getMonitorsJson();
            if (!TextUtils.isEmpty(monitorStr)) {
                YtgMonitor[] monitors =
                    NNFJsonUtils.fromJson(monitorStr, YtgMonitor[].class);
                int len = monitors == null ? 0 : monitors.length;
                for (int i = 0; i < len; i++) {
                    YtgMonitor monitor = monitors[i];
                    // Only the first monitor of type "ytg.inter" is kept, wrapped as a one-element
                    // array; if none matches, or the JSON parses to null, ytgMonitors is left
                    // unset.
                    if ("ytg.inter".equals(monitor.getType())) {
                        info.ytgMonitors = new YtgMonitor[] { monitor };
                        break;
                    }
                }
            }
            // 保存广告素材信息
            String materialsStr = ad.getMaterialsJson();
            if (!TextUtils.isEmpty(materialsStr)) {
                YtgMaterial[] matArr =
                    NNFJsonUtils.fromJson(materialsStr, YtgMaterial[].class);
                // Only the first material is used, and its URL serves as both icon and image; a
                // null or empty array leaves all four media fields unset.
                if (matArr != null && matArr.length > 0) {
                    YtgMaterial matObj = matArr[0];
                    info.iconUrl = info.imgUrl = matObj.getUrl();
                    info.imgSize = matObj.getImgSize();
                    info.videoUrl = matObj.getVideoUrl();
                    info.videoSize = matObj.getVideoSize();
                }
            }
        }

        return info;
    }

    public static void loadFeedAds(final NNFNews news, NewsCallback<NNFNews> callback)
    {
        // news must not be null, while null infos or banners arrays count as empty; every entry
        // whose infoType is "ad" must carry a non-null ad, since its fields are read without a
        // check.
        final NNFNewsInfo[] infos = news.infos;

        // region  记录需要请求广告得新闻索引
        ArrayList<Integer> indexesGdt = new ArrayList<>();
        ArrayList<Integer> indexesInmobi = new ArrayList<>();
        ArrayList<Integer> indexesYtg = new ArrayList<>();
        // endregion

        String requestIdGdt = "";
        String posIdGdt = "";
        String requestIdInmobi = "";
        String posIdInmobi = "";
        String ipInmobi = "";
        String requestIdYtg = "";
        String posIdYtg = "";

        // region 收集大图新闻
        final NNFNewsInfo[] banners = news.banners;
        // 记录需要请求大图广告得新闻索引
        ArrayList<Integer> indexesBanner = new ArrayList<>();

        String requestIdBanner = "";
        String posIdBanner = "";
        String ipBanner = "";
        String producerBanner = "";

        // Because of the break below only the first banner ad slot is collected, so bannerCount
        // ends up 0 or 1 and that slot's medium, placement, IP and producer drive the banner
        // request.
        final int bannerLen = banners == null ? 0 : banners.length;
        for (int i = 0; i < bannerLen; i++) {
            NNFNewsInfo info = banners[i];
            if (!"ad".equals(info.infoType)) continue;

            indexesBanner.add(i);
            requestIdBanner = info.ad.mediumId;
            posIdBanner = info.ad.adPlacementId;
            ipBanner = info.ad.ip;
            producerBanner = info.ad.producer;

            NNFLogUtil.d(TAG, "头图广告@RequestId = " + requestIdBanner);
            NNFLogUtil.d(TAG, "头图广告@PosId = " + posIdBanner);
            NNFLogUtil.d(TAG, "头图广告@Ip = " + ipBanner);
            NNFLogUtil.d(TAG, "头图广告@Producer = " + producerBanner);

            // 仅处理第一个广告位
            break;
        }

        // endregion

        final int len = infos == null ? 0 : infos.length;
        for (int i = 0; i < len; i++) {
            NNFNewsInfo info = infos[i];
            // Every index of a producer is kept, but the request parameters are overwritten on
            // each match, so the last slot of that producer supplies mediumId and adPlacementId
            // for the whole batch; slots with any other producer get no request.
            if (!"ad".equals(info.infoType)) continue;

            // 待请求广点通的普通新闻广告
            if (PRODUCER_GDT.equals(info.ad.producer)) {
                indexesGdt.add(i);
                requestIdGdt = info.ad.mediumId;
                posIdGdt = info.ad.adPlacementId;

                NNFLogUtil.d(TAG, "普通新闻广告Gdt@RequestId = " + requestIdGdt);
                NNFLogUtil.d(TAG, "普通新闻广告Gdt@PosId = " + posIdGdt);

                continue;
            }

            // 待请求inmobi的普通新闻广告
            if (PRODUCER_INMOBI.equals(info.ad.producer)) {
                indexesInmobi.add(i);
                requestIdInmobi = info.ad.mediumId;
                posIdInmobi = info.ad.adPlacementId;
                ipInmobi = info.ad.ip;

                NNFLogUtil.d(TAG, "普通新闻广告Inmobi@RequestId = " + requestIdInmobi);
                NNFLogUtil.d(TAG, "普通新闻广告Inmobi@PosId = " + posIdInmobi);

                continue;
            }

            // 待请求易推广的普通新闻广告
            if (PRODUCER_YTG.equals(info.ad.producer)) {
                indexesYtg.add(i);
                requestIdYtg = info.ad.mediumId;
                posIdYtg = info.ad.adPlacementId;

                NNFLogUtil.d(TAG, "普通新闻广告易推广@RequestId = " + requestIdYtg);

                continue;
            }
        }

        int bannerCount = indexesBanner.size();
        int feedCountGdt = indexesGdt.size();
        int feedCountInmobi = indexesInmobi.size();
        int feedCountYtg = indexesYtg.size();

        if (feedCountGdt + feedCountInmobi + feedCountYtg + bannerCount > 0) {
            // A one-element array lets the anonymous timeout task and every listener update and
            // read the same count.
            final int[] doneCounter = { 0 };
            // One batch per non-empty group, not per slot: 1 banner, 3 GDT, 0 InMobi and 2 YTG
            // slots give 1 + 1 + 0 + 1 = 3 batches, and the load completes when the shared counter
            // reaches 3.
            final int totalBatches = (bannerCount > 0 ? 1 : 0) + (feedCountGdt > 0 ? 1 : 0)
                + (feedCountInmobi > 0 ? 1 : 0) + (feedCountYtg > 0 ? 1 : 0);
            final long startTime = System.currentTimeMillis();

            // Fallback: after TIMEOUT_MS the handler delivers the list as it stands if not every
            // batch has finished; the YTG listeners check isTimedOut against the same startTime,
            // so later answers neither fill slots nor post a second result.
            AppContext.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    if (doneCounter[0] < totalBatches) {
                        NNFLogUtil.e(TAG, "新闻列表广告请求超时啦");
                        callback.onResult(news);
                    }
                }
            }, TIMEOUT_MS);

            if (bannerCount > 0) {
                // The banner request goes to whichever producer the collected slot named; with any
                // other producer no request is sent yet the batch is still counted, so the result
                // then comes only from the timeout task.
                if (PRODUCER_GDT.equals(producerBanner)) {
                    NativeAD nad = new NativeAD(AppContext.getInstance().getContext(), requestIdBanner, posIdBanner,
                        new NewsAdListener(BANNER_TYPE, doneCounter, startTime, totalBatches, callback, news,
                            indexesBanner));
                    // NOConfirm is the SDK download-confirmation policy set for app ads; loadAD
                    // then asks for one ad per collected slot.
                    nad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                    nad.loadAD(bannerCount);
                } else if (PRODUCER_INMOBI.equals(producerBanner)) {
                    InMobiAdRequest request = buildInmobiRequest(posIdBanner, ipBanner, bannerCount);
                    request.send(new InMobiBatchAdListener(BANNER_TYPE, doneCounter, startTime, totalBatches, callback,
                        news, indexesBanner));
                } else if (PRODUCER_YTG.equals(producerBanner)) {
                    // The banner has at most one slot, so YTG is asked through the single-ad
                    // request, while the feed group below uses the batch request with a count.
                    YtgSingleAdRequest request = new YtgSingleAdRequest(requestIdBanner, posIdBanner);
                    request.send(new BatchAdCallback(BANNER_TYPE, doneCounter, startTime, totalBatches, callback, news,
                        indexesBanner));
                }
            }

            if (feedCountGdt > 0) {
                NativeAD nad = new NativeAD(AppContext.getInstance().getContext(), requestIdGdt, posIdGdt,
                    new NewsAdListener(FEED_TYPE, doneCounter, startTime, totalBatches, callback, news, indexesGdt));
                nad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                nad.loadAD(feedCountGdt);
            }

            if (feedCountInmobi > 0) {
                InMobiAdRequest request = buildInmobiRequest(posIdInmobi, ipInmobi, feedCountInmobi);
                request.send(new InMobiBatchAdListener(FEED_TYPE, doneCounter, startTime, totalBatches, callback, news,
                    indexesInmobi));
            }

            if (feedCountYtg > 0) {
                YtgBatchAdRequest request = new YtgBatchAdRequest(requestIdYtg, posIdYtg, feedCountYtg);
                request.send(new BatchAdCallback(FEED_TYPE, doneCounter, startTime, totalBatches, callback, news,
                    indexesYtg));
            }
        } else {
            // No ad slot at all: the news is returned synchronously and no timeout task is posted.
            callback.onResult(news);
        }
    }

    /**
     * True once at least TIMEOUT_MS has passed: a start at 1 000 ms and a check at 11 000 ms gives
     * 10 000 >= 10 000, so the exact deadline already counts as timed out.
     */
    public static boolean isTimedOut(long startTime)
    {
        return System.currentTimeMillis() - startTime >= TIMEOUT_MS;
    }

    /**
     * 构建一个inmobi广告请求实体
     */
    public static InMobiAdRequest buildInmobiRequest(String posId, String ip, int num)
    {
        App app = new App(AppContext.getInstance().getAppBundle(), posId);
        double latitude = AppContext.getInstance().getLatitude();
        double longitude = AppContext.getInstance().getLongitude();
        Geo geo = new Geo(latitude, longitude, 0);
        Device device = new Device(geo, "", ip, AppContext.getInstance().getUserAgent(),
            AppContext.getInstance().getDeviceMake(), AppContext.getInstance().getDeviceModel(),
            AppContext.getInstance().getOsName(), AppContext.getInstance().getOsVersion());
        Ext ext = new Ext("json");
        return new InMobiAdRequest(app, device, ext, null, num);
    }

    public static void loadDetailAds(final NNFNewsDetails details, NewsCallback<NNFNewsDetails> callback)
    {
        // No details or no ad slot: the callback runs at once and no timeout task is posted.
        if (details == null || details.ad == null) {
            callback.onResult(details);
            NNFLogUtil.v(TAG, "新闻正文不含广告");
            return;
        }

        // region 广告相关参数
        String requestId = details.ad.mediumId;
        String posId = details.ad.adPlacementId;
        String ip = details.ad.ip;
        String producer = details.ad.producer;
        // endregion

        NNFLogUtil.d(TAG, "新闻正文广告@RequestId = " + requestId);
        NNFLogUtil.d(TAG, "新闻正文广告@PosId = " + posId);
        NNFLogUtil.d(TAG, "新闻正文广告@producer = " + producer);

        final int[] doneCounter = { 0 };
        final int totalBatches = 1;
        final long startTime = System.currentTimeMillis();

        AppContext.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if (doneCounter[0] < totalBatches) {
                    NNFLogUtil.e(TAG, "新闻正文广告请求超时啦");
                    callback.onResult(details);
                }
            }
        }, TIMEOUT_MS);

        // With a producer other than the three known ones no request is sent, so the details
        // arrive only through the timeout task after TIMEOUT_MS.
        if (PRODUCER_GDT.equals(producer)) {
            NativeAD nad = new NativeAD(AppContext.getInstance().getContext(), requestId, posId,
                new SingleNewsAdListener(doneCounter, startTime, totalBatches, callback, details));
            nad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
            nad.loadAD(1);
        } else if (PRODUCER_INMOBI.equals(producer)) {
            InMobiAdRequest request = buildInmobiRequest(posId, ip, 1);
            request.send(new InMobiSingleAdListener(doneCounter, startTime, totalBatches, callback, details));
        } else if (PRODUCER_YTG.equals(producer)) {
            YtgSingleAdRequest request = new YtgSingleAdRequest(requestId, posId);
            request.send(new DetailAdCallback(doneCounter, startTime, totalBatches, callback, details));
        }
    }
}
