package app.ld.control;

/**
 * LdControlManager passes 0 seconds unless the state is TASK_STATE_SUCCESS.
 */
public interface LdCallback {

    /** 准备结果
     *  @param result 任务状态
     *  @param currentTime 音频时长（秒）
     */
    void onPrepareResult(String result, int currentTime);

    // 查询状态
    void onStateQueried(String result, int currentTime);
}
