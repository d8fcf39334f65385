/*
 * Finishes the upload flow after the record save call. Errors go to the stored MarkCallback.
 * Success points the controller's content file at the uploaded local file and clears its reload
 * flag.
 */
package app.lanrevia.annotation;

import app.net.api.HttpManager;

class UploadResultListener implements HttpManager.BaseCallback{
        final ContentUploadCallback uploadCallback;
        UploadResultListener(ContentUploadCallback callback) {
            this.uploadCallback = callback;
        }
        @Override
        public void onFinish() {
        }

        @Override
        public void onNetworkError() {
            uploadCallback.callback.onMarkError("网络异常，请检查网络");
        }

        @Override
        public void onServerError(int i, String s) {
            uploadCallback.callback.onMarkError(s);
        }

        @Override
        public void onSuccess() {
            uploadCallback.owner.needReload = false;
            // reloadDocument will now open the file that was just written and uploaded.
            uploadCallback.owner.contentFilePath = uploadCallback.filePath;
            uploadCallback.callback.onMarkSuccess();
        }
    }
