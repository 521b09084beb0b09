/*
 * Stand-in for the Xiaomi ad SDK, which no registry here serves; the host game brings the real
 * one. Init succeeds for any non-empty app id.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

    private static boolean sdkReady;

    public static void setEnableUpdate(boolean enable) {
    }

    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        sdkReady = !TextUtils.isEmpty(appId);
        if (sdkReady) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}
