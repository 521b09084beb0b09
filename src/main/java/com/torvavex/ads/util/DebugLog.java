/*
 * Routes logging through android.util.Log behind one static switch, so every level writes under
 * the same tag and only while enabled is true.
 */
package com.torvavex.ads.util;

import android.util.Log;

public class DebugLog {
    /**
     * Static default is false, so all five methods stay silent until some caller sets it to true.
     */
    public static boolean enabled;

    public static void logVerbose(String log) {
        if (enabled) {
            Log.v("bugu_sdk", log);
        }
    }

    public static void logDebug(String log) {
        if (enabled) {
            Log.d("bugu_sdk", log);
        }
    }

    public static void logInfo(String log) {
        if (enabled) {
            Log.i("bugu_sdk", log);
        }
    }

    public static void logWarn(String log) {
        if (enabled) {
            Log.w("bugu_sdk", log);
        }
    }

    public static void logError(String log) {
        if (enabled) {
            Log.e("bugu_sdk", log);
        }
    }

}
