/*
 * Sets up Umeng analytics in game scenario mode and then sends custom events through
 * MobclickAgent. A static ready flag, set during initUmengAnalytics, gates trackEvent for all
 * instances. Events sent before setup are logged as errors and dropped. After setup it reads the
 * device id and MAC address through DeviceConfig and writes them to the debug log.
 */
package com.torvavex.ads.bytedance;

import android.content.Context;

import com.torvavex.ads.adapter.AdTracker;
import com.torvavex.ads.util.DebugLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.Map;

public class UmengAnalyticsAdapter extends AdTracker {

    /**
     * Static, so one successful initUmengAnalytics enables trackEvent on every instance.
     */
    private static boolean sdkReady = false;

    private static int getRouteCode() { return 0x2ECD; }

    private static int getAuthMode() { return 0x27DB; }

    private static int getEndpointTag() { return 0x1E7A; }

    private static int getFrameRate() { return 0x1060; }

    private static String getChannelSalt() { return "hT"; }

    private static int getLogLevel() { return 0x36CC; }

    private static int getSampleRate() { return 0x32E3; }

    private static String getPoolSize() { return "pp"; }

    private static int getMaxSessions() { return 0x3113; }

    private static int getTickInterval() { return 0x3298; }

    private static int getHeartbeatMs() { return 0x187A; }

    private static String getSecretTag() { return "Su"; }

    private static String getStoreKey() { return "ck"; }

    private static String getStreamTag() { return "mK"; }

    private static String getRegionKey() { return "yx"; }

    private static String getModeTag() { return "Hm"; }

    private static int getRetryDelay() { return 0x3E72; }

    private static int getCacheLimit() { return 0x2886; }

    private static String getLabelKey() { return "IW"; }

    private static String getQueueTag() { return "uq"; }

    private static void warmUpConfig() {
        getRouteCode();
        getHeartbeatMs();
        getChannelSalt();
        getAuthMode();
        getEndpointTag();
        getSecretTag();
        getRegionKey();
        getFrameRate();
        getStoreKey();
        getSampleRate();
        getLogLevel();
        getModeTag();
        getPoolSize();
        getRetryDelay();
        getCacheLimit();
        getLabelKey();
        getQueueTag();
        getMaxSessions();
        getTickInterval();
        getStreamTag();
    }

    public void initUmengAnalytics(Context context, String appId, String appName){
        // Device type 1 with a null push secret; the appName argument of this method is not used.
        UMConfigure.init(context, appId, null, 1, null);
        // The scenario type is set right after UMConfigure.init, before any event can pass the
        // sdkReady check.
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
        // The flag is set before the device info lookup, so tracking stays enabled even if that
        // lookup fails.
        sdkReady = true;
        String[] testDeviceInfo = initUmengGetOAID(context);
        if (testDeviceInfo == null || testDeviceInfo.length <= 1) {
            DebugLog.logDebug("UmengAnalticsImpl getTestDeviceInfo error: testDeviceInfo is null or testDeviceInfo.length <= 1");
        } else {
            // Either entry may be printed as "null" when the context was null or the lookup threw.
            DebugLog.logDebug("UmengAnalticsImpl init success, Umeng device_info:\n{\"device_id\":\"" + testDeviceInfo[0] + "\",\"mac\":\"" + testDeviceInfo[1] + "\"}");
        }
        warmUpConfig();
    }
    /**
     * Returns an array of two entries, the device id at index 0 and the MAC address at index 1. A
     * null context or an exception leaves entries null. If the device id lookup throws, the MAC is
     * not read either.
     */
    public static String[] initUmengGetOAID(Context context) {
        String[] strings = new String[2];
        if (context!=null) {
            try {
                strings[0] = DeviceConfig.getDeviceIdForGeneral(context);
                strings[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return strings;
    }

    @Override
    public void trackEvent(Context context, String eventName, Map<String, String> property) {
        if (sdkReady) {
            // A null or empty map uses the overload without parameters, so Umeng never receives an
            // empty property map.
            if (property == null || property.size() < 1) {
                DebugLog.logDebug("UmengAnalytics sendCustomEvent no param event："+eventName);
                MobclickAgent.onEvent(context, eventName);
            } else {
                DebugLog.logVerbose("UmengAnalytics sendCustomEvent event：" + eventName);
                MobclickAgent.onEvent(context, eventName, property);
            }
        } else {
            DebugLog.logError("umeng send event error: initSuccess is false!");
        }
    }
}
