package app.ellador.download.task;

import app.audio2.ResultCallback;

/**
 * Pairs a ResultCallback with a count. The count reads 0 until setCount runs.
 */
public class SceneBundle {
    ResultCallback config;
    int count;

    public ResultCallback getConfig() {
        return config;
    }

    public int getCount() {
        return count;
    }

    public void setConfig(ResultCallback config) {
        this.config = config;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
