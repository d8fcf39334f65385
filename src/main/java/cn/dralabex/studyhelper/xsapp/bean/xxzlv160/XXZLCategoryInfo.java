/*
 * Category record with an id, a name, a type, a lastModifiedTime kept as an unparsed String, an
 * int filterType, a contentTotalCount and three flags: hasNextCategory, isNewRecord and newFlag.
 * The setters store values unchecked, so the flags default to false and the ints to 0.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

public class XXZLCategoryInfo {
    String categoryID;
    String categoryName;
    String categoryType;
    /**
     * Held as text, so any ordering or comparison by time needs parsing outside this class.
     */
    String lastModifiedTime;
    int filterType;
    int contentTotalCount;
    /**
     * A plain flag; this class holds no list of subcategories for it to describe.
     */
    boolean hasNextCategory;
    /**
     * The field name carries the is prefix, while its accessors are isNewRecord() and
     * setNewRecord(boolean). It is independent of newFlag, which has its own pair of accessors.
     */
    boolean isNewRecord;
    boolean newFlag;

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public int getContentTotalCount() {
        return contentTotalCount;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public boolean isHasNextCategory() {
        return hasNextCategory;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setContentTotalCount(int contentTotalCount) {
        this.contentTotalCount = contentTotalCount;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setHasNextCategory(boolean hasNextCategory) {
        this.hasNextCategory = hasNextCategory;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }
}
