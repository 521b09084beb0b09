package com.torvavex.ads.api;

public class ConstantConfig {

    /**
     * Defaults to true and any caller can change it at runtime.
     */
    public static boolean enabled = true;
}
