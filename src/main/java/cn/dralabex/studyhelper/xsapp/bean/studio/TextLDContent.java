/*
 * Bundles a BSContent with a list of LDContentSound entries, the same list type that
 * LDContentSoundItem wraps; both getters return the stored references, null until set.
 */
package cn.dralabex.studyhelper.xsapp.bean.studio;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;

import java.util.List;

public class TextLDContent {
    BSContent info;
    List<LDContentSound> ldContentSoundInfos;

    public BSContent getInfo() {
        return info;
    }


    public List<LDContentSound> getLdContentSoundInfos() {
        return ldContentSoundInfos;
    }


    public void setInfo(BSContent info) {
        this.info = info;
    }

    public void setLdContentSoundInfos(List<LDContentSound> ldContentSoundInfos) {
        this.ldContentSoundInfos = ldContentSoundInfos;
    }
}
