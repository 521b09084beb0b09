/*
 * Holds one analytics platform entry (type, app id, app name, on/off flag) as plain fields. It
 * also carries a static helper that edits a list of AdConfig in place, overwriting the first
 * platform unit id of the first four placements by list position.
 */
package com.torvavex.ads.bean;

import java.util.List;

public class AnalyticsConfig {

    private String platformType;
    private String appId;
    private String appName;
    private boolean enable;

    // Replaces the first platform ad unit id of the first four ad configs with fixed ids
    public static void fillAdUnitIds(List<AdConfig> adsList) {
        // Positions are fixed at 0 to 3; entries after index 3 are never touched, and within each
        // placement only the unit at index 0 changes.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                String splashId = String.valueOf(new char[]{'0', '0', '0', '0', '0', '0', '0', '0', '1'});
                // Each guard short-circuits left to right, so a null list, a list too short for
                // this index, a null placement, a null or empty unit list, or a null first unit
                // skips this index silently; for example with three placements, index 3 fails the
                // size check 3 > 3 and nothing is written.
                if (adsList != null && adsList.size() > i && adsList.get(i) != null && adsList.get(i).getAdUnits() != null && adsList.get(i).getAdUnits().size() > 0 && adsList.get(i).getAdUnits().get(0) != null) {
                    adsList.get(i).getAdUnits().get(0).setPlatformAdUnitId(splashId);
                }
            } else if (i == 1) {
                String splashId = String.valueOf(new char[]{'0', '0', '0', '0', '0', '0', '0', '0', '2'});
                if (adsList != null && adsList.size() > i && adsList.get(i) != null && adsList.get(i).getAdUnits() != null && adsList.get(i).getAdUnits().size() > 0 && adsList.get(i).getAdUnits().get(0) != null) {
                    adsList.get(i).getAdUnits().get(0).setPlatformAdUnitId(splashId);
                }
            } else if (i == 2) {
                // Builds the same string as index 1, so placements 1 and 2 end up with equal unit
                // ids.
                String splashId = String.valueOf(new char[]{'0', '0', '0', '0', '0', '0', '0', '0', '2'});
                if (adsList != null && adsList.size() > i && adsList.get(i) != null && adsList.get(i).getAdUnits() != null && adsList.get(i).getAdUnits().size() > 0 && adsList.get(i).getAdUnits().get(0) != null) {
                    adsList.get(i).getAdUnits().get(0).setPlatformAdUnitId(splashId);
                }
            } else if (i == 3) {
                String splashId = String.valueOf(new char[]{'0', '0', '0', '0', '0', '0', '0', '0', '3'});
                if (adsList != null && adsList.size() > i && adsList.get(i) != null && adsList.get(i).getAdUnits() != null && adsList.get(i).getAdUnits().size() > 0 && adsList.get(i).getAdUnits().get(0) != null) {
                    adsList.get(i).getAdUnits().get(0).setPlatformAdUnitId(splashId);
                }
            }
        }
    }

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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "AnalyticPlatformInfo{" +
                "platformType='" + platformType + '\'' +
                ", appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", enable=" + enable +
                '}';
    }
}
