/*
 * Adds, removes and reloads the labels attached to lanrevias. addLabel and removeLabel report an
 * event, show a progress dialog and call the server; only on success do they change both the
 * shared labels list and the lanrevia's SddLabelInfo, which LanreviaAnnotImpl reads to draw the
 * icon, and then notify the MarkCallback. loadLabels rebuilds the list from server records matched
 * against the content held by a LanreviaManager, so that content must already be parsed.
 */
package app.lanrevia.annotation;

import android.content.Context;

import app.lanrevia.annotation2.SddLabelInfo;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddPage;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaLabel;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 挖空标记管理器（新增/删除挖空标记）
 */
public class LanreviaLabelManager {

    Logger logger = Logger.getLogger("LanreviaLabelManager");


    /**
     * One entry per labelled lanrevia; changed only in the success callbacks and in loadLabels,
     * and handed out live by getLabels.
     */
    private List<SddLabelInfo> labels = new ArrayList<>();

    /**
     * 添加标记
     *
     * @param annotation 注解
     */
    public void addLabel(Context context, SddAnnotion annotation,MarkCallback callback,String lanreviaId) {

        // The event code depends on whether the request started in label mode or in another mode.
        if ("VIEW_MOD_LABEL".equals(LanreviaReaderController.getInstance().getViewMode())) {
            AliyunLogReporter.getInstance().reportEvent("BXS353", annotation.getText() + "," + annotation.getId());
        }else {
            AliyunLogReporter.getInstance().reportEvent("BXS341", annotation.getText() + "," + annotation.getId());
        }

        // The dialog shown here is hidden in onFinish, not in the success or error branches.
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().saveLanreviaLabel(lanreviaId, annotation.getId(), new HttpManager.BaseCallback() {
            @Override
            public void onSuccess() {
                SddLabelInfo sddLabelInfo = new SddLabelInfo();
                // The label text is the lanrevia id, the same value loadLabels uses, so labels
                // from both paths look alike.
                sddLabelInfo.setText(annotation.getId());
                sddLabelInfo.setAnnotation(annotation);
                // Setting the label info on the lanrevia is what makes LanreviaAnnotImpl draw the
                // icon on its next redraw.
                annotation.setSddLabelInfo(sddLabelInfo);
                labels.add(sddLabelInfo);
                callback.onMarkSuccess();
            }

            @Override
            public void onNetworkError() {
                callback.onMarkError("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                callback.onMarkError(errorMessage);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    public void removeLabel(Context context, SddAnnotion annotation,
                            MarkCallback callback,String lanreviaId) {

        if ("VIEW_MOD_LABEL".equals(LanreviaReaderController.getInstance().getViewMode())) {
            AliyunLogReporter.getInstance().reportEvent("BXS355", annotation.getText() + "," + annotation.getId());
        }else {
            AliyunLogReporter.getInstance().reportEvent("BXS345", annotation.getText() + "," + annotation.getId());
        }

        ProgressDialogUtil.show(context);
        HttpManager.getInstance().cancelLanreviaLabel(lanreviaId, annotation.getId(), new HttpManager.BaseCallback() {
            @Override
            public void onSuccess() {
                // Removal is driven by the label the lanrevia holds; when it has none, only an
                // error is logged and the callback still reports success.
                SddLabelInfo sddLabelInfo = annotation.getSddLabelInfo();
                if (sddLabelInfo != null) {
                    labels.remove(sddLabelInfo);
                    annotation.setSddLabelInfo(null);
                } else {
                    logger.error("不正常，挖空不存在标记case");
                }
                callback.onMarkSuccess();
            }

            @Override
            public void onNetworkError() {
                callback.onMarkError("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int code, String errorMessage) {
                callback.onMarkError(errorMessage);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });

    }

    public List<SddLabelInfo> getLabels() {
        return labels;
    }

    public boolean loadLabels(LanreviaManager lanreviaManager, List<LanreViaLabel> labelList) {
        // The list is emptied first, so each call replaces earlier labels rather than adding to
        // them.
        labels.clear();
        Map<String, SddLabelInfo> labelMap = new HashMap<>();
        for (LanreViaLabel label : labelList) {
            SddLabelInfo sddLabelInfo = new SddLabelInfo();
            sddLabelInfo.setText(label.getLanreViaDataID());
            // Keyed by lanrevia id: a repeated id keeps the last entry.
            labelMap.put(label.getLanreViaDataID(), sddLabelInfo);
        }
        // Server records whose id matches no lanrevia in the content are dropped. Example: records
        // for ids A and B with only A parsed give one label, linked both ways with A's
        // SddAnnotion.
        List<SddPage> sddPageList = lanreviaManager.getPdfContent().getSddPageList();
        for (SddPage sddPage : sddPageList) {
            for (SddAnnotion sddAnnotion : sddPage.getSddannotionList()) {
                SddLabelInfo sddLabelInfo = labelMap.get(sddAnnotion.getId());
                if (sddLabelInfo != null) {
                    sddLabelInfo.setAnnotation(sddAnnotion);
                    sddAnnotion.setSddLabelInfo(sddLabelInfo);
                    labels.add(sddLabelInfo);
                }
            }
        }

        // Always returns true.
        return true;
    }
}
