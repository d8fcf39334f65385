/*
 * Mutable bean with four string fields and no declared constructor, so a new instance has every
 * field null until a setter runs. The fields have no access modifier, so code in the same package
 * can also change them directly.
 */
package app.task.model;

/**
 * Plain holder of four strings: endpoint, access key, project and log store.
 */
public class LogTarget {

    /**
     * Nothing checks these values. Any of them may still be null when read.
     */
    String endpoint;
    String accessKey;
    String project;
    String logStore;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getLogStore() {
        return logStore;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }
}
