/*
 * Wraps a single list of LDContentSound entries; the getter returns the stored list itself, null
 * until the setter is called.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import java.util.List;

public class LDContentSoundItem {
    List<LDContentSound> ldContentSoundInfos;

    public List<LDContentSound> getLdContentSoundInfos() {
        return ldContentSoundInfos;
    }


    public void setLdContentSoundInfos(List<LDContentSound> ldContentSoundInfos) {
        this.ldContentSoundInfos = ldContentSoundInfos;
    }
}
