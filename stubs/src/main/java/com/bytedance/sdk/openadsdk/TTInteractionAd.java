/*
 * Stand-in for a ByteDance interstitial ad: shown as a plain dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        final AdInteractionListener shown = listener;
        // Shows a fixed text label instead of an ad that the SDK fetched.
        AdDialog.show(activity, "Interstitial ad", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                shown.onAdDismiss();
            }
        });
        shown.onAdShow();
    }
}
