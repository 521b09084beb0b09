/*
 * Callbacks reporting whether SDK init succeeded, or failed with a code and message.
 */
package com.torvavex.ads.listener;

/**
 * Result of BuguAdSdk.init.
 */
public interface IBuguSDKInitListener {

    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
