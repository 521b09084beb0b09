package com.torvavex.ads.api;

public class ConstantConfig {

    /**
     * Defaults to true and any caller can change it at runtime.
     */
    public static boolean enabled = true;

    /**
     * Where SdkConfigParser posts for the config while enabled is false.
     */
    public static String configUrl = "https://game.sdk.adkit.example/api/v2/getConfig";
}
