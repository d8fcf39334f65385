/*
 * Lets an activity or fragment pick a document and receive the path of a local copy.
 * registerPickerForActivity and registerPickerForFragment attach an OpenDocument result handler
 * that passes the returned Uri to handlePickedFile, and launchDocPicker opens the picker with
 * Word, PowerPoint and PDF MIME types. handlePickedFile copies the file into app storage, then
 * checks its extension and a configurable size limit. It either hands the copy's path to the
 * callback or shows a dialog and deletes the copy. The register methods must be called while the
 * component is being created, as the AndroidX activity result API requires.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.io.File;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.xsapp.bean.LanreviaFileInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import app.aliyunlog.AliyunLogReporter;
import app.paths.SysConfig;

import org.apache.log4j.Logger;

/**
 * 挖空记忆文件选择管理器，统一管理文件选择逻辑
 */
public class WkjyImportManager {
    public static Logger logger = Logger.getLogger("WkjyImportManager");
    
    // 文件选择回调接口
    public interface FileSelectCallback {
        /**
         * 文件选择结果回调
         * @param filePath 文件路径
         */
        void onFileSelected(String filePath);
    }

    /**
     * 处理选中的文件
     */
    private static void handlePickedFile(Context context, String sourceName, Uri uri, FileSelectCallback callback) {
        // The Uri is null when the user leaves the picker without choosing; nothing happens then.
        if (uri != null) {
            logger.debug("挖空记忆导入选择文件路径转换前："+uri.getPath());
            // If copying fails and returns null, the method ends silently without a dialog or a
            // callback.
            String workPath = FileUtil.copyUriToSandbox(context, uri);
            logger.debug("挖空记忆导入选择文件路径转换后："+workPath);
            if (workPath != null) {
                String filename = FileUtil.getFileName(workPath);
                String fileExtension = FileUtil.getFileExtension(filename);
                // The extension is upper-cased, so "Notes.pdf" and "notes.PDF" both become "PDF"
                // and pass, while "a.txt" is rejected and the dialog names its original "txt"
                // extension.
                String extension = fileExtension.toUpperCase();
                boolean canImport = "PPT".equals(extension) ||"PPTX".equals(extension)|| "PDF".equals(extension) || "DOC".equals(extension)||"DOCX".equals(extension);
                //判断是否PPT、PDF、DOC文件
                if (canImport) {
                    //检查文件大小，超过阈值则提示无法导入
                    LanreviaFileInfo lanreviaFileInfo = GsonUtil.fromJson(SysConfig.getString("LANREVIA_IMPORT_FILE_SIZE", "{\"limit_size\":\"30\",\"limit_msg\":\"您选择的文件超过30M，无法导入！\"}"), LanreviaFileInfo.class);
                    // limit_size is in megabytes: the default of 30 gives 30 × 1024 × 1024 =
                    // 31,457,280 bytes, and a larger copy shows limit_msg.
                    if(FileUtil.getFileSize(workPath) > lanreviaFileInfo.getLimit_size()*1024 *1024){
                        new DialogHelper().showSign(context,
                                lanreviaFileInfo.getLimit_msg(),
                                "知道了", new DebouncedClickListener() {
                                    @Override
                                    protected void onDebouncedClick(View view) {

                                    }
                                });
                        // An oversized file ends here without calling the callback, and the
                        // sandbox copy is deleted.
                        new File(workPath).delete();
                        return ;
                    }
                    // Only a supported file within the limit reaches the callback, and it receives
                    // the sandbox path rather than the original Uri.
                    callback.onFileSelected(workPath);
                } else {
                    new File(workPath).delete();
                    // 弹出提示，无法打开
                    new DialogHelper().showTitleContentSign(context,
                            "您选择的"+fileExtension+"类型文件暂不支持导入！",
                            "目前只支持导入Word、PDF、PPT类型的文件",
                            "知道了", new DebouncedClickListener() {
                                @Override
                                protected void onDebouncedClick(View view) {
                                    // Dismissing the dialog reports a different event depending on
                                    // whether the source is WkjyListActivity or
                                    // WkjyImportProgressActivity; any other source reports
                                    // nothing.
                                    if (sourceName.equals(WkjyListActivity.class.getSimpleName())) {
                                        AliyunLogReporter.getInstance().reportEvent("BXS284", "");
                                    } else if (sourceName.equals(WkjyImportProgressActivity.class.getSimpleName())) {
                                        AliyunLogReporter.getInstance().reportEvent("BXS327", "");
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * 为Activity注册文件选择器
     * @param activity 需要注册文件选择器的Activity
     * @param sourceName 来源页面名称
     * @param callback 文件选择回调
     * @return 已注册的ActivityResultLauncher
     */
    public static ActivityResultLauncher<String[]> registerPickerForActivity(
            ComponentActivity activity, String sourceName, FileSelectCallback callback) {
        return activity.registerForActivityResult(new ActivityResultContracts.OpenDocument(),
                uri -> {
                    // The activity itself serves as the context for copying and for dialogs.
                    handlePickedFile(activity, sourceName, uri, callback);
                });
    }

    /**
     * 为Fragment注册文件选择器
     * @param fragment 需要注册文件选择器的Fragment
     * @param sourceName 来源页面名称
     * @param callback 文件选择回调
     * @return 已注册的ActivityResultLauncher
     */
    public static ActivityResultLauncher<String[]> registerPickerForFragment(
            Fragment fragment, String sourceName, FileSelectCallback callback) {
        return fragment.registerForActivityResult(new ActivityResultContracts.OpenDocument(),
                uri -> {
                    // The fragment's context is read when the result arrives, not at registration
                    // time.
                    Context context = fragment.getContext();
                    handlePickedFile(context, sourceName, uri, callback);
                });
    }

    /**
     * 调用文件选择界面
     * @param launcher 文件选择器
     */
    public static void launchDocPicker(ActivityResultLauncher<String[]> launcher) {
        // The picker is limited by MIME type, but handlePickedFile still checks extensions, so DOT
        // or POT files offered under these types are rejected.
        launcher.launch(new String[]{
                "application/msword", //DOC/DOT
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", //DOCX
                "application/vnd.ms-powerpoint", //PPT/POT
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", //PPTX
                "application/pdf"}); //PDF
    }
}
