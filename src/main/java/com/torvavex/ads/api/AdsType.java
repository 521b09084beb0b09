package com.torvavex.ads.api;

/**
 * 广告类型*
 */
public enum AdsType {

    // 横幅广告
    banner,
    // 全屏广告
    interstitial,
    // 视频广告
    rewardvideo
}
