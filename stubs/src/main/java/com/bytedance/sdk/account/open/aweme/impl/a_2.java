/*
 * Stand-in for the DouYin open API's factory: both answers come from the device's package manager.
 */
package com.bytedance.sdk.account.open.aweme.impl;

import android.content.Context;
import android.content.pm.PackageManager;

public class a_2 {

    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    public static com.bytedance.sdk.account.open.aweme.a.a_2 a(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        return new com.bytedance.sdk.account.open.aweme.a.a_2() {
            @Override
            public boolean a() {
                try {
                    packageManager.getPackageInfo(DOUYIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean b() {
                try {
                    return packageManager.getApplicationInfo(DOUYIN_PACKAGE, 0).enabled;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
