/*
 * Relays ad lifecycle callbacks from one shared instance to every listener registered with it, in
 * the order they were added. Code obtains the instance through ins(), calls addListener, and hands
 * the instance to whatever reports ad events; each callback then loops over the list and forwards
 * its arguments unchanged.
 */
package com.torvavex.ads.api;

import com.torvavex.ads.listener.IAdsListener;

import java.util.ArrayList;
import java.util.List;

public class BUGUEvent implements IAdsListener {

    /**
     * Created eagerly when the class loads, so ins() never returns null.
     */
    private static BUGUEvent instance = new BUGUEvent();

    public static BUGUEvent ins() {
        return instance;
    }

    private List<IAdsListener> listeners = new ArrayList<>();

    /**
     * Nothing checks for duplicates or null: a listener added twice receives each event twice, and
     * a null entry makes every later dispatch throw.
     */
    public void addListener(IAdsListener listener) {
        listeners.add(listener);
    }

    @Override
    public void buguAdsClicked(String buguAdId, String adType) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsClicked(buguAdId, adType);
        }
    }

    @Override
    public void buguAdsClosed(String buguAdId, String adType) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsClosed(buguAdId, adType);
        }
    }

    @Override
    public void buguAdsError(String buguAdId, String adType, int errcode, String errmsg) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsError(buguAdId, adType, errcode, errmsg);
        }
    }

    @Override
    public void buguAdsLoaded(String buguAdId, String adType) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsLoaded(buguAdId, adType);
        }
    }

    @Override
    public void buguAdsShown(String buguAdId, String adType) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsShown(buguAdId, adType);
        }
    }

    @Override
    public void buguAdsVideoComplete(String buguAdId, String adType) {
        for (IAdsListener listener : listeners) {
            listener.buguAdsVideoComplete(buguAdId, adType);
        }
    }
}
