/*
 * Stand-in for the Xiaomi ad SDK's banner worker.
 */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

    void loadAndShow(String adUnitId) throws Exception;
}
