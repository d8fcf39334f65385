/*
 * Mutable task record whose fields are filled one by one through setters. Nothing here validates
 * the fields, links them to each other or requires them to be set in any order, so any field may
 * still be null when it is read.
 */
package app.task.model;

import java.util.concurrent.Semaphore;

/**
 * One prepare task: title, summary, path, status, hash and content strings, and the semaphore its
 * waiter blocks on.
 */
public class TaskRecord {

    String title;
    String summary;
    String path;
    String status;
    String hash;
    String content;
    /**
     * Null until setSemaphore runs. The getter returns the same reference it was given, so every
     * holder of it shares one Semaphore and its permits.
     */
    Semaphore semaphore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Semaphore getSemaphore() {
        return semaphore;
    }

    public void setSemaphore(Semaphore semaphore) {
        this.semaphore = semaphore;
    }
}
