/*
 * Groups a list of SoundInfo entries under a single soundType string.
 */
package cn.dralabex.studyhelper.xsapp.bean.recite;

import java.util.List;

public class SoundSource {
    /**
     * infos : [{"fileMD5":"dfd72100b92cc7e43ba4c8fef9369bbc","paragraphID":"5e196109d11b3ce5c18164037a736027","paragraphSerialNum":1,"soundUri":"ad9cb9bd9be16428a11458e09276aca4.mp3","type":0}]
     * soundType : ContentType_BIAO_CONTENR
     */

    List<SoundInfo> infos;
    /**
     * soundType applies to the whole list, so every entry in infos shares it, while each SoundInfo
     * still carries its own int type.
     */
    String soundType;

    public List<SoundInfo> getInfos() {
        return infos;
    }

    public String getSoundType() {
        return soundType;
    }

    public void setInfos(List<SoundInfo> infos) {
        this.infos = infos;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }
}
