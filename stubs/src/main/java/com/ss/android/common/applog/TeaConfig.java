/*
 * Stand-in for the TT analytics SDK's config, which no registry here serves; the host game brings
 * the real one.
 */
package com.ss.android.common.applog;

public class TeaConfig {

    public final String appName;
    public final String channel;
    public final int aid;

    TeaConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
