package com.torvavex.ads.bean;

/**
 * The local file a share sends.
 */
public class ShareContentInfo {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
