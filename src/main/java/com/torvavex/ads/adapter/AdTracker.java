/*
 * Abstract hook for reporting a named event with optional string key-value extras.
 */
package com.torvavex.ads.adapter;

import android.content.Context;

import java.util.Map;

public abstract class AdTracker {

    public abstract void trackEvent(Context context, String evname, Map<String, String> extraInfo);
}
