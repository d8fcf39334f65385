/*
 * Handles the detail button of the add-success dialog. After closing the dialog it opens the
 * detail screen for the notebook just filled, launched from the selecting activity, and then
 * finishes that activity with RESULT_OK.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.view.View;

import app.aliyunlog.AliyunLogReporter;

class DetailClickListener implements View.OnClickListener {
    final AddResultCallback callback;

    DetailClickListener(AddResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS61","");
        callback.activity.inputDialog.dismissTitleNotice();
        CorrectionBookDetailActivity.start(callback.activity, callback.info.getNotebookID(), callback.info.getNotebookName());
        callback.activity.finishOk();
    }
}
