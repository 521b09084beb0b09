/*
 * Tests the recording and sharing API. A recorder set up through initRecorder reports its states
 * and the finished file; DouYin counts as supported only once its package is installed. A
 * recording can then be shared to DouYin. Incomplete share input gives no callback at all, while a
 * config without games makes the share fail. The recorder and share listeners write into one list,
 * so the test sees a single ordered trail of both.
 */
package com.torvavex.ads.api;

import static com.torvavex.ads.TestSupport.config;
import static com.torvavex.ads.TestSupport.initFromAsset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.torvavex.ads.TestSupport;
import com.torvavex.ads.TestSupport.Recorder;
import com.torvavex.ads.bean.BGShareHandler;
import com.torvavex.ads.bean.ShareContentInfo;
import com.torvavex.ads.bean.SharePlatform;
import com.torvavex.ads.bean.ShareType;
import com.torvavex.ads.listener.IRecordListener;
import com.torvavex.ads.listener.IShareListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class RecordAndShareTest {

    /**
     * The trail both listeners append to.
     */
    private final List<String> heard = new ArrayList<>();

    private final IRecordListener recordListener = new IRecordListener() {
        @Override
        public void onFileReady(String filePath) {
            heard.add("file " + filePath);
        }

        @Override
        public void onEveryplayThumbnailReadyAtTextureId(int textureId, int extra) {
            heard.add("thumbnail");
        }

        @Override
        public void onEveryplayReadyForRecording(int resultCode) {
            heard.add("ready");
        }

        @Override
        public void onEveryplayRecordingStarted() {
            heard.add("started");
        }

        @Override
        public void onEveryplayRecordingStopped() {
            heard.add("stopped");
        }

        @Override
        public void onEveryplayShown() {
            heard.add("shown");
        }

        @Override
        public void onEveryplayHidden() {
            heard.add("hidden");
        }
    };

    private final IShareListener shareListener = new IShareListener() {
        @Override
        public void buguShareSuccess() {
            heard.add("share success");
        }

        @Override
        public void buguShareFailed() {
            heard.add("share failed");
        }
    };

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Records once and returns the finished file's path. It relies on the file callback coming
     * last, and clears the trail so share tests see only share callbacks.
     */
    private String record(Activity activity) {
        BuguAdSdk.initRecorder(activity, recordListener);
        BuguAdSdk.startRecorder();
        BuguAdSdk.stopRecorder();
        String fileReady = heard.get(heard.size() - 1);
        heard.clear();
        return fileReady.substring("file ".length());
    }

    /**
     * Builds the share handler; the incomplete-share test passes an empty class name or a null
     * listener through here.
     */
    private BGShareHandler handler(String backClassName, IShareListener listener) {
        BGShareHandler handler = new BGShareHandler();
        handler.setBackClassName(backClassName);
        handler.setListener(listener);
        return handler;
    }

    private void share(Activity activity, String path, BGShareHandler handler) {
        ShareContentInfo info = new ShareContentInfo();
        info.setFilePath(path);
        // Every share in these tests is a DouYin video share.
        BuguAdSdk.share(activity, SharePlatform.DOUYIN, ShareType.VIDEO, info, handler);
    }

    @Test
    public void recordingGivesItsCallbacksAndAFile() {
        Activity activity = initFromAsset(new Recorder());
        BuguAdSdk.initRecorder(activity, recordListener);
        // Recording is supported once the recorder is set up.
        assertTrue(BuguAdSdk.isRecordingSupported());
        BuguAdSdk.startRecorder();
        BuguAdSdk.stopRecorder();

        // Ready, started and stopped come first, then the file; the thumbnail, shown and hidden
        // callbacks never fire in this flow.
        assertEquals(Arrays.asList("ready", "started", "stopped"), heard.subList(0, 3));
        assertTrue(heard.get(3).startsWith("file "));
        // The reported path names a real file on disk.
        assertTrue(new File(heard.get(3).substring("file ".length())).isFile());
        assertEquals(4, heard.size());

        // Setting the recorder up again with a null listener replaces the old one: start and stop
        // still run, but nothing more is heard.
        BuguAdSdk.initRecorder(activity, null);
        BuguAdSdk.startRecorder();
        BuguAdSdk.stopRecorder();
        assertEquals(4, heard.size());
    }

    @Test
    public void douYinIsSupportedOnceItsAppIsInstalled() {
        // No init is needed for the support check.
        Activity activity = TestSupport.startActivity();
        // DouYin's package is not installed in the test's package manager yet.
        assertFalse(BuguAdSdk.isSupported(activity, SharePlatform.DOUYIN));

        PackageInfo douYin = new PackageInfo();
        douYin.packageName = "com.ss.android.ugc.aweme";
        // Installs a package under DouYin's package name through the shadow package manager.
        shadowOf(activity.getPackageManager()).installPackage(douYin);
        assertTrue(BuguAdSdk.isSupported(activity, SharePlatform.DOUYIN));
    }

    @Test
    public void aRecordingSharesToDouYin() {
        Activity activity = initFromAsset(new Recorder());
        // Shares a fresh recording with a back class name and a listener; the success arrives
        // before the assertion.
        share(activity, record(activity), handler("com.example.game.MainActivity", shareListener));

        assertEquals(Collections.singletonList("share success"), heard);
    }

    @Test
    public void anIncompleteShareSharesNothingAndCallsNothing() {
        Activity activity = initFromAsset(new Recorder());
        String recording = record(activity);

        // Five incomplete shares: an empty path, a missing file, an empty back class name, a null
        // listener, and a null handler.
        share(activity, "", handler("com.example.game.MainActivity", shareListener));
        share(activity, recording + ".missing", handler("com.example.game.MainActivity", shareListener));
        share(activity, recording, handler("", shareListener));
        share(activity, recording, handler("com.example.game.MainActivity", null));
        share(activity, recording, null);

        // None of them calls the listener, not even with a failure.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aShareIsRefusedWhenTheConfigHasNoGame() throws Exception {
        // An empty games array; init still succeeds, as the config check below confirms.
        ConfigServer server = TestSupport.serve(config("bytedance", "[]", new String[]{"AD", "bytedance", "bd-1"}));
        Recorder recorder = new Recorder();
        Activity activity = TestSupport.initFromServer(recorder);
        server.stop();
        assertEquals("init success", recorder.last());

        share(activity, record(activity), handler("com.example.game.MainActivity", shareListener));

        // Here the share does call the listener, with a failure.
        assertEquals(Collections.singletonList("share failed"), heard);
    }
}
