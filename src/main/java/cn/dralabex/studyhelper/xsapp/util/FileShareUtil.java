/*
 * Copies files to shareable locations and hands them to other apps. saveImageToGallery copies an
 * image into the picture directory as "<fileName>.png" and broadcasts a media-scan request.
 * shareFile copies the file to a sibling with the requested name and exposes it through the
 * FileProvider authority. It then grants read access to each activity that resolves the send or
 * chooser intent and starts the chooser. Failures return false, show a toast, or are only logged.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

import app.paths.FilePaths;

public class FileShareUtil {
    public static Logger logger = Logger.getLogger("FileProviderUtils");

    /**
     * 保存图片至相册，保存成功返回true，保存失败返回false。
     *
     * @param context   上下文
     * @param iamgepath 图片路径
     */
    public static boolean saveImageToGallery(Context context, String iamgepath, String fileName) {
        logger.debug("saveImageToGallery:"+iamgepath);
        // ".png" is always appended, so fileName is expected without an extension.
        File targetFile = new File(FilePaths.picFilePath(fileName + ".png"));
        // Any copy failure shows the same storage-full toast and returns false.
        if (!FileUtil.copyFileToAppFile(iamgepath, targetFile.getAbsolutePath())) {
            ToastUtil.showCenterToast("存储空间不足，请清理后重试！");
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetFile.getAbsolutePath())));
        return true;
    }

    public static void shareFile(Context context, String shareFilePath, String shareName) {
        try {
            // 分享文件
            String path = "";
            if (TextUtils.isEmpty(shareFilePath)) {
                return;
            } else {
                // The shared copy sits in the source's directory under shareName, e.g. /a/b/x.tmp
                // with "report.pdf" gives /a/b/report.pdf.
                path = new File(shareFilePath).getParent() + "/" + shareName;
            }
            // When the target is the source itself, neither the delete nor the copy runs, and the
            // source is shared directly.
            boolean samePath = new File(path).getAbsoluteFile().equals(new File(shareFilePath).getAbsoluteFile());
            if (!samePath && FileUtil.isRegularFile(path)) {
                logger.debug("已存在文件，需要删除：" + path);
                FileUtil.deleteFile(path);
            }
            logger.debug("分享路径："+shareName);
            if (!samePath && !FileUtil.copyFileToAppFile(shareFilePath, path)) {
                logger.debug("复制失败：" + path);
                return;
            }
            // getUriForFile throws if the path lies outside the provider's configured roots; the
            // outer catch then only prints the trace.
            Uri imageUri = FileProvider.getUriForFile(context,
                    "cn.dralabex.studyhelper.fileprovider", new File(path));
            logger.debug("uri:" + imageUri);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The MIME type is fixed as PDF, so only apps that accept that type are offered.
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setAction(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Read permission is granted to each resolving package by name, first for the plain
            // send intent and below for the chooser, in addition to the flag set on the intent.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Intent chooserIntent = Intent.createChooser(intent, "分享");
            resInfoList = context.getPackageManager().queryIntentActivities(
                    chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(chooserIntent);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

}
