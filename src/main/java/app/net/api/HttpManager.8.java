package app.net.api;

import android.text.TextUtils;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.bean.studio.KHTestInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextLDContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.SurveyResult;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import app.prefs.UserPrefs;
import app.audio.AudioConfigCache;
import app.speech.model.AudioTask;
import app.ellador.queue.TxWordTask;
import app.ellador.queue.TxAudioTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds a JSON body, posts it via sendRequest to a relative endpoint path, and
 * converts the response code and body into calls on the given callback.
 */
public class HttpManager {
    private static Logger logger = Logger.getLogger("HttpManager");

    /**
     * Every request that takes a BaseCallback ends with onFinish, called after exactly one of
     * onSuccess, onServerError, onNetworkError or a more specific result callback. Callers can
     * therefore clear loading state in onFinish alone.
     */
    public interface BaseCallback {
        void onSuccess();
        void onServerError(int code, String msg);
        void onNetworkError();
        void onFinish();
    }

    public void reportEnglishLearn(String courseId, String sentenceId, String soundUri, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
            body.put("sentenceID", sentenceId);
            // soundUri is left out when null or empty, so the server sees no key rather than an
            // empty value.
            if (!TextUtils.isEmpty(soundUri)) {
                body.put("soundUri", soundUri);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "recordmanager/reportEnglishContentLearn";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("reportEnglishContentLearn 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                // onFinish is called after both the success and the server-error branch, so it
                // fires exactly once per response.
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    /**
     * This is a fire-and-forget report. Both handler methods are empty, so the caller learns
     * nothing about its outcome.
     */
    public void reportBsSoundUri(String audioConfigId, String functionEnum, String paragraphId, AudioTask audioTask, String soundUri) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", functionEnum);
            body.put("fileType", "0");
            body.put("subContentID", paragraphId);
            body.put("audioConfigId", audioConfigId);

            JSONObject info = new JSONObject();
            info.put("soundUri", soundUri);
            info.put("fileMD5", FileUtil.getFileMd5(audioTask.getTaskName()));
            info.put("type", audioTask.getIndex());
            info.put("paragraphID", audioTask.getFilePath());
            info.put("paragraphSerialNum", audioTask.getSampleRate());

            // infos is put as a single JSON object here, not as an array.
            body.put("infos", info);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "contentmanager/reportBSSoundUri";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The body is sent exactly as the caller built it. The code adds no fields.
     */
    public void updateCustomerConfig(final JSONObject data, final BaseCallback callback) {
        String url = "usermanager/customerConfig";
        sendRequest(url, data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.error("customerConfig发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public interface FileInfoCallback extends BaseCallback {
        void onFileCreated(FileInfo fileInfo);
    }

    /**
     * On success, onFileCreated replaces onSuccess as the outcome callback.
     */
    public void createUserFile(final String fileType, String fileName, final FileInfoCallback callback) {
        String url = "contentmanager/createUserFile";
        JSONObject object = new JSONObject();
        try {
            object.put("fileType", fileType);
            object.put("fileName", fileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(url, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    // The created file is read from addFileInfo in the response body.
                    FileInfo fileInfo = GsonUtil.fromJson(jObj.optJSONObject("addFileInfo").toString(), FileInfo.class);
                    callback.onFileCreated(fileInfo);
                } else {
                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public interface TxContentCallback extends BaseCallback {
        void onTxInfoMissing(String msg);
        void onTxContents(List<TXContent> txContents);
    }

    /**
     * courseIdList is sent as one string under courseIDs. This method does not split or join it.
     */
    public void getEnglishTxWordList(String courseIdList, final TxContentCallback callback) {
        String url = "contentmanager/getTextEnglishTXWordList";
        JSONObject data = new JSONObject();
        try {
            data.put("courseIDs", courseIdList);
            data.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(url, data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    List<TXContent> list = new ArrayList<>();

                    // If txInfos is missing, this produces an empty list delivered through
                    // onTxContents. A missing array is not reported as an error.
                    JSONArray array = jObj.optJSONArray("txInfos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            TXContent content = GsonUtil.fromJson(object.toString(), TXContent.class);
                            // Each item is tagged with contentType 1 so consumers can tell these
                            // apart from BS content, which is tagged 3 below.
                            content.setContentType(1);
                            list.add(content);
                        }
                    }

                    callback.onTxContents(list);
                } else {
                    logger.warn("getTextEnglishTXWordList 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    /**
     * The body and parsing are the same as getEnglishTxWordList. Only the endpoint differs.
     */
    public void getEnglishWordTxList(String courseIdList, final TxContentCallback callback) {
        String url = "contentmanager/getTextEnglishWordTXList";
        JSONObject data = new JSONObject();
        try {
            data.put("courseIDs", courseIdList);
            data.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(url, data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    List<TXContent> list = new ArrayList<>();

                    JSONArray array = jObj.optJSONArray("txInfos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            TXContent content = GsonUtil.fromJson(object.toString(), TXContent.class);
                            content.setContentType(1);
                            list.add(content);
                        }
                    }

                    callback.onTxContents(list);
                } else {
                    logger.warn("getTextEnglishWordTXList 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public interface TaskIdCallback extends BaseCallback {
        void onTaskId(String taskId);
    }

    /**
     * On success the new task is identified only by taskID. optString yields "" if the server
     * omits it.
     */
    public void requestCorrectionWriteTask(String multipleId, String format, List<TXWord> lstWord, final TaskIdCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("multipleID", multipleId);
            body.put("format", format);
            body.put("source", "3");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "filemanager/correctionNotebookWriteOfMemoryTask";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    String taskId = jObj.optString("taskID");
                    callback.onTaskId(taskId);
                } else {
                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }


    /**
     * This is a fire-and-forget report. Response and failure are both ignored.
     */
    public void reportTxWordUrl(String subject, TxWordTask wordTask, TxAudioTask audioTask, String url) {
        JSONObject data = new JSONObject();
        try {
            // For subject "2" the task's text is sent as the word. For any other subject,
            // including a null subject, the word object's own word is sent.
            if ("2".equals(wordTask.getWord().getSubject())) {
                data.put("word", wordTask.getText());
            } else {
                data.put("word", wordTask.getWord().getWord());
            }
            data.put("soundUri", url);

            data.put("wordGroup", wordTask.getWord().getWordGroup());
            data.put("wordType", subject);

            // The audio config is looked up with the word's subject and type "2".
            // reportTxWordDescUrl uses "3". If nothing is cached, audioConfigId is left out of the
            // body entirely.
            AudioConfig audioConfig = AudioConfigCache.getInstance().getConfig(wordTask.getWord().getSubject(), "2");
            if (audioConfig != null) {
                String audioConfigId = audioConfig.getAudioConfigId();
                data.put("audioConfigId", audioConfigId);
            }

            // audioTask.getWord() is sent as soundType.
            data.put("soundType", audioTask.getWord());
            data.put("md5", FileUtil.getFileMd5(audioTask.getAudioPath()));

            data.put("subject", wordTask.getWord().getSubject());

            // The polyphones are serialized by Gson with null fields dropped, then re-parsed into
            // a JSONArray. This nests them as a real array rather than as a quoted string.
            JSONArray wordPolyphones = new JSONArray(GsonUtil.toJsonNoNulls(wordTask.getWord().getWordPolyphones()));
            data.put("wordPolyphones", wordPolyphones);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reportUrl = "contentmanager/reportTXWordUrl";
        sendRequest(reportUrl, data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {

            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * This is a fire-and-forget report of the translation audio. The body has no subject or word
     * fields.
     */
    public void reportTxWordDescUrl(TxWordTask wordTask, TxAudioTask audioTask, String url) {
        JSONObject data = new JSONObject();
        try {
            data.put("wordTranslation", wordTask.getText());
            data.put("soundUri", url);

            AudioConfig audioConfig = AudioConfigCache.getInstance().getConfig(wordTask.getWord().getSubject(), "3");
            if (audioConfig != null) {
                String audioConfigId = audioConfig.getAudioConfigId();
                data.put("audioConfigId", audioConfigId);
            }
            data.put("soundType", audioTask.getWord());
            data.put("md5", FileUtil.getFileMd5(audioTask.getAudioPath()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reportUrl = "contentmanager/reportTXWordDescUrl";
        sendRequest(reportUrl, data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {

            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The four fuzzy-match settings are sent together as key/value pairs to the same
     * customerConfig endpoint used by updateCustomerConfig. All values are strings.
     */
    public void updateFuzzyConfig(boolean enable, String shengmu, String yunmu, String yinjie, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject item1 = new JSONObject();
            item1.put("key", "KEY_CUSTOMER_FUZZY_SWITCH");
            // The switch is encoded as the string "1" when on and "0" when off, not as a JSON
            // boolean.
            item1.put("value", enable ? "1" : "0");
            array.put(item1);

            JSONObject item2 = new JSONObject();
            item2.put("key", "KEY_CUSTOMER_FUZZY_SHENGMU");
            item2.put("value", shengmu);
            array.put(item2);

            JSONObject item3 = new JSONObject();
            item3.put("key", "KEY_CUSTOMER_FUZZY_YUNMU");
            item3.put("value", yunmu);
            array.put(item3);

            JSONObject item4 = new JSONObject();
            item4.put("key", "KEY_CUSTOMER_FUZZY_YINJIE");
            item4.put("value", yinjie);
            array.put(item4);

            body.put("customerConfigs", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        String url = "usermanager/customerConfig";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.error("customerConfig发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    /**
     * onResponse2 receives the server's result code, message and body. onFailure is used when no
     * response arrives. Every handler here treats code 0 as success and sends any other code to
     * the error or special-case branches.
     */
    public interface ResponseHandler {
        void onResponse2(int code, String msg, JSONObject jObj);
        void onFailure();
    }

    public interface MxContentCallback extends BaseCallback {
        void onMxContent(MXContent content, boolean hasNext);
        void onMXContentNotFound();
    }

    /**
     * courseId and queryType are sent as courseID and testID.
     */
    public void getMxContentInfo(String courseId, String queryType, final MxContentCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
            body.put("testID", queryType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "contentmanager/getTextContentMXInfo";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    // optString on a nested object returns its JSON text, which Gson then parses.
                    // If mxInfo is absent, an empty string is passed to Gson.
                    String mMXStr = jObj.optString("mxInfo");
                    MXContent content = GsonUtil.fromJson(mMXStr, MXContent.class);
                    // optBoolean returns false when the key is missing. A response without hasNext
                    // is therefore treated as the last item.
                    boolean hasNext = jObj.optBoolean("hasNext");

                    callback.onMxContent(content, hasNext);

                } else if (500004 == code) {
                    callback.onMXContentNotFound();

                } else {
                    logger.warn("getTextContentMXInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public interface KhTestCallback extends BaseCallback {
        void onKhTest(KHTestInfo testInfo, String courseTitle, int totalCount, boolean hasNext, boolean hasPre);
    }

    /**
     * This sends three identifiers. queryType goes under testID, and paramType goes under
     * queryType.
     */
    public void getKhTestInfo(String courseId, String queryType, String paramType, final KhTestCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
            body.put("testID", queryType);
            body.put("queryType", paramType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "contentmanager/getTextKHTestInfo";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    String mkcTestInfo = jObj.optString("testInfo");
                    KHTestInfo testInfo = GsonUtil.fromJson(mkcTestInfo, KHTestInfo.class);

                    // Missing numeric or string fields fall back to 0, "" and false rather than
                    // failing. totalCount of 0 can mean the server omitted it.
                    int totalCount = jObj.optInt("totalCount");
                    String courseTitle = jObj.optString("courseTitle");
                    boolean hasNext = jObj.optBoolean("hasNext");
                    // hasPre and hasNext both default to false, so a response missing them
                    // disables navigation in both directions.
                    boolean hasPre = jObj.optBoolean("hasPre");

                    callback.onKhTest(testInfo, courseTitle, totalCount, hasNext, hasPre);

                } else {
                    logger.warn("getTextKHTestInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }


    /**
     * This is a fire-and-forget report. The result string is sent as given, and failures are not
     * retried here.
     */
    public void reportKhTestResult(String courseId, String testId, String result) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
            body.put("testID", testId);
            body.put("result", result);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "recordmanager/reportTextKHTestResult";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * This deletes by subContentID only. Success is reported through onSuccess, with no body
     * parsed.
     */
    public void deleteBsContent(String subContentId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "contentmanager/delBSContent";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.error("删除背诵发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public interface BsContentCallback extends BaseCallback {
        void onBsContent(List<BSContent> bsContentList, String courseTitle);
    }

    /**
     * functionEnum is sent as enterType and queryType as functionEnum. The key names follow what
     * the code puts.
     */
    public void getBsContentInfo(String courseId, String functionEnum, String queryType, final BsContentCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
            body.put("enterType", functionEnum);
            body.put("functionEnum", queryType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "contentmanager/getTextSYSBSContentInfo";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    List<BSContent> list = new ArrayList<>();

                    JSONArray array = jObj.optJSONArray("infos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            BSContent content = GsonUtil.fromJson(object.toString(), BSContent.class);
                            // contentType 3 marks items from this endpoint. TX lists use 1.
                            content.setContentType(3);

                            list.add(content);
                        }
                    }

                    // courseTitle falls back to "" when absent and is delivered alongside the
                    // list, even when the list is empty.
                    String courseTitle = jObj.optString("courseTitle");

                    callback.onBsContent(list, courseTitle);

                } else {
                    logger.warn("getTextSYSBSContentInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public interface LdContentCallback extends BaseCallback {
        void onLdContent(List<TextLDContent> ldContents, List<lsSpeedMod> speedOptions, lsSpeedMod customSpeedOption);
    }

    public interface LearnWordCallback extends BaseCallback {
        void onLearnWords(List<WordLearnInfo> learnWords);
    }

    /**
     * This reads the txInfos array like the TX lists, but no contentType is set on these items.
     */
    public void getLearnWordInfo(String courseId, String clickLearnType, final LearnWordCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("courseID", courseId);
            data.put("fileType", 1);
            data.put("clickLearnType", clickLearnType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getTextSYSLearnWordInfo", data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    List<WordLearnInfo> list = new ArrayList<>();

                    JSONArray array = jObj.optJSONArray("txInfos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            WordLearnInfo entity = GsonUtil.fromJson(object.toString(), WordLearnInfo.class);

                            list.add(entity);
                        }
                    }

                    callback.onLearnWords(list);

                } else {
                    logger.warn("getTextSYSLearnWordInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public void getLdContentInfo(String courseId, String functionEnum, final LdContentCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
            body.put("enterType", functionEnum);
            body.put("fileType", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "contentmanager/getTextSYSLDContentInfo";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    //speed options
                    List<lsSpeedMod> speedOptions = new ArrayList<>();

                    // Speed options are optional. A missing array yields an empty list.
                    JSONArray array2 = jObj.optJSONArray("soundSpeedOptions");
                    if (array2 != null) {
                        for (int i = 0; i < array2.length(); i++) {
                            JSONObject object = array2.optJSONObject(i);
                            lsSpeedMod speedMod = GsonUtil.fromJson(object.toString(), lsSpeedMod.class);

                            speedOptions.add(speedMod);
                        }
                    }

                    // The key is read exactly as spelled, "customeSoundSpeedOption". Correcting
                    // the spelling here alone would make the lookup miss.
                    JSONObject customerObj = jObj.optJSONObject("customeSoundSpeedOption");
                    lsSpeedMod speedMod = GsonUtil.fromJson(customerObj.toString(), lsSpeedMod.class);

                    //content
                    List<TextLDContent> ldContents = new ArrayList<>();

                    JSONArray array = jObj.optJSONArray("ldContents");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            TextLDContent ldContent = GsonUtil.fromJson(object.toString(), TextLDContent.class);

                            ldContents.add(ldContent);
                        }
                    }

                    // The arguments are passed in the order content, options, then the custom
                    // option, matching LdContentCallback.
                    callback.onLdContent(ldContents, speedOptions, speedMod);

                } else {
                    logger.warn("getTextSYSLDContentInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }


    public void getCorrectionNotebookInfo(String multipleId, final TxContentCallback callback) {
        String url = "contentmanager/correctionNotebookInfo";

        JSONObject data = new JSONObject();
        try {
            data.put("multipleID", multipleId);
            // This endpoint is sent fileType 0, while the other word-list requests send 1. The
            // results are still tagged contentType 1, so they reach the same consumers as TX
            // lists.
            data.put("fileType", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(url, data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    List<TXContent> list = new ArrayList<>();

                    // The array key "correctionNotebookWordnfos" is read exactly as spelled.
                    // Changing it on this side alone makes the list always empty.
                    JSONArray array = jObj.optJSONArray("correctionNotebookWordnfos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            TXContent content = GsonUtil.fromJson(object.toString(), TXContent.class);
                            content.setContentType(1);
                            list.add(content);
                        }
                    }

                    callback.onTxContents(list);

                } else {
                    logger.warn("correctionnotebookInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    /**
     * The survey is tagged with the device ID from UserPrefs. Results are serialized by Gson with
     * null fields dropped before being nested as an array.
     */
    public void reportSurvey(List<SurveyResult> surveyResults, final BaseCallback callback) {
        String url = "usermanager/reportSurvey";

        JSONObject data = new JSONObject();
        try {
            data.put("deviceID", UserPrefs.getDeviceId());
            JSONArray array = new JSONArray(GsonUtil.toJsonNoNulls(surveyResults));
            data.put("results", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(url, data, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("reportSurvey 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);

                    callback.onServerError(code, msg);
                }
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

}
