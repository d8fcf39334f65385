/*
 * Holds one playback job for VoiceFilePlayManager: the file path, an opaque tag and a callback
 * that are handed back in every report, and a type code that picks the playback routine. Each
 * constructor fixes the type: the six-argument one builds a repeat job (0), the four-argument one
 * a whole-file job from a byte offset (1), and the three-argument one a chunked job (2). taskId
 * stays null until the manager assigns one before queueing.
 */
package app.audio3;

/**
 * 播放请求数据对象
 */
public class PlayRequest {

    int repeatTimes;
    // 播放次数
    int waitSeconds;
    String fileUri;
    /**
     * Byte offset into the file where types 1 and 2 begin; type 0 leaves it at 0.
     */
    int startPosition;
    Object tag;
    // 自定义参数
    PlayCallback callback;
    String remindUri;
    // 播放完repeatTimes次后，间隔一定时间再播放的提示文件

    int type;
    // 0：按次数重复播放；1：从指定位置整段播放；2：从指定位置分段播放
    String taskId;

    /**
     * Type 0 plays the file repeatTimes times, waiting waitSeconds between plays. remindUri may
     * be empty.
     */
    public PlayRequest(String fileURI, int repeatTimes, int waitSeconds, PlayCallback callback, Object tag,String p_remindUri) {
        this.fileUri = fileURI;
        this.repeatTimes = repeatTimes;
        this.waitSeconds = waitSeconds;
        this.callback = callback;
        this.tag = tag;
        remindUri=p_remindUri;
        this.type=0;
    }

    public int getWaitSeconds() {
        return waitSeconds;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }
    public String getRemindUri() {
        return remindUri;
    }
    public int getStartPosition() {
        return startPosition;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public PlayRequest(String fileURI, int startPosition, PlayCallback callback, Object tag) {
        this.fileUri = fileURI;
        this.startPosition = startPosition;
        this.callback = callback;
        this.tag = tag;
        this.type=1;
    }
    public PlayRequest(String fileURI, int startPosition, PlayCallback callback) {
        this.fileUri = fileURI;
        this.startPosition = startPosition;
        this.callback = callback;
        this.type=2;
    }

}
