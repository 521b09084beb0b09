/*
 * Pairs a share listener with a class name string. Its fields have package access, so code in this
 * package can also set them without the setters.
 */
package com.torvavex.ads.bean;

import com.torvavex.ads.listener.IShareListener;

public class BGShareHandler {

    IShareListener mListener;
    String backClassName;

    public String getBackClassName() {
        return backClassName;
    }

    public IShareListener getListener() {
        return mListener;
    }

    public void setBackClassName(String backClassName) {
        this.backClassName = backClassName;
    }

    public void setListener(IShareListener mListener) {
        this.mListener = mListener;
    }
}
