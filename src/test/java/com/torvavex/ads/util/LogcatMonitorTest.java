/*
 * Checks the SDK's logcat event monitor by writing device-log lines that it reads through logcat.
 * The first test writes two trigger lines before the monitor starts and expects them to be
 * ignored. It then appends fresh lines one at a time and waits for each reaction: a float video
 * shown, then hidden, then a full-screen video dialog. The second test counts threads running
 * LogcatMonitor's nested classes. It expects three more while the monitor runs and none more after
 * its activity is destroyed.
 */
package com.torvavex.ads.util;

import static com.torvavex.ads.TestSupport.idleUntil;
import static com.torvavex.ads.TestSupport.initFromAsset;
import static com.torvavex.ads.TestSupport.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torvavex.ads.R;
import com.torvavex.ads.TestSupport;
import com.torvavex.ads.TestSupport.Recorder;
import com.torvavex.ads.api.BuguAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Runs against stubs/bin/logcat, which prints the device log in the file $DEVICE_LOG names.
 */
@RunWith(RobolectricTestRunner.class)
public class LogcatMonitorTest {

    private static final String BANNER_WAIT = "I/MoPub: Banner will show after MoPub init";
    private static final String MANUAL_INIT = "W/MoPub: REMEMBER THE SDK NEEDS TO BE MANUALLY INITIALIZED NOW";
    private static final String NO_INTERSTITIAL = "I/MoPub: No registered interstitial ad unit.";

    /**
     * new File(null) throws NullPointerException, so the test class cannot be built unless
     * DEVICE_LOG is set.
     */
    private final File deviceLog = new File(System.getenv("DEVICE_LOG"));

    private void log(String time, String line) throws Exception {
        // CREATE with APPEND makes the first write create the file and later writes add to it.
        Files.write(deviceLog.toPath(), ("12-18 " + time + " " + line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private boolean floatVideoShown(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(R.id.floatvideo_vv) != null;
    }

    @Test
    public void newLogLinesShowAndHideTheFloatVideoAndShowTheFullScreenVideo() throws Exception {
        // Starts from an empty log, so it holds only lines written in this test.
        Files.deleteIfExists(deviceLog.toPath());
        log("10:00:00.000", BANNER_WAIT);
        log("10:00:00.100", NO_INTERSTITIAL);
        TestSupport.reset();
        Recorder recorder = new Recorder();
        final Activity activity = initFromAsset(recorder);
        // Gives the NO_INTERSTITIAL line a loaded full-screen video to show.
        BuguAdSdk.loadFullScreenVideoAds("YOUR_FULL_SCREEN_VIDEO_AD_UNIT_ID");

        BuguAdSdk.startEventMonitor(activity);
        // A real sleep gives the monitor's threads time to read the existing lines. Waiting on a
        // condition cannot prove that nothing happens.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lines already in the log trigger nothing", false, floatVideoShown(activity));
        assertNull(latestDialog());

        log("10:00:05.000", BANNER_WAIT);
        idleUntil(() -> floatVideoShown(activity));
        log("10:00:06.000", MANUAL_INIT);
        idleUntil(() -> !floatVideoShown(activity));

        log("10:00:07.000", NO_INTERSTITIAL);
        idleUntil(() -> latestDialog() != null);
        assertEquals("shown YOUR_FULL_SCREEN_VIDEO_AD_UNIT_ID fullScreenVideo", recorder.calls.get(2));
    }

    private static int monitorThreads() {
        int count = 0;
        // The break means each thread counts once, at its first frame in a class nested in
        // LogcatMonitor.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(LogcatMonitor.class.getName() + "$")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    @Test
    public void theMonitorStopsWhenItsActivityIsDestroyed() {
        int before = monitorThreads();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        BuguAdSdk.startEventMonitor(controller.get());
        idleUntil(() -> monitorThreads() == before + 3);

        controller.destroy();
        idleUntil(() -> monitorThreads() == before);
    }
}
