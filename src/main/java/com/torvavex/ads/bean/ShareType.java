/*
 * Names the kinds of content that can be shared; only video exists.
 */
package com.torvavex.ads.bean;

public enum ShareType {
    VIDEO;
}
