/*
 * Callbacks from the screen recorder: readiness, start and stop, shown and hidden states,
 * thumbnails, and the path of each finished recording file.
 */
package com.torvavex.ads.listener;

/**
 * Screen recorder callbacks forwarded by BuguAdSdk.initRecorder.
 */
public interface IRecordListener {

    void onFileReady(String filePath);

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int extra);

    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onEveryplayShown();

    void onEveryplayHidden();
}
