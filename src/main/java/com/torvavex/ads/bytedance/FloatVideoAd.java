/*
 * Plays short video ads from the app's raw resources in a muted overlay on top of an activity's
 * decor view. initSdk fills a static ad list from an asset JSON file. init inflates or reuses the
 * overlay, attaches it, and starts a round-robin through that list. Each completed video moves to
 * the next ad, and each ad that is set up fires its shown-track through AdsShownTracker. A tap
 * opens the current ad's landing URL. hideBanner stops playback and detaches the overlay. The ad
 * list and the rotation index are static, so all instances share them.
 */
package com.torvavex.ads.bytedance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torvavex.ads.R;
import com.torvavex.ads.adapter.BaseAdsAdapter;
import com.torvavex.ads.bean.BannerPosition;
import com.torvavex.ads.bean.FloatVideoAdBean;
import com.torvavex.ads.listener.IAdsListener;
import com.torvavex.ads.util.DebugLog;
import com.torvavex.ads.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 在页面上悬浮播放本地 raw 目录中的视频广告素材
 */

public class FloatVideoAd extends BaseAdsAdapter {

    /**
     * Filled by loadAdConfig and read by playNextAd, isAvailable and loadFloatVideo; because it is
     * static, reloading in one instance replaces the ads for every instance.
     */
    private static List<FloatVideoAdBean> adBeans;

    /**
     * Index of the next ad to play; it persists across activities and instances, so the rotation
     * resumes where it stopped instead of restarting at the first ad.
     */
    private static int adIndex;

    /**
     * The overlay's views and the activity window they are attached to; floatView is reused while
     * the same activity calls init again.
     */
    private View floatView;
    private VideoView videoView;
    private TextView titleView;
    private ImageView clickView;
    private ViewGroup rootView;
    /**
     * Title and landing URL of the ad currently playing; the click listener reads landingUrl at
     * tap time, so it always follows the latest ad set by playNextAd.
     */
    private String adTitle;
    private String landingUrl;

    /**
     * 从asset路径下读取对应的配置表文件
     */
    public static String readAssetText(String fileName, Context context) {
        // Lines are appended without separators, so the JSON is returned as one line. If opening
        // or reading fails, whatever was read so far is returned, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName)));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            Log.e("bugu_sdk", "BuguLocal getJson error:" + e.getMessage());
        }
        return stringBuilder.toString();
    }

    private void openLandingPage(Activity activity, String landingUrl) {
        // 打开链接地址，呼起浏览器播放
        Intent intent = new Intent();
        // ACTION_VIEW with the parsed URL lets the system pick an app that handles it, typically a
        // browser for an http link.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(landingUrl));
        activity.startActivity(intent);
    }

    private void loadAdConfig(Context context) {
        String jsonConfig = readAssetText("floatvideo-ad-config.json", context);
        DebugLog.logInfo("BuguLocal getJsonFromConfig JsonString:" + jsonConfig);
        // Clearing instead of appending means a second initSdk replaces the list rather than
        // duplicating every ad.
        if (adBeans == null) {
            adBeans = new ArrayList<>();
        } else {
            adBeans.clear();
        }

        // A parse error stops the loop but keeps the ads already added; for example, if the third
        // entry lacks "landingPage", the first two remain playable.
        try {
            JSONObject jObj = new JSONObject(jsonConfig);
            JSONArray jsonArray = jObj.getJSONArray("ad");
            for (int i = 0; i < jsonArray.length(); i++) {
                FloatVideoAdBean adBean = new FloatVideoAdBean();
                JSONObject adJsonObj = jsonArray.getJSONObject(i);
                adBean.setId(adJsonObj.getString("id"));
                // The title is read from the key "tittle", so the config file must use that
                // spelling or the entry fails with a JSONException.
                adBean.setTitle(adJsonObj.getString("tittle"));
                adBean.setDescription(adJsonObj.getString("description"));
                adBean.setVideo(adJsonObj.getString("video"));
                adBean.setImage(adJsonObj.getString("image"));
                adBean.setLandingPage(adJsonObj.getString("landingPage"));
                adBean.setShownTrack(adJsonObj.getString("shownTrack"));
                adBeans.add(adBean);
            }
        } catch (JSONException e) {
            Log.e("bugu_sdk", "BuguLocal getJsonFromConfig error:" + e.getMessage());
        }
        DebugLog.logInfo("floatVideoAdBeans:" + adBeans.toString());
    }

    private void showFloatVideo(Activity activity) {
        // Calling again on the same activity while a video is playing is a no-op, so repeated
        // init does not stack overlays.
        if (videoView != null && videoView.isPlaying() && floatView.getContext() == activity) {
            return;
        }
        DebugLog.logDebug("BuguLocal setFloatVideoViewStyle");
        // A null floatView or one inflated for a different activity triggers inflation; a view
        // whose context is this activity is reused.
        if (floatView == null || floatView.getContext() != activity) {
            // Another activity gets a view of its own; the old one leaves the earlier window.
            hideBanner();
            // Clearing rootView makes the code below fetch the new activity's decor view instead
            // of adding to the old window.
            rootView = null;
            floatView = LayoutInflater.from(activity).inflate(R.layout.view_floatvideo, null);
        }
        videoView = floatView.findViewById(R.id.floatvideo_vv);
        if (videoView == null) {
            DebugLog.logDebug("floatvideo_vv is null!");
        }
        titleView = floatView.findViewById(R.id.floatvideo_tittle);
        if (titleView == null) {
            DebugLog.logDebug("floatvideo_tittle is null!");
        }
        clickView = floatView.findViewById(R.id.floatvideo_click);
        if (clickView == null) {
            DebugLog.logDebug("floatvideo_click is null!");
        }
        // When rootView is kept, floatView is detached first, because addView on a view that still
        // has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            rootView.removeView(floatView);
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The overlay sits 20 px from the left and a tenth of the screen height from the top; for
        // a screen height of 1920 the top margin is 192.
        rlp.setMargins(20, ScreenUtils.getScreenSize(activity).y / 10, 0, 0);
        rootView.addView(floatView, rlp);
        // Listeners are reattached on every show so they capture the current activity used for
        // getResources and startActivity.
        attachListeners(activity);
    }

    private void attachListeners(final Activity activity) {
        // If any view was missing from the layout, no listener is set and no ad plays, although
        // the empty overlay stays attached.
        if (videoView == null || clickView == null || titleView == null) {
            Log.e("bugu_sdk", "showFloatVideo error: view init failed");
            return;
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logDebug("BuguLocal FloatVideoViewClicked");
                if (!TextUtils.isEmpty(landingUrl)) {
                    openLandingPage(activity, landingUrl);
                }
            }
        });

        // Playback starts only once the URI set in playNextAd has been prepared, not when
        // setVideoURI returns.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                DebugLog.logDebug("BuguLocal floatVideo onPrepared");
                mp.setVolume(0, 0); //静音
                videoView.start();
                videoView.invalidate();
                videoView.requestFocus();
                videoView.setActivated(true);
            }
        });

        // Completion advances the rotation: playNextAd sets the next ad's URI and start follows,
        // so the ads loop without end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                DebugLog.logDebug("BuguLocal floatVideo onCompletion");
                playNextAd(activity);
                videoView.start();
            }
        });
        // Because this returns true, the completion listener does not run after an error, so a
        // failing video stops the rotation instead of skipping to the next ad.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.e("bugu_sdk", "BuguLocal floatVideo onError what:" + what + " ,extre:" + extra);
                // 此处的 true 表示Error 事件被Listener 把持， 系统不再走OnCompletionListener类了。
                return true;
            }
        });
        playNextAd(activity);
    }

    private void playNextAd(Activity activity) {
        try {
            if (adBeans == null || adBeans.size() < 1) {
                DebugLog.logError("BuguLocal setFloatVideoInfo mFloatVideoAdBeans is null");
                return;
            }
            FloatVideoAdBean adBean;
            int size = adBeans.size();
            DebugLog.logDebug("mFloatVideoAdBeans.size():" + size);
            // Round-robin over the list; with 3 ads, adIndex 0, 1 and 2 play those ads, and at 3
            // the first ad plays and adIndex becomes 1.
            if (adIndex < size) {
                adBean = adBeans.get(adIndex);
                adIndex = adIndex + 1;
            } else {
                adBean = adBeans.get(0);
                adIndex = 1;
            }
            if (adBean == null) {
                DebugLog.logError("FloatVideoAdBean is null!");
                return;
            }
            DebugLog.logDebug("FloatVideoAdBean:" + adBean.toString());

            String rawFileName = adBean.getVideo();
            // The raw resource name is the video file name up to its first dot, so "promo.mp4"
            // becomes "promo". A name without a dot makes substring throw, and the catch below
            // logs it.
            String resourceName = rawFileName.substring(0, rawFileName.indexOf("."));
            adTitle = adBean.getTitle();
            landingUrl = adBean.getLandingPage();
            // The shown-track fires when the ad is selected, before its video is prepared or
            // started.
            AdsShownTracker.trackAdsShown(adBean.getShownTrack());

            if (adTitle != null) {
                titleView.setText(adTitle);
            }

            if (resourceName == null) {
                throw new Exception("HippoNativeFloatVideoView setVideoInfo resourceName is null");
            }
            // Resource names are matched in lower case; getIdentifier returns 0 when no raw
            // resource has that name.
            int resourceId = activity.getResources().getIdentifier(resourceName.toLowerCase(), "raw", activity.getPackageName());
            // The URI uses the numeric resource id after /raw/.
            Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + resourceId);
            DebugLog.logInfo("raw-path:" + "android.resource://" + activity.getPackageName() + "/raw/" + resourceId + " && resourceName：" + resourceName + " && packagename:" + activity.getPackageName());
            videoView.setVideoURI(uri);
        } catch (Exception e) {
            Log.e("bugu_sdk", "Exception: " + e.getMessage() + ", float video file no find");
        }
    }

    @Override
    public void init(Activity activity) {
        // Ads play only if initSdk has loaded the config first; otherwise playNextAd logs and
        // returns, leaving an overlay with nothing playing.
        showFloatVideo(activity);
    }

    @Override
    public void showBanner(Activity activity, String buguAdId, String adPlacementId, BannerPosition pos, IAdsListener adsListener) {

    }

    @Override
    public void hideBanner() {
        // floatView and rootView are kept, so a later init on the same activity reattaches the
        // existing overlay.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (rootView != null) {
            rootView.removeView(floatView);
        }
    }

    @Override
    public void showInterstitial(Activity activity, String buguAdId, String adPlacementId, IAdsListener adsListener){

    }

    @Override
    public void loadInterstitial(String buguAdId, String adPlacementId, IAdsListener adsListener){

    }
    @Override
    public void showRewardedVideo(Activity activity,String buguAdId, String adPlacementId, IAdsListener adsListener){

    }
    @Override
    public void loadRewardedVideo(String buguAdId, String adPlacementId, IAdsListener adsListener){

    }
    @Override
    public void showSplash(Activity activity,String buguAdId, String adPlacementId, IAdsListener adsListener){

    }
    @Override
    public void loadSplash(String buguAdId, String adPlacementId, IAdsListener adsListener){

    }
    /**
     * Returns true exactly when at least one ad is loaded.
     */
    @Override
    public boolean isAvailable(String adPlacementId) {
        return adBeans != null && adBeans.size() >= 1;
    }

    @Override
    public void destroy() {

    }


    @Override
    public void initSdk(Context context, String appId, String appSecret, String appName) {
        // Only the context is used here, to read the ad config; the app id, secret and name are
        // not used.
        loadAdConfig(context);
    }

    @Override
    public void loadFloatVideo(String buguAdId, IAdsListener adsListener) {
        // The listener is called only when ads exist; with an empty or unloaded list it receives
        // no callback at all.
        if (adBeans != null && adBeans.size() >= 1) {
            if (adsListener != null) {
                adsListener.buguAdsLoaded(buguAdId, "floatVideo");
            }
        }
    }
}
