/*
 * Wraps one list of preview scripts, stored by reference through setPreviews; getPreviews returns
 * null before that.
 */
package app.ellador.download.task;

import cn.dralabex.studyhelper.xsapp.bean.studio.PreviewScriptInfo;

import java.util.List;

public class PreviewHolder {
    List<PreviewScriptInfo> previews;

    public List<PreviewScriptInfo> getPreviews() {
        return previews;
    }

    public void setPreviews(List<PreviewScriptInfo> previews) {
        this.previews = previews;
    }
}
