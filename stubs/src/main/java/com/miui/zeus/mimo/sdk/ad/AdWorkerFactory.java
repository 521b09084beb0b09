/*
 * Stand-in for the Xiaomi ad SDK's worker factory: a banner worker puts a plain view into its
 * container, a reward worker shows a plain dialog. A worker without an ad unit id fails.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    /**
     * Unlike the Mimo SDK, which fetches its ads over the network, this stub builds a local view
     * and reports loaded and presented at once.
     */
    public static IAdWorker getAdWorker(final Context context, final ViewGroup container, final MimoAdListener listener, AdType adType) {
        return new IAdWorker() {
            @Override
            public void loadAndShow(String adUnitId) {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailed("ad unit id is empty");
                    return;
                }
                View adView = plainAdView(context, "Banner ad " + adUnitId, Color.rgb(0xFF, 0x98, 0x00));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdClick();
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdLoaded(1);
                listener.onAdPresent();
            }
        };
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(final Context context, final String adUnitId, AdType adType) {
        return new IRewardVideoAdWorker() {
            private MimoRewardVideoListener listener;

            @Override
            public void setListener(MimoRewardVideoListener listener) {
                this.listener = listener;
            }

            @Override
            public void load() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailed("ad unit id is empty");
                    return;
                }
                listener.onAdLoaded(1);
            }

            @Override
            public void show() {
                View adView = plainAdView(context, "Reward video ad " + adUnitId, Color.rgb(0x4A, 0x14, 0x8C));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdClick();
                    }
                });
                Dialog dialog = new Dialog((Activity) context);
                dialog.setContentView(adView);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        listener.onAdDismissed();
                    }
                });
                dialog.show();
                listener.onAdPresent();
                // The video and reward callbacks fire as soon as the dialog opens with no video
                // played, while a real reward video grants its reward only after playback.
                listener.onVideoStart();
                listener.onVideoComplete();
                listener.onStimulateSuccess();
            }
        };
    }

    private static View plainAdView(Context context, String label, int color) {
        TextView adView = new TextView(context);
        adView.setText(label);
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(color);
        return adView;
    }
}
