/*
 * Exercises the float-video ad end to end under Robolectric, on SDK state that setUp resets and
 * re-initializes before each test. setUp starts a ConfigServer and points the JVM's plain-HTTP
 * proxy properties at it, so the SDK's tracking requests land in its trackedGets list; tearDown
 * clears both. The test loads and shows the ad, then ends clips by hand through the VideoView
 * shadow's completion listener. Along the way it checks titles, raw-resource URIs, tracked hits,
 * the click intent, the move to a second activity and the final hide.
 */
package com.torvavex.ads.bytedance;

import static com.torvavex.ads.TestSupport.idleUntil;
import static com.torvavex.ads.TestSupport.initFromAsset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import com.torvavex.ads.R;
import com.torvavex.ads.TestSupport;
import com.torvavex.ads.TestSupport.Recorder;
import com.torvavex.ads.api.BuguAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class FloatVideoTest {

    /**
     * Must name a float-video unit in the config that initFromAsset loads, because the test
     * expects the load to succeed.
     */
    private static final String FLOAT_ID = "YOUR_FLOAT_VIDEO_AD_UNIT_ID";
    private static final String TRACK = "http://track.bugu.example/floatvideo/shown?id=";

    private final Recorder recorder = new Recorder();
    private ConfigServer trackServer;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        trackServer = new ConfigServer(0, new File("stubs/config"));
        // HttpURLConnection reads http.proxyHost and http.proxyPort, so plain-HTTP tracking calls
        // to the example host go to the local server. The port is read back from port() because
        // the server was built with 0.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(trackServer.port()));
        activity = initFromAsset(recorder);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        trackServer.stop();
    }

    private VideoView videoOnDecorView() {
        return activity.getWindow().getDecorView().findViewById(R.id.floatvideo_vv);
    }

    private String title() {
        return ((TextView) activity.getWindow().getDecorView().findViewById(R.id.floatvideo_tittle)).getText().toString();
    }

    @Test
    public void floatVideoLoadsPlaysInTurnTracksOpensItsPageAndHides() {
        BuguAdSdk.loadFloatVideoAds(FLOAT_ID);
        assertEquals("loaded " + FLOAT_ID + " floatVideo", recorder.last());
        assertTrue(BuguAdSdk.isLoaded(FLOAT_ID));

        BuguAdSdk.showFloatVideo(FLOAT_ID, activity);
        ShadowVideoView video = shadowOf(videoOnDecorView());
        assertEquals("Red Rally: race tonight", title());
        // getIdentifier returns 0 for a missing resource, so this check stops the URI assertion
        // from passing with a wrong id.
        int firstClip = activity.getResources().getIdentifier("floatvideo_ad1", "raw", activity.getPackageName());
        assertNotEquals(0, firstClip);
        assertEquals("android.resource://com.torvavex.ads/raw/" + firstClip, video.getVideoURIString());

        video.getOnCompletionListener().onCompletion(null);
        assertEquals("Green Garden: plant and grow", title());
        int secondClip = activity.getResources().getIdentifier("floatvideo_ad2", "raw", activity.getPackageName());
        assertEquals("android.resource://com.torvavex.ads/raw/" + secondClip, video.getVideoURIString());
        // A second completion wraps back to the first clip, since with two clips the shows go 1,
        // 2, 1.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("round robin", "Red Rally: race tonight", title());

        // There have been three shows so far, clip 1 twice and clip 2 once. Tracking finishes off
        // the test thread, so the test waits for the count and sorts the hits so their arrival
        // order does not matter.
        idleUntil(() -> trackServer.trackedGets.size() == 3);
        List<String> tracked = new ArrayList<>(trackServer.trackedGets);
        Collections.sort(tracked);
        assertEquals(Arrays.asList(TRACK + "floatvideo-1", TRACK + "floatvideo-1", TRACK + "floatvideo-2"), tracked);

        // The click opens the page of the clip now on screen, which is Red Rally after the wrap.
        activity.getWindow().getDecorView().findViewById(R.id.floatvideo_click).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://games.bugu.example/red-rally"), opened.getData());

        Activity previous = activity;

        activity = TestSupport.startActivity();
        BuguAdSdk.showFloatVideo(FLOAT_ID, activity);
        assertEquals("a playing video moves to the new activity", "Green Garden: plant and grow", title());
        // Once the video is shown on the new activity, the old activity's decor view no longer
        // holds it.
        assertNull(previous.getWindow().getDecorView().findViewById(R.id.floatvideo_vv));

        BuguAdSdk.hideFloatVideo();
        assertNull(videoOnDecorView());
    }
}
