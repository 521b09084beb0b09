/*
 * Stand-in for the DouYin open API, which no registry here serves: a() tells whether the DouYin
 * app is installed, b() whether it can take a share.
 */
package com.bytedance.sdk.account.open.aweme.a;

public interface a_2 {

    boolean a();

    boolean b();
}
