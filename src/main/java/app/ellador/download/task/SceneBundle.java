package app.ellador.download.task;

import app.audio2.ResultCallback;

/**
 * Pairs a ResultCallback with a task index. The index reads 0 until setTaskIndex runs.
 */
public class SceneBundle {
    ResultCallback callback;
    int taskIndex;

    public ResultCallback getCallback() {
        return callback;
    }

    public int getTaskIndex() {
        return taskIndex;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setTaskIndex(int taskIndex) {
        this.taskIndex = taskIndex;
    }
}
