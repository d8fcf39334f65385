/*
 * Wraps one list of picture-and-content entries; setPictureContents keeps the passed list itself,
 * and getPictureContents returns null until it is set.
 */
package app.ellador.download.task;

import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;

import java.util.List;

public class PictureContentHolder {
    List<PicAndContentDataInfo> pictureContents;

    public List<PicAndContentDataInfo> getPictureContents() {
        return pictureContents;
    }

    public void setPictureContents(List<PicAndContentDataInfo> pictureContents) {
        this.pictureContents = pictureContents;
    }
}
