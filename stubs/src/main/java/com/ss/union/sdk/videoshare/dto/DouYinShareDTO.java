/*
 * Stand-in for the ByteDance game SDK's share request.
 */
package com.ss.union.sdk.videoshare.dto;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DouYinShareDTO {

    public enum Type {
        VIDEO,
        PICTURE
    }

    public Type type;
    public Activity activity;
    public String backClassName;
    public List<String> pathList = new ArrayList<>();
}
