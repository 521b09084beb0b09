/*
 * Stand-in for a ByteDance express (banner) ad: render() hands over a plain view of the slot's
 * size, which reports its show when attached to a window and its clicks.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * Empty here, whereas in the SDK it sets how often a banner rotates.
     */
    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        final TextView adView = new TextView(context);
        adView.setText("Banner ad " + slot.getCodeId());
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        adView.setMinimumWidth((int) slot.getExpressWidth());
        adView.setMinimumHeight((int) slot.getExpressHeight());
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                listener.onAdShow(view, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClicked(view, 1);
            }
        });
        // Reports success synchronously inside render(), whereas the SDK renders the ad first and
        // reports later.
        listener.onRenderSuccess(adView, slot.getExpressWidth(), slot.getExpressHeight());
    }
}
