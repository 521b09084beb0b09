/*
 * Checks failing ad loads on two platforms. Each failure reaches the ads listener at once with
 * that platform's error code. Each load is retried after a delay, and the retries are reported to
 * Umeng. The config is served only for init, and the test polls the main looper for the retried
 * errors, timing them from the first load.
 */
package com.torvavex.ads.api;

import static com.torvavex.ads.TestSupport.config;
import static com.torvavex.ads.TestSupport.idleUntil;
import static com.torvavex.ads.TestSupport.umeng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvavex.ads.TestSupport;
import com.torvavex.ads.TestSupport.Recorder;
import com.torvavex.ads.bean.BannerPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoadErrorTest {

    /**
     * Retries repeat identical callback lines, so progress is measured by how often one exact line
     * has appeared.
     */
    private int count(List<String> calls, String call) {
        return Collections.frequency(calls, call);
    }

    @Test
    public void loadErrorsAreReportedAndRetried() throws Exception {
        TestSupport.reset();
        // Every unit's platform ad unit id is empty, and the test expects each load of them to
        // fail.
        ConfigServer server = TestSupport.serve(config("bytedance,xiaomi", "[{\"platformType\":\"ssgame\",\"enable\":false}]",
                new String[]{"BD_REWARD", "bytedance", ""},
                new String[]{"BD_BANNER", "bytedance", ""},
                new String[]{"MI_REWARD", "xiaomi", ""},
                new String[]{"MI_BANNER", "xiaomi", ""}));
        final Recorder recorder = new Recorder();
        TestSupport.initFromServer(recorder);
        // The rest of the test runs with the config server already stopped.
        server.stop();
        assertEquals("init success", recorder.last());

        // Retry delays are measured from just before the first load.
        long start = System.currentTimeMillis();
        BuguAdSdk.loadRewardVideoAds("BD_REWARD");
        BuguAdSdk.loadBannerAds("BD_BANNER", 600, 90);
        BuguAdSdk.loadRewardVideoAds("MI_REWARD");
        BuguAdSdk.loadBannerAds("MI_BANNER", 600, 90);
        BuguAdSdk.showBannerAds("MI_BANNER", BannerPosition.BOTTOM);
        // First errors arrive synchronously in call order, code 1 from bytedance and 10086 from
        // xiaomi; showing the failed MI_BANNER adds no callback at all.
        assertEquals(Arrays.asList("init success", "error BD_REWARD rewardVideo 1", "error BD_BANNER banner 1",
                "error MI_REWARD rewardVideo 10086", "error MI_BANNER banner 10086"), recorder.calls);
        assertFalse("a failed load is not available", BuguAdSdk.isLoaded("MI_REWARD"));

        idleUntil(() -> count(recorder.calls, "error BD_REWARD rewardVideo 1") == 2
                && count(recorder.calls, "error BD_BANNER banner 1") == 2);
        // The bytedance retries are expected 5 to 9 seconds after the first load; xiaomi has still
        // failed only once then, so its retry comes later.
        long byteDanceRetry = System.currentTimeMillis() - start;
        assertTrue(byteDanceRetry >= 5000 && byteDanceRetry < 9000);
        assertEquals(1, count(recorder.calls, "error MI_REWARD rewardVideo 10086"));
        idleUntil(() -> count(recorder.calls, "error MI_REWARD rewardVideo 10086") == 2
                && count(recorder.calls, "error MI_BANNER banner 10086") == 2);
        // Both xiaomi units must have failed twice, no earlier than 10 seconds after the first
        // load.
        assertTrue(System.currentTimeMillis() - start >= 10000);

        List<String> retried = new ArrayList<>();
        for (Map<String, String> retry : umeng("hp_sdk_ad_retry_toload")) {
            retried.add(retry.get("buguAdId"));
        }
        // containsAll leaves order, extra retries and any MI_BANNER retry event unchecked.
        assertTrue(retried.containsAll(Arrays.asList("BD_REWARD", "BD_BANNER", "MI_REWARD")));
    }
}
