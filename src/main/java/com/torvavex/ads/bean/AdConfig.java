/*
 * Holds one ad placement's settings: its unit id, type, on/off flag and the per-platform unit
 * configs that can serve it. AnalyticsConfig.fillAdUnitIds reaches into adUnits to overwrite the
 * first platform unit id.
 */
package com.torvavex.ads.bean;

import java.util.List;

public class AdConfig {

    private String adUnitId;
    /**
     * Has a setter but no getter; its value is visible only through toString.
     */
    private String adType;
    /**
     * Stays null until setAdUnits is called; callers reading getAdUnits must allow for that.
     */
    private List<AdUnitConfig> adUnits;
    private boolean enable;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnits(List<AdUnitConfig> adUnits) {
        this.adUnits = adUnits;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Returns the stored list itself, so edits made through it change this config.
     */
    public List<AdUnitConfig> getAdUnits() {
        return adUnits;
    }

    @Override
    public String toString() {
        return "AdsInfo{" +
                "adUnitId='" + adUnitId + '\'' +
                ", adType='" + adType + '\'' +
                ", adUnits=" + adUnits +
                ", enable=" + enable +
                '}';
    }

    /**
     * One platform's entry for the enclosing placement: which platform serves it, under which unit
     * id, and whether it is enabled.
     */
    public static class AdUnitConfig {
        private String platformType;
        private String platformAdUnitId;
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

        public String getPlatformAdUnitId() {
            return platformAdUnitId;
        }

        public void setPlatformAdUnitId(String platformAdUnitId) {
            this.platformAdUnitId = platformAdUnitId;
        }

        public boolean isEnable() {
            return enable;
        }

        @Override
        public String toString() {
            return "AdBean{" +
                    "platformType='" + platformType + '\'' +
                    ", platformAdUnitId='" + platformAdUnitId + '\'' +
                    ", enable=" + enable +
                    '}';
        }
    }
}
