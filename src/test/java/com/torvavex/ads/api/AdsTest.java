package com.torvavex.ads.api;

import static com.torvavex.ads.TestSupport.close;
import static com.torvavex.ads.TestSupport.dialogContent;
import static com.torvavex.ads.TestSupport.initFromAsset;
import static com.torvavex.ads.TestSupport.latestDialog;
import static com.torvavex.ads.TestSupport.umeng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvavex.ads.TestSupport;
import com.torvavex.ads.TestSupport.Recorder;
import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.util.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Serves as both init listener and ads listener; JUnit builds a new instance for each test, so
     * each test starts with an empty list.
     */
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = initFromAsset(recorder);
        // Drops the "init success" line so the assertions see only ad callbacks.
        recorder.calls.clear();
    }

    /**
     * The params the SDK is expected to send with an ad event, built as a map so it compares equal
     * to a recorded Umeng event.
     */
    private static Map<String, String> event(String adType, String platform, String buguAdId) {
        Map<String, String> params = new HashMap<>();
        params.put("adType", adType);
        params.put("platform", platform);
        params.put("buguAdId", buguAdId);
        return params;
    }

    /** The one view on the banner layout that the SDK put on the Activity's decor view. */
    private View bannerOnDecorView() {
        // Takes the SDK's banner layout to be the decor view's last child.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup bannerLayout = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        // An empty layout, as after hideBanner, gives null.
        return bannerLayout.getChildCount() == 0 ? null : bannerLayout.getChildAt(0);
    }

    @Test
    public void bannersShowAtTheirPositionAndHide() {
        String id = "YOUR_BANNER_AD_UNIT_ID";
        BuguAdSdk.loadBannerAds(id, 600, 90);
        // The first show passes the Activity; the later show at the bottom passes none and moves
        // the same banner, giving a second "shown" callback.
        BuguAdSdk.showBannerAds(activity, id, BannerPosition.TOP);
        View banner = bannerOnDecorView();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        BuguAdSdk.showBannerAds(id, BannerPosition.BOTTOM);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bannerOnDecorView().getLayoutParams()).gravity);
        // Clicking the bytedance banner view yields both a "clicked" callback and an
        // hp_sdk_ad_clicked Umeng event.
        banner.performClick();
        BuguAdSdk.hideBanner();
        assertNull(bannerOnDecorView());
        // hideBanner adds no "closed" callback.
        assertEquals(Arrays.asList("loaded " + id + " banner", "shown " + id + " banner", "shown " + id + " banner",
                "clicked " + id + " banner"), recorder.calls);
        assertEquals(event("banner", "bytedance", id), umeng("hp_sdk_ad_clicked").get(0));

        recorder.calls.clear();
        // A xiaomi banner sits in a container as wide as the screen, with height scaled by the
        // requested 600x90 ratio: on a 1080-wide screen, 90 / 600.0 * 1080 gives 162.
        String xiaomiId = "YOUR_XIAOMI_BANNER_AD_UNIT_ID";
        BuguAdSdk.loadBannerAds(xiaomiId, 600, 90);
        BuguAdSdk.showBannerAds(xiaomiId, BannerPosition.BOTTOM);
        View container = bannerOnDecorView();
        int screenWidth = ScreenUtils.getScreenSize(activity).x;
        assertEquals(screenWidth, container.getLayoutParams().width);
        // The cast truncates, so the expected height rounds down.
        assertEquals((int) (90 / 600.0 * screenWidth), container.getLayoutParams().height);
        ((ViewGroup) container).getChildAt(0).performClick();
        BuguAdSdk.hideBanner();
        assertNull(bannerOnDecorView());
        // Unlike bytedance, showing the xiaomi banner gives no "shown" callback here, and the
        // click is on the container's first child.
        assertEquals(Arrays.asList("loaded " + xiaomiId + " banner", "clicked " + xiaomiId + " banner"), recorder.calls);
        assertEquals(event("banner", "xiaomi", xiaomiId), umeng("hp_sdk_ad_clicked").get(1));
    }

    @Test
    public void interstitialLoadsShowsIsClickedClosesAndReloads() {
        String id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        BuguAdSdk.loadInterstitialAds(id);
        // Loads answer synchronously, so the unit counts as loaded straight away.
        assertTrue(BuguAdSdk.isLoaded(id));
        BuguAdSdk.showInterstitialAds(id);
        // Showing takes the ad out of the cache; after the close the SDK loads it again, which
        // gives the second "loaded" line and makes isLoaded true.
        assertFalse("a shown ad leaves the cache", BuguAdSdk.isLoaded(id));
        Dialog ad = latestDialog();
        dialogContent(ad).performClick();
        close(ad);
        assertTrue(BuguAdSdk.isLoaded(id));
        // The second show passes the Activity explicitly.
        BuguAdSdk.showInterstitialAds(id, activity);

        assertEquals(Arrays.asList("loaded " + id + " interstitial", "shown " + id + " interstitial",
                "clicked " + id + " interstitial", "closed " + id + " interstitial",
                "loaded " + id + " interstitial", "shown " + id + " interstitial"), recorder.calls);
        assertEquals(event("interstitial", "bytedance", id), umeng("hp_sdk_ad_closed").get(0));
    }

    @Test
    public void fullScreenVideoShowsOnlyOnceLoaded() {
        String id = "YOUR_FULL_SCREEN_VIDEO_AD_UNIT_ID";
        // Before any load nothing is cached, so no dialog appears and no callback is recorded.
        BuguAdSdk.showFullScreenVideoAds(id);
        assertNull("nothing cached, nothing shown", latestDialog());

        BuguAdSdk.loadFullScreenVideoAds(id);
        BuguAdSdk.showFullScreenVideoAds(id, activity);
        // Closing the video's dialog gives "video complete", then "closed", then the reload's
        // "loaded", in that order.
        close(latestDialog());

        assertEquals(Arrays.asList("loaded " + id + " fullScreenVideo", "shown " + id + " fullScreenVideo",
                "video complete " + id + " fullScreenVideo", "closed " + id + " fullScreenVideo",
                "loaded " + id + " fullScreenVideo"), recorder.calls);
        assertEquals(event("fullScreenVideo", "bytedance", id), umeng("hp_sdk_ad_show").get(0));
    }

    /**
     * Clears the calls, then loads, shows with or without the Activity, and closes one reward
     * video, checking the full callback sequence.
     */
    private void watchRewardVideo(String id, boolean withActivity, String platform) {
        recorder.calls.clear();
        BuguAdSdk.loadRewardVideoAds(id);
        assertTrue(BuguAdSdk.isLoaded(id));
        if (withActivity) {
            BuguAdSdk.showRewardVideoAds(id, activity);
        } else {
            BuguAdSdk.showRewardVideoAds(id);
        }
        close(latestDialog());
        assertEquals(Arrays.asList("loaded " + id + " rewardVideo", "shown " + id + " rewardVideo",
                "video complete " + id + " rewardVideo", "closed " + id + " rewardVideo",
                "loaded " + id + " rewardVideo"), recorder.calls);
        // contains rather than an index check, because hp_sdk_ad_show events pile up across both
        // calls in one test.
        assertTrue(umeng("hp_sdk_ad_show").contains(event("rewardVideo", platform, id)));
    }

    @Test
    public void rewardVideosPlayOnByteDanceAndXiaomi() {
        watchRewardVideo("YOUR_REWARD_VIDEO_AD_UNIT_ID", false, "bytedance");
        // The xiaomi run also covers the show overload that takes an Activity.
        watchRewardVideo("YOUR_XIAOMI_REWARD_VIDEO_AD_UNIT_ID", true, "xiaomi");
    }

    @Test
    public void isLoadedIsFalseForUnitsNoPlatformHoldsAndReportsEitherWay() {
        // Unknown and empty ids both answer false, and each check still sends an hp_sdk_ad_check
        // event.
        assertFalse(BuguAdSdk.isLoaded("NOT_IN_CONFIG"));
        assertFalse(BuguAdSdk.isLoaded(""));
        BuguAdSdk.loadFloatVideoAds("YOUR_FLOAT_VIDEO_AD_UNIT_ID");
        assertTrue(BuguAdSdk.isLoaded("YOUR_FLOAT_VIDEO_AD_UNIT_ID"));

        List<String> answers = new ArrayList<>();
        for (Map<String, String> check : umeng("hp_sdk_ad_check")) {
            answers.add(check.get("buguAdId") + "=" + check.get("isLoaded"));
        }
        // isLoaded is sent as the strings "true" or "false", in call order.
        assertEquals(Arrays.asList("NOT_IN_CONFIG=false", "=false", "YOUR_FLOAT_VIDEO_AD_UNIT_ID=true"), answers);
    }

    @Test
    public void everyCallbackReachesEachListenerOfTheFanOutInOrder() {
        final List<String> heard = new ArrayList<>();
        for (final String name : new String[]{"first", "second"}) {
            // Two Recorder subclasses registered on the shared BUGUEvent; only loaded and shown
            // are overridden, so other callbacks go into each one's own unread list.
            BUGUEvent.ins().addListener(new Recorder() {
                @Override
                public void buguAdsLoaded(String adId, String adType) {
                    heard.add(name + " loaded " + adId);
                }

                @Override
                public void buguAdsShown(String adId, String adType) {
                    heard.add(name + " shown " + adId);
                }
            });
        }
        // Makes BUGUEvent the ads listener in place of the test's recorder; it passes each
        // callback to its listeners in the order they were added.
        BuguAdSdk.setAdsListener(BUGUEvent.ins());

        BuguAdSdk.loadInterstitialAds("YOUR_INTERSTITIAL_AD_UNIT_ID");
        BuguAdSdk.showInterstitialAds("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // Both listeners get one callback before either gets the next.
        assertEquals(Arrays.asList("first loaded YOUR_INTERSTITIAL_AD_UNIT_ID", "second loaded YOUR_INTERSTITIAL_AD_UNIT_ID",
                "first shown YOUR_INTERSTITIAL_AD_UNIT_ID", "second shown YOUR_INTERSTITIAL_AD_UNIT_ID"), heard);
    }

    @Test
    public void callsWithAnEmptyOrUnknownIdOnlyReportTheAttempt() {
        // Eight calls per id over two ids: four loads and four shows each, which gives the counts
        // of eight below.
        for (String id : new String[]{"", "NOT_IN_CONFIG"}) {
            BuguAdSdk.loadBannerAds(id, 600, 90);
            BuguAdSdk.showBannerAds(id, BannerPosition.TOP);
            BuguAdSdk.loadInterstitialAds(id);
            BuguAdSdk.showInterstitialAds(id);
            BuguAdSdk.loadFullScreenVideoAds(id);
            BuguAdSdk.showFullScreenVideoAds(id);
            BuguAdSdk.loadRewardVideoAds(id);
            BuguAdSdk.showRewardVideoAds(id);
        }

        assertEquals(8, umeng("hp_sdk_ad_toload").size());
        assertEquals(8, umeng("hp_sdk_ad_toshow").size());
        // The last toshow event comes from showRewardVideoAds with the unknown id.
        assertEquals("NOT_IN_CONFIG", umeng("hp_sdk_ad_toshow").get(7).get("buguAdId"));
        // Neither id gives a listener callback or a dialog; only the attempts are reported.
        assertTrue(recorder.calls.isEmpty());
        assertNull(latestDialog());
    }
}
