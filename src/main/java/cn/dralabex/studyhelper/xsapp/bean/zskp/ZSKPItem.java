/*
 * Pairs a type string with a ZSKPCategory or a KCInfo; nothing here ties the type to which one is
 * set, and both may be null.
 */
package cn.dralabex.studyhelper.xsapp.bean.zskp;

public class ZSKPItem {
    ZSKPCategory category;
    KCInfo kcInfo;
    String type;

    public ZSKPCategory getCategory() {
        return category;
    }

    public KCInfo getKcInfo() {
        return kcInfo;
    }

    public String getType() {
        return type;
    }

    public void setCategory(ZSKPCategory category) {
        this.category = category;
    }

    public void setKcInfo(KCInfo kcInfo) {
        this.kcInfo = kcInfo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
