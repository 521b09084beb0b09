/*
 * Receives one request's outcome: body text, or a status code and message.
 */
package com.torvavex.ads.net;

public interface HttpCallback {

    void onSuccess(String result);

    void onError(int code, String msg);

}
