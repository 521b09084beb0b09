/*
 * Stand-in for a ByteDance reward video ad: shown as a plain dialog whose video completes and
 * earns its reward at once.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onSkippedVideo();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onVideoError();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener shown = listener;
        AdDialog.show(activity, "Reward video ad", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown.onAdVideoBarClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                shown.onAdClose();
            }
        });
        shown.onAdShow();
        // Reports completion and a verified reward as soon as the ad shows, whereas the SDK waits
        // for the video to play out.
        shown.onVideoComplete();
        shown.onRewardVerify(true, 0, "");
    }
}
