/*
 * Wraps one dialog request as an int type plus two payloads: an activity window config and a
 * system window info. The single constructor sets all three, and the setters can replace them.
 * Nothing here ties the type value to which payload is non-null, so the code that builds and reads
 * it makes that choice.
 */
package cn.dralabex.studyhelper.xsapp.bean.sys;

public class AlertDialogInfo {
    int type;
    ActivityWindowsConfigInfo activityWindowsConfigInfo;
    SystemWindowsInfo systemWindowsInfo;

    public AlertDialogInfo(int type, ActivityWindowsConfigInfo activityWindowsConfigInfo, SystemWindowsInfo systemWindowsInfo) {
        this.type = type;
        this.activityWindowsConfigInfo = activityWindowsConfigInfo;
        this.systemWindowsInfo = systemWindowsInfo;
    }

    public ActivityWindowsConfigInfo getActivityWindowsConfigInfo() {
        return activityWindowsConfigInfo;
    }

    public SystemWindowsInfo getSystemWindowsInfo() {
        return systemWindowsInfo;
    }

    public int getType() {
        return type;
    }

    public void setActivityWindowsConfigInfo(ActivityWindowsConfigInfo activityWindowsConfigInfo) {
        this.activityWindowsConfigInfo = activityWindowsConfigInfo;
    }

    public void setSystemWindowsInfo(SystemWindowsInfo systemWindowsInfo) {
        this.systemWindowsInfo = systemWindowsInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
