/*
 * Stand-in for the Umeng analytics SDK, which no registry here serves; the host game brings the
 * real one. Keeps what init is given.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static String appKey;
    public static int deviceType;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.deviceType = deviceType;
    }
}
