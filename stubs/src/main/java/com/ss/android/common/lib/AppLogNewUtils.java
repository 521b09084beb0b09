/*
 * Stand-in for the TT analytics SDK's event API: keeps each event with its params.
 */
package com.ss.android.common.lib;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppLogNewUtils {

    public static final List<Map.Entry<String, JSONObject>> events = new ArrayList<>();

    public static void onEventV3(String eventName, JSONObject params) {
        events.add(new AbstractMap.SimpleEntry<>(eventName, params));
    }
}
