package cn.dralabex.studyhelper.xsapp.function.xxzl;

/**
 * Scales a picture's size to a given width, keeping its aspect ratio.
 */
public class ImageSizeUtil {

    /**
     * Height of a srcWidth x srcHeight picture shown targetWidth wide; 0 when the source has no
     * usable width.
     */
    public static int calcScaledHeight(int targetWidth, int srcWidth, int srcHeight) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return 0;
        }
        return (int) ((long) targetWidth * srcHeight / srcWidth);
    }
}
