/*
 * Data holder for one reported usage event. It records which feature was used, the event name and
 * the report time, with plain getters and setters and no validation.
 */
package cn.dralabex.studyhelper.xsapp.bean;

public class BaiduEvetInfo {
    private Long idKey; //主键
    /**
     * Stored as a string, so the codes 0–4 listed here are text and are not range-checked.
     */
    String useStatus;//使用状态：0,1,2,3,4  对应 点读，扫一扫，班级圈，消息，个人中心
    String source; //event 触发的事件名：baiqin_function_choose
    String reportTime;//上报时间

    /**
     * Stores all four values as given; reportTime has no format enforced here.
     */
    public BaiduEvetInfo(Long idKey, String useStatus, String source,
                         String reportTime) {
        this.idKey = idKey;
        this.useStatus = useStatus;
        this.source = source;
        this.reportTime = reportTime;
    }
    public BaiduEvetInfo() {
    }
    public Long getIdKey() {
        return idKey;
    }
    public String getReportTime() {
        return reportTime;
    }
    public String getSource() {
        return source;
    }
    public String getUseStatus() {
        return useStatus;
    }
    public void setIdKey(Long idKey) {
        this.idKey = idKey;
    }
    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }


}
