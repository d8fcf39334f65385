package app.ld.model;

/**
 * Fields are package-private, so other code in app.ld.model can read and write them directly.
 * serialNum has a setter but no getter, and modified is false until set.
 */
public class ResourceItem {

    String cutPath;
    String cutCardUri;
    String oriPath;
    String oriCardUri;
    String cutParam;

    int serialNum;
    boolean modified;

    public String getCutCardUri() {
        return cutCardUri;
    }

    public String getCutParam() {
        return cutParam;
    }

    public String getOriPath() {
        return oriPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getOriCardUri() {
        return oriCardUri;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setCutCardUri(String cutCardUri) {
        this.cutCardUri = cutCardUri;
    }

    public void setCutParam(String cutParam) {
        this.cutParam = cutParam;
    }

    public void setOriPath(String oriPath) {
        this.oriPath = oriPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public void setOriCardUri(String oriCardUri) {
        this.oriCardUri = oriCardUri;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }
}
