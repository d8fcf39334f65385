package server;

import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;

/** Test helper: a network callback that remembers that its request finished and the server's error code. */
abstract class Done implements HttpManager.BaseCallback {
    boolean finished;
    int code;

    @Override public void onSuccess() { }
    @Override public void onNetworkError() { }
    @Override public void onServerError(int retCode, String msg) { code = retCode; }
    @Override public void onFinish() { finished = true; }

    /** A folder of the file type made by the signed-in user, as the app makes one. */
    static FileInfo folder(String fileType, String name) {
        FileInfo[] folder = new FileInfo[1];
        class FolderCb extends Done implements HttpManager.FileInfoCallback {
            @Override public void onFileCreated(FileInfo f) { folder[0] = f; }
        }
        FolderCb made = new FolderCb();
        HttpManager.getInstance().createUserFile(fileType, name, made);
        ScreenTestSupport.waitFor(() -> made.finished);
        return folder[0];
    }
}
