/*
 * Watches the app's log output for three fixed messages and reacts to each new occurrence by
 * showing or hiding ads through BuguAdSdk on the UI thread. startMonitoring starts one polling
 * thread per message; each dumps the log once a second through findLogLine, remembers the last
 * matching line it saw and acts only when a different matching line appears. The banner and
 * manual-init watchers share floatVideoShown, so the float video is requested once until a
 * manual-init message hides it and clears the flag. The interstitial watcher has no such flag.
 */
package com.torvavex.ads.util;

import android.app.Activity;
import android.util.Log;

import com.torvavex.ads.api.BuguAdSdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LogcatMonitor {

    /**
     * Stops a second show request until a stop resets it; it is written from background threads,
     * so it is volatile.
     */
    private static volatile boolean floatVideoShown;

    /**
     * Starts three threads that each poll the log once per second until the activity is
     * destroyed.
     */
    public static void startMonitoring(Activity activity) {
        watchInterstitialInit(activity);
        watchBannerInit(activity);
        watchManualInit(activity);
    }

    /**
     * Runs logcat -d *:I, which prints the buffered log at Info level and above and then exits,
     * and returns the last line containing logMsg, or null if none matched or the command failed.
     */
    private static String findLogLine(String logMsg) {
        String result = null;
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("*:I");

            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each match overwrites result, so the newest matching line wins; watchers compare
                // it with their previous poll to spot a fresh occurrence.
                if (line.indexOf(logMsg) > -1) {
                    result = line;
                }
            }
            bufferedReader.close();
            process.destroy();
        } catch (Exception e) {
            Log.e("bugu_sdk", e.getMessage());
        }

        return result;
    }

    private static void watchManualInit(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Baseline taken before the loop, so a message already in the log at start does
                // not trigger a hide.
                String lastLogLine = findLogLine("REMEMBER THE SDK NEEDS TO BE MANUALLY INITIALIZED NOW");
                // Polling stops only once the activity reports destroyed; an interrupt is logged
                // and the loop carries on.
                while (!activity.isDestroyed()) {
                    try {
                        String log = findLogLine("REMEMBER THE SDK NEEDS TO BE MANUALLY INITIALIZED NOW");
                        // Triggers only when a matching line exists and differs from the last one
                        // seen, e.g. baseline null, then a match appears: hide once and store it;
                        // the same line on the next poll does nothing, and a null result keeps the
                        // stored line.
                        if ((lastLogLine == null && log != null) || (log != null && !log.equals(lastLogLine))) {
                            stopFloatVideo(activity);
                            lastLogLine = log;
                        }
                        // One log dump per second per thread, so three logcat processes run each
                        // second while the activity lives.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e("bugu_sdk", e.getMessage());
                    }
                }
            }
        }).start();
    }

    private static void watchBannerInit(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String lastLogLine = findLogLine("Banner will show after MoPub init");
                while (!activity.isDestroyed()) {
                    try {
                        String log = findLogLine("Banner will show after MoPub init");
                        if ((lastLogLine == null && log != null) || (log != null && !log.equals(lastLogLine))) {
                            // Repeated banner messages reach showFloatVideo, but its flag lets
                            // only the first through until stopFloatVideo resets it.
                            showFloatVideo(activity);
                            lastLogLine = log;
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e("bugu_sdk", e.getMessage());
                    }

                }
            }
        }).start();
    }

    private static void watchInterstitialInit(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String lastLogLine = findLogLine("No registered interstitial ad unit.");

                while(!activity.isDestroyed()) {
                    try{
                        String log = findLogLine("No registered interstitial ad unit.");
                        if ((lastLogLine == null && log != null) || (log != null && !log.equals(lastLogLine))) {
                            // No guard on this path, so each new matching line requests another
                            // full-screen video.
                            showFullScreenVideo(activity);
                            lastLogLine = log;
                        }

                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Log.e("bugu_sdk", e.getMessage());
                    }
                }

            }
        }).start();
    }

    private static void stopFloatVideo(Activity activity) {
        // Cleared before hiding, so the next banner message can show the float video again.
        floatVideoShown = false;

        // Watcher threads are not the UI thread, so the BuguAdSdk call is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BuguAdSdk.hideFloatVideo();
            }
        });
    }

    private static void showFloatVideo(final Activity activity) {
        // Only the banner watcher calls this, so the check and the set that follows are not raced
        // by another caller.
        if (floatVideoShown) return;

        floatVideoShown = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BuguAdSdk.showFloatVideo("YOUR_FLOAT_VIDEO_AD_UNIT_ID", activity);
            }
        });
    }

    private static void showFullScreenVideo(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BuguAdSdk.showFullScreenVideoAds("YOUR_FULL_SCREEN_VIDEO_AD_UNIT_ID", activity);
            }
        });
    }
}
