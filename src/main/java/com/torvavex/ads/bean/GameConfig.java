/*
 * Holds one game platform entry: platform type, the app id plus separate ids for sharing and for
 * ads, and an on/off flag, all set and read through plain accessors.
 */
package com.torvavex.ads.bean;

public class GameConfig {

    private String platformType;
    private String appId;
    private String shareAppId;
    private String adAppId;
    /**
     * Defaults to false when never set, so an entry is off unless setEnable(true) runs.
     */
    private boolean enable;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getShareAppId() {
        return shareAppId;
    }

    public void setShareAppId(String shareAppId) {
        this.shareAppId = shareAppId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        // Labels the output GameInfo and writes the platform type key as platformtype, which
        // differs from the field name's casing.
        return "GameInfo{" +
                "platformtype='" + platformType + '\'' +
                ", appId='" + appId + '\'' +
                ", shareAppId='" + shareAppId + '\'' +
                ", adAppId='" + adAppId + '\'' +
                ", enable=" + enable +
                '}';
    }
}
