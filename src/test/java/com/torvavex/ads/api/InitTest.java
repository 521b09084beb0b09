/*
 * Tests SDK init and what it starts. Init from the shipped asset sets up Umeng, TeaAgent, the game
 * SDK and three ad platforms. Init fails for a non-Activity context and for an empty served
 * config, but still answers for sparse configs. A served config takes precedence over the asset,
 * and the asset is used on a 404 or when the server is down. Debug logging, custom events and
 * pause and resume forwarding are checked last.
 */
package com.torvavex.ads.api;

import static com.torvavex.ads.TestSupport.config;
import static com.torvavex.ads.TestSupport.initFromAsset;
import static com.torvavex.ads.TestSupport.initFromServer;
import static com.torvavex.ads.TestSupport.serve;
import static com.torvavex.ads.TestSupport.umeng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.torvavex.ads.TestSupport;
import com.torvavex.ads.TestSupport.Recorder;
import com.torvavex.ads.adapter.AdTracker;
import com.torvavex.ads.config.SdkConfigParser;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.union.game.sdk.SsGameApi;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /**
     * A new Recorder for each test, since JUnit builds a new instance per test method.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // Sets ConstantConfig.enabled back to true, so init reads the shipped asset unless a test
        // points the SDK at a server.
        TestSupport.reset();
    }

    @Test
    public void initFromAssetStartsAnalyticsAdPlatformsAndGame() {
        initFromAsset(recorder);

        // Keys and ids come from the shipped asset.
        assertEquals("umeng-app-key", UMConfigure.appKey);
        assertEquals(170001, TeaAgent.config.aid);
        assertEquals("ssgame-app-id", SsGameApi.config.appId);
        Set<String> platforms = new HashSet<>();
        for (Map<String, String> params : umeng("hp_sdk_ad_platform_init")) {
            platforms.add(params.get("platform"));
        }
        // One platform-init event per platform; a set ignores their order.
        assertEquals(new HashSet<>(Arrays.asList("bytedance", "xiaomi", "bugulocal")), platforms);
        // Exactly one init event, with status success.
        assertEquals(Collections.singletonList(Collections.singletonMap("status", "success")), umeng("hp_sdk_int"));

        BuguAdSdk.loadRewardVideoAds("YOUR_REWARD_VIDEO_AD_UNIT_ID");
        BuguAdSdk.loadRewardVideoAds("YOUR_XIAOMI_REWARD_VIDEO_AD_UNIT_ID");
        BuguAdSdk.loadFloatVideoAds("YOUR_FLOAT_VIDEO_AD_UNIT_ID");
        // Loads on both ad platforms and the float video unit answer synchronously, after the init
        // callback.
        assertEquals(Arrays.asList("init success",
                "loaded YOUR_REWARD_VIDEO_AD_UNIT_ID rewardVideo",
                "loaded YOUR_XIAOMI_REWARD_VIDEO_AD_UNIT_ID rewardVideo",
                "loaded YOUR_FLOAT_VIDEO_AD_UNIT_ID floatVideo"), recorder.calls);
    }

    @Test
    public void initFailsForAContextThatIsNotAnActivityAndForAnEmptyConfig() throws Exception {
        // An Application context is rejected at once with code 10086.
        BuguAdSdk.init(RuntimeEnvironment.getApplication(), recorder);
        assertEquals("init failure 10086 Context is not Activity", recorder.last());

        recorder.calls.clear();
        // Serves an empty body under this app's package name.
        ConfigServer server = serve("");
        initFromServer(recorder);
        server.stop();
        // Only a failure is recorded: unlike the 404 case below, an empty config does not fall
        // back to the asset.
        assertEquals(Collections.singletonList("init failure 10086 jsonConfig is null"), recorder.calls);
    }

    @Test
    public void initAnswersWithFewerThanFourAdsAndNoGames() throws Exception {
        // One ad and an empty games array still lead to success.
        ConfigServer server = serve(config("bytedance", "[]", new String[]{"ONLY_AD", "bytedance", "bd-1"}));
        initFromServer(recorder);
        server.stop();

        assertEquals(Collections.singletonList("init success"), recorder.calls);
    }

    @Test
    public void initAnswersForAnAppWithoutVersionNameAndAnAdWithoutUnits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager clears versionName, so the app's PackageInfo has none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = null;
        // A minimal config with no version, platforms or analytics, and one ad without adUnits.
        ConfigServer server = serve("{\"systems\":{\"android\":{\"ads\":[{\"adUnitId\":\"NO_UNITS\",\"enable\":true}]}}}");
        initFromServer(recorder);
        server.stop();

        assertEquals(Collections.singletonList("init success"), recorder.calls);
    }

    @Test
    public void initUsesTheServedConfig() throws Exception {
        // Serves the files in the stubs/config folder, resolved from the working directory.
        ConfigServer server = TestSupport.pointAt(new ConfigServer(0, new File("stubs/config")));
        initFromServer(recorder);
        server.stop();

        // configVersion is static and comes from the served file.
        assertEquals("2.0-served", SdkConfigParser.configVersion);
        assertEquals("served-umeng-key", UMConfigure.appKey);
        BuguAdSdk.loadRewardVideoAds("SERVED_REWARD_VIDEO_AD_UNIT_ID");
        assertEquals(Arrays.asList("init success", "loaded SERVED_REWARD_VIDEO_AD_UNIT_ID rewardVideo"), recorder.calls);
    }

    @Test
    public void initFallsBackToTheAssetOnA404AndWhenTheServerIsDown() throws Exception {
        // The folder does not exist, so the request finds no config file: the 404 case.
        ConfigServer server = TestSupport.pointAt(new ConfigServer(0, new File("no-such-folder")));
        initFromServer(recorder);
        assertEquals("1.0", SdkConfigParser.configVersion);
        assertEquals("umeng-app-key", UMConfigure.appKey);

        server.stop();
        recorder.calls.clear();
        // Cleared so the next assertion proves the fallback set it again, instead of seeing the
        // value left by the first init.
        SdkConfigParser.configVersion = null;
        // The server is stopped now, so the request cannot connect and the asset is used.
        initFromServer(recorder);
        assertEquals("1.0", SdkConfigParser.configVersion);
        assertEquals(Collections.singletonList("init success"), recorder.calls);
    }

    @Test
    public void openDebugLogTurnsTheSdkDebugLinesOn() {
        initFromAsset(recorder);
        BuguAdSdk.sendCustomEvent("before_debug");
        // reset leaves debug logging off, so only events sent after this call are logged.
        BuguAdSdk.openDebugLog();
        BuguAdSdk.sendCustomEvent("after_debug");

        String written = ShadowLog.getLogsForTag("bugu_sdk").toString();
        assertFalse(written.contains("before_debug"));
        // The debug line's format is "Send Umeng BUGUEvent:" followed by the event id.
        assertTrue(written.contains("Send Umeng BUGUEvent:after_debug"));
    }

    @Test
    public void customEventsReachUmengWithTheirParams() {
        Activity activity = initFromAsset(recorder);

        // JSON params become a string map, so the number 3 arrives as "3".
        BuguAdSdk.sendCustomEvent("level_up", "{\"level\":3,\"mode\":\"hard\"}");
        BuguAdSdk.sendCustomEvent("quit");
        BuguAdSdk.sendCustomEvent("broken", "not json");

        Map<String, String> params = new HashMap<>();
        params.put("level", "3");
        params.put("mode", "hard");
        assertEquals(Collections.singletonList(params), umeng("level_up"));
        // An event without params, and one whose params are not valid JSON, are both sent with
        // null params.
        assertEquals(Collections.singletonList(null), umeng("quit"));
        assertEquals(Collections.singletonList(null), umeng("broken"));
        // sendCustomEvent reaches only Umeng trackers.
        assertTrue("only Umeng trackers get events", AppLogNewUtils.events.isEmpty());

        for (AdTracker tracker : BuguReport.reporters) {
            tracker.trackEvent(activity, "no_params", null);
        }
        assertEquals("no_params", AppLogNewUtils.events.get(0).getKey());
        assertEquals(0, AppLogNewUtils.events.get(0).getValue().length());
    }

    @Test
    public void pauseAndResumeReachUmengAndTeaAgent() {
        Activity activity = initFromAsset(recorder);
        // The counters are static and carry over from earlier tests, so the test compares against
        // a baseline.
        int umengPauses = com.umeng.a.a_2.pauses;
        int umengResumes = com.umeng.a.a_2.resumes;
        int teaPauses = TeaAgent.pauses;
        int teaResumes = TeaAgent.resumes;

        BuguAdSdk.onAppPause(activity);
        BuguAdSdk.onAppResume(activity);

        assertEquals(umengPauses + 1, com.umeng.a.a_2.pauses);
        assertEquals(umengResumes + 1, com.umeng.a.a_2.resumes);
        assertEquals(teaPauses + 1, TeaAgent.pauses);
        assertEquals(teaResumes + 1, TeaAgent.resumes);
    }
}
