/*
 * Shares one local picture or video file to Douyin through SsGameApi.douYinShare. It first checks
 * the share content, the handler's back class name and listener, and that the file exists on disk.
 * Any failed check logs an error and returns without calling the listener. Otherwise the SDK's
 * callback reports failure or success to the handler's IShareListener.
 */
package com.torvavex.ads.bytedance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torvavex.ads.adapter.AdListenerBase;
import com.torvavex.ads.bean.BGShareHandler;
import com.torvavex.ads.bean.ShareContentInfo;
import com.torvavex.ads.bean.ShareType;
import com.torvavex.ads.listener.IShareListener;
import com.torvavex.ads.util.DebugLog;
import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.sdk.videoshare.callback.DouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.DouYinShareDTO;
import com.ss.union.sdk.videoshare.result.DouYinShareResult;

import java.io.File;

public class DouYinShareAdapter extends AdListenerBase {

    public void shareToDouYin(Activity activity, ShareType shareType, ShareContentInfo shareContent, BGShareHandler handlerInfo) {
        // A null content or an empty file path ends the share here, and no listener is told.
        if (shareContent == null || TextUtils.isEmpty(shareContent.getFilePath())) {
            Log.e("bugu_sdk", "DouYinShare content is null！");
            return;
        }
        // The back class name is required because it is copied into the DTO as the class the share
        // returns to; a missing listener also aborts, since results could not be reported.
        if (handlerInfo == null
                || TextUtils.isEmpty(handlerInfo.getBackClassName())
                || handlerInfo.getListener() == null) {
            Log.e("bugu_sdk", "BuguShare BGShareHandler error!");
            return;
        }
        // Captured as final so the anonymous DouYinShareCallback below can reach it after this
        // method has returned.
        final IShareListener listener = handlerInfo.getListener();
        File file = new File(shareContent.getFilePath());
        // Only existence is checked, not readability or type, so a directory path would also pass.
        if (!file.exists()) {
            Log.e("bugu_sdk", "The douYinShare file is not exist");
            return;
        }
        DouYinShareDTO douYinShareDTO = new DouYinShareDTO();
        // Every shareType other than VIDEO, including null, maps to PICTURE, because
        // ShareType.VIDEO.equals(null) is false.
        douYinShareDTO.type = ShareType.VIDEO.equals(shareType) ? DouYinShareDTO.Type.VIDEO : DouYinShareDTO.Type.PICTURE;
        douYinShareDTO.activity = activity;
        DebugLog.logDebug("DouYin Share backClassName:" + handlerInfo.getBackClassName());
        douYinShareDTO.backClassName = handlerInfo.getBackClassName();
        // Exactly one path is added, so each call shares a single file.
        douYinShareDTO.pathList.add(shareContent.getFilePath());

        SsGameApi.douYinShare(new DouYinShareCallback() {
            @Override
            public void onFail(DouYinShareResult douYinShareResult) {
                // Failure details go only to the log; the listener's buguShareFailed receives no
                // code or message.
                DebugLog.logError("Douyin share failed:errorCode=" + douYinShareResult.getErrNo() + ", errorMessage:" + douYinShareResult.getErrMsg());
                if (listener != null) {
                    listener.buguShareFailed();
                }
            }

            @Override
            public void onSuc(DouYinShareResult douYinShareResult) {
                if (listener != null) {
                    listener.buguShareSuccess();
                }
            }
        }, douYinShareDTO);
    }
}
