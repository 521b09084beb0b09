/*
 * Loads an ad, analytics and game configuration as JSON, either from a bundled local copy or from
 * a remote fetch, then sets up platform adapters and routes every ad request through them. init
 * picks the config source, and initFromJsonConfig parses it into static lists. On the Activity's
 * UI thread it then registers analytics reporters, creates ad adapters keyed by platform type and
 * starts game platforms. Each load, show and check method finds the AdConfig entries whose ad unit
 * id equals the caller's buguAdId, then walks their AdUnitConfig entries for a platform type that
 * has a registered adapter. All state is static and shared, so init must finish before any ad
 * call; until then adConfigs is null, and those calls log an error and return. Screen recording
 * goes to Everyplay and sharing to DouYinShareAdapter, apart from the ad routing.
 */
package com.torvavex.ads.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvavex.ads.bean.AdConfig;
import com.torvavex.ads.bean.AdConfig.AdUnitConfig;
import com.torvavex.ads.bean.AnalyticsConfig;
import com.torvavex.ads.bean.BGShareHandler;
import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.bean.GameConfig;
import com.torvavex.ads.bean.PlatformConfig;
import com.torvavex.ads.bean.SdkConfig;
import com.torvavex.ads.bean.ShareContentInfo;
import com.torvavex.ads.bean.SharePlatform;
import com.torvavex.ads.bean.ShareType;
import com.torvavex.ads.config.SdkConfigParser;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.listener.IBuguSDKInitListener;
import com.torvavex.ads.listener.IRecordListener;
import com.torvavex.ads.listener.IRequestJsonConfigListener;
import com.torvavex.ads.bytedance.ByteDanceAds;
import com.torvavex.ads.bytedance.DouYinShareAdapter;
import com.torvavex.ads.bytedance.FloatVideoAd;
import com.torvavex.ads.bytedance.TTAnalyticsAdapter;
import com.torvavex.ads.bytedance.TTGameAdapter;
import com.torvavex.ads.bytedance.UmengAnalyticsAdapter;
import com.torvavex.ads.bytedance.XiaomiAds;
import com.torvavex.ads.adapter.BaseAdsAdapter;
import com.torvavex.ads.util.DebugLog;
import com.torvavex.ads.util.JsonUtils;
import com.torvavex.ads.util.LogcatMonitor;
import com.everyplay.Everyplay.Everyplay;
import com.everyplay.Everyplay.IEveryplayListener;
import com.ss.android.common.applog.TeaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only static members, so there is one SDK state per process; every public method works on the
 * same fields.
 */
public class BuguAdSdk {


    /**
     * Set at the start of init, before the config is read. Event reporting uses it as the context,
     * and overloads that take no Activity cast it to Activity.
     */
    private static Context appContext;

    private static BUGUEvent bugEvent = BUGUEvent.ins();


    /**
     * Platform type of the adapter that last showed a banner through showBannerAds. hideBanner
     * reads it to find the adapter to destroy, and it stays null until a banner has been shown.
     */
    private static String bannerPlatformKey;


    /**
     * Created on the first Douyin share and reused by every later share.
     */
    private static DouYinShareAdapter douYinShareAdapter;


    /**
     * Handed to each adapter call as it is at the moment of that call, so a listener set after a
     * load is not seen by that earlier load.
     */
    private static IAdsListener adsListener;

    /**
     * Reports "hp_sdk_int" with the given status. The "message" key is added only for a non-empty
     * msg, so the success path of initAdPlatforms, where errMsg stays null, sends only "status".
     */
    private static void sendInitEvent(Context context, String status, String msg) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("status", status);
        if (!TextUtils.isEmpty(msg)) {
            bizParams.put("message", msg);
        }

        BuguReport.sendCustomEvent(context, "hp_sdk_int", bizParams);
    }

    /**
     * Sends "hp_sdk_ad_check". The availability is passed as the string "true" or "false" because
     * event parameters are a String-to-String map.
     */
    private static void sendAdCheckEvent(String adId, String isAvailable) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("buguAdId", adId);
        bizParams.put("isLoaded", isAvailable);
        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_check", bizParams);
    }

    private static int getCode10035 () {
        return 10035;
    }

    private static int getCode5560 () {
        return 5560;
    }

    private static int getCode10489 () {
        return 10489;
    }

    private static int getCode15647 () {
        return 15647;
    }

    private static int getCode8411 () {
        return 8411;
    }

    private static int getCode9645 () {
        return 9645;
    }

    private static int getCode10301 () {
        return 10301;
    }

    private static String getFaTag () {
        return "Fa";
    }

    private static int getCode9263 () {
        return 9263;
    }

    private static String getTvTag () {
        return "tv";
    }

    private static String getDxTag () {
        return "dx";
    }

    private static int getCode9885 () {
        return 9885;
    }

    private static String getUmTag () {
        return "Um";
    }

    private static int getCode9439 () {
        return 9439;
    }

    private static String getIgTag () {
        return "ig";
    }

    private static int getCode7842 () {
        return 7842;
    }

    private static String getBdTag () {
        return "Bd";
    }

    private static String getQaTag () {
        return "qA";
    }

    private static String getBsTag () {
        return "Bs";
    }

    private static String getIeTag () {
        return "IE";
    }

    private static void warmUpConstants () {
        getIeTag();
        getTvTag();
        getCode10035();
        getCode10301();
        getQaTag();
        getUmTag();
        getCode9439();
        getCode9263();
        getIgTag();
        getDxTag();
        getBdTag();
        getCode15647();
        getCode9885();
        getCode9645();
        getCode5560();
        getCode10489();
        getCode8411();
        getFaTag();
        getBsTag();
        getCode7842();
    }

    /**
     * 初始化入口
     * @param context Activity上下文
     */
    public static void init(final Context context, final IBuguSDKInitListener listener) {

        // Stored before either branch, so the Activity check in initFromJsonConfig and all later
        // ad calls see the same context.
        appContext = context;
        // When ConstantConfig.enabled is set, the local config is parsed and applied inside this
        // call. Otherwise the config is fetched and applied in the callback, so init returns
        // before the listener fires.
        if (ConstantConfig.enabled) {
            DebugLog.logDebug("BuguAdSdk init getJsonConfigFromLocal:isGetJsonConfigFromLocal is true!");
            String jsonConfig = SdkConfigParser.loadLocalConfig(context);
            initFromJsonConfig(context, jsonConfig, listener);
            BuguAdSdk.warmUpConstants();
        } else {
            // On a failed fetch the fetch's own error code and message go straight to the caller's
            // listener. No config field is assigned, so ad calls keep seeing whatever an earlier
            // init left behind.
            IRequestJsonConfigListener requestConfigListener = new IRequestJsonConfigListener() {
                @Override
                public void onSuccess(String jsonConfig) {
                    initFromJsonConfig(context, jsonConfig, listener);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e("bugu_sdk", "Bugu config parse failed, errCode:" + errCode + ", errMessage:" + errMsg);
                    if (listener != null) {
                        listener.onFailure(errCode, errMsg);
                    }

                }
            };

            DebugLog.logInfo("bugu_sdk_version_name:1.1.5, bugu_sdk_version_code:16");
            SdkConfigParser.fetchRemoteConfig(context, requestConfigListener);
        }


    }

    /**
     * Parses the JSON, stores the four config lists, then sets up platforms on the UI thread. The
     * listener gets exactly one callback: onSuccess after all platforms are set up, or onFailure
     * with code 10086.
     */
    private static void initFromJsonConfig(final Context context, final String jsonConfig, final IBuguSDKInitListener listener) {

        SdkConfig sdkConfig = SdkConfigParser.parseConfig(jsonConfig);
        // A null parse result ends initialization before any field is assigned.
        if (sdkConfig == null) {
            Log.e("bugu_sdk", "jsonConfig is null !");
            if (listener != null) {
                listener.onFailure(10086, "jsonConfig is null");
            }

            return;
        }

        // The lists are stored even when the Activity check below fails. In that case
        // adPlatformAdapters stays null, so load calls find no adapter and skip every unit.
        adConfigs = sdkConfig.getAds();

        analyticsConfigs = sdkConfig.getAnalytics();

        adPlatformConfigs = sdkConfig.getPlatform();

        gamePlatformConfigs = sdkConfig.getGames();


        // Analytics runs first, so its reporters are already in BuguReport.reporters when
        // initAdPlatforms sends its platform and "hp_sdk_int" events. onSuccess runs only after
        // game platforms are set up, on the UI thread.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAnalyticsPlatforms(context);
                    initAdPlatforms(context);
                    initGamePlatforms(context);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });

        } else {
            Log.e("bugu_sdk", "BuguAdSdk init failed: Context is not Activity");
            if (listener != null) {
                listener.onFailure(10086, "Context is not Activity");
            }
        }
    }

    /**
     * AnalyticsConfig.fillAdUnitIds is called only when the game list is null or empty; a
     * non-empty list skips it. Each enabled "ssgame" entry starts its own new TTGameAdapter, and
     * other platform types are ignored.
     */
    private static void initGamePlatforms(Context context) {
        if (gamePlatformConfigs == null || gamePlatformConfigs.size() == 0) {
            AnalyticsConfig.fillAdUnitIds(adConfigs);
            return;
        }
        for (int i = 0; i < gamePlatformConfigs.size(); i++) {
            GameConfig gameConfig = gamePlatformConfigs.get(i);
            if (gameConfig == null) {
                continue;
            }

            if ("ssgame".equals(gameConfig.getPlatformType()) && gameConfig.isEnable()) {
                new TTGameAdapter().initSsGame(context, gameConfig.getAppId(), gameConfig.getShareAppId(), gameConfig.getAdAppId());
            }
        }
    }

    /**
     * Ad entries matched by getAdUnitId against the caller's buguAdId. Their list order, and the
     * order of their units, decides which platform a show call picks first.
     */
    private static List<AdConfig> adConfigs;

    private static List<AnalyticsConfig> analyticsConfigs;

    private static List<PlatformConfig> adPlatformConfigs;

    /**
     * Adapters keyed by the platform type strings "bytedance", "xiaomi" and "bugulocal". The map
     * is created once, on the first initAdPlatforms with a non-null platform list. Later runs
     * overwrite entries with the same key and keep the others.
     */
    private static Map<String, BaseAdsAdapter> adPlatformAdapters;

    private static List<GameConfig> gamePlatformConfigs;

    /**
     * For each enabled "tttracker" or "umeng" entry, a new adapter is added to
     * BuguReport.reporters before its own SDK is started. Two enabled entries of the same type
     * therefore add two reporters.
     */
    private static void initAnalyticsPlatforms(Context context) {

        if (analyticsConfigs == null) {
            Log.e("bugu_sdk", "BuguAdSdk initAnalyticsPlatform sAnalytics is null");
            return;
        }
        for (int i = 0; i < analyticsConfigs.size(); i++) {
            AnalyticsConfig analyticsConfig = analyticsConfigs.get(i);
            if (analyticsConfig == null) {
                continue;
            }

            if ("tttracker".equals(analyticsConfig.getPlatformType()) && analyticsConfig.isEnable()) {

                //tt统计数据接口上报
                TTAnalyticsAdapter ttAnalyticsAdapter = new TTAnalyticsAdapter();
                BuguReport.reporters.add(ttAnalyticsAdapter);

                //tt统计数据SDK上报
                ttAnalyticsAdapter.initAnalytics(context, analyticsConfig.getAppId(), analyticsConfig.getAppName());


            } else if ("umeng".equals(analyticsConfig.getPlatformType()) && analyticsConfig.isEnable()) {
                //友盟统计数据接口上报
                UmengAnalyticsAdapter umengAnalyticsAdapter = new UmengAnalyticsAdapter();
                BuguReport.reporters.add(umengAnalyticsAdapter);

                //友盟统计数据SDK上报
                umengAnalyticsAdapter.initUmengAnalytics(context, analyticsConfig.getAppId(), analyticsConfig.getAppName());
            }
        }
    }

    /**
     * Creates, stores and starts one adapter per enabled known platform entry, sending a
     * per-platform event for each, then reports the overall status. A null list gives status
     * "failed" with a message. Any non-null list, even an empty one or one with no known type,
     * gives "success".
     */
    private static void initAdPlatforms(Context context) {

        String errCode = null;
        String errMsg = null;

        if (adPlatformConfigs == null) {
            Log.e("bugu_sdk", "BuguAdSdk initAdsPlatform sAdPlatforms is null");
            errCode = "failed";
            errMsg = "AdPlatforms config is null";
        } else {
            if (adPlatformAdapters == null) {
                adPlatformAdapters = new ConcurrentHashMap<>();
            }

            for (int i = 0; i < adPlatformConfigs.size(); i++) {

                PlatformConfig platformConfig = adPlatformConfigs.get(i);
                if (platformConfig == null) {
                    continue;
                }

                // A type counts only when the type matches and the entry is enabled. Unknown or
                // disabled types create nothing. A second enabled entry of the same type replaces
                // the first adapter in the map.
                if ("bytedance".equals(platformConfig.getPlatformType()) && platformConfig.isEnable()) {

                    BaseAdsAdapter baseAdsAdapter = new ByteDanceAds();

                    //将已经配置的穿山甲广告平台保存
                    adPlatformAdapters.put("bytedance", baseAdsAdapter);

                    //初始化穿山甲Sdk
                    baseAdsAdapter.initSdk(context, platformConfig.getAppId(), platformConfig.getSecret(), platformConfig.getAppName());

                    // The status sent is the fixed string "success"; nothing from initSdk feeds
                    // into it.
                    Map<String, String> bizParams = new HashMap<>();
                    bizParams.put("platform", "bytedance");
                    bizParams.put("status", "success");
                    BuguReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", bizParams);
                } else if ("xiaomi".equals(platformConfig.getPlatformType()) && platformConfig.isEnable()) {
                    BaseAdsAdapter baseAdsAdapter = new XiaomiAds();
                    adPlatformAdapters.put("xiaomi", baseAdsAdapter);
                    baseAdsAdapter.initSdk(context, platformConfig.getAppId(), platformConfig.getSecret(), platformConfig.getAppName());

                    Map<String, String> bizParams = new HashMap<>();
                    bizParams.put("platform", "xiaomi");
                    bizParams.put("status", "success");
                    BuguReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", bizParams);
                } else if ("bugulocal".equals(platformConfig.getPlatformType()) && platformConfig.isEnable()) {
                    BaseAdsAdapter baseAdsAdapter = new FloatVideoAd();

                    adPlatformAdapters.put("bugulocal", baseAdsAdapter);
                    baseAdsAdapter.initSdk(context, platformConfig.getAppId(), platformConfig.getSecret(), platformConfig.getAppName());

                    Map<String, String> bizParams = new HashMap<>();
                    bizParams.put("platform", "bugulocal");
                    bizParams.put("status", "success");
                    BuguReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", bizParams);

                }
            }

            errCode = "success";
        }

        sendInitEvent(context, errCode, errMsg);
    }


    /**
     * sdk调试日志
     */
    public static void openDebugLog() {
        // Affects only DebugLog calls made after this point; earlier init logging is not replayed.
        DebugLog.enabled = true;
    }


    /**
     * 监控debug日志
     *
     * @param activity activity
     */
    public static void startEventMonitor(Activity activity) {
        LogcatMonitor.startMonitoring(activity);
    }


    /**
     * 用户行为统计
     *
     * @param eventId eventId
     * @param jsonMap json
     */
    public static void sendCustomEvent(String eventId, String jsonMap) {

        DebugLog.logDebug("Send Umeng BUGUEvent:" + eventId + ", jsonMap:" + jsonMap);

        // jsonMap is a JSON object string, turned into event parameters by
        // JsonUtils.parseJsonToMap.
        BuguReport.sendCustomEvent(appContext, eventId, JsonUtils.parseJsonToMap(jsonMap));
    }

    /**
     * 用户行为统计
     *
     * @param eventId eventId
     */
    public static void sendCustomEvent(String eventId) {

        DebugLog.logDebug("Send Umeng BUGUEvent:" + eventId);
        BuguReport.sendCustomEvent(appContext, eventId);
    }


    public static void setAdsListener(IAdsListener listener) {
        adsListener = listener;
    }


    /**
     * Sends "hp_sdk_ad_toshow" before the checks, so the attempt is reported even when config is
     * missing or nothing shows. The first enabled unit whose platform has an adapter is shown, and
     * its type is kept for hideBanner. Example: units [xiaomi disabled, bytedance enabled,
     * bugulocal enabled], with both adapters present, shows bytedance and stores "bytedance".
     */
    public static void showBannerAds(final Activity activity, final String buguAdId, final BannerPosition position) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("adType", "banner");
        bizParams.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toshow", bizParams);

        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk showBannerAds sAds is null!");
            return;
        }
        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId())) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();

            for (int j = 0; j < adUnitConfigs.size(); j++) {
                final AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                if (!adUnitConfig.isEnable()) {
                    continue;
                }

                if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                    continue;
                }

                bannerPlatformKey = adUnitConfig.getPlatformType();
                adPlatformAdapters.get(adUnitConfig.getPlatformType()).showBanner(activity, buguAdId, adUnitConfig.getPlatformAdUnitId(),position, adsListener);

                return;
            }

        }
    }

    public static void showBannerAds(final String buguAdId, final BannerPosition position) {
        // Needs init to have received an Activity; any other context makes this cast throw
        // ClassCastException.
        showBannerAds((Activity) appContext, buguAdId, position);
    }

    /**
     * Destroys the adapter from the last showBannerAds. bannerPlatformKey is not reset, so a later
     * call targets that same adapter again.
     */
    public static void hideBanner() {
        if (adPlatformAdapters == null || bannerPlatformKey == null || adPlatformAdapters.get(bannerPlatformKey) == null) {
            return;
        }
        adPlatformAdapters.get(bannerPlatformKey).destroy();
    }

    /**
     * Sends "hp_sdk_ad_toload" first, then requires both the AdConfig and the unit to be enabled.
     * The adapter lookup is deferred to the UI thread, and the method returns after posting for
     * the first enabled unit. That unit is therefore the only one tried, and if its platform has
     * no adapter nothing loads.
     */
    public static void loadBannerAds(final String buguAdId, final int width, final int height) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("adType", "banner");
        bizParams.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toload", bizParams);

        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk loadBannerAds sAds is null!");
            return;
        }
        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId()) || !adConfig.isEnable()) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();

            for (int j = 0; j < adUnitConfigs.size(); j++) {
                final AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                if (!adUnitConfig.isEnable()) {
                    continue;
                }

                // When appContext is not an Activity, every unit is skipped and no load is posted.
                if(!(appContext instanceof Activity)) {
                    continue;
                }

                ((Activity)appContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                            return;
                        }

                        adPlatformAdapters.get(adUnitConfig.getPlatformType()).loadBanner(buguAdId, adUnitConfig.getPlatformAdUnitId(), width, height, adsListener);
                    }
                });
                return;
            }

        }
    }

    /**
     * Platform type chosen by showFloatVideo; hideFloatVideo reads it to find its adapter.
     */
    private static String floatVideoPlatformKey;

    /**
     * The whole lookup runs on the given activity's UI thread, and no event is sent. The first
     * enabled unit with an adapter gets init(activity), and its platform type is remembered for
     * hideFloatVideo.
     */
    public static void showFloatVideo(final String buguAdId, final Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
                    Log.e("bugu_sdk", "BuguAdSdk showFloatVideo sAds is null!");
                    return;
                }

                for (int i = 0; i < adConfigs.size(); i++) {
                    AdConfig adConfig = adConfigs.get(i);
                    if (!buguAdId.equals(adConfig.getAdUnitId()) || !adConfig.isEnable()) {
                        continue;
                    }

                    List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
                    for (int j = 0; j < adUnitConfigs.size(); j++) {
                        AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                        if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null || !adUnitConfig.isEnable()) {
                            continue;
                        }
                        floatVideoPlatformKey = adUnitConfig.getPlatformType();
                        adPlatformAdapters.get(adUnitConfig.getPlatformType()).init(activity);

                        return;
                    }
                }

            }
        });

    }

    /**
     * Sends no event and does not stop at the first match. Every enabled unit with an adapter,
     * across all matching enabled configs, gets loadFloatVideo. Only buguAdId is passed, not the
     * platform's own unit id.
     */
    public static void loadFloatVideoAds(final String buguAdId) {

        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk loadFloatVideoAds sAds is null!");
            return;
        }

        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId()) || !adConfig.isEnable()) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
            for (int j = 0; j < adUnitConfigs.size(); j++) {
                AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                if (!adUnitConfig.isEnable()) {
                    continue;
                }

                if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                    continue;
                }

                adPlatformAdapters.get(adUnitConfig.getPlatformType()).loadFloatVideo(buguAdId, adsListener);

            }
        }
    }

    /**
     * Does nothing until showFloatVideo has picked a platform, then acts on that platform's
     * adapter.
     */
    public static void hideFloatVideo() {
        if (adPlatformAdapters == null || floatVideoPlatformKey == null || adPlatformAdapters.get(floatVideoPlatformKey) == null) {
            return;
        }
        adPlatformAdapters.get(floatVideoPlatformKey).hideBanner();
    }


    /**
     * 开屏广告投放接口
     */
    public static void loadFullScreenVideoAds(final String buguAdId) {

        // Every enabled unit with an adapter gets loadSplash, so several platforms can hold a
        // cached ad for the same buguAdId. The show call then takes the first one that reports
        // available.
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("adType", "fullScreenVideo");
        bizParams.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toload", bizParams);

        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk loadFullScreenVideoAds sAds is null!");
            return;
        }
        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId())) {
                continue;
            }

            if (!adConfig.isEnable()) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
            for (int j = 0; j < adUnitConfigs.size(); j++) {
                AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                if (!adUnitConfig.isEnable()) {
                    continue;
                }

                if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                    continue;
                }

                adPlatformAdapters.get(adUnitConfig.getPlatformType()).loadSplash(buguAdId, adUnitConfig.getPlatformAdUnitId(), adsListener);

            }
        }

    }

    /**
     * 开屏广告投放接口
     *
     * @param buguAdId  adid
     */
    public static void showFullScreenVideoAds(final String buguAdId) {
        // Casts appContext, so init must have received an Activity.
        showFullScreenVideoAds(buguAdId, (Activity) appContext);
    }
    /**
     * Runs on the calling thread. It picks the first unit whose adapter reports isAvailable for
     * that unit's platform id, so unit order sets the priority. Example: [bytedance not loaded,
     * xiaomi loaded] shows xiaomi. With nothing available, it returns silently after the
     * "hp_sdk_ad_toshow" event.
     */
    public static void showFullScreenVideoAds(final String buguAdId, final Activity activity) {

        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("adType", "fullScreenVideo");
        bizParams.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toshow", bizParams);


        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk showFullScreenVideoAds sAds is null!");
            return;
        }

        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId())) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
            for (int j = 0; j < adUnitConfigs.size(); j++) {
                AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null || !adPlatformAdapters.get(adUnitConfig.getPlatformType()).isAvailable(adUnitConfig.getPlatformAdUnitId())) {
                    continue;
                }

                adPlatformAdapters.get(adUnitConfig.getPlatformType()).showSplash(activity, buguAdId, adUnitConfig.getPlatformAdUnitId(), adsListener);

                return;
            }

        }
    }


    /**
     * Same fan-out as the other loads: every enabled unit with an adapter gets loadInterstitial
     * with its own platform unit id.
     */
    public static void loadInterstitialAds(final String buguAdId) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("adType", "interstitial");
        bizParams.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toload", bizParams);

        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk loadInterstitialAds sAds is null!");
            return;
        }

        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId()) || !adConfig.isEnable()) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
            for (int j = 0; j < adUnitConfigs.size(); j++) {
                AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                if (!adUnitConfig.isEnable()) {
                    continue;
                }

                if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                    continue;
                }

                adPlatformAdapters.get(adUnitConfig.getPlatformType()).loadInterstitial(buguAdId, adUnitConfig.getPlatformAdUnitId(), adsListener);

            }
        }
    }


    /**
     * 插屏广告展示接口
     *
     * @param buguAdId  adid
     */
    public static void showInterstitialAds(final String buguAdId) {
        // Casts appContext, so init must have received an Activity.
        showInterstitialAds(buguAdId, (Activity) appContext);

    }
    /**
     * The event and the lookup both run on the activity's UI thread. The first unit whose platform
     * has an adapter gets showInterstitial, and isAvailable is not consulted before the call.
     */
    public static void showInterstitialAds(final String buguAdId, final Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> bizParams = new HashMap<>();
                bizParams.put("adType", "interstitial");
                bizParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toshow", bizParams);

                if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
                    Log.e("bugu_sdk", "BuguAdSdk showInterstitialAds sAds is null!");
                    return;
                }

                for (int i = 0; i < adConfigs.size(); i++) {
                    AdConfig adConfig = adConfigs.get(i);
                    if (!buguAdId.equals(adConfig.getAdUnitId())) {
                        continue;
                    }

                    List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
                    for (int j = 0; j < adUnitConfigs.size(); j++) {
                        AdUnitConfig adUnitConfig = adUnitConfigs.get(j);

                        if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                            continue;
                        }


                        adPlatformAdapters.get(adUnitConfig.getPlatformType()).showInterstitial(activity, buguAdId, adUnitConfig.getPlatformAdUnitId(), adsListener);

                        return;
                    }

                }

            }
        });
    }



    /**
     * 激励视频预加载接口
     *
     * @param buguAdId buguadid
     */
    public static void loadRewardVideoAds(final String buguAdId) {
        // Sends "hp_sdk_ad_toload", then asks every enabled unit with an adapter, across all
        // matching enabled configs, to preload. Several platforms can then hold a reward video at
        // once.
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("adType", "rewardVideo");
        bizParams.put("buguAdId", buguAdId);
        BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toload", bizParams);

        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk loadRewardVideoAds sAds is null!");
            return;
        }


        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId()) ||!adConfig.isEnable()) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
            for (int j = 0; j < adUnitConfigs.size(); j++) {
                AdUnitConfig adUnitConfig = adUnitConfigs.get(j);
                if (!adUnitConfig.isEnable()) {
                    continue;
                }

                if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                    continue;
                }

                adPlatformAdapters.get(adUnitConfig.getPlatformType()).loadRewardedVideo(buguAdId, adUnitConfig.getPlatformAdUnitId(), adsListener);

            }
        }
    }

    /**
     * 用于判断广告是否可用
     *
     * @param buguAdId adid
     * @return 广告平台缓存是否可用
     */
    public static boolean isLoaded(final String buguAdId) {
        // Every exit sends "hp_sdk_ad_check", including the early exit for missing config or an
        // empty id. It returns true at the first unit, in config then unit order, whose adapter
        // reports isAvailable for that unit's platform id.
        if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
            Log.e("bugu_sdk", "BuguAdSdk isLoaded sAds is null!");
            sendAdCheckEvent(buguAdId, "false");
            return false;
        }

        for (int i = 0; i < adConfigs.size(); i++) {
            AdConfig adConfig = adConfigs.get(i);
            if (!buguAdId.equals(adConfig.getAdUnitId())) {
                continue;
            }

            List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
            for (int j = 0; j < adUnitConfigs.size(); j++) {
                AdUnitConfig adUnitConfig = adUnitConfigs.get(j);

                if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null) {
                    continue;
                }

                if (adPlatformAdapters.get(adUnitConfig.getPlatformType()).isAvailable(adUnitConfig.getPlatformAdUnitId())) {
                    sendAdCheckEvent(buguAdId, "true");

                    DebugLog.logVerbose("BuguAdSdk isLoaded: true");
                    return true;
                }

            }
        }

        sendAdCheckEvent(buguAdId, "false");

        return false;
    }

    /**
     * 激励视频提供展示，若还未加载也无法展示
     *
     * @param buguAdId        adid
     */
    public static void showRewardVideoAds(final String buguAdId) {
        // Casts appContext, so init must have received an Activity.
        showRewardVideoAds(buguAdId, (Activity) appContext);
    }
    /**
     * Uses the same selection as isLoaded: the first unit whose adapter reports isAvailable. A
     * true from isLoaded with no change in between therefore leads here to the same unit. When
     * nothing is available, only the "hp_sdk_ad_toshow" event is sent.
     */
    public static void showRewardVideoAds(final String buguAdId, final Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> bizParams = new HashMap<>();
                bizParams.put("adType", "rewardVideo");
                bizParams.put("buguAdId", buguAdId);
                BuguReport.sendCustomEvent(appContext, "hp_sdk_ad_toshow", bizParams);

                if (adConfigs == null || TextUtils.isEmpty(buguAdId)) {
                    Log.e("bugu_sdk", "BuguAdSdk showRewardVideoAds sAds is null!");
                    return;
                }

                for (int i = 0; i < adConfigs.size(); i++) {
                    AdConfig adConfig = adConfigs.get(i);
                    if (!buguAdId.equals(adConfig.getAdUnitId())) {
                        continue;
                    }

                    List<AdUnitConfig> adUnitConfigs = adConfig.getAdUnits();
                    for (int j = 0; j < adUnitConfigs.size(); j++) {
                        AdUnitConfig adUnitConfig = adUnitConfigs.get(j);

                        if (adPlatformAdapters == null || adPlatformAdapters.get(adUnitConfig.getPlatformType()) == null || !adPlatformAdapters.get(adUnitConfig.getPlatformType()).isAvailable(adUnitConfig.getPlatformAdUnitId())) {
                            continue;
                        }

                        DebugLog.logDebug("BuguAdSdk showRewardVideoAds");

                        adPlatformAdapters.get(adUnitConfig.getPlatformType()).showRewardedVideo(activity, buguAdId, adUnitConfig.getPlatformAdUnitId(), adsListener);
                        return;
                    }

                }


            }
        });

    }

    /**
     * Counterpart of onAppResume; both forward the lifecycle change to TeaAgent.
     */
    public static void onAppPause(Context context) {
        com.umeng.a.a_2.a(context);
        TeaAgent.onPause(context);
        DebugLog.logDebug("BuguAdSdk onAppPause");
    }

    public static void onAppResume(Context context) {
        com.umeng.a.a_2.b(context);
        TeaAgent.onResume(context);
        DebugLog.logDebug("BuguAdSdk onAppResume");
    }

    /**
     * 开始游戏录屏
     */
    public static void startRecorder() {
        // Progress and the finished file arrive through the IEveryplayListener registered by
        // initRecorder.
        DebugLog.logDebug("BuguAdSdk startRecorder");
        Everyplay.startRecording();
    }

    /**
     * 停止游戏录屏
     */
    public static void stopRecorder() {
        DebugLog.logDebug("BuguAdSdk stopRecorder");
        Everyplay.stopRecording();
        Everyplay.getFilePath();
    }

    /**
     * 录屏组件初始化
     */
    public static void initRecorder(Activity activity, final IRecordListener listener) {
        // Every Everyplay callback is logged and then forwarded to listener when it is non-null. A
        // null listener leaves only the logging.
        DebugLog.logDebug("Bugu Recorder initRecorder");

        /**
         * 初始化Everyplay, 提供了IEveryplayListener监听
         */
        Everyplay.initEveryplay(new IEveryplayListener() {
            @Override
            public void onFileReady(String filePath) {
                DebugLog.logDebug("initRecorder: onFileReady filePath:" + filePath);

                if(listener != null) {
                    listener.onFileReady(filePath);
                }
            }

            @Override
            public void onEveryplayThumbnailReadyAtTextureId(int textureId, int extra) {
                DebugLog.logDebug("initRecorder: onEveryplayThumbnailReadyAtTextureId i=" + textureId + ", i1=" + extra);
                if(listener != null) {
                    listener.onEveryplayThumbnailReadyAtTextureId(textureId, extra);
                }
            }

            @Override
            public void onEveryplayReadyForRecording(int resultCode) {
                DebugLog.logDebug("initRecorder: onEveryplayReadyForRecording resultCode:" + resultCode);
                if(listener != null) {
                    listener.onEveryplayReadyForRecording(resultCode);
                }
            }

            @Override
            public void onEveryplayRecordingStarted() {
                DebugLog.logDebug("initRecorder: onEveryplayRecordingStarted");
                if(listener != null) {
                    listener.onEveryplayRecordingStarted();
                }
            }

            @Override
            public void onEveryplayRecordingStopped() {
                DebugLog.logDebug("initRecorder: onEveryplayRecordingStopped");
                if(listener != null) {
                    listener.onEveryplayRecordingStopped();
                }
            }

            @Override
            public void onEveryplayShown() {
                DebugLog.logDebug("initRecorder: onEveryplayShown");
                if(listener != null) {
                    listener.onEveryplayShown();
                }
            }

            @Override
            public void onEveryplayHidden() {
                DebugLog.logDebug("initRecorder: onEveryplayHidden");
                if(listener != null) {
                    listener.onEveryplayHidden();
                }
            }
        }, activity);
    }

    public static boolean isRecordingSupported() {
        return Everyplay.isRecordingSupported();
    }


    /**
     * 判断分享平台是否可用
     */
    public static boolean isSupported(Context cxt, SharePlatform type) {
        // Only SharePlatform.DOUYIN can yield true. Any other value, including null, returns false
        // because DOUYIN.equals(null) is false.
        boolean isCanGet = false;
        if (SharePlatform.DOUYIN.equals(type)) {
            /**
             * 获取douyin信息
             */
            com.bytedance.sdk.account.open.aweme.a.a_2 douYinOpenApi = com.bytedance.sdk.account.open.aweme.impl.a_2.a(cxt);
            // 判断DouYinOpenApi是否已经安装并且已经支持此功能
            isCanGet = douYinOpenApi.a() && douYinOpenApi.b();
        }
        return isCanGet;
    }


    /**
     * Only SharePlatform.DOUYIN is acted on; other types do nothing. Any Exception from creating
     * the adapter or sharing is caught and logged, never rethrown to the caller.
     */
    public static void share(Activity activity, SharePlatform type, ShareType shareType, ShareContentInfo contentInfo, BGShareHandler shareHandler) {
        try {
            if (SharePlatform.DOUYIN.equals(type)) {
                // Created lazily on the first Douyin share; later shares reuse the same adapter.
                if (douYinShareAdapter == null) {
                    douYinShareAdapter = new DouYinShareAdapter();
                }
                douYinShareAdapter.shareToDouYin(activity, shareType, contentInfo, shareHandler);
            }
        } catch (Exception e) {
            Log.e("bugu_sdk", "share error :" + e.getMessage());
        }
    }


}
