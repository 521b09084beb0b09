/*
 * Stand-in for Umeng's session hooks: a(Context) is the pause, b(Context) the resume; both are
 * counted.
 */
package com.umeng.a;

import android.content.Context;

public class a_2 {

    public static int pauses;
    public static int resumes;

    public static void a(Context context) {
        pauses++;
    }

    public static void b(Context context) {
        resumes++;
    }
}
