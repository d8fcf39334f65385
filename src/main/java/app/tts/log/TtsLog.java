package app.tts.log;

import android.util.Log;

public class TtsLog {
    private static boolean DEBUG = false;
    /**
     * 3 is Log.DEBUG; DEBUG is never set here, so only the TTSLOG tag's level enables the branch.
     */
    public static void logDebug(String logTag, String msg) {
        if (DEBUG  || Log.isLoggable("TTSLOG", 3)) {
            // only the tag is built; nothing is written to the log
            String tag = "bdtts-" + logTag;
        }
    }
}
