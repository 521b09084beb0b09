/*
 * Stand-in for the ByteDance game SDK's share result.
 */
package com.ss.union.sdk.videoshare.result;

public class DouYinShareResult {

    private final int errNo;
    private final String errMsg;

    public DouYinShareResult(int errNo, String errMsg) {
        this.errNo = errNo;
        this.errMsg = errMsg;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
