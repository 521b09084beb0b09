/*
 * Stand-in helper: the plain dialog the ByteDance ad stand-ins put up in place of an ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class AdDialog {

    static void show(Activity activity, String label, View.OnClickListener onClick, final Runnable onClose) {
        TextView adView = new TextView(activity);
        adView.setText(label);
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x8A));
        adView.setMinimumHeight(400);
        adView.setOnClickListener(onClick);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onClose.run();
            }
        });
        dialog.show();
    }
}
