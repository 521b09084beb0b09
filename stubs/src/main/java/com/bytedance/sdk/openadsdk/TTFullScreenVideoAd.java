/*
 * Stand-in for a ByteDance full-screen video ad: shown as a plain dialog whose video completes at
 * once.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener shown = listener;
        AdDialog.show(activity, "Full-screen video ad", new View.OnClickListener() {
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
        // Completes as soon as the ad shows, whereas in the SDK completion waits for the video to
        // finish playing.
        shown.onVideoComplete();
    }
}
