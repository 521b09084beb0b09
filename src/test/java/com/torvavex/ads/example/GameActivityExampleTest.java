/*
 * Plays the example game under Robolectric. setup() runs onCreate through onResume, so init, load
 * and show of the reward video all happen before the first assertion, and the ad is then the
 * latest dialog. Dismissing the dialog acts as the player closing it.
 */
package com.torvavex.ads.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Starts the example game, lets a player close the reward video, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityExampleTest {

    @Test
    public void playerWatchesRewardVideoAndClosesIt() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue("the reward video is on screen", ad != null && ad.isShowing());
        ad.dismiss();
        // Runs the work the dismissal queued on the main looper before the printed lines are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();

        String id = GameActivity.REWARD_VIDEO_ID;
        assertEquals(Arrays.asList("init success",
                "loaded " + id + " rewardVideo",
                "shown " + id + " rewardVideo",
                "video complete " + id + " rewardVideo",
                "closed " + id + " rewardVideo",
                "loaded " + id + " rewardVideo"), game.printed);
    }
}
