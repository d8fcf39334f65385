/*
 * Address record whose field names match the keys in the sample JSON below: an id, a parent id
 * pID, a name and a contentTotalCount.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

/**
 * 示例
 * {
 *         "contentTotalCount": 2257,
 *         "addressID": "1",
 *         "pID": "",
 *         "name": "全国"
 *       }
 */
public class XXZLAddress {
    String addressID;
    int contentTotalCount;
    String name;
    /**
     * The accessors are getpID and setpID, keeping the field's lowercase first letter, so
     * bean-style property lookups must use that spelling.
     */
    String pID;

    public String getAddressID() {
        return addressID;
    }

    public int getContentTotalCount() {
        return contentTotalCount;
    }

    public String getName() {
        return name;
    }

    public String getpID() {
        return pID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public void setContentTotalCount(int contentTotalCount) {
        this.contentTotalCount = contentTotalCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }
}
