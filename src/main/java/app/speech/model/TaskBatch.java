/*
 * TaskBatch names a list of AudioTask items and returns that same list from its getter.
 */
package app.speech.model;

import java.util.List;

public class TaskBatch {
    String batchName;
    List<AudioTask> tasks;

    public List<AudioTask> getTasks() {
        return tasks;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setTasks(List<AudioTask> tasks) {
        this.tasks = tasks;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
}
