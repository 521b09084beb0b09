/*
 * Stand-in for the ByteDance game SDK: keeps its config; a DouYin share succeeds once the SDK was
 * initialised and every file to share exists.
 */
package com.ss.union.game.sdk;

import android.content.Context;

import com.ss.union.sdk.videoshare.callback.DouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.DouYinShareDTO;
import com.ss.union.sdk.videoshare.result.DouYinShareResult;

import java.io.File;

public class SsGameApi {

    public static final int ERROR_NOT_INITIALISED = -1;
    public static final int ERROR_FILE_NOT_FOUND = -2;

    public static TTGameConfig config;

    public static void init(Context context, TTGameConfig gameConfig) {
        config = gameConfig;
    }

    public static void douYinShare(DouYinShareCallback callback, DouYinShareDTO dto) {
        if (config == null) {
            callback.onFail(new DouYinShareResult(ERROR_NOT_INITIALISED, "game sdk is not initialised"));
            return;
        }
        for (String path : dto.pathList) {
            if (!new File(path).exists()) {
                callback.onFail(new DouYinShareResult(ERROR_FILE_NOT_FOUND, "no file at " + path));
                return;
            }
        }
        callback.onSuc(new DouYinShareResult(0, ""));
    }
}
