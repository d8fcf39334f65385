/*
 * Holder for a school stage's name and code, plus an optional primary key.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class StageInfo {
    /**
     * Boxed Long, so it can be null, for example when the no-arg constructor is used.
     */
    private Long idKey; //主键
    /**
     * The field names start with a capital letter; the getters and setters map them to
     * getStagesName and getStagesCode.
     */
    String StagesName;
    String StagesCode;

    public StageInfo(Long idKey, String StagesName, String StagesCode) {
        this.idKey = idKey;
        this.StagesName = StagesName;
        this.StagesCode = StagesCode;
    }
    public StageInfo() {
    }
    public Long getIdKey() {
        return idKey;
    }
    public String getStagesCode() {
        return StagesCode;
    }
    public String getStagesName() {
        return StagesName;
    }
    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }
    public void setStagesCode(String StagesCode) {
        this.StagesCode = StagesCode;
    }
    public void setStagesName(String StagesName) {
        this.StagesName = StagesName;
    }


}
