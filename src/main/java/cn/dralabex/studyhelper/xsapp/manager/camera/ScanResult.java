/*
 * Carries one scan outcome: the main code, all found codes with their screen boxes, and an
 * optional bitmap.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import android.graphics.Bitmap;

import cn.dralabex.studyhelper.xsapp.bean.camera.CodeResult;

import java.util.List;

public class ScanResult {
    public int type = 0;
    public String code = "";
    public Bitmap bitmap;
    public boolean keepBitmap = false;
    public List<CodeResult> codes;
}
