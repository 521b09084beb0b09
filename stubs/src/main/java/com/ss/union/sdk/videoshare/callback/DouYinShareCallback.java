/*
 * Stand-in for the ByteDance game SDK's share callback.
 */
package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.DouYinShareResult;

public interface DouYinShareCallback {

    void onFail(DouYinShareResult result);

    void onSuc(DouYinShareResult result);
}
