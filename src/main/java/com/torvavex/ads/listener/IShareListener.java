package com.torvavex.ads.listener;

/**
 * Outcome of a share started with BuguAdSdk.share.
 */
public interface IShareListener {

    void buguShareSuccess();

    void buguShareFailed();
}
