/*
 * Stand-in for the ByteDance game SDK's config, which no registry here serves; the host game
 * brings the real one.
 */
package com.ss.union.game.sdk;

public class TTGameConfig {

    public final String appId;
    public final String shareAppId;
    public final String adAppId;
    public final String channel;

    private TTGameConfig(Builder builder) {
        appId = builder.appId;
        shareAppId = builder.shareAppId;
        adAppId = builder.adAppId;
        channel = builder.channel;
    }

    public static class Builder {
        private final String appId;
        private final String shareAppId;
        private final String adAppId;
        private String channel;

        public Builder(String appId, String shareAppId, String adAppId) {
            this.appId = appId;
            this.shareAppId = shareAppId;
            this.adAppId = adAppId;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public TTGameConfig build() {
            return new TTGameConfig(this);
        }
    }
}
