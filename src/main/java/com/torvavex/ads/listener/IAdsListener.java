package com.torvavex.ads.listener;

/**
 * Ad callbacks a game receives; adapters pass the bugu ad id first and the ad kind second.
 */
public interface IAdsListener {

    void buguAdsClicked(String type, String posId);

    void buguAdsClosed(String type, String posId);

    void buguAdsError(String type, String posId, int errcode, String errmsg);

    void buguAdsLoaded(String type, String posId);

    void buguAdsShown(String type, String posId);

    void buguAdsVideoComplete(String type, String posId);
}
