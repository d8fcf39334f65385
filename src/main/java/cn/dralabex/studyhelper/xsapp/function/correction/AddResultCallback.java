/*
 * Reacts to the result of adding dictation words to a chosen notebook for
 * SelectCorrectionBookActivity, reading that activity's package-visible dialogs and type field. On
 * success it shows a two-button confirm dialog whose back and detail listeners receive this
 * callback, so they can reach both the activity and the notebook.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.net.api.HttpManager;

class AddResultCallback implements HttpManager.CorrectionWordCallback {
    final SelectCorrectionBookActivity activity;
    final CorrectionNotebookInfo info;

    AddResultCallback(SelectCorrectionBookActivity activity, CorrectionNotebookInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onFinish() {
        // Hides the progress dialog that addToNotebook showed before sending the request.
        ProgressDialogUtil.hide();
    }

    @Override
    public void onSuccess() {
        activity.inputDialog.showTitleConfirmDefault(activity.getContext(), "添加成功！", "可在“听写-我的错词本-" + info.getNotebookName() + "”中查看", "返回", "查看详情", new BackClickListener(this), new DetailClickListener(this));
    }

    @Override
    public void onNetworkError() {
        ToastUtil.showCenterToast("网络异常，请检查网络");
    }

    @Override
    public void onServerError(int code, String msg) {
        ToastUtil.showCenterToast(msg);
    }

    @Override
    public void onSingleText(String msg) {
        // The second hint key follows the activity's type: "3" gives "CNB_ADD", "1" gives
        // "TX_TO_CNB", "4" gives "SCAN_TO_CNB", and any other value, null included, gives an empty
        // string.
        new OpenVipHintDialog(activity.getContext()).showHint("CNB_SAVE", "3".equals(activity.type) ? "CNB_ADD" : "1".equals(activity.type) ? "TX_TO_CNB" : "4".equals(activity.type) ? "SCAN_TO_CNB" : "", msg);
    }

    @Override
    public void onPairLoaded(String tipTitle, String tipContent) {
        // Only fills the HTML dialog with the title and content; nothing here shows it.
        activity.htmlDialog.setContent(tipTitle, tipContent);
    }
}
