/*
 * Turns the SDK's JSON configuration text into one SdkConfig that holds four lists: ad platforms,
 * ads with their platform ad units, analytics and games. loadLocalConfig reads the text from a
 * bundled asset, and fetchRemoteConfig posts app and SDK details to a config URL; it hands the
 * listener either the response or, on a network error, the asset text. parseConfig runs four
 * section parsers, and each one parses the whole string again through parseSystemsRoot, which also
 * overwrites the shared static configVersion. A section that fails to parse gives an empty or
 * partial list without stopping the other sections.
 */
package com.torvavex.ads.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.torvavex.ads.bean.AdConfig;
import com.torvavex.ads.bean.AdConfig.AdUnitConfig;
import com.torvavex.ads.bean.AnalyticsConfig;
import com.torvavex.ads.bean.GameConfig;
import com.torvavex.ads.bean.PlatformConfig;
import com.torvavex.ads.bean.SdkConfig;
import com.torvavex.ads.api.ConstantConfig;
import com.torvavex.ads.net.AdsTrackApi;
import com.torvavex.ads.net.HttpCallback;
import com.torvavex.ads.util.JsonUtils;
import com.torvavex.ads.util.DebugLog;
import com.torvavex.ads.util.PackageUtil;
import com.torvavex.ads.listener.IRequestJsonConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载并解析SDK配置文件
 */
public class SdkConfigParser {

    /**
     * Every parseSystemsRoot call overwrites this with the root "version" string, so after
     * parseConfig it holds that value. If the key is absent, optString gives "" and replaces the
     * "1.0" default.
     */
    public static String configVersion = "1.0";

    /**
     * 解析配置文件
     * @return 解析后的配置，json为空时返回null
     */
    public static SdkConfig parseConfig(String jsonConfig) {
        // 配置中含有平台secret，只记录长度
        DebugLog.logInfo("adkit-sdk config length:" + (jsonConfig == null ? 0 : jsonConfig.length()));
        // isEmpty is true for both null and "". Returning here skips all parsing, so configVersion
        // keeps its earlier value.
        if (TextUtils.isEmpty(jsonConfig)) {
            Log.e("adkit_sdk", "AdKitSdk init failed: no get json config!");
            return null;
        }

        // Each parser catches its own errors. If the text is not valid JSON, all four lists come
        // back empty, yet a non-null SdkConfig is still returned.
        List<PlatformConfig> platformConfigList = SdkConfigParser.parsePlatforms(jsonConfig);
        List<AdConfig> adConfigList = SdkConfigParser.parseAds(jsonConfig);
        List<AnalyticsConfig> analyticsConfigList = SdkConfigParser.parseAnalytics(jsonConfig);
        List<GameConfig> gameConfigList = SdkConfigParser.parseGames(jsonConfig);

        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.setAds(adConfigList);
        sdkConfig.setAnalytics(analyticsConfigList);
        sdkConfig.setPlatform(platformConfigList);
        sdkConfig.setGames(gameConfigList);

        SdkConfigParser.initConfigDefaults();

        return sdkConfig;
    }

    /**
     * 获取assets目录下的广告json配置
     * @param context 上下文
     * @return JSON字符串
     */
    public static String loadLocalConfig(Context context) {
        Log.v("adkit_sdk", "adkit_json_config get form local !");
        // Whatever JsonUtils returns is passed back unchanged; fetchRemoteConfig treats a null or
        // empty result as having no local config.
        return JsonUtils.readAssetFile("bugu-ads-config.json", context);
    }

    // 依次调用下方只返回常量的方法，结果不使用
    public static void initConfigDefaults() {
        SdkConfigParser.getUnusedTokenXe();
        SdkConfigParser.getUnusedTokenAm();
        SdkConfigParser.getUnusedCode15815();
        SdkConfigParser.getUnusedTokenVe();
        SdkConfigParser.getUnusedCode438();
        SdkConfigParser.getUnusedCode11735();
        SdkConfigParser.getUnusedCode8413();
        SdkConfigParser.getUnusedTokenGt();
        SdkConfigParser.getUnusedCode13567();
        SdkConfigParser.getUnusedTokenTm();
        SdkConfigParser.getUnusedCode3617();
        SdkConfigParser.getUnusedCode15520();
        SdkConfigParser.getUnusedTokenWt();
        SdkConfigParser.getUnusedCode11164();
        SdkConfigParser.getUnusedTokenUl();
    }

    /**
     * 获取网络json广告配置文件
     */
    public static void fetchRemoteConfig(final Context context, final IRequestJsonConfigListener listener) {
        // The host app's package name, version code and version name go into the request body.
        PackageInfo packageInfo = PackageUtil.getPackageInfo(context);
        // Values are mixed types: the version code and SDK code are boxed ints, the rest are
        // strings. A HashMap, since an app without a version name gives a null value.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "ad");
        params.put("pkg_name", packageInfo.packageName);
        params.put("ver_code", packageInfo.versionCode);
        params.put("ver_name", packageInfo.versionName);
        // The SDK version values are fixed literals, so every request reports the same SDK
        // version.
        params.put("sdk_ver_code", 16);
        params.put("sdk_ver_name", "1.1.5");
        params.put("os", "android");

        // Exactly one of the two callbacks below forwards to the listener, so each callback call
        // leads to one listener call.
        AdsTrackApi.postJson(ConstantConfig.configUrl, params, new HttpCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The failure is only logged here; the listener hears of the error code only when
                // the asset fallback also yields nothing.
                DebugLog.logError("AdsModel getJsonConfigFromNetwork failure, will getJsonConfigFromLocal ! errorCode:" + errorCode + ", errorMessage:" + errorMessage);
                // network error, requesting from assets
                String configString = SdkConfigParser.loadLocalConfig(context);
                // Example: the request fails with some errorCode and the asset holds text, so the
                // listener gets onSuccess with the asset text, which it cannot tell apart from a
                // network response. If the asset is empty or missing, onFailure carries the
                // original network errorCode and errorMessage.
                if(!TextUtils.isEmpty(configString)) {
                    listener.onSuccess(configString);
                } else {
                    listener.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(String response) {
                Log.v("adkit_sdk", "adkit_json_config get form network !");
                // The body is forwarded unparsed; validation happens only when the text reaches
                // parseConfig.
                listener.onSuccess(response);
            }
        });

        SdkConfigParser.initConfigDefaults();
    }

    private static List<GameConfig> parseGames(String jsonConfig) {
        List<GameConfig> gameConfigList = new ArrayList<>();
        try{
            JSONObject android = SdkConfigParser.parseSystemsRoot(jsonConfig);
            // optJSONArray gives null both when the key is absent and when its value is not an
            // array. Either case ends up in the empty-list branch below.
            JSONArray games = android.optJSONArray("games");
            if(games == null || games.length() < 1) {
                DebugLog.logWarn("json config games is empty");
                return gameConfigList;
            }

            for (int i = 0; i < games.length(); i++) {

                GameConfig gameConfig = new GameConfig();
                // If an element is not an object, optJSONObject gives null and the next read
                // throws. The catch below then ends the loop and returns the games added before
                // that element.
                JSONObject gameConfigMap = games.optJSONObject(i);
                String platformType = gameConfigMap.optString("platformType");
                String appId = gameConfigMap.optString("appId");
                String shareAppId = gameConfigMap.optString("shareAppId");
                String adAppId = gameConfigMap.optString("adAppId");
                // If "enable" is absent, optBoolean gives false, so a game must be enabled
                // explicitly. Absent string keys become "".
                boolean enable = gameConfigMap.optBoolean("enable");

                gameConfig.setPlatformType(platformType);
                gameConfig.setAppId(appId);
                gameConfig.setShareAppId(shareAppId);
                gameConfig.setAdAppId(adAppId);
                gameConfig.setEnable(enable);

                gameConfigList.add(gameConfig);
            }
        }catch (Exception e) {
            // Any Exception, including a null-pointer one, stops here, so parseConfig never sees a
            // parsing error.
            Log.e("adkit_sdk", "getGameInfo error:" + e.getMessage());
        }

        return gameConfigList;
    }

    private static List<AnalyticsConfig> parseAnalytics(String jsonConfig) {
        List<AnalyticsConfig> analyticsConfigList = new ArrayList<>();
        try {
            JSONObject android = SdkConfigParser.parseSystemsRoot(jsonConfig);
            // The key is "analytics"; each element is read the same way as a game, but without
            // share or ad ids.
            JSONArray analytics = android.optJSONArray("analytics");
            if(analytics == null || analytics.length() < 1) {
                DebugLog.logWarn("json config analytics is empty");
                return analyticsConfigList;
            }

            for (int i = 0; i < analytics.length(); i++) {

                AnalyticsConfig analyticsConfig = new AnalyticsConfig();
                JSONObject analyticsConfigMap = analytics.optJSONObject(i);
                String platformType = analyticsConfigMap.optString("platformType");
                String appId = analyticsConfigMap.optString("appId");
                String appName = analyticsConfigMap.optString("appName");
                boolean enable = analyticsConfigMap.optBoolean("enable");

                analyticsConfig.setAppId(appId);
                analyticsConfig.setAppName(appName);
                analyticsConfig.setPlatformType(platformType);
                analyticsConfig.setEnable(enable);

                analyticsConfigList.add(analyticsConfig);
            }
        } catch (Exception ex) {
            Log.e("adkit_sdk", "AdKitSdk init parse Analytic json failed:" + ex.getMessage());
            ex.printStackTrace();
        }

        return analyticsConfigList;
    }

    private static List<AdConfig> parseAds(String jsonConfig) {
        List<AdConfig> adConfigList = new ArrayList<>();
        try {
            JSONObject android = SdkConfigParser.parseSystemsRoot(jsonConfig);
            // Ads are stored in the order of the array. A missing "ads" key gives an empty list
            // rather than null.
            JSONArray ads = android.optJSONArray("ads");
            if(ads == null || ads.length() < 1) {
                DebugLog.logWarn("json config ads is empty");
                return adConfigList;
            }

            for (int j = 0; j < ads.length(); j++) {
                AdConfig adsConfig = new AdConfig();
                JSONObject adsElement = ads.optJSONObject(j);
                String adUnitId = adsElement.optString("adUnitId");
                String adType = adsElement.optString("adType");
                // Read with optJSONArray, so a missing key gives null, and the ad keeps an empty
                // unit list.
                JSONArray adUnits = adsElement.optJSONArray("adUnits");
                boolean enable = adsElement.optBoolean("enable");

                // 处理广告单元
                List<AdUnitConfig> adUnitConfigList = new ArrayList<>();
                // The null test sits in the loop condition, so an absent "adUnits" array skips the
                // loop. A non-object unit throws, and the catch below drops this ad and every
                // later ad.
                for (int k = 0; adUnits != null && k < adUnits.length(); k++) {
                    AdUnitConfig adUnitConfig = new AdUnitConfig();
                    JSONObject adUnitElement = adUnits.optJSONObject(k);
                    String platformType = adUnitElement.optString("platformType");
                    String platformAdUnitId = adUnitElement.optString("platformAdUnitId");
                    boolean adUnitConfigEnable =  adUnitElement.optBoolean("enable");

                    adUnitConfig.setEnable(adUnitConfigEnable);
                    adUnitConfig.setPlatformAdUnitId(platformAdUnitId);
                    adUnitConfig.setPlatformType(platformType);

                    adUnitConfigList.add(adUnitConfig);
                }

                // The ad is filled and added only after all its units are built, so a partly built
                // ad never enters the list.
                adsConfig.setAdUnits(adUnitConfigList);
                adsConfig.setAdType(adType);
                adsConfig.setAdUnitId(adUnitId);
                adsConfig.setEnable(enable);

                adConfigList.add(adsConfig);
            }
        } catch (Exception ex) {
            Log.e("adkit_sdk", "AdKitSdk init parse Ads json failed:" + ex.getMessage());
            ex.printStackTrace();
        }

        return adConfigList;
    }

    private static List<PlatformConfig> parsePlatforms(String jsonConfig) {

        List<PlatformConfig> platformConfigList = new ArrayList<>();
        try {
            JSONObject android = SdkConfigParser.parseSystemsRoot(jsonConfig);
            // The key is the singular "platform", while the other sections use plural keys such as
            // "ads" and "games".
            JSONArray platforms = android.optJSONArray("platform");
            if(platforms == null || platforms.length() < 1) {
                DebugLog.logWarn("json config platform is empty");
                return platformConfigList;
            }

            for (int j = 0; j < platforms.length(); j++) {
                PlatformConfig platformConfig = new PlatformConfig();
                JSONObject platformsElement = platforms.optJSONObject(j);
                // A non-object element still adds a PlatformConfig with default fields. The list
                // therefore has one entry per array element and keeps the same indexes.
                if(platformsElement != null) {
                    String platformType = platformsElement.optString("platformType");
                    String appId = platformsElement.optString("appId");
                    // The secret is stored as read; parseConfig logs only the length of the config
                    // text, so this value never appears in its log line.
                    String secret = platformsElement.optString("secret");
                    String appName = platformsElement.optString("appName");
                    boolean enable = platformsElement.optBoolean("enable");

                    platformConfig.setPlatformType(platformType);
                    platformConfig.setAppId(appId);
                    platformConfig.setSecret(secret);
                    platformConfig.setAppName(appName);
                    platformConfig.setEnable(enable);
                }

                platformConfigList.add(platformConfig);
            }

        } catch (Exception ex) {
            Log.e("adkit_sdk", "AdKitSdk init parse Ads platform json failed:" + ex.getMessage());
            ex.printStackTrace();
        }

        return platformConfigList;
    }

    /**
     * 获取systems下的android节点，并记录配置版本
     * @param jsonConfig 待解析的json字符串
     * @return android节点对象
     * @throws JSONException json解析错误
     */
    private static JSONObject parseSystemsRoot(String jsonConfig) throws JSONException {
        // Throws JSONException for invalid text. Each caller's catch handles it, which gives an
        // empty list for that section.
        JSONObject rootObj = new JSONObject(jsonConfig);
        JSONObject systemsObj = rootObj.optJSONObject("systems");
        // The version is recorded before the "android" lookup. So even when "systems" is missing
        // and the next line throws, configVersion is already updated.
        SdkConfigParser.configVersion = rootObj.optString("version");
        // Throws when "systems" is absent. If "android" is missing it returns null, the caller's
        // optJSONArray call then throws, and that section's list ends up empty.
        return systemsObj.optJSONObject("android");
    }

    /**
     * Returns a fixed value; its only caller is initConfigDefaults, like each getter below.
     */
    private static String getUnusedTokenXe() {
        return "XE";
    }

    private static String getUnusedTokenAm() {
        return "am";
    }

    private static int getUnusedCode15815() {
        return 15815;
    }

    private static String getUnusedTokenVe() {
        return "ve";
    }

    private static int getUnusedCode438() {
        return 438;
    }

    private static int getUnusedCode11735() {
        return 11735;
    }

    private static int getUnusedCode8413() {
        return 8413;
    }

    private static String getUnusedTokenGt() {
        return "gt";
    }

    private static int getUnusedCode13567() {
        return 13567;
    }

    private static String getUnusedTokenTm() {
        return "TM";
    }

    private static int getUnusedCode3617() {
        return 3617;
    }

    private static int getUnusedCode15520() {
        return 15520;
    }

    private static String getUnusedTokenWt() {
        return "wt";
    }

    private static int getUnusedCode11164() {
        return 11164;
    }

    /**
     * Last getter in the sequence that initConfigDefaults calls; its return value is also
     * discarded.
     */
    private static String getUnusedTokenUl() {
        return "uL";
    }
}
