/*
 * Manages word-list import as a lazily created singleton that keeps its own draft but reads
 * subjectLabel, uploadMode and unitId from ImportManager's static settings, so
 * ImportManager.configure must run first. Photos go through BaiduOcr, are flattened to
 * space-separated text by extractText, filtered by subject, and split into words by
 * ContentFormat.splitContent inside applyResult, which places them in the word list according to
 * an AddTxWordDialog mode. The word methods report each list change to the WordListener with a
 * mode. submit checks the title and each word against configurable length limits, then updates or
 * imports the draft and broadcasts the result on EventBus.
 */
package app.content.kcimport;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.ld.model.ContentInfo;
import app.net.api.HttpManager;
import app.ocr.BaiduOcr;
import app.ocr.result.OcrResult;
import app.paths.FilePaths;
import app.paths.SysConfig;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.dialog.AddTxWordDialog;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.PatternUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

public class TxImportManager {

    /**
     * Limits come from SysConfig with defaults and are read once when the instance is created:
     * Chinese words need 2 to maxChineseCount characters, and an English entry may have at most
     * maxTotalLength characters overall and maxEnglishLetterCount letters per space-separated
     * part.
     */
    public int maxChineseCount = SysConfig.getInt("KEY_TX_WORD_CHINESE_MAX_COUNT", 10);  //生词最大字数
    public int maxEnglishLetterCount = SysConfig.getInt("KEY_TX_WORD_ENGLISH_LETTER_MAX_COUNT", 20); // 单词最大字母数,
    public int maxTotalLength = SysConfig.getInt("IMPORT_ENGLISH_TOTAL_LENGTH", 60); // 句子最大字数
    static Logger logger = Logger.getLogger("ImportTXManger");
    private static TxImportManager instance;
    /**
     * Separate from ImportManager's draft; createDraft or replaceDraft must run before words are
     * added or submitted.
     */
    public ContentInfo draft;
    public WordListener wordListener;

    public static TxImportManager getInstance() {
        if (instance == null)
            instance = new TxImportManager();
        return instance;
    }

    /**
     * Same flow as ImportManager.recognizeImage, but the subject comes from
     * ImportManager.subjectLabel and accepted text is appended to the end of the word list.
     */
    public void recognizeImage(Uri imageUri, ImportManager.RecognizeCallback callback) {
        BaiduOcr.getInstance().recognizeAsync(imageUri, ImportManager.subjectLabel, new BaiduOcr.OcrCallback() {
            @Override
            public void onSuccess(OcrResult result) {
                String resultString = extractText(result, ImportManager.subjectLabel);
                if ("2".equals(ImportManager.subjectLabel)) {
                    // 过滤英文结果
                    if (PatternUtil.getInstance().containsLetters(resultString)) {
                        // inputType 1 makes applyResult append at the end whatever the mode;
                        // MODE_DELETE only reaches the listener as the reported mode.
                        applyResult(2, 1, AddTxWordDialog.MODE_DELETE, 0, resultString);
                        callback.onRecognized(result);
                    } else {
                        callback.onWarning("您选中英语导入，但未识别出字母，请重新拍照");
                    }
                } else if ("1".equals(ImportManager.subjectLabel)) {
                    // 过滤语文结果
                    String chanceString = PatternUtil.getInstance().removeLetters(resultString);
                    logger.debug("过滤英文后：" + chanceString);
                    if (PatternUtil.getInstance().containsChinese(chanceString)) {
                        applyResult(2, 1, AddTxWordDialog.MODE_DELETE, 0, chanceString);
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


    public void addWords(List<String> word) {
        // Appends in the given order, duplicates included, and reports MODE_UNSET.
        draft.getWords().addAll(word);
        if (wordListener != null)
            wordListener.onWordsChanged(draft.getWords(), AddTxWordDialog.MODE_UNSET);
    }

    // 过滤掉长度为1的生词
    public void removeShortWords() {
        // removeAll drops every occurrence of each one-character word, so ["a", "ab", "a"] becomes
        // ["ab"].
        if (draft != null) {
            List<String> removeWord = new ArrayList<>();
            for (String word : draft.getWords()) {
                if (word.length() == 1)
                    removeWord.add(word);
            }
            draft.getWords().removeAll(removeWord);

        }
        if (wordListener != null)
            wordListener.onWordsChanged(draft.getWords(), AddTxWordDialog.MODE_ALTERNATE);
    }

    // 删除生词
    public void removeWord(int index) {
        // Removes by position, so index must lie within 0..size-1 or List.remove throws.
        draft.getWords().remove(index);
        if (wordListener != null)
            wordListener.onWordsChanged(draft.getWords(), AddTxWordDialog.MODE_ALTERNATE);
    }

    // 过滤结果
    public void applyResult(int editType, int inputType, int mode, int position, CharSequence chanceString) {
        logger.debug(" chanceString:" + chanceString);
        if (2 == editType) {
            List<String> retList = ContentFormat.splitContent(ImportManager.subjectLabel, chanceString);
            logger.debug("过滤后结果：" + retList.size());
            if (inputType == 0) {
                // For [A, B, C], position 1 and split result [X, Y]: before gives [A, X, Y, B, C],
                // after gives [A, B, X, Y, C], modify gives [A, X, Y, C].
                if (mode == AddTxWordDialog.MODE_UNSET) {
                    //  默认在末尾插入
                    draft.getWords().addAll(retList);
                } else if (mode == AddTxWordDialog.MODE_ADD_BEFORE) {
                    //  向前插入
                    draft.getWords().addAll(position, retList);
                } else if (mode == AddTxWordDialog.MODE_ADD_AFTER) {
                    //  向后插入
                    draft.getWords().addAll(position + 1, retList);
                } else if (mode == AddTxWordDialog.MODE_DELETE) {
                    //  在末尾插入
                    draft.getWords().addAll(retList);
                } else if (mode == AddTxWordDialog.MODE_MODIFY) {
                    //  修改词语
                    draft.getWords().remove(position);
                    draft.getWords().addAll(position, retList);
                }
            } else {
                draft.getWords().addAll(retList);
            }
            // The mode passed in is forwarded to the listener as given.
            if (wordListener != null)
                wordListener.onWordsChanged(draft.getWords(), mode);
        } else if (0 == editType) {
            draft.setTitle(chanceString.toString());
        }
    }

    // 拼接到已有生词后面
    public void appendWords(int editType, int inputType, CharSequence text) {
        // Position 0 has no effect here because MODE_UNSET appends.
        applyResult(editType, inputType, AddTxWordDialog.MODE_UNSET, 0, text);
    }

    /**
     * Stops at the first failing word. Subject "2" checks each word with isWithinLimits; subject
     * "1" requires a length of 2 to maxChineseCount, so a one-character word always fails; other
     * subjects and an empty list pass.
     */
    public boolean areAllWordsValid() {
        boolean pass = true;
        for (String word : draft.getWords()) {
            if ("2".equals(ImportManager.subjectLabel)) {
                pass = isWithinLimits(word);
                if (!pass)
                    break;
            } else if ("1".equals(ImportManager.subjectLabel)) {
                if (word.length() >= 2 && word.length() <= maxChineseCount) {

                } else {
                    pass = false;
                    break;
                }
            }
        }
        return pass;
    }


    // 语文词语是否只有一个汉字
    public boolean hasSingleLetterWord() {
        // Only subject "1" is checked; for any other subject this returns false.
        boolean bln = false;
        for (String word : draft.getWords()) {
            if ("1".equals(ImportManager.subjectLabel)) {
                if (word.length() == 1) {
                    bln = true;
                    break;
                }
            }
        }
        return bln;
    }

    // 英语是否超过上限
    public boolean isWithinLimits(String word) {
        // Fails if the whole entry exceeds maxTotalLength or any space-separated part exceeds
        // maxEnglishLetterCount; with defaults 60 and 20, "hello world" passes while a single
        // 21-letter word fails.
        boolean isValid = true;
        if (word.length() > maxTotalLength) {
            isValid = false;
        }
        String[] letterss = word.split(" ");
        for (String letters : letterss) {
            if (letters.length() > maxEnglishLetterCount) {
                isValid = false;
            }
        }
        return isValid;
    }


    public ContentInfo getDraft() {
        return this.draft;
    }

    /**
     * Subject "2" joins the OCR words with single spaces. Subject "1" also joins with single
     * spaces, but a word with an inner space is split and rebuilt, which drops its trailing
     * spaces: "ab cd " becomes "ab cd". Other subjects give an empty string.
     */
    protected String extractText(OcrResult result, String subjectType) {
        String content = "";
        if ("2".equals(subjectType)) {
            StringBuffer buff = new StringBuffer();
            try {
                List<String> words = result.getWords();
                for (int i = 0; i < words.size(); i++) {
                    String word = words.get(i);
                    buff.append(word);
                    if (i < words.size() - 1) {
                        buff.append(" ");
                    }
                }
            } catch (Exception e) {
                logger.error("超出索引错", e);
            }
            content = buff.toString();
        } else if ("1".equals(subjectType)) {
            StringBuffer buff = new StringBuffer();
            List<String> words = result.getWords();
            for (int i = 0; i < words.size(); i++) {
                String word = words.get(i);
                // A word starting with a space has indexOf 0, so it skips the split and is
                // appended unchanged.
                if (word.indexOf(" ") > 0) {
                    String[] subWord = word.split(" ");
                    for (int j = 0; j < subWord.length; j++) {
                        if (!TextUtils.isEmpty(subWord[j])) {
                            buff.append(subWord[j]);
                        }
                        if (j < subWord.length - 1) {
                            buff.append(" ");
                        }
                    }
                } else {
                    buff.append(word);
                }
                if (i < words.size() - 1) {
                    buff.append(" ");
                }
            }
            content = buff.toString();
        }
        return content;
    }

    /**
     * Keeps the order of the given TXWord list, one string per entry.
     */
    public List<String> toWordStrings(List<TXWord> words) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            lines.add(words.get(i).getWord());
        }
        return lines;
    }

    public void setWordListener(WordListener wordListener) {
        this.wordListener = wordListener;
    }

    public void createDraft(String content) {
        // Same reset as ImportManager.createDraft, applied to this manager's own draft.
        draft = new ContentInfo();
        draft.setSubject(content);
        draft.setTitle("");
        draft.setAuthor("");
        draft.setContent("");
        draft.setWords(new ArrayList<String>());
        FileUtil.deleteFile(FilePaths.uploadTmpPicDir());
    }

    /**
     * Unlike ImportManager.replaceDraft, content starts empty and words start as an empty list.
     */
    public void replaceDraft(String subject, String subContentID, String title, String author) {
        draft = new ContentInfo();
        draft.setSubContentId(subContentID);
        draft.setSubject(subject);
        draft.setTitle(title);
        draft.setAuthor(author);

        draft.setContent("");
        draft.setWords(new ArrayList<String>());

        // Calls FileUtil.deleteFile on the temporary upload picture directory on every
        // replacement, as createDraft does.
        FileUtil.deleteFile(FilePaths.uploadTmpPicDir());
    }

    /**
     * Checks stop at the first failure with a toast: trimmed title not empty, at least one word,
     * and areAllWordsValid. uploadMode 0 updates the existing item and posts
     * EVENT_REFRESH_TX_LIST; any other mode imports into ImportManager.unitId and posts
     * EVENT_NEW_TX_LIST.
     */
    public void submit(Context context, ImportCallback callback) {
        // 必须输入标题
        String title = draft.getTitle().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showCenterToast("请输入标题");
            return;
        }
        // 必须输入生词
        List<String> words = draft.getWords();
        if (words.size() == 0) {
            ToastUtil.showCenterToast("请输入或粘贴生词内容");
            return;
        }
        // 判断字数英文
        boolean isValid = areAllWordsValid();
        if (!isValid) {
            ToastUtil.showCenterToast("标红的生词不满足导入要求，请修改！");
            return;
        }
        ProgressDialogUtil.show(context);
        if (ImportManager.uploadMode == 0) {
            HttpManager.getInstance().updateTxContent(TxImportManager.getInstance().getDraft(), new HttpManager.TxContentCallback2() {
                @Override
                public void onNetworkError() {
                    // Network errors only show a toast; the caller's callback is not invoked.
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onTxContent(TXContent content) {
                    EventBus.getDefault().post(
                            new KeyValue<Object>("EVENT_REFRESH_TX_LIST", content));
                    // The version passed to the caller is the constant 1, not a value from the
                    // server.
                    callback.onSubmitted(content.getSubContentID(), 1);
                }

                @Override
                public void onSuccess() { }

                @Override
                public void onServerError(int errcode, String message) {
                    // Server error code 400011 goes to the caller's onWarning; every other code
                    // only shows a toast.
                    if (400011 == errcode) {
                        callback.onWarning(message);
                    } else {
                        ToastUtil.showCenterToast(message);
                    }

                }

                @Override
                public void onTxDuplicate(String errcode, String message) {
                    callback.onServerError(errcode, message);
                }

                @Override
                public void onFinish() {
                    // Hides the dialog shown just before the request.
                    ProgressDialogUtil.hide();
                }
            });
        } else {
            // 上传入库，刷新列表
            HttpManager.getInstance().importTxContent(ImportManager.unitId, TxImportManager.getInstance().getDraft(), new HttpManager.TxContentCallback2() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onTxContent(TXContent content) {
                    EventBus.getDefault().post(
                            new KeyValue<Object>("EVENT_NEW_TX_LIST", content));
                    callback.onSubmitted(content.getSubContentID(), 1);
                }

                @Override
                public void onSuccess() { }

                @Override
                public void onServerError(int errcode, String message) {
                    if (400011 == errcode) {
                        callback.onWarning(message);
                    } else {
                        ToastUtil.showCenterToast(message);
                    }
                }

                @Override
                public void onTxDuplicate(String errcode, String message) {
                    callback.onServerError(errcode, message);
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }
            });
        }
    }

    /**
     * Adds the warning and duplicate paths that submit uses for server responses to the basic
     * submitted callback.
     */
    public interface ImportCallback extends WordSubmitCallback {
        void onWarning(String msg);

        void onServerError(String msg1, String msg2);
    }

    public interface WordListener {
        /**
         * mode is the value the calling method used, an AddTxWordDialog constant in the calls
         * shown.
         */
        void onWordsChanged(List<String> word, int mode);
    }

    public interface WordSubmitCallback {
        void onSubmitted(String contentId, int version);
    }

}
