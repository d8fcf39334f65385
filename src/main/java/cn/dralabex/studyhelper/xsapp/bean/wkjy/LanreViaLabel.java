/*
 * Holds the single lanreViaDataID string of one label, which stays null until it is set.
 */
package cn.dralabex.studyhelper.xsapp.bean.wkjy;

public class LanreViaLabel {
    String lanreViaDataID;

    public String getLanreViaDataID() {
        return lanreViaDataID;
    }

    public void setLanreViaDataID(String lanreViaDataID) {
        this.lanreViaDataID = lanreViaDataID;
    }
}
