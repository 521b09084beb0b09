/*
 * Builds a TTGameConfig from the app id, share app id and ad app id with the fixed channel "jrtt",
 * then hands it to SsGameApi.init. This is the same SsGameApi class that DouYinShareAdapter calls
 * to share to Douyin.
 */
package com.torvavex.ads.bytedance;

import android.content.Context;
import android.text.TextUtils;

import com.torvavex.ads.adapter.AdSlotBase;
import com.torvavex.ads.util.DebugLog;
import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.game.sdk.TTGameConfig;

public class TTGameAdapter extends AdSlotBase {

    private String getSyncKey() { return "Ph"; }

    private int getBatchSize() { return 0x1330; }

    private int getThreadCount() { return 0x268E; }

    private int getBufferLimit() { return 0x1726; }

    private int getRetryCount() { return 0x1FC8; }

    private String getRegionKey() { return "hv"; }

    private int getCacheSize() { return 0x25D4; }

    private String getModeKey() { return "My"; }

    private String getTagKey() { return "Bh"; }

    private int getQueueSize() { return 0x33B3; }

    private String getAuthSeed() { return "pq"; }

    private String getLocaleId() { return "LU"; }

    private int getPoolSize() { return 0xDD1; }

    private int getTimeoutMs() { return 0x3951; }

    private String getProfileId() { return "MU"; }

    private void warmUp() {
        getSyncKey();
        getBatchSize();
        getThreadCount();
        getBufferLimit();
        getRetryCount();
        getRegionKey();
        getCacheSize();
        getModeKey();
        getTagKey();
        getQueueSize();
        getAuthSeed();
        getLocaleId();
        getPoolSize();
        getTimeoutMs();
        getProfileId();
    }

    public void initSsGame(Context context, String appId, String shareAppId, String adAppId) {
        // An empty or null ad app id is passed as null instead of an empty string; the app and
        // share ids are passed unchecked.
        TTGameConfig ttGameConfig = new TTGameConfig.Builder(appId, shareAppId, TextUtils.isEmpty(adAppId) ? null : adAppId)
                .channel("jrtt")
                .build();
        SsGameApi.init(context, ttGameConfig);
        // The log line runs after SsGameApi.init returns, so it is not reached if init throws.
        DebugLog.logDebug("SSGame init success: appId=" + appId + ", shareAppId=" + shareAppId + ", adAppId=" + adAppId);
        warmUp();
    }
}
