/*
 * Handles recitation-text import as a lazily created singleton on top of ImportManager. OCR output
 * is rebuilt paragraph by paragraph into text, formatted by ContentFormat and merged into the
 * draft body, title or author. Once the draft has a title and body, uploadContent validates it and
 * sends it either as an update of an existing item or as a new import into the configured unit,
 * depending on ImportManager.uploadMode. Success is broadcast on EventBus for list screens, and
 * the caller's SubmitCallback receives the id and version from the server.
 */
package app.content.kcimport;

import android.content.Context;
import android.text.TextUtils;

import app.net.api.HttpManager;
import app.ocr.result.OcrResult;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class ReciteImportManager extends ImportManager {

    private static ReciteImportManager instance;
    static Logger logger4 = Logger.getLogger("ImportReciteManger");

    /**
     * Creates the shared instance on first call; uploadContent also sends this instance's draft.
     */
    public static ReciteImportManager getInstance() {
        if (instance == null)
            instance = new ReciteImportManager();
        return instance;
    }

    @Override
    public void appendResult(String subjectType, int editType, int inputType, CharSequence chanceString) {
        logger4.debug(" subjectType:" + subjectType + " editType:" + editType + " inputType:" + inputType + " chanceString:" + chanceString);
        if (2 == editType) {
            CharSequence ret = ContentFormat.formatContent(subjectType, 0, editType, inputType, chanceString);
            logger4.debug("过滤后结果：" + ret);
            if (1 == inputType) {
                String origin = draft.getContent();
                draft.setContent(origin + "\n" + ret.toString());
            } else {
                draft.setContent(ret.toString());
            }
            // The listener receives the whole merged content, not just the new piece.
            if (textListener != null)
                textListener.onTextChanged(draft.getContent(), inputType);
        } else if (0 == editType) {
            draft.setTitle(chanceString.toString());
        } else if (1 == editType) {
            draft.setAuthor(chanceString.toString());
        }
    }

    @Override
    protected String convertResult(OcrResult result, String subjectType) {
        StringBuffer buff = new StringBuffer();
        try {
            List<String> words = result.getWords();
            List<int[]> parags = result.getParagraphs();
            for (int i = 0; i < result.getParagraphs().size(); i++) {
                int[] pa = result.getParagraphs().get(i);
                for (int o = 0; o < pa.length; o++) {
                    int index = pa[o];
                    if (-1 < index && index < words.size()) {
                        String word = words.get(index);
                        buff.append(word);
                    }
                }
                if (i < parags.size() - 1) {
                    buff.append("\n");
                }
            }
        } catch (Exception e) {
            logger4.error("超出索引错", e);
        }
        return buff.toString();
    }


    /**
     * Concatenates the section contents of each paragraph into one line and joins the lines with
     * newlines; an empty list gives an empty string. For paragraphs with sections [x, y] and [z]
     * the result is "xy\nz".
     */
    public String joinSectionContents(List<Paragraph> ranks) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < ranks.size(); i++) {
            List<Section> secs = ranks.get(i).getSections();
            StringBuffer buff = new StringBuffer();
            for (int k = 0; k < secs.size(); k++) {
                String content = secs.get(k).getSectionContent();
                buff.append(content);
            }
            lines.add(buff.toString());
        }
        // 段落换行拼接
        StringBuffer draftBuffer = new StringBuffer();
        for (int j = 0; j < lines.size(); j++) {
            draftBuffer.append(lines.get(j));
            if (j < lines.size() - 1) {
                draftBuffer.append("\n");
            }
        }
        return draftBuffer.toString();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: trimmed title not empty,
     * trimmed body not empty, trimmed body at most 2000 characters. The progress dialog is shown
     * only once a request is about to be sent, and that request's onFinish hides it.
     */
    public void uploadContent(Context context, SubmitCallback callback) {
        String title = draft.getTitle().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showCenterToast("请输入标题");
            return;
        }
        // 必须输入正文内容
        String contentBuff = draft.getContent().trim();
        if (TextUtils.isEmpty(contentBuff)) {
            ToastUtil.showCenterToast("请输入或粘贴正文内容");
            return;
        }
        // 判断正文内容是否超出字数限制
        if (contentBuff.length() > 2000) {
            ToastUtil.showCenterToast("正文内容超过最大字数限制，请修改");
            return;
        }
        ProgressDialogUtil.show(context);
        // uploadMode 0 sends the draft as an update and posts EVENT_REFRESH_BS_LIST; any other
        // mode imports it under ImportManager.unitId and posts EVENT_NEW_BS_LIST.
        if (uploadMode == 0) {
            HttpManager.getInstance().updateBsContent(ReciteImportManager.getInstance().getDraft(), new HttpManager.BsContentCallback2() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onBsContent(BSContent content) { // 替换成功,刷新本地列表
                    EventBus.getDefault().post(
                            new KeyValue<Object>("EVENT_REFRESH_BS_LIST", content));
                    // The caller receives the id and version reported by the server.
                    callback.onSubmitted(content.getSubContentID(), content.getVersion());
                }

                @Override
                public void onSuccess() { }

                @Override
                public void onServerError(int errcode, String message) {
                    ToastUtil.showCenterToast(message);
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }
            });
        } else {
            // 上传入库，刷新列表
            HttpManager.getInstance().importBs(ImportManager.unitId, ReciteImportManager.getInstance().getDraft(), new HttpManager.BsContentCallback2() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onBsContent(BSContent bsContent) {
                    EventBus.getDefault().post(
                            new KeyValue<Object>("EVENT_NEW_BS_LIST", bsContent));
                    callback.onSubmitted(bsContent.getSubContentID(), bsContent.getVersion());
                }

                @Override
                public void onSuccess() { }

                @Override
                public void onServerError(int errcode, String message) {
                    ToastUtil.showCenterToast(message);
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }
            });

        }
    }
}
