// Stand-in for iFlytek's ErrorCode: the result codes the TTS stand-in reports.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    public static final int ERROR_UNKNOWN = 20999;
}
