/*
 * Receives the result of uploading the annotation JSON file. A failure is logged and reported to
 * the MarkCallback. On success it saves the record through HttpManager, and an
 * UploadResultListener that holds this callback finishes the flow.
 */
package app.lanrevia.annotation;

import app.net.api.HttpManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;

class ContentUploadCallback implements RealTimeUploadListener {
        final LanreviaReaderController owner;
        final String dataId;
        final String recordId;
        final String recordName;
        final String filePath;
        final MarkCallback callback;
        /**
         * sharingId is stored as dataId and userId as recordId. Both go to the record save once
         * the upload succeeds, and filePath is kept for UploadResultListener.
         */
        ContentUploadCallback(LanreviaReaderController owner, String sharingId,
                              String userId, String recordName,String filePath, MarkCallback callback) {
            this.owner = owner;
            this.dataId = sharingId;
            this.recordId = userId;
            this.recordName = recordName;
            this.filePath =  filePath;
            this.callback = callback;
        }
        @Override
        public void onFailed(UploadTask task, String s) {
            owner.logger.error(s);
            callback.onMarkError("网络异常，请检查网络");
        }

        @Override
        public void onProgress(int i) {

        }

        @Override
        public void onSucceeded(UploadTask task) {
            // 提交上传
            HttpManager.getInstance().saveLanreViaRecord(dataId,  recordId, recordName,
                    new UploadResultListener(this));
        }
    }
