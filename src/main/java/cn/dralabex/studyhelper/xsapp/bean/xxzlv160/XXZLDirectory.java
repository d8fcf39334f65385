/*
 * One node of a directory tree: a category id, a name, an int type, an int startPosition, and a
 * list of child nodes of the same class that can nest to any depth.
 */
package cn.dralabex.studyhelper.xsapp.bean.xxzlv160;

import java.util.List;

public class XXZLDirectory {
    /**
     * The explicit 0 equals Java's default for int, so nodes never passed to setCategoryType read
     * 0.
     */
    int categoryType = 0;
    String categoryID;
    String categoryName;
    int startPosition;
    /**
     * Null until setDirectory runs, so recursive walks must stop on null as well as on an empty
     * list.
     */
    List<XXZLDirectory> directory;

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public List<XXZLDirectory> getDirectory() {
        return directory;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setDirectory(List<XXZLDirectory> directory) {
        this.directory = directory;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
