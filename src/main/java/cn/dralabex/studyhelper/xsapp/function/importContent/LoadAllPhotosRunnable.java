/*
 * Runs on a background thread. It merges every folder's image paths into the activity's allPhotos
 * list, sorts the list with FileTimeComparator and puts a synthetic "所有照片" folder at the front of
 * the passed-in list. It then posts ShowPhotosRunnable to the UI thread, which reads both lists.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import app.image.FileTimeComparator;
import app.image.ImageFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadAllPhotosRunnable implements Runnable {

    final PhotoLoadCallbackImpl callback;
    final List folders;

    LoadAllPhotosRunnable(PhotoLoadCallbackImpl callbackImpl, List folders) {
        this.callback = callbackImpl;
        this.folders = folders;
    }

    @Override
    public void run() {
        callback.activity.logger.warn("获取相册照片成功 list.size:" + folders.size());

        // 合并所有照片到"所有照片"文件夹
        callback.activity.allPhotos = new ArrayList<>();
        // The loop runs before the insert below, so i covers only the loader's own folders; for
        // example, 3 folders give indices 0 to 2.
        for (int i = 0; i < folders.size(); i++) {
            callback.activity.allPhotos.addAll(callback.activity.photoLoader.getFolderImages(i));
        }

        //排序
        FileTimeComparator fileTimeComparator = new FileTimeComparator();
        Collections.sort(callback.activity.allPhotos, fileTimeComparator);


        // 创建"所有照片"文件夹
        ImageFolder allPhotosFolder = new ImageFolder();
        allPhotosFolder.setName("所有照片");
        allPhotosFolder.setCount(callback.activity.allPhotos.size());
        // With zero photos, the folder keeps count 0 and gets no cover path.
        if (callback.activity.allPhotos.size() > 0) {
            // 第一张照片作为封面
            allPhotosFolder.setFirstPath(callback.activity.allPhotos.get(0));
        }
        // 将"所有照片"插入到第一个位置
        folders.add(0, allPhotosFolder);

        callback.activity.logger.debug("处理完开始显示系统照片照片");
        callback.activity.runOnUiThread(new ShowPhotosRunnable(LoadAllPhotosRunnable.this));

    }
}
