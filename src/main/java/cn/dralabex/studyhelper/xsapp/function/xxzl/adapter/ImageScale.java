/*
 * Scales height h by the ratio oriWidth / w and rounds up; e.g. 450, 900, 1200 gives 600.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

public class ImageScale {
    public static  int calcScaledHeight(double oriWidth, double w, int h) {
        double radio = oriWidth / w;
        double result = Math.ceil(h * radio);
        String message = "oriWidth: " + oriWidth + " w: " + w + " h:" + h + " radio: " + radio + " result:" + result;
        return (int) result;
    }
}
