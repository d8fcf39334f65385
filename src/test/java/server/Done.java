package server;

import app.net.api.HttpManager;

/** Test helper: a network callback that remembers that its request finished and the server's error code. */
abstract class Done implements HttpManager.BaseCallback {
    boolean finished;
    int code;

    @Override public void onSuccess() { }
    @Override public void onNetworkError() { }
    @Override public void onServerError(int retCode, String msg) { code = retCode; }
    @Override public void onFinish() { finished = true; }
}
