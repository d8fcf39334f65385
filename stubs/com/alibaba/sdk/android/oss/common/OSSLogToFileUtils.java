// Stand-in for the Aliyun OSS SDK's log-file switch: keeps whether OSS logs may go to external storage.
package com.alibaba.sdk.android.oss.common;

public class OSSLogToFileUtils {

    private static final OSSLogToFileUtils instance = new OSSLogToFileUtils();
    private boolean useSdCard = true;

    public static OSSLogToFileUtils getInstance() {
        return instance;
    }

    public void setUseSdCard(boolean useSdCard) {
        this.useSdCard = useSdCard;
    }
}
