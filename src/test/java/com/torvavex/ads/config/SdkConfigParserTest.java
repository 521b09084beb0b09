/*
 * Pins down how SdkConfigParser.parseConfig copes with odd input. Bad JSON or a document without a
 * systems object gives four empty lists instead of an exception. A bare-string platform entry
 * still takes a slot, and an ad without adUnits keeps its place. The static configVersion is
 * rewritten on every parse. The last test checks that BuguAdSdk ad calls made before init change
 * nothing and reach no listener.
 */
package com.torvavex.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvavex.ads.TestSupport;
import com.torvavex.ads.TestSupport.Recorder;
import com.torvavex.ads.api.BuguAdSdk;
import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.bean.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigParserTest {

    /**
     * Calling isEmpty on each list also proves the parser returns empty lists, not null, for the
     * parts it could not read.
     */
    private static void assertAllEmpty(SdkConfig config) {
        assertTrue(config.getPlatform().isEmpty());
        assertTrue(config.getAds().isEmpty());
        assertTrue(config.getAnalytics().isEmpty());
        assertTrue(config.getGames().isEmpty());
    }

    @Test
    public void aMalformedDocumentOrOneWithoutSystemsGivesEmptyLists() {
        assertAllEmpty(SdkConfigParser.parseConfig("{not json"));
        // Valid JSON, but with no systems key to read from.
        assertAllEmpty(SdkConfigParser.parseConfig("{\"version\":\"2\"}"));
    }

    @Test
    public void aNonObjectPlatformEntryStillCounts() {
        SdkConfig config = SdkConfigParser.parseConfig("{\"systems\":{\"android\":{\"platform\":"
                + "[\"bytedance\",{\"platformType\":\"xiaomi\",\"enable\":true}]}}}");

        assertEquals(2, config.getPlatform().size());
        // The bare string "bytedance" gives an entry whose platformType is null, so the string is
        // not taken as the type.
        assertNull(config.getPlatform().get(0).getPlatformType());
        assertEquals("xiaomi", config.getPlatform().get(1).getPlatformType());
    }

    @Test
    public void anAdWithoutUnitsKeepsItsPlaceAndTheAdsAfterIt() {
        SdkConfig config = SdkConfigParser.parseConfig("{\"systems\":{\"android\":{\"ads\":[{\"adUnitId\":\"NO_UNITS\"},"
                + "{\"adUnitId\":\"LATER\",\"adUnits\":[{\"platformType\":\"xiaomi\",\"platformAdUnitId\":\"mi-1\"}]}]}}}");

        assertEquals(2, config.getAds().size());
        assertTrue(config.getAds().get(0).getAdUnits().isEmpty());
        assertEquals("mi-1", config.getAds().get(1).getAdUnits().get(0).getPlatformAdUnitId());
    }

    @Test
    public void configVersionFollowsTheLastParsedDocument() {
        SdkConfigParser.parseConfig("{\"version\":\"3.1\",\"systems\":{\"android\":{}}}");
        assertEquals("3.1", SdkConfigParser.configVersion);

        // configVersion is static and each parse sets it anew. A document without a version resets
        // it to an empty string instead of keeping 3.1.
        SdkConfigParser.parseConfig("{\"systems\":{\"android\":{}}}");
        assertEquals("", SdkConfigParser.configVersion);
    }

    @Test
    public void adCallsBeforeInitDoNothing() {
        Recorder recorder = new Recorder();
        // No init comes before these calls, so each one must return quietly.
        BuguAdSdk.setAdsListener(recorder);
        Activity activity = TestSupport.startActivity();

        BuguAdSdk.loadBannerAds("YOUR_BANNER_AD_UNIT_ID", 600, 90);
        BuguAdSdk.showBannerAds(activity, "YOUR_BANNER_AD_UNIT_ID", BannerPosition.TOP);
        BuguAdSdk.loadInterstitialAds("YOUR_INTERSTITIAL_AD_UNIT_ID");
        BuguAdSdk.showInterstitialAds("YOUR_INTERSTITIAL_AD_UNIT_ID", activity);
        BuguAdSdk.loadRewardVideoAds("YOUR_REWARD_VIDEO_AD_UNIT_ID");
        BuguAdSdk.showRewardVideoAds("YOUR_REWARD_VIDEO_AD_UNIT_ID", activity);
        BuguAdSdk.loadFloatVideoAds("YOUR_FLOAT_VIDEO_AD_UNIT_ID");
        BuguAdSdk.hideBanner();

        assertEquals(false, BuguAdSdk.isLoaded("YOUR_REWARD_VIDEO_AD_UNIT_ID"));
        // Not even error callbacks are sent for the calls made before init.
        assertTrue(recorder.calls.isEmpty());
    }
}
