/*
 * Shows the listener-then-init order a host follows. onCreate turns on debug logging and registers
 * a listener that prints every callback. It then calls init, whose success starts the reward-video
 * load, and the first loaded callback for that unit shows the ad. Every printed line is kept in
 * order in printed, which the example test compares. Pause and resume are passed on to the SDK.
 */
package com.torvavex.ads.example;

import android.app.Activity;
import android.os.Bundle;

import com.torvavex.ads.api.BuguAdSdk;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.listener.IBuguSDKInitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a game writes it: init, then a reward video shown once it has loaded.
 */
public class GameActivity extends Activity {

    /**
     * Package-private so the test can build its expected lines from the same id.
     */
    static final String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_AD_UNIT_ID";

    final List<String> printed = new ArrayList<>();
    /**
     * Set on the first show. The SDK reports a second loaded after the ad closes, and without this
     * flag that callback would show the ad again.
     */
    private boolean rewardShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuguAdSdk.openDebugLog();
        BuguAdSdk.setAdsListener(new IAdsListener() {
            @Override
            public void buguAdsClicked(String adId, String adType) {
                print("clicked " + adId + " " + adType);
            }

            @Override
            public void buguAdsClosed(String adId, String adType) {
                print("closed " + adId + " " + adType);
            }

            @Override
            public void buguAdsError(String adId, String adType, int errCode, String errMsg) {
                print("error " + adId + " " + adType + " " + errCode + " " + errMsg);
            }

            @Override
            public void buguAdsLoaded(String adId, String adType) {
                print("loaded " + adId + " " + adType);
                if (REWARD_VIDEO_ID.equals(adId) && !rewardShown) {
                    rewardShown = true;
                    // GameActivity.this is needed because plain this here is the listener.
                    BuguAdSdk.showRewardVideoAds(REWARD_VIDEO_ID, GameActivity.this);
                }
            }

            @Override
            public void buguAdsShown(String adId, String adType) {
                print("shown " + adId + " " + adType);
            }

            @Override
            public void buguAdsVideoComplete(String adId, String adType) {
                print("video complete " + adId + " " + adType);
            }
        });
        BuguAdSdk.init(this, new IBuguSDKInitListener() {
            @Override
            public void onSuccess() {
                print("init success");
                // Loading waits for init success, because ad calls made before init are ignored.
                BuguAdSdk.loadRewardVideoAds(REWARD_VIDEO_ID);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                print("init failure " + errCode + " " + errMsg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuguAdSdk.onAppPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuguAdSdk.onAppResume(this);
    }

    private void print(String line) {
        printed.add(line);
        System.out.println("[game] " + line);
    }
}
