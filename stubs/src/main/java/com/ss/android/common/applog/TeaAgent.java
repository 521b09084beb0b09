/*
 * Stand-in for the TT analytics SDK: keeps its config and counts pauses and resumes.
 */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaAgent {

    public static TeaConfig config;
    public static int pauses;
    public static int resumes;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
    }

    public static void onPause(Context context) {
        pauses++;
    }

    public static void onResume(Context context) {
        resumes++;
    }
}
