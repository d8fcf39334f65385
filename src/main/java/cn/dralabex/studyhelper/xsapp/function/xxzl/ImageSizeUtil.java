package cn.dralabex.studyhelper.xsapp.function.xxzl;

import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.ImageScale;

/**
 * The dialogs' name for ImageScale: calcScaledHeight scales a picture's height to a given width.
 */
public class ImageSizeUtil extends ImageScale {
}
