package com.torvavex.ads.listener;

/**
 * Ad callbacks a game receives; adapters pass the bugu ad id first and the ad kind second.
 */
public interface IAdsListener {

    void buguAdsClicked(String buguAdId, String adType);

    void buguAdsClosed(String buguAdId, String adType);

    void buguAdsError(String buguAdId, String adType, int errcode, String errmsg);

    void buguAdsLoaded(String buguAdId, String adType);

    void buguAdsShown(String buguAdId, String adType);

    void buguAdsVideoComplete(String buguAdId, String adType);
}
