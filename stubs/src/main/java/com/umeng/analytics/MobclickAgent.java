/*
 * Stand-in for Umeng's event API: keeps each event with its params (null when sent without).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_GAME
    }

    public static EScenarioType scenarioType;
    /**
     * Events are only stored here, while Umeng's onEvent reports them to its analytics service.
     */
    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new AbstractMap.SimpleEntry<String, Map<String, String>>(eventId, null));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        events.add(new AbstractMap.SimpleEntry<>(eventId, params));
    }
}
