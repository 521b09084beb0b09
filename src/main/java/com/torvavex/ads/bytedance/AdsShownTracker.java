/*
 * Passes an ad's shown-track string to AdsTrackApi.get with a callback that only logs success or
 * failure. Nothing is returned or rethrown, so callers such as FloatVideoAd's playNextAd never
 * learn whether tracking worked.
 */
package com.torvavex.ads.bytedance;

import com.torvavex.ads.net.AdsTrackApi;
import com.torvavex.ads.net.HttpCallback;
import com.torvavex.ads.util.DebugLog;

public class AdsShownTracker {

    public static void trackAdsShown(String shownTrack) {
        DebugLog.logDebug("AppTrack trackAdsShown");
        // The call takes a callback instead of returning a result, and the method returns without
        // waiting for either onError or onSuccess.
        AdsTrackApi.get(shownTrack, new HttpCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                DebugLog.logError("AppTrack trackAdsShown onFailure errCode:"+errCode+", errMessage"+errMessage);
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.logDebug("AppTrack trackAdsShown onSuccess:"+response);
            }
        });
    }
}
