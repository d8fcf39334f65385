/*
 * RecordGroup pairs a group name with a list of Record entries, and the getter returns that same
 * list.
 */
package app.speech.model;

import java.util.List;

public class RecordGroup {
    String groupName;
    List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


}
