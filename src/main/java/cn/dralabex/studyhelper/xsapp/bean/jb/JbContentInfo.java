/*
 * Bundles one BSContent with a list of LDContentSound entries; the two fields are set separately,
 * and nothing checks that they match.
 */
package cn.dralabex.studyhelper.xsapp.bean.jb;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSound;

import java.util.List;

public class JbContentInfo
{

    BSContent info;
    /**
     * Kept by reference, so the caller and this object share one list.
     */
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
