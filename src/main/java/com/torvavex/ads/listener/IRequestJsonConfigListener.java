package com.torvavex.ads.listener;

/**
 * Receives the JSON config text, or the error of the request that fetched it.
 */
public interface IRequestJsonConfigListener {

    void onSuccess(String jsonConfig);

    void onFailure(int errCode, String errMsg);
}
