package com.torvavex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torvavex.ads.api.BuguAdSdk;
import com.torvavex.ads.api.BuguReport;
import com.torvavex.ads.api.ConstantConfig;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.listener.IBuguSDKInitListener;
import com.torvavex.ads.util.DebugLog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.union.game.sdk.SsGameApi;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.ConfigServer;

/**
 * What the tests share: a host Activity, init, a listener that writes each callback down, and the
 * config server stand-in.
 */
public final class TestSupport {

    /** Clears what an earlier test of the same JVM left in the SDK's reporters and the stand-ins. */
    public static void reset() {
        BuguReport.reporters.clear();
        MobclickAgent.events.clear();
        AppLogNewUtils.events.clear();
        SsGameApi.config = null;
        ConstantConfig.enabled = true;
        DebugLog.enabled = false;
    }

    public static Activity startActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A host Activity after init from the shipped asset, with the recorder as its ads listener. */
    public static Activity initFromAsset(Recorder recorder) {
        Activity activity = startActivity();
        BuguAdSdk.setAdsListener(recorder);
        BuguAdSdk.init(activity, recorder);
        assertEquals("init success", recorder.last());
        return activity;
    }

    /** A host Activity after init from the config server the SDK points at, once init has answered. */
    public static Activity initFromServer(Recorder recorder) {
        Activity activity = startActivity();
        BuguAdSdk.setAdsListener(recorder);
        BuguAdSdk.init(activity, recorder);
        idleUntil(() -> recorder.last() != null);
        return activity;
    }

    /** Runs the main looper until the condition holds, as answers from other threads arrive. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The params of each Umeng event of that name, in order (null where sent without). */
    public static List<Map<String, String>> umeng(String eventId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> event : MobclickAgent.events) {
            if (event.getKey().equals(eventId)) {
                found.add(event.getValue());
            }
        }
        return found;
    }

    /** Serves the config for this app's package from the stand-in, and points the SDK at it. */
    public static ConfigServer serve(String json) throws IOException {
        File folder = Files.createTempDirectory("config").toFile();
        Files.write(new File(folder, "com.torvavex.ads.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        return pointAt(new ConfigServer(0, folder));
    }

    public static ConfigServer pointAt(ConfigServer server) {
        ConstantConfig.enabled = false;
        ConstantConfig.configUrl = server.url();
        return server;
    }

    /** A config with these platforms, this games array and these ads ({adUnitId, platformType, platformAdUnitId}). */
    public static String config(String platforms, String games, String[]... ads) {
        StringBuilder json = new StringBuilder("{\"version\":\"test\",\"systems\":{\"android\":{\"platform\":[");
        String[] types = platforms.split(",");
        for (int i = 0; i < types.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"platformType\":\"").append(types[i]).append("\",\"appId\":\"1\",\"enable\":true}");
        }
        json.append("],\"games\":").append(games);
        json.append(",\"analytics\":[{\"platformType\":\"umeng\",\"appId\":\"key\",\"enable\":true}],\"ads\":[");
        for (int i = 0; i < ads.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"adUnitId\":\"").append(ads[i][0]).append("\",\"enable\":true,\"adUnits\":[{\"platformType\":\"")
                    .append(ads[i][1]).append("\",\"platformAdUnitId\":\"").append(ads[i][2]).append("\",\"enable\":true}]}");
        }
        return json.append("]}}}").toString();
    }

    /** The latest dialog, which the ad stand-ins show in place of an ad. */
    public static Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    public static View dialogContent(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Closes a dialog as a player does, and lets its close callback run. */
    public static void close(Dialog dialog) {
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes each callback down as one line, such as "loaded YOUR_REWARD_VIDEO_AD_UNIT_ID rewardVideo". */
    public static class Recorder implements IAdsListener, IBuguSDKInitListener {
        public final List<String> calls = new CopyOnWriteArrayList<>();

        public String last() {
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }

        @Override
        public void buguAdsClicked(String adId, String adType) {
            calls.add("clicked " + adId + " " + adType);
        }

        @Override
        public void buguAdsClosed(String adId, String adType) {
            calls.add("closed " + adId + " " + adType);
        }

        @Override
        public void buguAdsError(String adId, String adType, int errCode, String errMsg) {
            calls.add("error " + adId + " " + adType + " " + errCode);
        }

        @Override
        public void buguAdsLoaded(String adId, String adType) {
            calls.add("loaded " + adId + " " + adType);
        }

        @Override
        public void buguAdsShown(String adId, String adType) {
            calls.add("shown " + adId + " " + adType);
        }

        @Override
        public void buguAdsVideoComplete(String adId, String adType) {
            calls.add("video complete " + adId + " " + adType);
        }

        @Override
        public void onSuccess() {
            calls.add("init success");
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            calls.add("init failure " + errCode + " " + errMsg);
        }
    }
}
