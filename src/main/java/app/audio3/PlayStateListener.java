/*
 * VoiceFilePlayManager invokes this on its player thread, once per interval edge.
 */
package app.audio3;

/**
 * 播放状态监听器接口
 * 重复播放的等待间隔开始时回调0，结束时回调1。
 */
public interface PlayStateListener {

    void onPauseChanged(int status);
}
