/*
 * Adapts the Mimo ad SDK to the BaseAdsAdapter contract, with working banner and rewarded-video
 * paths; interstitial and splash calls only log, and float video does nothing. initSdk checks that
 * the SDK class is on the classpath, sets the static sdkAvailable flag that gates most entry
 * points, then starts MimoSdk.init, whose failure callback sets sdkInitFailed to stop the polling
 * retries. Loads poll every 5 seconds while the SDK is not ready, then create a worker with an
 * inner listener, and that listener records a loaded worker in a static map keyed by ad unit,
 * which isAvailable and showRewardedVideo read. Listener callbacks report loads, shows, clicks and
 * closes through BuguReport and forward them to the static adsListener, which each load or show
 * call overwrites, and load failures schedule a reload after 10 seconds.
 */
package com.torvavex.ads.bytedance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.adapter.BaseAdsAdapter;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.util.ClassUtils;
import com.torvavex.ads.util.DebugLog;
import com.torvavex.ads.util.ScreenUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class XiaomiAds extends BaseAdsAdapter {
    /**
     * View handed to the banner worker for the ad to render into; showBanner attaches it to the
     * inherited bannerLayout. Replaced on each loadBanner call that finds the SDK ready.
     */
    private LinearLayout bannerAdContainer;
    /**
     * Worker from the latest ready loadBanner; showBanner adds nothing while it is null, and
     * BannerListener.onAdLoaded files this current worker under the loaded unit.
     */
    private IAdWorker bannerWorker;
    /**
     * Static, so one listener serves every instance and every ad type: the latest loadBanner,
     * showRewardedVideo or ready loadRewardedVideo call replaces it, and all listener callbacks
     * forward to whichever is set at that moment.
     */
    private static IAdsListener adsListener;
    /**
     * Set only in initSdk once the SDK class is found, and never cleared.
     */
    private static boolean sdkAvailable = false;
    /**
     * Set by the init failure callback; the not-ready retry timers check it, so polling stops once
     * init has failed.
     */
    private static boolean sdkInitFailed = false;
    /**
     * Created lazily in BannerListener.onAdLoaded, so it stays null until the first banner loads;
     * readers check for null.
     */
    private static Map<String, IAdWorker> bannerWorkers;
    // Created with the class, so loads from the timer thread and the UI thread share one map.
    private static Map<String, IRewardVideoAdWorker> rewardVideoWorkers = new ConcurrentHashMap<String, IRewardVideoAdWorker>();

    // Constant probes; their results are discarded.
    private int probeCode12367() {
        return 12367;
    }

    private int probeCode10843() {
        return 10843;
    }

    private int probeCode10212() {
        return 10212;
    }

    private String probeLabelAlpha() {
        return "fh";
    }

    private String probeLabelBeta() {
        return "Nw";
    }

    private int probeCode17452() {
        return 17452;
    }

    private String probeLabelGamma() {
        return "Wa";
    }

    private int probeCode14676() {
        return 14676;
    }

    private String probeLabelDelta() {
        return "Pi";
    }

    private int probeCode13422() {
        return 13422;
    }

    private String probeLabelEpsilon() {
        return "zI";
    }

    private int probeCode12790() {
        return 12790;
    }

    private String probeLabelZeta() {
        return "rf";
    }

    private int probeCode6643() {
        return 6643;
    }

    private int probeCode12467() {
        return 12467;
    }

    private String probeLabelEta() {
        return "DD";
    }

    private int probeCode9291() {
        return 9291;
    }

    private int probeCode6661() {
        return 6661;
    }

    private String probeLabelTheta() {
        return "SH";
    }

    private int probeCode5736() {
        return 5736;
    }

    /**
     * Run once at the end of initSdk, after MimoSdk.init has been started.
     */
    private void initConfigProbes() {
        probeCode12367();
        probeCode10843();
        probeCode10212();
        probeLabelAlpha();
        probeLabelBeta();
        probeCode17452();
        probeLabelGamma();
        probeCode14676();
        probeLabelDelta();
        probeCode13422();
        probeLabelEpsilon();
        probeCode12790();
        probeLabelZeta();
        probeCode6643();
        probeCode12467();
        probeLabelEta();
        probeCode9291();
        probeCode6661();
        probeLabelTheta();
        probeCode5736();
    }

    /**
     * All setup needs only an application Context and happens in initSdk.
     */
    @Override
    public void init(Activity activity) {
        //do nothing
    }

    @Override
    public void initSdk(Context appContext, final String appId, final String appSecret, final String appName) {
        // Checked by name so the adapter still loads when the SDK library is not bundled; then
        // sdkAvailable stays false and later calls return early with a warning.
        if (!ClassUtils.isClassPresent("com.miui.zeus.mimo.sdk.MimoSdk")) {
            DebugLog.logWarn("XiaoMiAds init error: xiaomi-sdk is not exist!");
            return;
        }
        // Set before init completes, so calls made now pass the gate and then wait on
        // MimoSdk.isSdkReady instead.
        sdkAvailable = true;
        XiaomiAds.appContext = appContext;
        DebugLog.logDebug("XiaoMiAds set context success!");
        MimoSdk.setEnableUpdate(false);
        // The result arrives later through this callback; both log lines mask the secret as ***.
        MimoSdk.init(appContext, appId, appSecret, appName, new IMimoSdkListener() {
            @Override
            public void onSdkInitFailed() {
                Log.e("bugu_sdk", "BuguSDK XiaoMiAds init failed：appId=" + appId + ", appSeceret=***" + ", appName=" + appName);
                sdkInitFailed = true;
            }

            @Override
            public void onSdkInitSuccess() {
                DebugLog.logDebug("XiaoMiAds init success：appId=" + appId + ", appSeceret=***" + ", appName=" + appName);
            }
        });
        initConfigProbes();
    }

    /**
     * Left empty; this adapter loads no float video.
     */
    @Override
    public void loadFloatVideo(String buguAdId, IAdsListener adListener) {
    }

    @Override
    public void loadBanner(final String buguAdId, final String adUnitId, final int width, final int height,
                           final IAdsListener adListener) {
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("loadBanner xiaomi sdk is not exist!");
            return;
        }
        super.loadBanner(buguAdId, adUnitId, width, height, adListener);
        //本地监听器赋值
        XiaomiAds.adsListener = adListener;
        try {

            // Ready path: a fresh container and worker replace the previous ones on each call, and
            // the inherited bannerLayout is hidden until showBanner makes it visible.
            if (MimoSdk.isSdkReady()) {
                DebugLog.logDebug("Xiaomi loadBanner. ");

                bannerAdContainer = new LinearLayout(appContext);
                // The listener carries this request's ids so its callbacks can report and
                // re-request the right unit.
                bannerWorker = AdWorkerFactory.getAdWorker(appContext, bannerAdContainer, new BannerListener(buguAdId,adUnitId), AdType.AD_BANNER);

                bannerLayout.setVisibility(View.INVISIBLE);
                // 发起广告请求，加载广告
                bannerWorker.loadAndShow(adUnitId);
            } else {
                // Not ready: the whole method runs again after 5000 ms and rechecks readiness, so
                // it polls every 5 s until the SDK is ready or init has failed.
                DebugLog.logDebug("Xiaomi loadBanner sdk is ready: false");
                // 计时提醒
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // The retry reaches the UI thread through an Activity; with only an
                        // application Context the retry stops here and no banner is requested.
                        if (!(appContext instanceof Activity)) {
                            DebugLog.logWarn("Xiaomi loadBanner error: sContext is not Activity");
                            return;
                        }
                        ((Activity) appContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the UI thread just before retrying, so a failure
                                // reported during the wait cancels the retry.
                                if (!sdkInitFailed) {
                                    loadBanner(buguAdId, adUnitId, width, height, adListener);
                                }
                            }
                        });
                    }
                };
                // Each retry makes its own Timer for a single 5000 ms task.
                Timer t = new Timer();
                t.schedule(tt, 5000);

            }
        } catch (Exception e) {
            // Exceptions from the SDK calls are only logged; no listener callback fires.
            DebugLog.logWarn("Xiaomi loadBanner error:" + e.getMessage());
        }
    }

    @Override
    public void loadInterstitial(final String buguAdId, final String adUnitId, final IAdsListener adListener) {
        // Only the SDK gate and a debug log; no interstitial is requested, so showInterstitial has
        // nothing to show.
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("loadInterstitial xiaomi sdk is not exist!");
            return;
        }
        DebugLog.logDebug("Xiaomi loadInterstitial. ");
    }

    @Override
    public boolean isAvailable(String adUnitId) {
        // A unit counts as available only while a worker is stored for it. Rewarded entries are
        // added when the load succeeds, so a load in progress or a failed one reports false.
        if (rewardVideoWorkers != null && rewardVideoWorkers.containsKey(adUnitId)) {
            return true;
        } else if (bannerWorkers != null && bannerWorkers.containsKey(adUnitId)) {
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        // Only clears the banner views; workers and the static maps are kept.
        hideBanner();
    }

    @Override
    public void hideBanner() {
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("hideBanner xiaomi sdk is not exist!");
            return;
        }

        // Removing the views leaves bannerWorker and bannerAdContainer set, so a later showBanner
        // can attach the same banner again.
        if (bannerLayout != null) {
            DebugLog.logDebug("Xiaomi hideBanner. ");
            bannerLayout.removeAllViews();
        }
    }

    @Override
    public void showBanner(Activity activity, final String buguAdId,final String adUnitId, final BannerPosition bannerPosition, final IAdsListener adListener) {
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("showBanner xiaomi sdk is not exist!");
            return;
        }
        // Any earlier banner view is removed first, so bannerAdContainer is never added twice,
        // which would throw because the view already has a parent.
        bannerLayout.removeAllViews();
        try {

            // Adds a view only after a ready loadBanner has created a worker; otherwise the layout
            // is left empty.
            if (bannerWorker != null) {
                if (bannerAdContainer == null) {
                    return;
                }
                DebugLog.logDebug("Xiaomi showBanner. ");
                LinearLayout.LayoutParams params;
                Point pt = ScreenUtils.getScreenSize(activity);
                int viewWidth = pt.x;
                // Height keeps the requested banner aspect ratio at full screen width: with
                // bannerWidth 600, bannerHeight 90 and a 1080 px wide screen, 90 / 600 * 1080
                // gives 162. Doubles are used because integer division 90 / 600 would give 0.
                int viewHeight = (int) (bannerHeight * 1.0 / (this.bannerWidth * 1.0) * viewWidth);
                params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
                DebugLog.logVerbose("height:" + pt.y + ", width:" + pt.x + ",width / height = " + (viewWidth * 1.0 / viewHeight));
                // Any position other than TOP, including null, gets BOTTOM gravity; equals is
                // called on the constant, so null does not throw.
                if (BannerPosition.TOP.equals(bannerPosition)) {
                    params.gravity = Gravity.TOP;
                } else {
                    DebugLog.logVerbose("It is phone height：" + viewHeight);
                    params.gravity = Gravity.BOTTOM;//default:Gravity.BOTTOM
                }

                params.setMargins(0, 0, 0,0);
                // Attaches the container that the worker renders into; bannerWorkers is not
                // consulted, so this can run before the ad has finished loading.
                bannerLayout.addView(bannerAdContainer, params);
                bannerLayout.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            Log.e("bugu_sdk", "Xiaomi showBanner error:" + e.getMessage());
        }
    }

    @Override
    public void showInterstitial(Activity activity, String buguAdId, String adUnitId, IAdsListener adListener) {
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("showInterstitial xiaomi sdk is not exist!");
            return;
        }
        DebugLog.logDebug("Xiaomi showInterstitial. ");
    }

    @Override
    public void showRewardedVideo(Activity activity, String buguAdId, String adUnitId, IAdsListener adListener) {
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("showRewardVideo xiaomi sdk is not exist!");
            return;
        }
        // Replaces the shared listener so this video's callbacks reach this caller.
        XiaomiAds.adsListener = adListener;
        // With no loaded worker for the unit, nothing is shown and no callback fires; isAvailable
        // reads the same map.
        if (rewardVideoWorkers != null && rewardVideoWorkers.containsKey(adUnitId)) {
            DebugLog.logDebug("Xiaomi showRewardVideo. ");
            try {
                // The entry stays in the map until onVideoStart removes it, so two show calls
                // before playback starts reach the same worker.
                rewardVideoWorkers.get(adUnitId).show();
            } catch (Exception e) {
                Log.e("bugu_sdk", "Xiaomi showRewardVideo error:"+e.getMessage(), e.getCause());
            }
        }
    }

    @Override
    public void loadRewardedVideo(final String buguAdId, final String adUnitId, final IAdsListener adListener) {
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("loadRewardVideo xiaomi sdk is not exist!");
            return;
        }
        try {

            // Ready path: a new worker is created per call, and only its listener's onAdLoaded
            // puts it in rewardVideoWorkers.
            if (MimoSdk.isSdkReady()) {
                XiaomiAds.adsListener = adListener;
                DebugLog.logDebug("Xiaomi loadRewardVideo. ");
                IRewardVideoAdWorker rewardVideoWorker = AdWorkerFactory.getRewardVideoAdWorker(appContext, adUnitId, AdType.AD_REWARDED_VIDEO);
                // The listener holds this worker so onAdLoaded can store the exact instance that
                // loaded.
                rewardVideoWorker.setListener(new RewardVideoListener(buguAdId, adUnitId, rewardVideoWorker));
                rewardVideoWorker.load();
            } else {
                // Not ready: the retry after 5000 ms runs directly on the timer thread with no
                // Activity needed, repeating until the SDK is ready or init has failed.
                DebugLog.logDebug("Xiaomi loadRewardVideo sdk is ready: false");
                // 计时提醒

                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        if (!sdkInitFailed) {
                            loadRewardedVideo(buguAdId, adUnitId, adListener);
                        }
                    }
                };
                Timer t = new Timer();
                t.schedule(tt, 5000);
            }
        } catch (Exception e) {
            // Errors are only logged; no listener callback fires.
            Log.e("bugu_sdk", "Xiaomi loadRewardVideo error:"+e.getMessage(), e.getCause());
        }
    }

    @Override
    public void showSplash(Activity activity, String buguAdId, String adUnitId, IAdsListener adListener) {
        // Only the gate and a log; no splash is shown, and the log text names full-screen video.
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("showFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        DebugLog.logDebug("Xiaomi showFullScreenVideo. ");
    }

    @Override
    public void loadSplash(String buguAdId, String adUnitId, IAdsListener adListener) {
        if (!sdkAvailable) {
            //平台SDK不存在
            DebugLog.logWarn("loadFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        DebugLog.logDebug("Xiaomi loadFullScreenVideo. ");
    }


    /**
     * Inner, non-static listener: it reaches appContext, the static maps and loadRewardedVideo
     * through the enclosing adapter. Each instance is tied to one bugu id, one ad unit and its
     * worker.
     */
    public class RewardVideoListener implements MimoRewardVideoListener {
        private String buguAdId;
        private String adUnitId;
        /**
         * Kept so onAdLoaded registers this worker; the map entry is what makes the unit count as
         * available.
         */
        private IRewardVideoAdWorker rewardVideoWorker;

        public RewardVideoListener(String buguAdId, String adUnitId, IRewardVideoAdWorker rewardVideoWorker) {
            this.buguAdId = buguAdId;
            this.adUnitId = adUnitId;
            this.rewardVideoWorker = rewardVideoWorker;
        }

        @Override
        public void onVideoStart() {
            DebugLog.logVerbose("Xiaomi showRewardVideo onVideoStart");

            // Playback start is reported under the show event.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("buguAdId", buguAdId);
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_show", map);

            // The entry is dropped as soon as playback starts, so isAvailable returns false for
            // the unit until the reload after dismissal succeeds.
            if (rewardVideoWorkers != null) {
                rewardVideoWorkers.remove(adUnitId);
            }
            if (adsListener != null) {
                adsListener.buguAdsShown(buguAdId, "rewardVideo");
            }
        }

        @Override
        public void onAdDismissed() {
            DebugLog.logVerbose("Xiaomi showRewardVideo onAdDismissed");

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("buguAdId", buguAdId);
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_closed", map);

            // After the close is forwarded, a new load starts for the same unit with the current
            // shared listener, so each finished video is followed by a fresh load.
            if (adsListener != null) {
                adsListener.buguAdsClosed(buguAdId, "rewardVideo");
            }
            //预加载下一个
            loadRewardedVideo(buguAdId, adUnitId, adsListener);
        }

        @Override
        public void onAdClick() {
            DebugLog.logVerbose("Xiaomi showRewardVideo onAdClick");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("buguAdId", buguAdId);
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_clicked", map);
            if (adsListener != null) {
                adsListener.buguAdsClicked(buguAdId, "rewardVideo");
            }
        }

        @Override
        public void onVideoComplete() {
            DebugLog.logVerbose("Xiaomi showRewardVideo onVideoComplete");
            // Only forwarded to the listener; no report event is sent for completion.
            if (adsListener != null) {
                adsListener.buguAdsVideoComplete(buguAdId, "rewardVideo");
            }
        }

        @Override
        public void onAdFailed(String message) {
            // Load failures share the hp_sdk_ad_load event with successes and are told apart by
            // the status key.
            DebugLog.logError("Xiaomi loadRewardVideoAd error: message:" + message + ", adId:" + adUnitId);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("status", "failed");
            map.put("buguAdId", buguAdId);
            map.put("message", "message:" + message);
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", map);
            if (adsListener != null) {
                // The error code passed is the fixed value 10086, with the SDK message.
                adsListener.buguAdsError(buguAdId, "rewardVideo", 10086, message);
            }
            // 计时提醒
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("adType", "rewardVideo");
                    map.put("buguAdId", buguAdId);
                    BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_retry_toload", map);

                    loadRewardedVideo(buguAdId, adUnitId, adsListener);
                }
            };
            // After 10000 ms the unit is reloaded on the timer thread with whatever listener is
            // shared then; a load that keeps failing retries every 10 s, one Timer per attempt,
            // and this path does not check sdkInitFailed.
            Timer t = new Timer();
            t.schedule(tt, 10000);
        }

        @Override
        public void onAdLoaded(int adSize) {
            DebugLog.logDebug("Xiaomi RewardVideoAds load success");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "rewardVideo");
            map.put("platform", "xiaomi");
            map.put("status", "success");
            map.put("buguAdId", buguAdId);
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", map);
            // Registering the worker makes isAvailable true and lets showRewardedVideo play it; a
            // second load for the same unit replaces the earlier entry.
            rewardVideoWorkers.put(adUnitId, rewardVideoWorker);
            if (adsListener != null) {
                adsListener.buguAdsLoaded(buguAdId, "rewardVideo");
            }
        }

        @Override
        public void onVideoPause() {
            // Pause, present and reward callbacks are only logged and reach no listener.
            DebugLog.logVerbose("Xiaomi showRewardVideo onVideoPause");
        }

        @Override
        public void onAdPresent() {
            DebugLog.logVerbose("Xiaomi showRewardVideo onAdPresent");
        }

        @Override
        public void onStimulateSuccess() {
            DebugLog.logVerbose("Xiaomi showRewardVideo onStimulateSuccess");
        }
    }

    /**
     * Inner listener for one banner request; unlike the rewarded listener it holds no worker and
     * uses the adapter's current bannerWorker, bannerLayout and banner size.
     */
    public class BannerListener implements MimoAdListener {
        private String buguAdId;
        private String adUnitId;

        public BannerListener(String buguAdId, String adUnitId) {
            this.buguAdId = buguAdId;
            this.adUnitId = adUnitId;
        }

        public void onStimulateSuccess() {
            DebugLog.logVerbose("Xiaomi showBanner onStimulateSuccess");
        }

        @Override
        public void onAdPresent() {
            DebugLog.logVerbose("Xiaomi showBanner onAdPresent");
        }

        @Override
        public void onAdClick() {
            DebugLog.logVerbose("Xiaomi showBanner onAdClick");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "banner");
            map.put("buguAdId", buguAdId);
            map.put("platform", "xiaomi");
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_clicked", map);
            if (adsListener != null) {
                adsListener.buguAdsClicked(buguAdId, "banner");
            }
        }

        @Override
        public void onAdDismissed() {
            // Forwarded only; unlike clicks, a dismissed banner sends no report event.
            DebugLog.logVerbose("Xiaomi showBanner onAdDismissed");
            if (adsListener != null) {
                adsListener.buguAdsClosed(buguAdId,"banner");
            }
        }

        @Override
        public void onAdFailed(String message) {
            DebugLog.logError("Xiaomi loadBannerAd failed errCode:10086, message:" + message);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "banner");
            map.put("platform", "xiaomi");
            map.put("status", "failed");
            map.put("buguAdId", buguAdId);
            map.put("message", "errCode:10086, message:" + message);
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", map);

            // The unit is removed from the map and the layout cleared, so a failed banner is
            // neither reported as available nor left on screen.
            if (bannerWorkers != null) {
                bannerWorkers.remove(adUnitId);
            }
            bannerLayout.removeAllViews();
            if (adsListener != null) {
                adsListener.buguAdsError(buguAdId, "banner", 10086, message);
            }


            // 计时提醒
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("adType", "banner");
                    map.put("buguAdId", buguAdId);
                    map.put("platform", "xiaomi");
                    BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_retry_toload",map);
                    // This reloads with the stored banner size and the current static listener,
                    // not the values from the first request. loadBanner changes views, so it runs
                    // on the UI thread.
                    ((Activity) appContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadBanner(buguAdId,adUnitId, bannerWidth, bannerHeight, adsListener);
                        }
                    });
                }
            };
            // One-shot 10000 ms Timer per failure; a failing unit retries every 10 s through
            // loadBanner, which itself polls while the SDK is not ready.
            Timer t = new Timer();
            t.schedule(tt, 10000);
        }

        @Override
        public void onAdLoaded(int adSize) {
            DebugLog.logDebug("Xiaomi BannerAds load success");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("adType", "banner");
            map.put("platform", "xiaomi");
            map.put("status", "success");
            map.put("buguAdId", buguAdId);
            BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_load", map);

            // Created on the first successful banner load.
            if (bannerWorkers == null) {
                bannerWorkers = new ConcurrentHashMap<String, IAdWorker>();
            }
            // Files the adapter's current bannerWorker, the one from the latest ready loadBanner,
            // under this listener's unit.
            if (bannerWorkers != null && bannerWorker != null) {
                bannerWorkers.put(adUnitId, bannerWorker);
            }

            if (adsListener != null) {
                adsListener.buguAdsLoaded(buguAdId, "banner");
            }
        }
    }
}
