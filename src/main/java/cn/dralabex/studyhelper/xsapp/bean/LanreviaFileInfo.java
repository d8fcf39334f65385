/*
 * Holder for a spoken-text length limit: a message to display and a numeric size. Nothing in this
 * class enforces the size.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class LanreviaFileInfo {

    /**
     * limit_msg : 说的话中文为50字、英文为150个字母以内
     * limit_size : 50
     */

    String limit_msg;
    /**
     * Field names use underscores to match the keys limit_msg and limit_size listed above.
     */
    int limit_size;

    public String getLimit_msg() {
        return limit_msg;
    }

    public int getLimit_size() {
        return limit_size;
    }

    public void setLimit_msg(String limit_msg) {
        this.limit_msg = limit_msg;
    }

    public void setLimit_size(int limit_size) {
        this.limit_size = limit_size;
    }
}
