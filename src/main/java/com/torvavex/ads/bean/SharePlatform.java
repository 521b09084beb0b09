/*
 * Names the platforms a share can target; one value is defined.
 */
package com.torvavex.ads.bean;

public enum SharePlatform {
    DOUYIN;
}
