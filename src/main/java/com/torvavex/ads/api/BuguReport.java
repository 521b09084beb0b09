/*
 * Forwards custom analytics events to the trackers collected in the shared reporters list, but
 * only to those that are UmengAnalyticsAdapter instances; any other tracker in the list is
 * skipped.
 */
package com.torvavex.ads.api;

import android.content.Context;

import com.torvavex.ads.bytedance.UmengAnalyticsAdapter;
import com.torvavex.ads.adapter.AdTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuguReport {


    public static List<AdTracker> reporters = new ArrayList<>();

    /**
     * Same as the three-argument form with null properties, so the tracker receives the event name
     * alone.
     */
    public static void sendCustomEvent(Context context, String eventName) {
        for (int i = 0; i < reporters.size(); i++) {
            AdTracker tracker = reporters.get(i);
            if (tracker instanceof UmengAnalyticsAdapter) {
                tracker.trackEvent(context, eventName, null);
            }
        }
    }

    public static void sendCustomEvent(Context context, String eventName, Map<String, String> properties) {
        for (int i = 0; i < reporters.size(); i++) {
            AdTracker tracker = reporters.get(i);
            if (tracker instanceof UmengAnalyticsAdapter) {
                tracker.trackEvent(context, eventName, properties);
            }
        }
    }
}
