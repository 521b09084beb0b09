/*
 * Stand-in for the Everyplay recorder's listener, which no registry here serves.
 */
package com.everyplay.Everyplay;

public interface IEveryplayListener {

    void onFileReady(String filePath);

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int extra);

    void onEveryplayReadyForRecording(int resultCode);

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onEveryplayShown();

    void onEveryplayHidden();
}
