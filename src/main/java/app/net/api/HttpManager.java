package app.net.api;

import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.AdInfo;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.ExecutorUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import app.network.request.EncryptedJsonRequest;
import app.paths.FilePaths;
import app.upload.VoiceUploadUtil;
import app.upload.VoiceUploader;
import app.vip.LanreviaVipGate;
import speech.tts.model.AudioParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    private final String baseUrl;
    private static Logger logger = Logger.getLogger("HttpManager");
    private RequestQueue requestQueue;
    private static HttpManager instance;

    /**
     * onResponse2 receives every reply that parsed, including ones with a non-zero retCode.
     * onFailure is used only for Volley errors.
     */
    public interface ResponseHandler {
        void onResponse2(int retCode, String msg, JSONObject json);
        void onFailure();
    }

    /**
     * Each method here that takes one of these callbacks calls onFinish last, after the success,
     * server-error or network-error call, so cleanup can live in onFinish alone.
     */
    public interface BaseCallback {
        void onSuccess();
        void onNetworkError();
        void onServerError(int retCode, String msg);
        void onFinish();
    }

    // 后台循环获取负载均衡，失败时每5秒重试
    public HttpManager() {
        baseUrl = "https://";
        requestQueue = Volley.newRequestQueue(MainApplication.getInstance());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Keeps retrying until fetchAccessPoint returns true, waiting 5 seconds between
                // attempts. An interrupt only prints its stack trace and the loop carries on, so
                // interrupting this thread does not stop it.
                while(!fetchAccessPoint()){
                    logger.warn("TimingRunnable 获取负载均衡失败,等待5秒");
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The retry loop is handed to ExecutorUtil instead of running inline, so the constructor
        // returns before an access point is known. Requests built in the meantime use whatever
        // AccessPointManager.getHost() returns at that moment.
        ExecutorUtil.getInstance().execute(runnable);
    }

    /**
     * Creates the shared instance on the first call. Every new HttpManager starts its own
     * access-point retry loop.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private String buildMossUrl(String path) {
        return "https://" + AccessPointManager.getHost() + "/mossapi/sdd." + path;
    }

    /**
     * A null handler makes the request fire-and-forget: neither the reply nor the error reaches
     * anyone.
     */
    private void postJson(String path, JSONObject body, final ResponseHandler handler) {
        String url = buildMossUrl(path);
        EncryptedJsonRequest request = new EncryptedJsonRequest(
                Request.Method.POST,
                url,
                body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply without retCode gets -1, so it is never mistaken for success (0)
                        // and reaches the caller as a server error with the fallback errMsg.
                        int code = response.optInt("retCode", -1);
                        String msg = response.optString("errMsg", "未收到返回码");
                        if (handler != null) {
                            handler.onResponse2(code, msg, response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (handler != null)
                            handler.onFailure();
                    }
                },
                new RequestConfig());
        addRequest(request);
    }

    /**
     * The path is appended directly after "/mossapi", so it must start with "/". For example, "/x"
     * gives ".../mossapi/x".
     */
    private String buildSddUrl(String path) {
        return "https://api.example/mossapi" + path;
    }

    /**
     * Maps the delay value to the result code the server expects: 0 becomes "3", 2 becomes "1" and
     * 3 becomes "2". Any other value is logged and sent as "0". buildBsResultArray drops delay 1
     * before calling this.
     */
    private String mapServiceResultType(int delay) {
        if (delay == 0) {
            return "3";
        } else if (delay == 2) {
            return "1";
        } else if (delay == 3) {
            return "2";
        } else {
            logger.warn("getReciteServiceResult 不正常的类型进入:" + delay);
            return "0";
        }
    }

    /**
     * Groups the parameters by volume into a single object. Each key is the volume as a string,
     * and each value is an array of "speed,pitch,offsetNeed,result" strings kept in input order.
     * For example, speed 2, pitch 5, paddingBefore 7, delay 0 and volume 4 give {"4":["2,5,3,3"]}.
     */
    private JSONArray buildBsResultArray(List<AudioParams> params) throws JSONException {
        JSONArray dataArray = new JSONArray();
        JSONObject resultMap = new JSONObject();
        for (AudioParams param : params) {
            if (param.getDelay() == 1) {
                continue;
            }
            StringBuffer buffer = new StringBuffer();
            int speed = param.getSpeed();
            int offset = param.getPaddingBefore();
            // This is paddingBefore minus pitch plus 1: 7 and 5 give 3. It goes negative when
            // pitch is greater than paddingBefore + 1.
            int offsetNeed = offset - param.getPitch() + 1;
            int resultType = param.getDelay();
            String resultStr = mapServiceResultType(resultType);
            String format = speed + "," + param.getPitch() + "," + offsetNeed + "," + resultStr;
            buffer.append(format);
            // 首先查找是否存在相同key
            JSONArray array = resultMap.optJSONArray("" + param.getVolume()) ;
            // The first entry for a volume creates its array. Later entries with the same volume
            // are appended to that array rather than replacing it.
            if (array == null) {
                array = new JSONArray();
                array.put(buffer);
                resultMap.put("" + param.getVolume(), array);
            } else {
                array.put(buffer);
            }
        }
        // When the list is empty or every entry has delay 1, the result is "[]" rather than
        // "[{}]".
        if (resultMap.length() > 0)
            dataArray.put(resultMap);
        return dataArray;
    }

    /**
     * Items of type "2" are leaves, and their sub-content is set to contentType 1. Every other
     * item is treated as a category and walked recursively. An empty list ends the recursion.
     */
    private void setBsContentTypes(List<BSItem> list) {
        for (int i = 0; i < list.size(); i++) {
            BSItem item = list.get(i);
            if ("2".equals(item.getType())) {
                item.getSubContentInfo().setContentType(1);
            } else {
                // 继续遍历
                List<BSItem> items = item.getCategory().getData();
                setBsContentTypes(items);
            }
        }
    }
    /**
     * This is the reverse of the BS rule: only type "1" is a directory. Every other type is a leaf
     * whose sub-content is set to contentType 1.
     */
    private void setTxContentTypes(List<TXItem> list) {
        for (int i = 0; i < list.size(); i++) {
            TXItem item = list.get(i);
            if ("1".equals(item.getType())) { // 听写目录
                List<TXItem> items = item.getCategory().getData();
                setTxContentTypes(items);
            } else {
                item.getTxSubContentInfo().setContentType(1);
            }
        }
    }

    public void deleteKcContent(String subContentId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("contentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delKCContent", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.error("删除背识发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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

    public interface XxzlContentCallback extends BaseCallback{
        void onTextXxzlLoaded(XXZLContentInfo info);
        void onLimitError(String msg);
    }
    /**
     * Besides retCode 0, one code is handled on its own: 500004 goes to onLimitError with the
     * server's message instead of onServerError.
     */
    public void loadTextXxzlInfo(final String courseId, final XxzlContentCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextXXZLInfo", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    JSONObject xxzlObj = json.optJSONObject("xxzlData");
                    XXZLContentInfo info = GsonUtil.fromJson(xxzlObj.toString(), XXZLContentInfo.class);
                    callback.onTextXxzlLoaded(info);
                } else {
                    logger.warn("getTextXXZLInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);

                    if (500004 == retCode) {
                        callback.onLimitError(msg);
                    } else {
                        callback.onServerError(retCode, msg);
                    }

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
     * This method takes no callback, so the outcome shows only in the files. On success, the
     * recordings are uploaded under the returned recordId. On a server error or network failure,
     * the temporary voice directory is deleted and the recordings are lost.
     */
    public void saveBsResult(final String subContentId, final int contentType,
                             int timeLength,String source,
                             List<AudioParams> paramsList) {
        JSONObject body = new JSONObject();
        JSONArray dataArray = null;
        try {
            body.put("subContentID", subContentId);
            // The server field "version" carries contentType, and "result" holds the grouped array
            // serialized as a string rather than as a nested array.
            body.put("version", contentType);
            body.put("timeLength",timeLength);
            dataArray = buildBsResultArray(paramsList);
            body.put("result", dataArray.toString());
            body.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("recordmanager/saveBSResult", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // 此处应该上传录音文件
                    String recordId = json.optString("recordId");
                    VoiceUploader.uploadRecordingFiles(subContentId, contentType, recordId);
                } else {
                    FileUtil.deleteFile(FilePaths.uploadTmpVoiceDir());
                }
            }

            @Override
            public void onFailure() {
                FileUtil.deleteFile(FilePaths.uploadTmpVoiceDir());
            }
        });
    }

    public void deleteTxContent(String subContentId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delTXContent", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.error("删除听写发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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

    public interface FileListCallback extends BaseCallback {
        void onFileListLoaded(List<FileInfo> files);
    }
    /**
     * A reply without "fileInfos" yields an empty list, not null.
     */
    public void loadUserFileList(String folderType, final FileListCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("fileType", folderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getUserFileList", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    List<FileInfo> fileInfos = new ArrayList<>();
                    JSONArray array = json.optJSONArray("fileInfos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            FileInfo info = GsonUtil.fromJson(obj.toString(), FileInfo.class);
                            fileInfos.add(info);
                        }
                    }
                    // 获取文件列表
                    callback.onFileListLoaded(fileInfos);
                } else {
                    logger.error("获取文件夹列表发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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
     * The parameter names do not match the keys: sourceDataType is sent as "subContentID" and
     * dataType as "source".
     */
    public void saveLanreViaRecord(String sourceDataId, final String sourceDataType, String dataType, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("dataID", sourceDataId);
            body.put("subContentID", sourceDataType);
            body.put("source", dataType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/saveContentLanreViaRecord", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    callback.onServerError(retCode, msg);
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

    public void deleteUserFile(String fileType, String fileId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("fileType", fileType);
            body.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/deleteUserFile", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.error("删除文件夹发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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

    public interface LanreViaCallback extends BaseCallback {
        void onLanreViaContent(LanreViaContent content);
    }
    /**
     * Type "0" calls importLanreViaContentInfo, and any other value calls getLanreViaInfo. Both send
     * the local trial counts and device ID from LanreviaVipGate.
     */
    public void loadLanreViaInfo(final String subContentId, final String type, final LanreViaCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("contentID", subContentId);
            body.put("showTrialCount", LanreviaVipGate.getLanreviaCount());
            body.put("allShowTrialCount", LanreviaVipGate.getFullTextCount());
            body.put("transID", LanreviaVipGate.getOrCreateDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "0".equals(type) ? "contentwakongmanager/importLanreViaContentInfo"
                : "contentwakongmanager/getLanreViaInfo";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    LanreViaContent content = GsonUtil.fromJson(json.optString("data"), LanreViaContent.class);
                    // 获取单套内容挖空数据
                    int totalLanrevia = json.optInt("totalShowTrialCount");
                    int remainLanrevia = json.optInt("remainShowTrialCount");
                    int totalFull = json.optInt("totalAllShowTrialCount");
                    int remainFull = json.optInt("remainAllShowTrialCount");
                    LanreviaVipGate.applyVipLimits((VipInfo) GsonUtil.fromJson(json.optString("info"), VipInfo.class),
                            totalLanrevia, remainLanrevia, totalFull, remainFull);
                    callback.onLanreViaContent(content);
                } else {
                    callback.onServerError(retCode, msg);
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
     * Like saveBsResult, this has no callback. subContentId is sent as "multipleID". On success
     * the voice files are uploaded under recordId. Otherwise the TX temp voice directory is
     * deleted.
     */
    public void saveTxResult(String subContentId, String type, int count, int right,
                             int errorCount, int timeLength, String source) {
        JSONObject body = new JSONObject();
        try {
            body.put("multipleID", subContentId);
            body.put("selectedWordType", type);
            body.put("totalCount", count);
            body.put("rightCount", right);
            body.put("errorCount", errorCount);
            body.put("timeLength",timeLength);
            body.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("recordmanager/saveTXResult", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // 此处应该上传录音文件
                    String recordId = json.optString("recordId");
                    VoiceUploadUtil.uploadVoiceFiles(recordId);
                } else {
                    FileUtil.deleteFile(FilePaths.uploadTXTmpVoiceDir());
                }
            }

            @Override
            public void onFailure() {
                FileUtil.deleteFile(FilePaths.uploadTXTmpVoiceDir());
            }
        });
    }

    public void deleteLanreViaUseRecord(String subContentId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("contentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentwakongmanager/delLanreViaUseRecord", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("delLanreViaUseRecord 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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
     * Empty strings go for category, parent category, page, page size and textbook, so only grade
     * and volume narrow the list.
     */
    public void loadLanreViaListByGrade(String grade,String vol, XXZLItemsCallback callback) {
        queryLanreViaList("", "", "", "", "", grade, vol, callback);
    }

    public void queryLanreViaList(String categoryId, String pcategoryId, String pn, String pageSize,
                                String textBookId, String grade, String semster, final XXZLItemsCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("categoryId", categoryId);
            body.put("pcategoryId", pcategoryId);
            body.put("pageNo", pn);
            body.put("pageSize", pageSize);
            body.put("textBookID", textBookId);
            body.put("grade", grade);
            body.put("semester", semster);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/getLanreViaList", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // A missing totalCount reads as 0. Missing "data" or "textBooks" arrays give
                    // empty lists, so onXXZLItems never receives null lists.
                    int totalCount = json.optInt("totalCount", 0);
                    List<XXZLItem> xxzlItems = new ArrayList<>();
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            XXZLItem item = GsonUtil.fromJson(obj.toString(), XXZLItem.class);
                            xxzlItems.add(item);
                        }
                    }
                    List<XXZLTextBookInfo> textBookInfoList = new ArrayList<>();
                    JSONArray textBookArray = json.optJSONArray("textBooks");
                    if (textBookArray != null) {
                        for (int i = 0; i < textBookArray.length(); i++) {
                            JSONObject obj = textBookArray.optJSONObject(i);
                            XXZLTextBookInfo textBookInfo = GsonUtil.fromJson(obj.toString(), XXZLTextBookInfo.class);
                            textBookInfoList.add(textBookInfo);
                        }
                    }
                    callback.onXXZLItems(xxzlItems, textBookInfoList, totalCount);
                } else {
                    logger.warn("getLanreViaList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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

    public interface SoundConfigCallback extends BaseCallback{
        void onAudioConfigSaved(List<SoundSource> sounds, AudioConfig config, String type);
    }
    public void saveUserAudioConfig(String subContentId, int contentType, String soundType,
                                    String soundSpeed, final SoundConfigCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
            body.put("soundType", soundType);
            body.put("soundSpeed", soundSpeed);
            // contentType 2 is sent as source "0", and any other value as "1".
            body.put("source", contentType == 2 ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/saveUserBSAudioConfig", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // 保存语音来源成功
                    List<SoundSource> soundSourceList = new ArrayList<>();
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            SoundSource source = GsonUtil.fromJson(obj.toString(), SoundSource.class);
                            soundSourceList.add(source);
                        }
                    }
                    AudioConfig config = GsonUtil.fromJson(json.optJSONObject("config").toString(), AudioConfig.class);
                    // The third argument passed back is the soundSpeed that was sent, not a value
                    // from the reply.
                    callback.onAudioConfigSaved(soundSourceList, config, soundSpeed);
                } else {
                    logger.warn("checkPermissions 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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

    public interface PairCallback extends BaseCallback{
        void onPair(String url, String md5);
    }
    public void saveLdAudioConfig(String subContentId,String soundSpeed,final  PairCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
            body.put("soundSpeed", soundSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/saveUserLDAudioConfig", body, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // 保存语音来源成功
                    String url = json.optString("soundSourceUrl");
                    String md5 = json.optString("soundSourceFileMD5");
                    callback.onPair(url, md5);
                } else {
                    logger.warn("checkPermissions 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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

    public interface AdUpdateCallback extends BaseCallback {
        void onBoolResult(boolean result);
    }

    public void checkAdUpdate(String signValue, final AdUpdateCallback callback) {
        // TextUtils.isEmpty covers both null and "". With no sign value, true is reported and
        // onFinish follows without any request. For example, an empty signValue from loadAdList
        // passed back in here always gives true.
        if (TextUtils.isEmpty(signValue)) {
            callback.onBoolResult(true);
            callback.onFinish();
        } else {
            JSONObject body = new JSONObject();
            try {
                body.put("signValue", signValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRequest("contentmanager/getADUpdateFlag", body, new ResponseHandler() {
                @Override
                public void onResponse2(int retCode, String msg, JSONObject json) {
                    if (retCode == 0) {
                        // A missing updateFlag reads as false.
                        boolean updateFlag = json.optBoolean("updateFlag");
                        callback.onBoolResult(updateFlag);
                    } else {
                        logger.warn("getADUpdateFlag 发生了，不应该存在的返回码");
                        logger.debug("code:" + retCode + " msg:" + msg);
                        callback.onServerError(retCode, msg);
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

    public interface AdListCallback extends BaseCallback{
        void onAdList(String signValue, List<AdInfo> advertisementInfoList);
    }
    public void loadAdList(final AdListCallback callback) {
        // The request body is an empty object. The signValue passed to onAdList is an empty string
        // when the reply has none.
        sendRequest("contentmanager/getADList", new JSONObject(), new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // 获取广告列表
                    List<AdInfo> advertisementInfoList = new ArrayList<>();
                    JSONArray array = json.optJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            AdInfo xxzlItem = GsonUtil.fromJson(obj.toString(), AdInfo.class);
                            advertisementInfoList.add(xxzlItem);
                        }
                    }
                    String signValue = json.optString("signValue");
                    callback.onAdList(signValue, advertisementInfoList);
                } else {
                    logger.warn("getADList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + msg);
                    callback.onServerError(retCode, msg);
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

    public interface XXZLItemsCallback extends BaseCallback {
        void onXXZLItems(List<XXZLItem> items, List<XXZLTextBookInfo> textBooks, int totalCount);
    }

    /**
     * The page number and size are sent as decimal strings, so 2 and 20 become "2" and "20".
     * Parent category and textbook are left empty.
     */
    public void loadLanreViaListPaged(String categoryId, String grade,String vol, int pageIndex, int pageSize, XXZLItemsCallback callback) {
        queryLanreViaList(categoryId, "", pageIndex + "", pageSize + "", "", grade, vol, callback);
    }
}
