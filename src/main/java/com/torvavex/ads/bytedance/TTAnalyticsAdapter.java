/*
 * Sets up the TeaAgent analytics SDK from an app id and app name, then forwards custom events to
 * AppLogNewUtils.onEventV3 as JSON. A static flag set by initAnalytics gates trackEvent for every
 * instance. Events sent before initialization are logged as errors and dropped.
 */
package com.torvavex.ads.bytedance;

import android.content.Context;

import com.torvavex.ads.adapter.AdTracker;
import com.torvavex.ads.util.DebugLog;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Map;

import org.json.JSONObject;

public class TTAnalyticsAdapter extends AdTracker {
    /**
     * Set only after TeaAgent.init returns, so a failed init leaves event tracking disabled.
     */
    private static boolean initialized = false;

    private int getTimeoutSec() { return 0x233E; }

    private String getAuthTag() { return "pw"; }

    private String getHashPrefix() { return "DY"; }

    private String getRegionTag() { return "OY"; }

    private int getQueueLimit() { return 0x360D; }

    private int getProfileKey() { return 0x201E; }

    private String getPageSize() { return "OR"; }

    private int getWindowSize() { return 0x3EFA; }

    private String getSessionKey() { return "UQ"; }

    private String getZoneKey() { return "zk"; }

    private int getBatchCount() { return 0x2268; }

    private int getFlushDelay() { return 0x4601; }

    private String getCacheTtl() { return "bg"; }

    private String getLocaleId() { return "Gf"; }

    private int getBufferLimit() { return 0x359A; }

    private int getSignKey() { return 0x22CF; }

    private String getTokenSalt() { return "kN"; }

    private String getBannerCode() { return "uw"; }

    private String getSourceTag() { return "Tn"; }

    private int getThreadCount() { return 0x323B; }

    private void warmUpBuffers() {
        getTokenSalt();
        getPageSize();
        getHashPrefix();
        getCacheTtl();
        getZoneKey();
        getSignKey();
        getBannerCode();
        getRegionTag();
        getSessionKey();
        getTimeoutSec();
        getQueueLimit();
        getAuthTag();
        getBufferLimit();
        getLocaleId();
        getProfileKey();
        getBatchCount();
        getWindowSize();
        getFlushDelay();
        getSourceTag();
        getThreadCount();
    }

    public void initAnalytics(Context context, String appId, String appName){
        DebugLog.logDebug("TTAnalytics init success");
        // The app id must be a decimal integer string. Otherwise Integer.valueOf throws
        // NumberFormatException before TeaAgent.init runs, and initialized stays false. The
        // channel is fixed to "jrtt".
        TeaConfig config = TeaConfigBuilder.create(context)
                .setAppName(appName)
                .setChannel("jrtt")
                .setAid(Integer.valueOf(appId))
                .createTeaConfig();

        TeaAgent.init(config);
        initialized = true;
        warmUpBuffers();
    }

    @Override
    public void trackEvent(Context context, String eventName, Map<String, String> customValue) {
        if (initialized){
            DebugLog.logDebug("TTAnalytics sendCustomEvent");
            // An event without parameters goes out with an empty JSONObject.
            AppLogNewUtils.onEventV3(eventName, customValue == null ? new JSONObject() : new JSONObject(customValue));
        }else {
            DebugLog.logError("ttAnalytics send event error:initSuccess is false!");
        }
    }
}
