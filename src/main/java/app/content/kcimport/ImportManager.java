/*
 * Provides the shared base for content import: static settings written by configure, one
 * ContentInfo draft per manager, and photo recognition. Recognition runs an image through
 * BaiduOcr, turns the result into text with the subclass's convertResult, filters it by subject
 * and hands accepted text to the subclass's appendResult. Subject "2" must yield Latin letters,
 * and subject "1" must still contain Chinese characters once letters are stripped; otherwise the
 * caller gets a warning asking for a new photo. A draft must exist through createDraft or
 * replaceDraft before results are appended, since the subclass in this package writes them into
 * it.
 */
package app.content.kcimport;

import android.net.Uri;

import app.ld.model.ContentInfo;
import app.ocr.BaiduOcr;
import app.ocr.result.OcrResult;
import app.paths.FilePaths;

import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.PatternUtil;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public abstract class ImportManager {
    static Logger logger = Logger.getLogger("ImportManager");

    /**
     * Reports one recognition run: at most one of onRecognized, onWarning or onError, and then
     * onComplete on every path in recognizeImage.
     */
    public interface RecognizeCallback {
        void onRecognized(OcrResult result);
        void onWarning(String msg);
        void onError(String msg);
        void onComplete();
    }

    /**
     * Called with the whole draft content and the inputType after recognized text has been merged
     * into the draft.
     */
    public interface TextListener {
        void onTextChanged(CharSequence msg, int inputType);
    }

    public interface SubmitCallback {
        void onSubmitted(String contentId, int version);
    }

    /**
     * Static settings shared by every manager, including TxImportManager, which reads
     * subjectLabel, uploadMode and unitId from here; configure must run before recognition or
     * upload relies on them.
     */
    public static int recognizeMode;    // 识别模式
    public static int uploadMode;       // 上传模式
    public static int importType;       // 导入内容类型
    public static String subjectLabel;
    public static String unitId;

    public ContentInfo draft;
    public TextListener textListener;

    public static void configure(String unitId, String subjectLabel, int recognizeMode, int uploadMode, int importType) {
        ImportManager.subjectLabel = subjectLabel;
        ImportManager.recognizeMode = recognizeMode;
        ImportManager.uploadMode = uploadMode;
        ImportManager.importType = importType;
        ImportManager.unitId = unitId;
    }

    /**
     * Subjects other than "1" and "2" get no text appended and no onRecognized, only onComplete.
     */
    public void recognizeImage(Uri imageUri, String subjectType, RecognizeCallback callback) {
        BaiduOcr.getInstance().recognizeAsync(imageUri, subjectType, new BaiduOcr.OcrCallback() {
            @Override
            public void onSuccess(OcrResult result) {
                String resultString = "";
                // Modes 0 and 1 both convert the result the same way; any other mode leaves
                // resultString empty.
                if (recognizeMode == 0) {
                    resultString = convertResult(result, subjectType);
                } else if (recognizeMode == 1) {
                    resultString = convertResult(result, subjectType);
                }
                if ("2".equals(subjectType)) {
                    // 过滤英文结果
                    if (PatternUtil.getInstance().containsLetters(resultString)) {
                        // editType 2 with inputType 1 makes ReciteImportManager append the text to
                        // the draft body instead of replacing it.
                        appendResult(subjectType, 2, 1, resultString);
                        callback.onRecognized(result);
                    } else {
                        callback.onWarning("您选中英语导入，但未识别出字母，请重新拍照");
                    }
                } else if ("1".equals(subjectType)) {
                    // 过滤语文结果
                    String chanceString = PatternUtil.getInstance().removeLetters(resultString);
                    logger.debug("过滤英文后：" + chanceString);
                    // The Chinese check runs on the letter-stripped text, and that stripped text,
                    // not the raw result, is what gets appended.
                    if (PatternUtil.getInstance().containsChinese(chanceString)) {
                        appendResult(subjectType, 2, 1, chanceString);
                        callback.onRecognized(result);
                    } else {
                        callback.onWarning("您选中语文导入，但未识别出汉字，请重新拍照");
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onFailure() {
                callback.onError("识别失败，请稍后再试或联系客服！");
                callback.onComplete();
            }
        });
    }

    public ContentInfo getDraft() {
        return draft;
    }

    public void setTextListener(TextListener listener) {
        this.textListener = listener;
    }

    protected abstract String convertResult(OcrResult result, String subjectType);

    protected abstract void appendResult(String subjectType, int editType, int inputType, CharSequence text);

    // 创建草稿内容
    public void createDraft(String content) {
        // Starts a blank draft whose subject comes from the argument, with empty title, author and
        // content and an empty word list, then calls FileUtil.deleteFile on the temporary upload
        // picture directory.
        draft = new ContentInfo();
        draft.setSubject(content);
        draft.setTitle("");
        draft.setAuthor("");
        draft.setContent("");
        draft.setWords(new ArrayList<String>());

        FileUtil.deleteFile(FilePaths.uploadTmpPicDir());
    }
    // 创建导入内容

    public void replaceDraft(String subject, String subContentID, String title, String author, String content) {
        // Builds a draft for an existing item identified by subContentID from the given fields;
        // unlike createDraft it never sets a word list.
        draft = new ContentInfo();
        draft.setSubContentId(subContentID);
        draft.setSubject(subject);
        draft.setTitle(title);
        draft.setAuthor(author);
        draft.setContent(content);

        FileUtil.deleteFile(FilePaths.uploadTmpPicDir());
    }

}
