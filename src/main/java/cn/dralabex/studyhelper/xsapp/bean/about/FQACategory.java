/*
 * Holds one help-center question category: its ID, name and description, a selection flag, and the
 * list of Question objects it groups. Every member is a plain getter or setter over
 * package-private fields, with no validation.
 */
package cn.dralabex.studyhelper.xsapp.bean.about;

import java.util.List;

/**
 * 帮助中心问题分类信息
 */
public class FQACategory {

    String categoryDescription;
    String categoryID;
    String name;
    /**
     * Starts false. Only setSelect changes it, and isSelect() reads it without side effects.
     */
    boolean isSelect;
    List<Question> questions;

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
