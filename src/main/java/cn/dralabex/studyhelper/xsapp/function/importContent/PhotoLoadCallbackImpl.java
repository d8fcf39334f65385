/*
 * Receives the image picker's load events for SelectPhotoActivity. onStart shows a progress
 * dialog, and onFoldersLoaded hands the folders to a background LoadAllPhotosRunnable. onEmpty
 * logs and closes the dialog.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;

import app.image.ImageFolder;
import app.image.ImageFolderListener;

import java.util.List;

/**
 * 照片加载回调
 */
class PhotoLoadCallbackImpl implements ImageFolderListener {
    final SelectPhotoActivity activity;

    PhotoLoadCallbackImpl(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        activity.logger.warn("获取相册照片出错");
        ProgressDialogUtil.hide();
    }

    @Override
    public void onFoldersLoaded(List<ImageFolder> folders) {

        // 放入子线程中合并所有照片
        BackgroundExecutor.getInstance().execute(new LoadAllPhotosRunnable(PhotoLoadCallbackImpl.this, folders));
    }

    @Override
    public void onStart() {
        activity.logger.debug("开始获取系统照片");
        // This dialog is hidden either by onEmpty or, after the merge, by ShowPhotosRunnable.
        ProgressDialogUtil.show(activity.getContext());
    }
}
