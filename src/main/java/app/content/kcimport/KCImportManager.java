/*
 * Holds the photo list for one piece of KC content being imported or edited, and sends it to the
 * server. setContentInfo opens a session, addSubContents loads existing items and downloads
 * missing images, and the add, edit and remove methods change the list. submit uploads changed
 * photos in sequence, then sends the list through HttpManager. Download callbacks find their item
 * in two maps guarded by lock and re-queue failures through the handler, which also delivers list
 * changes to ImportListener objects. One shared instance comes from getInstance, and its state
 * lasts until reset or the next setContentInfo.
 */
package app.content.kcimport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCSubContent;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.ld.model.ResourceItem;
import app.net.api.HttpManager;
import app.paths.FilePaths;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;

import com.tencent.smtt.utils.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

/**
 * ResourceItem fields are used as follows here. getCutPath is the local cropped image and getOriPath
 * the local original. getCutCardUri and getOriCardUri hold their remote URLs, and getCutParam holds
 * the crop rectangle "left,top,right,bottom". isModified marks an item that still needs uploading.
 */
public class KCImportManager implements DownloadListener {
    static Logger logger = Logger.getLogger("KCImportManager");
    private static KCImportManager instance;
    String contentId;
    private String title;
    /**
     * Title as loaded by setContentInfo; submit compares it with title to tell whether the title
     * was edited.
     */
    private String savedTitle;
    /**
     * Working list in display order; hasChanges compares it index by index with subContents.
     */
    List<ResourceItem> importItems;
    /**
     * Sub contents as loaded from the server, without type "2"; the editing methods never change
     * it.
     */
    List<KCSubContent> subContents;
    /**
     * The no-argument Handler uses the looper of the thread that creates the instance, so listener
     * calls and re-queued downloads run there. Message 1 means the list changed, 2 and 3 re-queue
     * a failed crop or original download, and 4 reports one changed item whose position is in
     * msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    for (ImportListener listener : listeners) {
                        listener.onListChanged();
                    }
                    break;
                case 2:
                    ResourceItem resourceItem = (ResourceItem) msg.obj;
                    synchronized (lock) {
                        // The download is named by the MD5 of the local target path; onComplete
                        // later moves the file to that path.
                        String finalFileName = Md5Utils.getMD5(resourceItem.getCutPath());
                        String filedId = downloader.enqueue(resourceItem.getCutCardUri(), finalFileName, KCImportManager.this);
                        // The new download id takes the place of the entry that onError removed,
                        // so the callbacks can find the item again.
                        pendingCrops.put(filedId, resourceItem);
                    }
                    break;
                case 3:
                    ResourceItem resourceItem1 = (ResourceItem) msg.obj;
                    synchronized (lock) {
                        String finalFileName = Md5Utils.getMD5(resourceItem1.getOriPath());
                        String filedId = downloader.enqueue(resourceItem1.getOriCardUri(), finalFileName, KCImportManager.this);
                        pendingOriginals.put(filedId, resourceItem1);
                    }
                    break;
                case 4:
                    // The position comes from importItems.indexOf in onComplete and is -1 if the
                    // item left the list in the meantime.
                    int postion = (int) msg.obj;
                    for (ImportListener listener : listeners) {
                        listener.onItemChanged(postion);
                    }
                    break;
            }
        }
    };

    List<ImportListener> listeners = new ArrayList<>();

    DownloadManager downloader = new DownloadManager();

    /**
     * Guards pendingCrops and pendingOriginals, which the handler, addSubContents and the download
     * callbacks all touch.
     */
    Object lock = new Object();
    /**
     * Items waiting for a crop download, keyed by the id that enqueue returns and looked up with
     * task.getTaskId(); onError removes an entry, onComplete leaves it.
     */
    HashMap<String, ResourceItem> pendingCrops = new HashMap<>();
    /**
     * Same as pendingCrops, for downloads of original images.
     */
    HashMap<String, ResourceItem> pendingOriginals = new HashMap<>();

    public KCImportManager() {
        // Deletes the import directory when the shared instance is first built, removing files
        // left in it by earlier sessions.
        FileUtil.deleteFile(FilePaths.kcFileImportDir());
    }

    public static KCImportManager getInstance() {
        // Built on the first call, which is also when the constructor's directory cleanup runs.
        if (instance == null) {
            instance = new KCImportManager();
        }
        return instance;
    }

    /**
     * Uploads items one at a time through recursion. For each modified item the original goes first
     * (isUploadOri true), then the crop; unmodified items are skipped. An original that already has
     * a remote URL is not sent again, so an edited existing item uploads only its crop. The first
     * failure ends the chain, and items already uploaded keep their new remote URLs.
     */
    private void uploadPhotos(List<ResourceItem> resourceItems, int index, boolean isUploadOri, String contentID, UploadCallback callback) {
        // Past the last index every item has been handled, so success is reported; an empty list
        // succeeds at once.
        if (resourceItems.size() <= index) {
            callback.onSuccess();
            return;
        }
        // Example: items A unchanged, B new, C edited with an original URL. Calls go (0,true) skip
        // A, (1,true) upload B's original, (1,false) B's crop, (2,true) skip C's original,
        // (2,false) C's crop, (3) success.
        ResourceItem resourceItem = resourceItems.get(index);
        if (!resourceItem.isModified()) {
            logger.debug("只是挪了位置，或者没动过得图，不上传  postion" + index);
            uploadPhotos(resourceItems, index + 1, true, contentID, callback);
            return;
        }
        if (isUploadOri && !TextUtils.isEmpty(resourceItem.getOriCardUri())) {
            uploadPhotos(resourceItems, index, false, contentID, callback);
            return;
        }
        String filePath;
        if (isUploadOri) {
            logger.debug("新增的图,需要上传原图 postion：" + index);
            filePath = resourceItem.getOriPath();
        } else {
            logger.debug("修改裁剪坐标的图,需要上传裁剪图 postion" + index);
            filePath = resourceItem.getCutPath();
        }

        // Object keys come from contentID, which submit sets to a fresh UUID rather than the
        // content id.
        ObsUploadManager.getInstance().submitRealTimeTask(filePath, ObsUploadManager.kcBucket,
                FilePaths.kcObjectKey(contentID), new RealTimeUploadListener() {
                    @Override
                    public void onSucceeded(UploadTask task) {
                        if (isUploadOri) {
                            // Storing the uploaded original's location in getOriCardUri also keeps
                            // the original from being sent again on a later submit.
                            resourceItem.setOriCardUri(task.getRemoteKey());
                            uploadPhotos(resourceItems, index, false, contentID, callback);
                        } else {
                            // Once the crop is stored, the chain moves to the next item, starting
                            // with its original.
                            resourceItem.setCutCardUri(task.getRemoteKey());
                            uploadPhotos(resourceItems, index + 1, true, contentID, callback);
                        }
                    }

                    @Override
                    public void onFailed(UploadTask task, String msg) {
                        // Nothing further in the chain runs; remote URLs set by earlier successes
                        // stay on their items.
                        callback.onFailure();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    @Override
    public void onError(DownloadTask task, String errorMessage) {
        logger.debug("OnDownloadFailure getFileID:" + task.getFileId());
        ResourceItem resourceItem;
        // The crop map is checked before the originals map, and the entry is removed so that the
        // retry can register under its new id.
        synchronized (lock) {
            resourceItem = pendingCrops.get(task.getTaskId());
            pendingCrops.remove(task.getTaskId());
        }

        if (resourceItem != null) {
            logger.debug("裁剪图下载失败重试" + resourceItem.getCutCardUri());
            // The retry goes through the handler one second later; each failure schedules another
            // attempt, and no attempt count is kept.
            Message message = new Message();
            message.what = 2;
            message.obj = resourceItem;
            handler.sendMessageDelayed(message, 1000);
        } else {
            synchronized (lock) {
                resourceItem = pendingOriginals.get(task.getTaskId());
                pendingOriginals.remove(task.getTaskId());
            }
            if (resourceItem != null) {
                logger.debug("原图下载失败重试" + resourceItem.getOriCardUri());
                Message message = new Message();
                message.what = 3;
                message.obj = resourceItem;
                handler.sendMessageDelayed(message, 1000);
            }
        }

    }

    @Override
    public void onComplete(DownloadTask task, String filePath) {
        logger.debug("onDownloadSuccess getFileID:" + task.getFileId());
        ResourceItem resourceItem;
        // Entries are only read here, not removed, on success.
        synchronized (lock) {
            resourceItem = pendingCrops.get(task.getTaskId());
        }

        if (resourceItem != null) {
            if (new File(filePath).exists()) {
                // Moves the file from the download location to the item's crop path, where
                // getDisplayPath looks for it.
                boolean result = FileUtil.moveFile(filePath, resourceItem.getCutPath());
                logger.debug("onDownloadSuccess 下载成功重命名 路径：" + resourceItem.getCutPath() + " 结果:" + result);
                Message message = new Message();
                message.what = 4;
                // Sends the item's current position so that listeners refresh only that row.
                message.obj = importItems.indexOf(resourceItem);
                handler.sendMessage(message);
            } else {
                logger.error("丢失下载成功文件的不正常case");
            }
        } else {
            synchronized (lock) {
                resourceItem = pendingOriginals.get(task.getTaskId());
            }
            if (resourceItem != null) {
                if (new File(filePath).exists()) {
                    boolean result = FileUtil.moveFile(filePath, resourceItem.getOriPath());
                    logger.debug("onDownloadSuccess 下载成功重命名 路径：" + resourceItem.getOriPath() + " 结果:" + result);
                    Message message = new Message();
                    message.what = 4;
                    message.obj = importItems.indexOf(resourceItem);
                    handler.sendMessage(message);
                } else {
                    logger.error("丢失下载成功文件的不正常case");
                }
            }

        }
    }

    @Override
    public void onProgress(DownloadTask task, long bytesDownloaded, long bytesTotal) {
    }

    @Override
    public void onCancel(DownloadTask task) {

    }


    /**
     * setContentInfo must run first, because it creates both lists. Type "2" sub contents are left
     * out of subContents as well, which keeps subContents index-aligned with importItems for
     * hasChanges. Items start unmodified, meaning unchanged since the server copy. Missing local
     * files are downloaded in the background.
     */
    public void addSubContents(List<KCSubContent> subContents) {


        for (KCSubContent subContent : subContents) {
            if ("2".equals(subContent.getType())) {
                continue;
            }
            this.subContents.add(subContent);
            ResourceItem item = new ResourceItem();
            // Local paths derive from the sub content id: the crop through kcDataPath and the
            // original through kcImportPngPath.
            item.setCutPath(FilePaths.kcDataPath(subContent.getSubContentID()));
            String inportPath = FilePaths.kcImportPngPath(subContent.getSubContentID());

            item.setCutParam(subContent.getCutParam());
            item.setOriPath(inportPath);
            item.setOriCardUri(subContent.getOriCardUrl());
            item.setCutCardUri(subContent.getCardUrl());
            item.setSerialNum(subContent.getSerialNum());
            item.setModified(false);
            importItems.add(item);

            // A download starts only for a missing file, and each is recorded in its map under
            // lock, the same lock the download callbacks take.
            if (!FileUtil.isRegularFile(item.getCutPath())) {
                synchronized (lock) {
                    logger.debug("裁剪图不存在，启动下载任务：" + item.getCutCardUri());
                    String finalFileName = Md5Utils.getMD5(item.getCutPath());
                    String filedId = downloader.enqueue(item.getCutCardUri(), finalFileName, this);
                    pendingCrops.put(filedId, item);
                }
            }

            if (!FileUtil.isRegularFile(item.getOriPath())) {
                synchronized (lock) {
                    logger.debug("原图不存在，启动下载任务：" + item.getOriCardUri());
                    String finalFileName = Md5Utils.getMD5(item.getOriPath());
                    String filedId = downloader.enqueue(item.getOriCardUri(), finalFileName, this);
                    pendingOriginals.put(filedId, item);
                }
            }
        }

    }

    public void addListener(ImportListener listener) {
        this.listeners.add(listener);
    }

    /**
     * The original stays at the caller's path, while the crop is a copy in the import directory.
     * These photos get the cut param "0,0,0,0" instead of a crop rectangle. With no remote URL set,
     * both images are uploaded on submit.
     */
    public void addPhotoPaths(List<String> photoPaths) {
        for (int i = 0; i < photoPaths.size(); i++) {
            logger.debug("addMultiplePhoto  PhotoPath:" + photoPaths.get(i));
            ResourceItem resourceItem = new ResourceItem();
            resourceItem.setOriPath(photoPaths.get(i));
            String croppath = FilePaths.kcImportPngPath(UUID.randomUUID().toString());
            // Each crop copy gets a random UUID name, so the same photo added twice gets two
            // separate crop files.
            FileUtil.copyFileToAppFile(photoPaths.get(i), croppath);
            resourceItem.setCutParam("0,0,0,0");
            resourceItem.setCutPath(croppath);
            resourceItem.setModified(true);
            importItems.add(resourceItem);
        }
        // One list-changed message covers the whole batch.
        handler.sendEmptyMessage(1);
    }

    /**
     * The source image is copied into the import directory while the cropped result is moved
     * there, so the file at resultUri is gone afterwards. The rectangle is stored as
     * "left,top,right,bottom"; for example, Rect(10,20,110,220) gives "10,20,110,220". With no
     * remote URLs set, submit uploads both images.
     */
    public void addCroppedPhoto(Rect cropRect, Uri sourceUri, Uri resultUri) {
        logger.debug("addPhoto cropRect:" + cropRect.toString() + " oriPhotoUri:" + sourceUri);
        ResourceItem resourceItem = new ResourceItem();
        String oriPath = FilePaths.kcImportPngPath(UUID.randomUUID().toString());
        FileUtil.copyFileToAppFile(sourceUri.getPath(), oriPath);
        resourceItem.setOriPath(oriPath);

        String croppath = FilePaths.kcImportPngPath(UUID.randomUUID().toString());
        FileUtil.moveFile(resultUri.getPath(), croppath);
        resourceItem.setCutParam(cropRect.left + "," + cropRect.top + "," + cropRect.right + "," + cropRect.bottom);
        resourceItem.setCutPath(croppath);
        resourceItem.setModified(true);
        importItems.add(resourceItem);
        handler.sendEmptyMessage(1);
    }

    /**
     * List.remove drops the first item equal to the argument; its files on disk are not deleted.
     */
    public void removePhoto(ResourceItem resourceItem) {
        logger.debug("删除照片 getLoclCardUrl:" + resourceItem.getOriPath());
        importItems.remove(resourceItem);
        handler.sendEmptyMessage(1);
    }


    /**
     * title and savedTitle start equal, so the title counts as changed only after setTitle; both
     * lists are replaced, discarding items from any earlier session.
     */
    public void setContentInfo(KCInfo kcInfo) {
        subContents = new ArrayList<>();
        title = kcInfo.getTitle();
        savedTitle = kcInfo.getTitle();
        contentId = kcInfo.getContentID();
        importItems = new ArrayList<>();
    }

    /**
     * The current crop file is renamed to a new UUID path, and label is stored as the cut param as
     * given. Marking the item modified makes submit upload the crop, and also the original if that
     * has no remote URL.
     */
    public void editPhoto(int postion, String label) {
        logger.debug("editPhoto postion:" + postion + " rectString:" + label);
        ResourceItem resourceItem = importItems.get(postion);
        String croppath = FilePaths.kcImportPngPath(UUID.randomUUID().toString());
        FileUtil.moveFile(resourceItem.getCutPath(), croppath);
        resourceItem.setCutPath(croppath);
        resourceItem.setCutParam(label);
        resourceItem.setModified(true);
        handler.sendEmptyMessage(1);
    }

    public String getContentId() {
        return contentId;
    }


    public List<ResourceItem> getImportItems() {
        return importItems;
    }

    /**
     * Prefers the crop, falls back to the original when the crop path is empty or not a regular
     * file, and returns "" when that fallback is missing too; a crop not yet downloaded thus shows
     * the original.
     */
    public String getDisplayPath(ResourceItem item) {
        // 裁剪图不可用时改用原图路径
        String displayPath = item.getCutPath();
        boolean needOriginal = TextUtils.isEmpty(item.getCutPath());
        if (needOriginal) {
            displayPath = item.getOriPath();
        } else if (!FileUtil.isRegularFile(item.getCutPath())) {
            needOriginal = true;
            displayPath = item.getOriPath();
        }
        // The empty result arises only after a fallback; an existing crop is returned without
        // checking the original.
        if (needOriginal && !FileUtil.isRegularFile(item.getOriPath())) {
            displayPath = "";
        }
        return displayPath;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Upload mode 1 counts any item as a change. Mode 0 reports a change when the item count
     * differs from subContents, when an item is modified, or when the original URL at an index
     * differs from the loaded one. Swapping two loaded items is caught only by that last check.
     * Any other mode returns false.
     */
    public boolean hasChanges() {
        if (1 == ImportManager.uploadMode) {
            return importItems.size() != 0;
        } else if (0 == ImportManager.uploadMode) {
            if (importItems.size() != subContents.size()) {
                return true;
            } else {
                for (int i = 0; i < importItems.size(); i++) {
                    if (importItems.get(i).isModified()) {
                        return true;
                    }
                    if (!(subContents.get(i).getOriCardUrl().equals(importItems.get(i).getOriCardUri()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Listeners and the pending download maps are left as they are.
     */
    public void reset() {
        importItems = new ArrayList<>();
        savedTitle = "";
        title = "";
        contentId = "";
        subContents = new ArrayList<>();
    }

    public void removeListener(ImportListener listener) {
        this.listeners.remove(listener);
    }

    public void setTitle(String title) {
        logger.debug("设置标题：" + title);
        this.title = title;
    }

    /**
     * Checks run in order: empty title, empty list, then no change at all, which reports success
     * with a null id and makes no network call.
     */
    public void submit(final Context context, final ImportManager.SubmitCallback callback) {

        if (TextUtils.isEmpty(title)) {
            ToastUtil.showCenterToast("请输入标题");
            return;
        }

        if (importItems.size() == 0) {
            ToastUtil.showCenterToast("请添加您要导入的照片");
            return;
        }

        if (title.equals(savedTitle) && !hasChanges()) {
            callback.onSubmitted(null, 1);
            return;
        }

        ProgressDialogUtil.show(context);
        // A random id names the uploaded objects; it is separate from contentId, which only the
        // update call uses.
        final String tempContentID = UUID.randomUUID().toString();
        uploadPhotos(importItems, 0, true, tempContentID, new UploadCallback() {
            @Override
            public void onSuccess() {
                if (0 == ImportManager.uploadMode) {
                    // hasChanges runs again here, after the uploads have filled in remote URLs,
                    // and its result is sent with the list.
                    HttpManager.getInstance().updateKcContent(contentId, title, importItems, hasChanges(), new HttpManager.KCInfoCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onKCInfo(KCInfo kcInfo) {
                            // The event carries the server's updated info; the import branch below
                            // posts EVENT_NEW_KC_LIST instead.
                            EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_KC_LIST", kcInfo));
                            callback.onSubmitted(kcInfo.getContentID(),1);
                        }

                        @Override
                        public void onServerError(int status, String msg) {
                            ToastUtil.showCenterToast(msg);
                        }

                        @Override
                        public void onNetworkError() {
                            ToastUtil.showCenterToast("网络异常，请检查网络");
                        }

                        @Override
                        public void onFinish() {
                            // Only onFinish hides the progress dialog; the error callbacks just
                            // show a toast.
                            ProgressDialogUtil.hide();
                        }
                    });
                } else {
                    HttpManager.getInstance().importKC(title, ImportManager.unitId, importItems, new HttpManager.KCInfoCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onKCInfo(KCInfo kcInfo) {
                            EventBus.getDefault().post(new KeyValue<>("EVENT_NEW_KC_LIST", kcInfo));
                            callback.onSubmitted(kcInfo.getContentID(),1);
                        }

                        @Override
                        public void onServerError(int status, String msg) {
                            ToastUtil.showCenterToast(msg);
                        }

                        @Override
                        public void onNetworkError() {
                            ToastUtil.showCenterToast("网络异常，请检查网络");
                        }

                        @Override
                        public void onFinish() {
                            ProgressDialogUtil.hide();
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                // The context is cast to Activity to show the toast and hide the dialog on the UI
                // thread, so submit needs an Activity context.
                logger.debug("submit 上传照片失败");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                        ProgressDialogUtil.hide();
                    }
                });

            }
        });
    }



    /**
     * Result of the upload chain: onSuccess once after the last item, or onFailure at the first
     * failed upload.
     */
    interface UploadCallback {
        void onSuccess();

        void onFailure();
    }

}
