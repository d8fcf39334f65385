/*
 * Holds one download's url, file id, listener and assigned id. It also holds a cancel flag that
 * cancelAll writes on one thread and the worker polls on another.
 */
package app.download;

public class DownloadTask {

    private DownloadListener listener;

    private String url;

    private String fileId;

    private String taskId;

    /**
     * volatile so the worker sees a cancel written from another thread without taking the
     * manager's lock.
     */
    private volatile boolean cancelled;

    public DownloadTask(String url, String fileId, DownloadListener listener){
        this.url = url;
        this.fileId = fileId;
        this.listener = listener;
        this.cancelled = false;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public String getFileId() {
        return fileId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Set by enqueue after construction, so it is null until the task is queued.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
