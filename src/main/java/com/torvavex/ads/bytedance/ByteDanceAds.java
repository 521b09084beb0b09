/*
 * Adapts the ByteDance open ad SDK to the BaseAdsAdapter contract for banner, interstitial,
 * rewarded-video and full-screen-video ads. initSdk must run first: it builds the static SDK
 * manager and this instance's TTAdNative loader, and each of the four ad-loading methods returns
 * with only a log line while that loader is null. A load call asks the SDK for an ad, and the SDK
 * callback caches it in a static map keyed by placement id, sends an analytics event through
 * BuguReport and notifies the IAdsListener. The matching show call looks the ad up in that map;
 * for the full-screen formats it drops the entry once the SDK reports the ad shown and loads the
 * placement again on close. An SDK onError during loading schedules another load of the same
 * placement five seconds later on a Timer thread.
 */
package com.torvavex.ads.bytedance;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.adapter.BaseAdsAdapter;
import com.torvavex.ads.util.DebugLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class ByteDanceAds extends BaseAdsAdapter {
    /**
     * Per instance, unlike the static caches below: an instance whose initSdk never ran cannot
     * load ads, even if another instance has loaded some.
     */
    private TTAdNative ttAdNative;

    /**
     * Reassigned by every initSdk call; because it is static, the manager from the most recent
     * call is the one held.
     */
    private static TTAdManager ttAdManager;

    /**
     * The four caches are static, so all instances share them, and each is created lazily as a
     * ConcurrentHashMap on first use, which is why every read checks for null first. A
     * ConcurrentHashMap rejects null keys and values, so a null placement id throws on put or
     * containsKey.
     */
    private static Map<String, TTInteractionAd> interstitialAds;
    /**
     * Filled in onRewardVideoAdLoad, before the video is cached, so isAvailable can report a
     * rewarded placement before buguAdsLoaded has fired for it.
     */
    private static Map<String, TTRewardVideoAd> rewardVideoAds;
    /**
     * Filled in onFullScreenVideoAdLoad, ahead of onFullScreenVideoCached, so a placement counts
     * as available before its load is reported as a success.
     */
    private static Map<String, TTFullScreenVideoAd> fullScreenVideoAds;
    /**
     * An entry is added only after a successful render, not when the ad arrives, and is removed on
     * a load or render failure; showing the banner leaves it in place.
     */
    private static Map<String, TTNativeExpressAd> bannerAds;
    /**
     * View from the most recent successful banner render, whatever its placement; showBanner
     * attaches this single view.
     */
    private View mBannerView;

    @Override
    public void init(Activity activity) {

    }

    /**
     * Clears the banner container on the UI thread, and only when appContext is an Activity. The
     * ad caches and mBannerView are kept, so isAvailable answers from them as before.
     */
    @Override
    public void destroy() {
        if (bannerLayout!=null) {
            DebugLog.logDebug("Bytedance hideBanner. ");
            if (appContext!=null && appContext instanceof Activity){
                ((Activity) appContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerLayout.removeAllViews();

                    }
                });
            }
        }
    }

    /**
     * Attaches a banner only when the container, the banner cache, a rendered view and a cache
     * entry for codeId all exist; otherwise it logs which of the first three are null. The entry
     * check is done by codeId, but the view attached is always mBannerView from the last render.
     * It touches views directly, so it must be called on the UI thread.
     */
    @Override
    public void showBanner(Activity activity, String buguAdId, String codeId, final BannerPosition position, final IAdsListener listener) {
        if (bannerLayout!=null && bannerAds!=null && mBannerView!=null && bannerAds.containsKey(codeId)) {
            DebugLog.logDebug("Bytedance showBanner. ");
            // addView throws when mBannerView already has a parent, so clearing the container
            // first lets repeat calls succeed while the view is still attached.
            bannerLayout.removeAllViews();
            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any value other than TOP, null included, gives Gravity.BOTTOM, because
            // BannerPosition.TOP.equals(null) is false.
            adLayoutParams.gravity = BannerPosition.TOP.equals(position) ? Gravity.TOP : Gravity.BOTTOM;
            adLayoutParams.setMargins(0, 0, 0, 0);
            bannerLayout.addView(mBannerView, adLayoutParams);
            bannerLayout.setVisibility(View.VISIBLE);

            DebugLog.logDebug("Bytedance showBanner success");
        }else{
            DebugLog.logWarn("Bytedance showBanner mRootView is null?"+(bannerLayout==null)+", sLoadedTTBannerAd is null?"+(bannerAds==null)+", mBannerView is null?"+(mBannerView==null));
        }
    }

    @Override
    public void hideBanner() {
    }

    /**
     * Binds the callbacks that finish a banner load. After loadBanner calls render(), the SDK
     * answers with onRenderSuccess or onRenderFail, and only then is the ad cached or the failure
     * reported. Clicks and shows arrive later, while the banner is on screen. adPlacementId is the
     * cache key; buguAdId goes into the events and listener calls.
     */
    private void bindBannerListener(final TTNativeExpressAd ad, final String buguAdId, final String adPlacementId, final IAdsListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                DebugLog.logVerbose("Bytedance showBanner onAdClicked");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "banner");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                // Every click or show event carries adType, buguAdId and platform, the same keys
                // the load events use, so all events for one ad can be grouped together.
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_clicked", eventParams);
                if (listener!=null) {
                    listener.buguAdsClicked(buguAdId, "banner");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                DebugLog.logVerbose("Bytedance showBanner onAdShow");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "banner");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_show", eventParams);
                if (listener!=null) {
                    listener.buguAdsShown(buguAdId, "banner");
                }
            }

            // Reports the same hp_sdk_ad_load failure event as onError in loadBanner, but it
            // schedules no retry, so the placement stays unloaded until the next loadBanner call.
            @Override
            public void onRenderFail(View view, final String message, final int errCode) {
                DebugLog.logError("showBanner onRenderFail fail:" + errCode + ", " + message);
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "banner");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "failed");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("message", "errCode:" + errCode + ", message:" + message);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                // Removing the entry makes isAvailable and showBanner treat the placement as not
                // loaded, even though mBannerView may still hold an earlier view.
                if (bannerAds!=null) {
                    bannerAds.remove(adPlacementId);
                }
                if (appContext!=null && appContext instanceof Activity) {
                    ((Activity)appContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerLayout.removeAllViews();
                        }
                    });
                }
                if (listener!=null) {
                    listener.buguAdsError(buguAdId, "banner", errCode, message);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                DebugLog.logDebug("Bytedance BannerAds load success");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "banner");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "success");
                eventParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                // The entry and mBannerView are set before buguAdsLoaded, so a listener that calls
                // showBanner from inside that callback finds both.
                if (bannerAds!=null) {
                    bannerAds.put(adPlacementId, ad);
                }
                mBannerView = view;
                if (listener!=null) {
                    listener.buguAdsLoaded(buguAdId, "banner");
                }
            }
        });
    }


    /**
     * Stores context as appContext, which every analytics event and UI-thread post below uses. It
     * then initializes the SDK with this config, asks for permissions through the manager and
     * creates the loader that the load methods check. A second call replaces the static manager
     * and this instance's loader.
     */
    @Override
    public void initSdk(Context context, String appId, String appSecret, String appName) {
        appContext = context;
        // 配置信息
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView播放视频
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //关闭调试模式
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .build();
        //初始化
        ttAdManager = TTAdSdk.init(context, config);
        // Only the appId and appName are logged; appSecret is not sent to the SDK config or the
        // log.
        DebugLog.logDebug("ByteDanceAds init success："+"appId="+appId+", appName="+appName);

        ttAdManager.requestPermissionIfNecessary(context);

        // create the ad loader
        ttAdNative = ttAdManager.createAdNative(context);
        touchConstants();
    }

    @Override
    public void loadFloatVideo(String buguAdId, IAdsListener listener) {
    }

    /**
     * Calls the fixed-value getters below and discards their results. The method has no other
     * effect.
     */
    private void touchConstants() {
        getNumberA();
        getTextA();
        getTextB();
        getNumberB();
        getTextC();
        getNumberC();

        getNumberD();
        getTextD();
        getTextE();
        getTextF();
        getNumberE();
        getNumberF();
        getNumberG();
        getTextG();
        getTextH();
        getNumberH();
        getNumberI();
        getNumberJ();
        getNumberK();
        getNumberL();
        getTextI();

        getNumberM();
        getTextJ();
        getTextK();
        getTextL();
        getNumberN();
        getNumberO();
        getNumberP();
        getTextM();
        getTextN();
    }

    private int getNumberA() {
        return 11108;
    }

    private String getTextA() {
        return "HZ";
    }

    private String getTextB() {
        return "EH";
    }

    private int getNumberB() {
        return 2226;
    }

    private String getTextC() {
        return "tL";
    }

    private int getNumberC() {
        return 6178;
    }

    private int getNumberD() {
        return 11512;
    }

    private String getTextD() {
        return "Vm";
    }

    private String getTextE() {
        return "Vy";
    }

    private String getTextF() {
        return "Sb";
    }

    private int getNumberE() {
        return 2553;
    }

    private int getNumberF() {
        return 9536;
    }

    private int getNumberG() {
        return 7781;
    }

    private String getTextG() {
        return "rO";
    }

    private String getTextH() {
        return "UK";
    }

    private int getNumberH() {
        return 11212;
    }

    private int getNumberI() {
        return 16366;
    }

    private int getNumberJ() {
        return 13208;
    }

    private int getNumberK() {
        return 11433;
    }

    private int getNumberL() {
        return 15769;
    }

    private String getTextI() {
        return "bW";
    }

    private int getNumberM() {
        return 5309;
    }

    private String getTextJ() {
        return "iG";
    }

    private String getTextK() {
        return "ol";
    }

    private String getTextL() {
        return "Ny";
    }

    private int getNumberN() {
        return 13758;
    }

    private int getNumberO() {
        return 8142;
    }

    private int getNumberP() {
        return 2328;
    }

    private String getTextM() {
        return "QE";
    }

    private String getTextN() {
        return "iu";
    }

    /**
     * Calls the base class before checking the loader, then requests one express banner of width
     * by height for adPlacementId. The ad reaches the cache only after two asynchronous steps:
     * onNativeExpressAdLoad passes the first ad to render(), and the listener from
     * bindBannerListener stores it when rendering succeeds.
     */
    @Override
    public void loadBanner(final String buguAdId, final String adPlacementId, final int width, final int height, final IAdsListener listener) {
        super.loadBanner(buguAdId, adPlacementId, width, height, listener);
        if (ttAdNative == null) {
            Log.e("bugu_sdk", "Please init ByteDanceAds first: loadBanner mTTAdNative is null");
            return;
        }

        DebugLog.logDebug("Bytedance loadBanner. ");
        final TTAdNative.NativeExpressAdListener ttBannerListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int errCode, final String message) {
                DebugLog.logError("Bytedance loadBannerAd failed adPlacementId:"+adPlacementId+",errCode:"+errCode+", message:"+message );
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "banner");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "failed");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("message", "errCode:" + errCode + ", message:" + message);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                // Removes a stale entry, so a placement whose reload failed no longer counts as
                // available.
                if (bannerAds!=null) {
                    bannerAds.remove(adPlacementId);
                }
                // appContext must be an Activity to post to the UI thread; with a plain Context
                // the container is left as it is.
                if (appContext!=null && appContext instanceof Activity) {
                    ((Activity)appContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerLayout.removeAllViews();
                        }
                    });
                }
                if (listener!=null) {
                    listener.buguAdsError(buguAdId, "banner", errCode, message);
                }
                // Retries the same placement with the same size and listener after 5000 ms, using
                // a new Timer for each failure. The task runs on that Timer's thread, so
                // loadBanner and the report run off the UI thread. A retry that fails schedules
                // another, and no count is kept.
                TimerTask task = new TimerTask() {
                    public void run() {
                        Map<String, String> eventParams = new HashMap<String, String>();
                        eventParams.put("adType", "banner");
                        eventParams.put("buguAdId", buguAdId);
                        eventParams.put("platform", "bytedance");
                        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_retry_toload", eventParams);

                        loadBanner(buguAdId, adPlacementId, width,height,listener);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 5000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null list counts as a failure with the local code 10086. It goes
                // only to the listener: no analytics event is sent and no retry is scheduled.
                if (list==null || list.size()<=0) {
                    DebugLog.logError("Bytedance loadBannerAd failed errCode:"+10086+", message: TTBannerAd is null!");
                    if (listener!=null) {
                        listener.buguAdsError(buguAdId, "banner", 10086, " TTBannerAd is null!");
                    }
                    return;
                }
                // The request asks for one ad with setAdCount(1), so only the first element is
                // used.
                final TTNativeExpressAd ttNativeExpressAd = list.get(0);
                if (ttNativeExpressAd==null) {
                    DebugLog.logError("Bytedance loadBannerAd onNativeExpressAdLoad failed errCode:"+10086+", message: ttNativeExpressAd is null!");
                    if (listener!=null) {
                        listener.buguAdsError(buguAdId, "banner", 10086, " ttNativeExpressAd is null!");
                    }
                    return;
                }
                // 30 * 1000 gives a 30000 ms slide interval. The interval and the listener are
                // both set before render() so the render callbacks reach the bound listener.
                ttNativeExpressAd.setSlideIntervalTime(30 * 1000);
                bindBannerListener(ttNativeExpressAd, buguAdId, adPlacementId, listener);
                ttNativeExpressAd.render();
            }
        };

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlacementId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                .setImageAcceptedSize(width, height) //期望图片尺寸
                .build();
        // Created before the request goes out because onRenderSuccess only stores into a non-null
        // map; without this, a first successful render would be dropped.
        if (bannerAds==null) {
            bannerAds = new ConcurrentHashMap<String, TTNativeExpressAd>();
        }
        ttAdNative.loadBannerExpressAd(adSlot, ttBannerListener);
    }

    /**
     * Requests an interaction ad for adPlacementId, with no base-class call. On success it caches
     * the ad and calls buguAdsLoaded in the same callback, so isAvailable and showInterstitial see
     * the ad by the time the listener hears of it.
     */
    @Override
    public void loadInterstitial(final String buguAdId, final String adPlacementId, final IAdsListener listener) {
        if (ttAdNative == null) {
            Log.e("bugu_sdk", "Please init ByteDanceAds first: loadInterstitial mTTAdNative is null");
            return;
        }

        DebugLog.logDebug("Bytedance loadInterstitial. ");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlacementId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920) //期望图片尺寸
                .setOrientation(1) //期望视频的播放方向
                .build();
        ttAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(final int code, final String message) {
                DebugLog.logError("Bytedance loadInteractionAd failed adPlacementId:"+adPlacementId+", code="+code+", message:"+message );
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "interstitial");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "failed");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("message", "errCode:" + code + ", message:" + message);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                if (listener!=null) {
                    listener.buguAdsError(buguAdId, "interstitial", code, message);
                }
                // Same five-second retry as for banners, again on a new Timer thread each time,
                // with no limit on how many retries follow one another.
                TimerTask task = new TimerTask() {
                    public void run() {
                        Map<String, String> eventParams = new HashMap<String, String>();
                        eventParams.put("adType", "interstitial");
                        eventParams.put("buguAdId", buguAdId);
                        eventParams.put("platform", "bytedance");
                        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_retry_toload", eventParams);

                        loadInterstitial(buguAdId, adPlacementId, listener);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 5000);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                DebugLog.logDebug("Bytedance InterstitialAds load success");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "interstitial");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "success");
                eventParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                if (interstitialAds==null) {
                    interstitialAds = new ConcurrentHashMap<String, TTInteractionAd>();
                }
                // A later successful load for the same placement overwrites the ad cached under
                // it.
                interstitialAds.put(adPlacementId, ttInteractionAd);
                if (listener!=null) {
                    listener.buguAdsLoaded(buguAdId, "interstitial");
                }
            }
        });
    }

    /**
     * Returns silently, with no listener call, when nothing is cached for codeId. The callbacks
     * use the buguAdId and listener passed to this call, not the ones from the load. The
     * interaction listener is set before showInteractionAd, so the onAdShow that follows can drop
     * the entry.
     */
    @Override
    public void showInterstitial(Activity activity, final String buguAdId, final String codeId, final IAdsListener listener) {
        if (interstitialAds==null || !interstitialAds.containsKey(codeId)) {
            return;
        }

        DebugLog.logDebug("Bytedance showInterstitial. ");
        interstitialAds.get(codeId).setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                DebugLog.logVerbose("Bytedance showInterstitial onAdClicked");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "interstitial");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_clicked", eventParams);

                if (listener!=null) {
                    listener.buguAdsClicked(buguAdId, "interstitial");
                }
            }

            @Override
            public void onAdShow() {
                DebugLog.logVerbose("Bytedance showInterstitial onAdShow");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "interstitial");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_show", eventParams);

                // Dropping the entry on show means the same ad is never shown twice, and
                // isAvailable stays false until the reload started in onAdDismiss succeeds.
                interstitialAds.remove(codeId);
                if (listener!=null) {
                    listener.buguAdsShown(buguAdId, "interstitial");
                }
            }

            @Override
            public void onAdDismiss() {
                DebugLog.logVerbose("Bytedance showInterstitial onAdDismiss");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "interstitial");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_closed", eventParams);

                if (listener!=null) {
                    listener.buguAdsClosed(buguAdId, "interstitial");
                }
                // codeId is the key the ad was cached under, so the reload refills that same
                // entry.
                loadInterstitial(buguAdId, codeId, listener);
            }
        });
        interstitialAds.get(codeId).showInteractionAd(activity);
    }

    /**
     * Checks the caches in the order interstitial, rewarded, full-screen, banner and returns true
     * at the first one holding the id. The result does not say which format is ready; an id used
     * for more than one format is available if any of them holds it. Rewarded and full-screen
     * entries count from their load callback, before caching finishes.
     */
    @Override
    public boolean isAvailable(String adPlacementId) {
        if (interstitialAds!=null && interstitialAds.containsKey(adPlacementId)) {
            return true;
        }
        if (rewardVideoAds!=null && rewardVideoAds.containsKey(adPlacementId)) {
            return true;
        }
        if (fullScreenVideoAds!=null && fullScreenVideoAds.containsKey(adPlacementId)) {
            return true;
        }
        if (bannerAds!=null && bannerAds.containsKey(adPlacementId)) {
            return true;
        }
        return false;
    }


    /**
     * The load is split across two callbacks: onRewardVideoAdLoad stores the ad, and
     * onRewardVideoCached sends the success event and calls buguAdsLoaded. A failure reaches
     * onError, which reports it, notifies the listener and schedules a retry after five seconds.
     */
    @Override
    public void loadRewardedVideo(final String buguAdId, final String adPlacementId, final IAdsListener listener) {

        if (ttAdNative == null) {
            Log.e("bugu_sdk", "Please init ByteDanceAds first: loadRewardVideo mTTAdNative is null");
            return;
        }

        DebugLog.logDebug("Bytedance loadRewardVideo. ");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlacementId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setImageAcceptedSize(1080, 1920) //期望图片尺寸
                .setUserID("") //用户id
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                DebugLog.logError("Bytedance loadRewardVideoAd failed adPlacementId:"+adPlacementId+", code="+code+", message:"+message );
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "rewardVideo");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "failed");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("message", "errCode:" + code + ", message:" + message);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                if (listener!=null) {
                    listener.buguAdsError(buguAdId, "rewardVideo", code, message);
                }
                // The retry calls loadRewardedVideo again with the same arguments, so the
                // null-loader check and a fresh request both repeat; each failure adds one more
                // Timer.
                TimerTask task = new TimerTask() {
                    public void run() {
                        Map<String, String> eventParams = new HashMap<String, String>();
                        eventParams.put("adType", "rewardVideo");
                        eventParams.put("buguAdId", buguAdId);
                        eventParams.put("platform", "bytedance");
                        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_retry_toload", eventParams);

                        loadRewardedVideo(buguAdId, adPlacementId, listener);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 5000);
            }

            //视频广告渲染准备
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                DebugLog.logVerbose("Bytedance loadRewardVideoAd onRewardVideoAdLoad");
                if (rewardVideoAds==null) {
                    rewardVideoAds = new ConcurrentHashMap<String, TTRewardVideoAd>();
                }
                // Stored before caching completes, so showRewardedVideo can find and show an ad
                // whose video is not yet cached.
                rewardVideoAds.put(adPlacementId, ttRewardVideoAd);
            }

            //视频广告加载后，回调
            @Override
            public void onRewardVideoCached() {
                DebugLog.logDebug("Bytedance RewardVideoAds load success");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "rewardVideo");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "success");
                eventParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                if (listener!=null) {
                    listener.buguAdsLoaded(buguAdId, "rewardVideo");
                }
            }
        });
    }

    /**
     * Returns silently when nothing is cached for adPlacementId; otherwise it binds the callbacks
     * and then shows the ad. The listener receives buguAdsShown, buguAdsClicked,
     * buguAdsVideoComplete and buguAdsClosed from here; the reward callback below only logs.
     */
    @Override
    public void showRewardedVideo(Activity activity, final String buguAdId, final String adPlacementId, final IAdsListener listener) {
        if (rewardVideoAds==null || !rewardVideoAds.containsKey(adPlacementId)) {
            return;
        }

        DebugLog.logDebug("Bytedance showRewardVideo. ");
        rewardVideoAds.get(adPlacementId).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                DebugLog.logVerbose("Bytedance showRewardVideo onAdShow");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "rewardVideo");
                eventParams.put("platform", "bytedance");
                eventParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_show", eventParams);

                // Removing the entry on show stops a second show of the same ad, and isAvailable
                // turns false until the reload started in onAdClose succeeds.
                rewardVideoAds.remove(adPlacementId);
                if (listener!=null) {
                    listener.buguAdsShown(buguAdId, "rewardVideo");
                }
            }

            @Override
            public void onAdVideoBarClick() {
                DebugLog.logVerbose("Bytedance showRewardVideo onAdVideoBarClick");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "rewardVideo");
                eventParams.put("platform", "bytedance");
                eventParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_clicked", eventParams);

                if (listener!=null) {
                    listener.buguAdsClicked(buguAdId, "rewardVideo");
                }
            }

            @Override
            public void onAdClose() {
                DebugLog.logVerbose("Bytedance showRewardVideo onAdClose");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "rewardVideo");
                eventParams.put("platform", "bytedance");
                eventParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_closed", eventParams);

                if (listener!=null) {
                    listener.buguAdsClosed(buguAdId, "rewardVideo");
                }
                // The reload uses the same ids and listener, so the next ad for this placement
                // reports to the caller of this show.
                loadRewardedVideo(buguAdId, adPlacementId, listener);
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                DebugLog.logVerbose("Bytedance showRewardVideo onVideoComplete");
                if (listener!=null) {
                    listener.buguAdsVideoComplete(buguAdId, "rewardVideo");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                DebugLog.logVerbose("Bytedance showRewardVideo onRewardVerify");
            }

            // The error is only logged: no event is sent, the listener is not called and no reload
            // starts.
            @Override
            public void onVideoError() {
                DebugLog.logError("Bytedance showRewardVideo onVideoError");
            }
        });
        rewardVideoAds.get(adPlacementId).showRewardVideoAd(activity);
    }

    /**
     * Despite its name, this requests a full-screen video ad, which is why its logs and event
     * types say fullScreenVideo; showSplash is its counterpart. Like loadRewardedVideo, it stores
     * the ad when it loads and reports success only once the video is cached.
     */
    @Override
    public void loadSplash(final String buguAdId, final String adPlacementId, final IAdsListener listener) {
        if (ttAdNative == null) {
            Log.e("bugu_sdk", "Please init ByteDanceAds first: loadFullScreenVideo mTTAdNative is null");
            return;
        }

        DebugLog.logDebug("Bytedance loadFullScreenVideo. ");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlacementId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920) //期望图片尺寸
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                DebugLog.logError("Bytedance loadFullScreenVideo failed adPlacementId:"+adPlacementId+", code="+code+", message:"+message );
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "fullScreenVideo");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "failed");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("message", "errCode:" + code + ", message:" + message);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                if (listener!=null) {
                    listener.buguAdsError(buguAdId, "fullScreenVideo", code, message);
                }
                TimerTask task = new TimerTask() {
                    public void run() {
                        Map<String, String> eventParams = new HashMap<String, String>();
                        eventParams.put("adType", "fullScreenVideo");
                        eventParams.put("buguAdId", buguAdId);
                        eventParams.put("platform", "bytedance");
                        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_retry_toload", eventParams);

                        // The retry re-enters loadSplash, so a retried full-screen load goes
                        // through the same loader check and the same retry path.
                        loadSplash(buguAdId, adPlacementId, listener);
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 5000);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                DebugLog.logVerbose("Bytedance loadFullScreenVideo onFullScreenVideoAdLoad");
                if (fullScreenVideoAds==null) {
                    fullScreenVideoAds = new ConcurrentHashMap<String, TTFullScreenVideoAd>();
                }
                // A later load for the same placement replaces the stored ad, even if the earlier
                // one was never shown.
                fullScreenVideoAds.put(adPlacementId, ttFullScreenVideoAd);
            }

            @Override
            public void onFullScreenVideoCached() {
                DebugLog.logDebug("Bytedance FullScreenVideo load success");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "fullScreenVideo");
                eventParams.put("platform", "bytedance");
                eventParams.put("status", "success");
                eventParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", eventParams);

                if (listener!=null) {
                    listener.buguAdsLoaded(buguAdId, "fullScreenVideo");
                }
            }
        });
    }

    /**
     * Returns silently when no full-screen ad is cached for adPlacementId. It binds the callbacks
     * before calling showFullScreenVideoAd, so onAdShow can drop the entry and onAdClose can start
     * the next load.
     */
    @Override
    public void showSplash(Activity activity, final String buguAdId, final String adPlacementId, final IAdsListener listener) {
        if (fullScreenVideoAds==null || !fullScreenVideoAds.containsKey(adPlacementId)) {
            return;
        }

        DebugLog.logDebug("Bytedance showFullScreenVideo. ");
        fullScreenVideoAds.get(adPlacementId).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                DebugLog.logVerbose("Bytedance showFullScreenVideo onAdShow");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "fullScreenVideo");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_show", eventParams);

                // Dropping the entry means a second showSplash before the reload finishes returns
                // without showing anything.
                fullScreenVideoAds.remove(adPlacementId);
                if (listener!=null) {
                    listener.buguAdsShown(buguAdId, "fullScreenVideo");
                }
            }

            @Override
            public void onAdVideoBarClick() {
                DebugLog.logVerbose("Bytedance showFullScreenVideo onAdVideoBarClick");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "fullScreenVideo");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_clicked", eventParams);

                if (listener!=null) {
                    listener.buguAdsClicked(buguAdId, "fullScreenVideo");
                }
            }

            @Override
            public void onAdClose() {
                DebugLog.logVerbose("Bytedance showFullScreenVideo onAdClose");
                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("adType", "fullScreenVideo");
                eventParams.put("buguAdId", buguAdId);
                eventParams.put("platform", "bytedance");
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_closed", eventParams);

                if (listener!=null) {
                    listener.buguAdsClosed(buguAdId, "fullScreenVideo");
                }
                // Reloads through loadSplash with the same ids and listener, so the placement
                // refills after each close.
                loadSplash(buguAdId, adPlacementId, listener);
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                DebugLog.logVerbose("Bytedance showFullScreenVideo onVideoComplete");
                if (listener!=null) {
                    listener.buguAdsVideoComplete(buguAdId, "fullScreenVideo");
                }
            }

            // A skip is only logged; the listener gets no buguAdsVideoComplete, and onAdClose
            // still drives the reload.
            @Override
            public void onSkippedVideo() {
                DebugLog.logVerbose("Bytedance showFullScreenVideo onSkippedVideo");
            }
        });
        fullScreenVideoAds.get(adPlacementId).showFullScreenVideoAd(activity);
    }
}
