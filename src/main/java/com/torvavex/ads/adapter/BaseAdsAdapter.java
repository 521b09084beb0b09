package com.torvavex.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.util.DebugLog;

/**
 * Base for ad network adapters; the banner host views and the context are static, so every adapter
 * instance shares one banner layout.
 */
public abstract class BaseAdsAdapter {
    protected static Context appContext;
    protected int bannerWidth = 640;
    protected int bannerHeight = 100;

    protected static FrameLayout bannerLayout;
    protected static ViewGroup bannerContainer;

    /**
     * Init SDK
     */
    public abstract void initSdk(Context appContext, String appId, String appSecret, String appName);

    /**
     * init for activity
     */
    public abstract void init(Activity activity);

    /**
     * Load splash ad
     */
    public abstract void loadSplash(String buguAdId, String adPlacementId, IAdsListener listener);

    /**
     * Show splash ad
     */
    public abstract void showSplash(Activity activity, String buguAdId, String adPlacementId, IAdsListener listener);

    /**
     * Load interstitial ads
     */
    public abstract void loadInterstitial(String buguAdId, String adPlacementId, IAdsListener listener);

    /**
     * Show interstitial ads
     */
    public abstract void showInterstitial(Activity activity, String buguAdId, String adPlacementId, IAdsListener listener);

    /**
     * Load rewarded ads
     */
    public abstract void loadRewardedVideo(String buguAdId, String adPlacementId, IAdsListener listener);

    /**
     * Show Rewarded ads
     */
    public abstract void showRewardedVideo(Activity activity, String buguAdId, String adPlacementId, IAdsListener listener);

    /**
     * Load Banner ads
     *
     * @param buguAdId bugu ad id
     * @param adPlacementId platform ad unit id
     * @param width ad width
     * @param height ad height
     * @param listener listener
     */
    public void loadBanner(String buguAdId, String adPlacementId, int width, int height, IAdsListener listener) {
        // The size is stored before the context check, so it changes even when the load then
        // fails.
        bannerWidth = width;
        bannerHeight = height;
        DebugLog.logDebug("BaseAds Load Banner sContext is null:" + (appContext == null));
        // Banner views need a window; a non-Activity or null context logs an error and returns
        // without creating any view.
        if (!(appContext instanceof Activity)) {
            Log.e("bugu_sdk", "BaseAds Load Banner failed: Context is not Activity");
            return;
        }
        Activity activity = (Activity) appContext;
        // The decor view is cached once, so later activities keep using the first activity's
        // window until the field is cleared.
        if (bannerContainer == null) {
            bannerContainer = (ViewGroup) activity.getWindow().getDecorView();
        }
        // Created and attached only once, so repeated loads never stack extra layouts on the decor
        // view.
        if (bannerLayout == null) {
            bannerLayout = new FrameLayout(activity);
            bannerContainer.addView(bannerLayout);
        }
    }

    /**
     * Whether an ad is ready
     *
     * @param adPlacementId platform ad unit id
     * @return ready
     */
    public abstract boolean isAvailable(String adPlacementId);

    /**
     * Show banner ad
     *
     * @param position {@link BannerPosition}
     */
    public abstract void showBanner(Activity activity, String buguAdId, String adPlacementId, BannerPosition position, 
            IAdsListener listener);

    /**
     * Hide banner ad
     */
    public abstract void hideBanner();


    /**
     * Load float video
     */
    public abstract void loadFloatVideo(String buguAdId, IAdsListener listener);

    /**
     * Destroy ads
     */
    public abstract void destroy();
}
