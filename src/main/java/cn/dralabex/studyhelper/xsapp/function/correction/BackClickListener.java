/*
 * Handles the back button of the add-success dialog: it reports an event, closes the dialog and
 * finishes the selecting activity with RESULT_OK.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.view.View;

import app.aliyunlog.AliyunLogReporter;

class BackClickListener implements View.OnClickListener {
    final AddResultCallback callback;
    BackClickListener(AddResultCallback callback){
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS60","");
        callback.activity.inputDialog.dismissTitleNotice();
        callback.activity.finishOk();
    }
}
