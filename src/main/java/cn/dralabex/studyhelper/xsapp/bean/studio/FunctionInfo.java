/*
 * Describes one function entry by five strings and links it to a list of CourseItem nodes, from
 * which a caller can walk the CourseDirectoryInfo and CourseItem tree.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import java.util.List;

public class FunctionInfo {
    /**
     * The three content strings and functionEnum are plain Strings, so any fixed set of values
     * they may take is not enforced here.
     */
    String functionConentStandards, functionContentChooseType, functionContentType;
    String functionEnum, functionName;
    /**
     * getNextCourseItems returns this same list, not a copy, so changes a caller makes to it are
     * seen by every other holder of this FunctionInfo; it is null until set.
     */
    List<CourseItem> nextCourseItems;

    public String getFunctionConentStandards() {
        return functionConentStandards;
    }

    public String getFunctionContentChooseType() {
        return functionContentChooseType;
    }

    public String getFunctionContentType() {
        return functionContentType;
    }

    public String getFunctionEnum() {
        return functionEnum;
    }

    public String getFunctionName() {
        return functionName;
    }

    public List<CourseItem> getNextCourseItems() {
        return nextCourseItems;
    }

    public void setFunctionConentStandards(String functionConentStandards) {
        this.functionConentStandards = functionConentStandards;
    }

    public void setFunctionContentChooseType(String functionContentChooseType) {
        this.functionContentChooseType = functionContentChooseType;
    }

    public void setFunctionContentType(String functionContentType) {
        this.functionContentType = functionContentType;
    }

    public void setFunctionEnum(String functionEnum) {
        this.functionEnum = functionEnum;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setNextCourseItems(List<CourseItem> nextCourseItems) {
        this.nextCourseItems = nextCourseItems;
    }
}
