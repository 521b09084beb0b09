package com.torvavex.ads.api;

import com.torvavex.ads.listener.IAdsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans each ad callback out to every registered listener, in registration order. A listener added
 * twice is called twice.
 */
public class BUGUEvent implements IAdsListener {

    /**
     * One shared instance, created when the class loads.
     */
    private static BUGUEvent instance = new BUGUEvent();

    public static BUGUEvent ins() {
        return instance;
    }

    /**
     * Listeners are never removed. Adding one from inside a callback throws
     * ConcurrentModificationException, because dispatch iterates this list.
     */
    private List<IAdsListener> listeners = new ArrayList<>();

    public void addListener(IAdsListener listener) {
        listeners.add(listener);
    }

    @Override
    public void buguAdsClicked(String type, String posId) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsClicked(type, posId);
        }
    }

    @Override
    public void buguAdsClosed(String type, String posId) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsClosed(type, posId);
        }
    }

    @Override
    public void buguAdsError(String type, String posId, int errcode, String errmsg) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsError(type, posId, errcode, errmsg);
        }
    }

    @Override
    public void buguAdsLoaded(String type, String posId) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsLoaded(type, posId);
        }
    }

    @Override
    public void buguAdsShown(String type, String posId) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsShown(type, posId);
        }
    }

    @Override
    public void buguAdsVideoComplete(String type, String posId) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsVideoComplete(type, posId);
        }
    }
}
