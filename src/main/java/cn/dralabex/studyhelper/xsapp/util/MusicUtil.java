/*
 * Asks the system for transient audio focus on the music stream, so players that honour audio
 * focus pause. The listener ignores every focus change, and the request result is only logged.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.media.AudioManager;

import org.apache.log4j.Logger;

public class MusicUtil {

    public static Logger logger = Logger.getLogger("MusicUtil");


    /**
     * Focus callbacks are ignored, so losing focus later changes nothing here.
     */
    static final AudioManager.OnAudioFocusChangeListener emptyFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static void requestFocus(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // requestResult is AUDIOFOCUS_REQUEST_GRANTED or AUDIOFOCUS_REQUEST_FAILED. It is written
        // to the log and not acted on.
        int requestResult = mAudioManager.requestAudioFocus(emptyFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        logger.debug("发送暂停音乐播放广播" + requestResult);
    }
}
