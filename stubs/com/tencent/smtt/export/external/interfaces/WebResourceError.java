// Stand-in for the Tencent X5 WebResourceError: the system error's code and description.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {

    private final int errorCode;
    private final String description;

    public WebResourceError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + " " + description;
    }
}
