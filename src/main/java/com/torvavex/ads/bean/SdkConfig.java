/*
 * Root of the SDK configuration, grouping lists of platform, ad placement, analytics and game
 * entries. The lists are public fields and also exposed by getters and setters, so either route
 * reads and replaces the same references.
 */
package com.torvavex.ads.bean;

import java.util.List;

public class SdkConfig {

    public List<PlatformConfig> platform;
    public List<AdConfig> ads;
    public List<AnalyticsConfig> analytics;
    public List<GameConfig> games;

    public List<PlatformConfig> getPlatform() {
        return platform;
    }

    public void setPlatform(List<PlatformConfig> platform) {
        this.platform = platform;
    }

    public List<AdConfig> getAds() {
        return ads;
    }

    public void setAds(List<AdConfig> ads) {
        this.ads = ads;
    }

    public List<AnalyticsConfig> getAnalytics() {
        return analytics;
    }

    public void setAnalytics(List<AnalyticsConfig> analytics) {
        this.analytics = analytics;
    }

    public List<GameConfig> getGames() {
        return games;
    }

    public void setGames(List<GameConfig> games) {
        this.games = games;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' own toString, giving one nested line for the
        // whole config.
        return "AndroidAdsConfig{" +
                "platform=" + platform +
                ", ads=" + ads +
                ", analytics=" + analytics +
                ", games=" + games +
                '}';
    }
}
