/*
 * Measures the physical screen and guesses whether it has a navigation bar and a tall aspect ratio
 * treated as a notch. getScreenSize takes the real display size, then subtracts the navigation bar
 * height only when hasNavigationBar and hasNotch both hold. hasNotch caches its first answer in
 * two static flags for the life of the process.
 */
package com.torvavex.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenUtils {
    private static volatile boolean notchChecked = false;
    private static volatile boolean notchDetected = false;

    /**
     * get screen size
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // From API 17, getRealMetrics overwrites the resource metrics with the full display size
        // including system bars.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if(wm != null) {
                wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            }
        }
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // The cast requires an Activity here, otherwise ClassCastException is thrown; e.g.
        // 1080x2340 with a 126 px bar yields height 2214.
        if (hasNavigationBar((Activity) context) && hasNotch(context)) {
            screenHeight -= getNavigationBarHeight(context);
        }


        Log.i("wxx", "Screen Width = " + screenWidth + " Height = " + screenHeight + " densityDpi = " + displayMetrics.densityDpi);

        return new Point(screenWidth, screenHeight);
    }

    /**
     * Whether the decor view holds a navigation bar background view.
     */
    public static boolean hasNavigationBar(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children without an id are skipped because getResourceEntryName throws for
                // NO_ID; a child named navigationBarBackground counts as a bar.
                if (vp.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground"
                        .equals(activity.getResources().getResourceEntryName(vp.getChildAt(i)
                                .getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Height of the system navigation bar in pixels, 0 if unknown.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; 0 means no such resource exists.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 判断是否是刘海屏
     */
    public static boolean hasNotch(Context context) {
        // After the first call the cached answer is returned even if the display or orientation
        // later changes.
        if (notchChecked) {
            return notchDetected;
        }
        // Marked as checked before computing, so a pre-Lollipop device or a missing WindowManager
        // caches false.
        notchChecked = true;
        notchDetected = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            float x, y;
            // Putting the short side in x makes the ratio the same in portrait and landscape.
            if (size.x < size.y) {
                x = size.x;
                y = size.y;
            } else {
                x = size.y;
                y = size.x;
            }

            float ratio = y / x;//屏幕长宽比

            // Example: 1080x2340 gives about 2.17, counted as a notch; 1080x1920 gives about 1.78,
            // not counted.
            if (ratio >= 1.97f) {
                notchDetected = true;
            }
        }
        return notchDetected;
    }
}
