/*
 * Stand-in for the ByteDance ad SDK, which no registry here serves; the host game brings the real
 * one. Only the members the library calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdManager init(Context context, TTAdConfig config) {
        return new TTAdManager();
    }
}
