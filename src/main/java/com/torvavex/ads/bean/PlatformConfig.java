/*
 * Holds one ad platform's credentials and identity: type, app id, secret, app name and an on/off
 * flag, each kept as given by its setter.
 */
package com.torvavex.ads.bean;

public class PlatformConfig {

    private String platformType;
    private String appId;
    private String secret;
    private String appName;
    /**
     * False by default, so a platform entry is disabled until setEnable(true) is called.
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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        // Writes every field, secret included, so logging this object puts the secret value in the
        // log text.
        return "AdPlatformInfo{" +
                "platformType='" + platformType + '\'' +
                ", appId='" + appId + '\'' +
                ", secret='" + secret + '\'' +
                ", appName='" + appName + '\'' +
                ", enable=" + enable +
                '}';
    }
}
