/*
 * Lists the two positions a banner can take: top or bottom.
 */
package com.torvavex.ads.bean;

public enum BannerPosition {
    TOP,
    BOTTOM
}
