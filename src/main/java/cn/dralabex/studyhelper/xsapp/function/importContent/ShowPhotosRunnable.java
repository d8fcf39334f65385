/*
 * Runs on the UI thread after LoadAllPhotosRunnable has merged the photos. It fills the grid with
 * allPhotos and the album list with the folders, merged entry first, then closes the progress
 * dialog.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

class ShowPhotosRunnable implements Runnable {
    final LoadAllPhotosRunnable loader;

    ShowPhotosRunnable(LoadAllPhotosRunnable loadAllPhotosRunnable) {
        this.loader = loadAllPhotosRunnable;
    }

    @Override
    public void run() {
        loader.callback.activity.photoAdapter.setItems(loader.callback.activity.allPhotos);
        loader.callback.activity.albumAdapter.setItems(loader.folders);
        ProgressDialogUtil.hide();
    }
}
