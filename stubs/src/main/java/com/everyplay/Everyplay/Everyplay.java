/*
 * Stand-in for the Everyplay screen recorder, which no registry here serves; the host game brings
 * the real one. The recording is a plain placeholder file in the Activity's cache folder.
 */
package com.everyplay.Everyplay;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Everyplay {

    private static IEveryplayListener listener;
    private static Activity activity;

    public static void initEveryplay(IEveryplayListener everyplayListener, Activity hostActivity) {
        listener = everyplayListener;
        activity = hostActivity;
        listener.onEveryplayReadyForRecording(1);
    }

    public static boolean isRecordingSupported() {
        return activity != null;
    }

    public static void startRecording() {
        listener.onEveryplayRecordingStarted();
    }

    public static void stopRecording() {
        listener.onEveryplayRecordingStopped();
    }

    public static String getFilePath() {
        File recording = new File(activity.getCacheDir(), "everyplay-recording.mp4");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("placeholder recording".getBytes("UTF-8"));
        } catch (IOException e) {
            return null;
        }
        listener.onFileReady(recording.getPath());
        return recording.getPath();
    }
}
