/*
 * Wraps the app's server API in one lazily created object whose methods turn their arguments into
 * a JSON body, send it, and hand the parsed reply to a typed callback. Most calls go through
 * sendRequest. It posts at once when AccessPointManager reports a ready access point, and
 * otherwise leaves the post to that manager's AccessPointListener. postJson then builds an
 * EncryptedJsonRequest, passing a new CryptoHelper, against the current point and adds it to the
 * single Volley RequestQueue kept by getRequestQueue. Replies come back through a ResponseHandler
 * as retCode, errMsg and the raw object, and the endpoint methods map them onto their own
 * BaseCallback subtype, usually ending with onFinish. The constructor starts a background loop
 * that fetches access points with getAccessPoints until it succeeds, while getAccessPoints,
 * getBDToken and reportBaiduSpeecherUse block their calling thread on a RequestFuture.
 */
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
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import app.network.request.EncryptedJsonRequest;
import app.paths.FilePaths;
import app.upload.VoiceUploadUtil;
import app.upload.VoiceUploader;
import app.vip.LanreviaVipGate;
import speech.tts.model.ReciteResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.EnglishContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSoundItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderData;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecord;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecordInfo;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import app.prefs.UserPrefs;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import cn.dralabex.studyhelper.xsapp.bean.about.FQAAnswer;
import cn.dralabex.studyhelper.xsapp.bean.about.FQACategory;
import cn.dralabex.studyhelper.xsapp.bean.about.Question;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordRepeatContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentPrice;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import app.ld.model.ContentInfo;
import java.util.HashMap;
import java.util.Set;
import cn.dralabex.studyhelper.xsapp.bean.sys.SystemWindowsInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tx.WriteOfMemoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.vip.RechargeVipConfig;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContent;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLItem;
import app.ld.model.ResourceItem;
import java.util.UUID;
import cn.dralabex.studyhelper.xsapp.bean.recharge.MouthReport;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.bean.studio.TlCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.ImportLanreViaInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.bean.Recommend;
import cn.dralabex.studyhelper.xsapp.bean.correction.WordInfo;
import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.bean.recharge.XXZLOrder;
import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.ActivityWindowsConfigInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.bean.BaiduEvetInfo;
import cn.dralabex.studyhelper.xsapp.bean.recharge.CustomerRechargeConfig;
import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeMouthReport;
import cn.dralabex.studyhelper.xsapp.bean.studio.FunctionInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.PreviewScriptInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextContentItem;
import cn.dralabex.studyhelper.xsapp.bean.vip.PayVipRecord;
import cn.dralabex.studyhelper.xsapp.bean.studio.KHTestInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextLDContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.SurveyResult;
import app.audio.AudioConfigCache;
import app.speech.model.AudioTask;
import app.ellador.queue.TxWordTask;
import app.ellador.queue.TxAudioTask;

public class HttpManager {
    private final String baseUrl;
    private static Logger logger = Logger.getLogger("HttpManager");
    /**
     * Assigned by the constructor through getRequestQueue, which also rebuilds it whenever it is
     * null, so addRequest and the blocking helpers always reach a queue that has been started.
     */
    private RequestQueue requestQueue;
    /**
     * The single shared instance handed out by getInstance. It stays null until the first call,
     * and that call also starts the access point loop in the constructor.
     */
    private static HttpManager instance;

    /**
     * onResponse receives every reply that parsed, including ones with a non-zero retCode.
     * onFailure is used only for Volley errors.
     */
    public interface ResponseHandler {
        void onResponse(int retCode, String msg, JSONObject json);
        void onFailure();
    }

    /**
     * The outcome contract used by most endpoint methods below. A reply with retCode 0 leads to
     * onSuccess or to a richer result method of a sub-interface. Any other retCode leads to
     * onServerError or to a code-specific method, and a Volley error leads to onNetworkError. In
     * these methods onFinish then follows from the same handler on both the reply path and the
     * failure path. Sub-interfaces only add result methods, so an implementer still has to handle
     * the four base ones.
     */
    public interface BaseCallback {
        void onSuccess();
        void onNetworkError();
        void onServerError(int retCode, String msg);
        /**
         * Runs after whichever outcome method fired, so it is the place to end a loading state.
         * The methods below call it on both the reply path and the failure path.
         */
        void onFinish();
    }

    // 后台循环获取负载均衡，失败时每5秒重试
    public HttpManager() {
        baseUrl = "https://";
        // The queue is created and started before the background loop is submitted, because
        // getAccessPoints adds its own request to this same queue.
        requestQueue = getRequestQueue();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // getAccessPoints blocks on a RequestFuture, which is why this loop runs on an
                // executor thread. It returns false on a non-zero retCode, on a missing data array
                // or on any exception, and each of these leads to another attempt after the sleep.
                while(!getAccessPoints()){
                    logger.warn("TimingRunnable 获取负载均衡失败,等待5秒");
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed. The loop does not exit and keeps trying
                        // until getAccessPoints returns true.
                        e.printStackTrace();
                    }
                }
            }
        };
        // The retry loop is handed to ExecutorUtil instead of running inline, so the constructor
        // returns before an access point is known. Requests built in the meantime use whatever
        // AccessPointManager.getCurrentPoint() returns at that moment.
        ExecutorUtil.getInstance().execute(runnable);
    }

    /**
     * Creates the instance on first use. Because the constructor starts the access point loop, the
     * first getInstance call is also what begins fetching points, and later calls return the same
     * object.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private String buildMossUrl(String path) {
        return "https://" + AccessPointManager.getCurrentPoint() + "/mossapi/sdd." + path;
    }

    /**
     * The shared sender behind sendRequest. It posts the body to buildMossUrl(path) and reduces
     * every parsed reply to retCode, errMsg and the whole object. A reply without retCode reads as
     * -1, and one without errMsg reads as the fixed fallback text, so callers testing for 0 take
     * it down their server-error branch.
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
                        int code = response.optInt("retCode", -1);
                        String msg = response.optString("errMsg", "未收到返回码");
                        // Fire-and-forget callers still pass a handler, but a null handler is
                        // tolerated on both the reply path and the error path.
                        if (handler != null) {
                            handler.onResponse(code, msg, response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only errors reported by Volley arrive here. No retCode or message is
                        // available at this point, so the handler gets a bare onFailure.
                        if (handler != null)
                            handler.onFailure();
                    }
                },
                new CryptoHelper());
        // Going through addRequest ensures the request lands on the lazily started queue.
        addRequest(request);
    }

    /**
     * Takes the host from the studyhelper.host system property, or the default when it is unset,
     * instead of from AccessPointManager, so getAccessPoints can run before any point is known.
     * The path is appended directly after /mossapi, which means the path itself carries the
     * leading slash and the sdd. prefix, unlike the paths given to buildMossUrl.
     */
    private String buildSddUrl(String path) {
        return "https://" + System.getProperty("studyhelper.host", "api.example") + "/mossapi" + path;
    }

    /**
     * Maps the match result to the result code the server expects: 0 becomes "3", 2 becomes "1"
     * and 3 becomes "2". Any other value is logged and sent as "0". buildBsResultArray drops 1
     * before calling this.
     */
    private String mapServiceResultType(int matchResult) {
        if (matchResult == 0) {
            return "3";
        } else if (matchResult == 2) {
            return "1";
        } else if (matchResult == 3) {
            return "2";
        } else {
            logger.warn("getReciteServiceResult 不正常的类型进入:" + matchResult);
            return "0";
        }
    }

    /**
     * Groups the results by paragraphNum into a single object. Each key is the paragraphNum as a
     * string, and each value is an array of "sectionNum,startOffsetOfSection,offsetNeed,result"
     * strings kept in input order. For example, sectionNum 2, startOffsetOfSection 5,
     * endOffsetOfSection 7, matchResult 0 and paragraphNum 4 give {"4":["2,5,3,3"]}.
     */
    private JSONArray buildBsResultArray(List<ReciteResult> params) throws JSONException {
        // The outer array holds at most one element, the paragraph map. saveBsResult sends the
        // whole array in string form as its result field.
        JSONArray dataArray = new JSONArray();
        JSONObject resultMap = new JSONObject();
        for (ReciteResult param : params) {
            if (param.getMatchResult() == 1) {
                continue;
            }
            StringBuffer buffer = new StringBuffer();
            int sectionNum = param.getSectionNum();
            int offset = param.getEndOffsetOfSection();
            // This is endOffsetOfSection minus startOffsetOfSection plus 1: 7 and 5 give 3. It goes
            // negative when startOffsetOfSection is greater than endOffsetOfSection + 1.
            int offsetNeed = offset - param.getStartOffsetOfSection() + 1;
            int resultType = param.getMatchResult();
            String resultStr = mapServiceResultType(resultType);
            // The field order in each entry is fixed: section number, start offset, the computed
            // count, and then the code from mapServiceResultType.
            String format = sectionNum + "," + param.getStartOffsetOfSection() + "," + offsetNeed + "," + resultStr;
            buffer.append(format);
            // 首先查找是否存在相同key
            JSONArray array = resultMap.optJSONArray("" + param.getParagraphNum()) ;
            // The first entry for a paragraph creates its array. Later entries with the same one
            // are appended to that array rather than replacing it.
            if (array == null) {
                array = new JSONArray();
                array.put(buffer);
                resultMap.put("" + param.getParagraphNum(), array);
            } else {
                array.put(buffer);
            }
        }
        // When the list is empty or every entry has match result 1, the result is "[]" rather than
        // "[{}]".
        if (resultMap.length() > 0)
            dataArray.put(resultMap);
        return dataArray;
    }

    /**
     * Walks a Bs tree depth first and sets content type 1 on the sub-content of each leaf it
     * reaches. An item of type "2" counts as a leaf. Any other type counts as a folder whose
     * category data is walked in turn, so every non-leaf must carry a category with a data list.
     * Items are changed in place, and the order of the list is untouched.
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
     * The Tx counterpart of setBsContentTypes, with the test the other way round. Type "1" marks a
     * folder whose category data is walked, and every other type is a leaf whose Tx sub-content
     * gets content type 1. As a result, an unknown type is handled as a leaf here but as a folder
     * in setBsContentTypes.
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

    /**
     * Deletes one Kc content, sending its id as contentID. retCode 0 calls onSuccess. Any other
     * code is logged at error level, with the code and message at debug level, and is then passed
     * to onServerError. A Volley failure calls onNetworkError, and onFinish follows in every case.
     */
    public void deleteKcContent(String subContentId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("contentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delKCContent", body, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String msg, JSONObject json) {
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

    /**
     * Adds two outcomes to BaseCallback: the parsed content for retCode 0, and onLimitError for
     * retCode 500004. loadTextXxzlInfo and getXXZLInfo send that code to onLimitError instead of
     * onServerError.
     */
    public interface XxzlContentCallback extends BaseCallback{
        void onTextXxzlLoaded(XXZLContentInfo info);
        void onLimitError(String msg);
    }
    /**
     * Fetches Xxzl content info for one course, sent as courseID. On retCode 0 the xxzlData object
     * is parsed into XXZLContentInfo. The success reply is expected to carry that object, because
     * optJSONObject returns null when it is absent and toString is called on the result. Any
     * non-zero code is logged first; 500004 then goes to onLimitError with the server message, and
     * every other code to onServerError.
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
            public void onResponse(int retCode, String msg, JSONObject json) {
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
     * Saves one Bs result and then starts the recording upload. contentType is sent as version,
     * timeLength and source are sent as given, and the results are sent as a string holding the
     * grouped array from buildBsResultArray rather than as nested JSON. No callback is taken, so
     * the caller never learns the outcome directly; only the upload or cleanup steps below react
     * to it.
     */
    public void saveBsResult(final String subContentId, final int contentType,
                             int timeLength,String source,
                             List<ReciteResult> paramsList) {
        JSONObject body = new JSONObject();
        JSONArray dataArray = null;
        try {
            body.put("subContentID", subContentId);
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
            public void onResponse(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // 此处应该上传录音文件
                    String recordId = json.optString("recordId");
                    // The upload starts only after the server has issued a recordId, and the
                    // contentType captured from the call travels with it.
                    VoiceUploader.uploadRecordingFiles(subContentId, contentType, recordId);
                } else {
                    // A server rejection and a Volley failure are handled the same way: the files
                    // waiting in the temporary upload voice directory are deleted.
                    FileUtil.deleteFile(FilePaths.uploadTmpVoiceDir());
                }
            }

            @Override
            public void onFailure() {
                FileUtil.deleteFile(FilePaths.uploadTmpVoiceDir());
            }
        });
    }

    /**
     * Deletes one Tx content, sent as subContentID. The outcome mapping matches deleteKcContent: 0
     * goes to onSuccess, any other code is logged at error level and passed to onServerError,
     * Volley errors go to onNetworkError, and onFinish comes last.
     */
    public void deleteTxContent(String subContentId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delTXContent", body, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String msg, JSONObject json) {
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

    /**
     * The result interface of loadUserFileList. onFileListLoaded always receives a list, which is
     * empty when the reply has no fileInfos array.
     */
    public interface FileListCallback extends BaseCallback {
        void onFileListLoaded(List<FileInfo> files);
    }
    /**
     * Lists the user's files of one type, sent as fileType. Each entry of fileInfos is parsed with
     * GsonUtil in server order. A missing array yields an empty list rather than an error, so the
     * caller sees the same thing for an empty folder and for an absent field.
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
            public void onResponse(int retCode, String msg, JSONObject json) {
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
     * Saves a Lanrevia record. The parameters travel under other keys: sourceDataId as dataID,
     * sourceDataType as subContentID and dataType as source. Non-zero codes go to onServerError
     * without being logged.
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
            public void onResponse(int retCode, String msg, JSONObject json) {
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

    /**
     * Deletes a user file identified by both fileType and fileId. The outcome mapping matches the
     * other delete calls, and non-zero codes are logged at error level before onServerError.
     */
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
            public void onResponse(int retCode, String msg, JSONObject json) {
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

    /**
     * Receives the parsed LanreViaContent. Both loadLanreViaInfo and getLanreViaInfo update
     * LanreviaVipGate with the trial counts from the same reply before calling it.
     */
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
        // Only the exact string "0" selects the import endpoint. Any other type, including null,
        // goes to getLanreViaInfo.
        String url = "0".equals(type) ? "contentwakongmanager/importLanreViaContentInfo"
                : "contentwakongmanager/getLanreViaInfo";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // Here data is read as a string and then parsed, whereas getLanreViaInfo reads
                    // it from inside a wkData object.
                    LanreViaContent content = GsonUtil.fromJson(json.optString("data"), LanreViaContent.class);
                    // 获取单套内容挖空数据
                    int totalLanrevia = json.optInt("totalShowTrialCount");
                    int remainLanrevia = json.optInt("remainShowTrialCount");
                    int totalFull = json.optInt("totalAllShowTrialCount");
                    int remainFull = json.optInt("remainAllShowTrialCount");
                    // The gate receives the VipInfo parsed from info together with two
                    // total/remaining pairs. Any count missing from the reply arrives as 0 through
                    // optInt.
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
     * Saves one Tx result. subContentId is sent as multipleID and type as selectedWordType, along
     * with the total, right and error counts, timeLength and source. Like saveBsResult it takes no
     * callback: retCode 0 hands the recordId to VoiceUploadUtil.uploadVoiceFiles, and anything
     * else deletes the Tx temporary voice directory.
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
            public void onResponse(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
                    // 此处应该上传录音文件
                    String recordId = json.optString("recordId");
                    // Unlike saveBsResult, only the recordId is passed on, and the upload goes
                    // through a different helper.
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

    /**
     * Deletes the Lanrevia use record of one content, sent as contentID. Non-zero codes are logged
     * as warnings before onServerError.
     */
    public void deleteLanreViaUseRecord(String subContentId, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("contentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentwakongmanager/delLanreViaUseRecord", body, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String msg, JSONObject json) {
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
     * A shortcut for queryLanreViaList that sets only grade and semester. The category ids, page
     * number, page size and textbook id are sent as empty strings rather than left out, because
     * put keeps an empty string as a value.
     */
    public void loadLanreViaListByGrade(String grade,String vol, XXZLItemsCallback callback) {
        queryLanreViaList("", "", "", "", "", grade, vol, callback);
    }

    /**
     * Queries one page of a Lanrevia list. Every argument is a string, including page number and
     * size, so callers such as loadLanreViaListPaged convert their ints first. A success reply
     * hands the data items, the textBooks list and totalCount (0 when absent) to onXXZLItems, and
     * missing arrays become empty lists.
     */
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
            public void onResponse(int retCode, String msg, JSONObject json) {
                if (retCode == 0) {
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

    /**
     * The result of saveUserAudioConfig: the sound sources from data, the parsed config, and, as
     * the third argument, the soundSpeed string the caller passed in.
     */
    public interface SoundConfigCallback extends BaseCallback{
        void onAudioConfigSaved(List<SoundSource> sounds, AudioConfig config, String type);
    }
    /**
     * Saves the user's sound type and speed for one content. contentType 2 is sent as source "0"
     * and any other value as "1", so 2 gives "0" and 1 gives "1". On success the data array
     * becomes the source list and config is parsed into AudioConfig. The reply is expected to
     * include config, because optJSONObject returns null without it.
     */
    public void saveUserAudioConfig(String subContentId, int contentType, String soundType,
                                    String soundSpeed, final SoundConfigCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
            body.put("soundType", soundType);
            body.put("soundSpeed", soundSpeed);
            body.put("source", contentType == 2 ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/saveUserBSAudioConfig", body, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String msg, JSONObject json) {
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

    /**
     * Carries two strings from saveLdAudioConfig: the sound source URL and its file MD5. Either is
     * empty when the reply lacks the field.
     */
    public interface PairCallback extends BaseCallback{
        void onPair(String url, String md5);
    }
    /**
     * Saves the speed for one Ld content, sent as subContentID and soundSpeed, and returns
     * soundSourceUrl and soundSourceFileMD5 from the reply. Unlike saveUserAudioConfig it sends no
     * sound type and no source.
     */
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
            public void onResponse(int retCode, String msg, JSONObject json) {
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

    /**
     * onBoolResult carries the update flag. checkAdUpdate reports true without a request when it
     * has no signature to send.
     */
    public interface AdUpdateCallback extends BaseCallback {
        void onBoolResult(boolean result);
    }

    /**
     * Asks whether the ads behind signValue changed. A null or empty signValue short-circuits:
     * onBoolResult(true) and onFinish run synchronously on the caller's thread and nothing is
     * sent. Otherwise updateFlag is read with optBoolean, so a missing field reads as false.
     */
    public void checkAdUpdate(String signValue, final AdUpdateCallback callback) {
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
                public void onResponse(int retCode, String msg, JSONObject json) {
                    if (retCode == 0) {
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

    /**
     * Receives signValue together with the ad list, so a caller can pass that value to
     * checkAdUpdate later.
     */
    public interface AdListCallback extends BaseCallback{
        void onAdList(String signValue, List<AdInfo> advertisementInfoList);
    }
    /**
     * Loads all ads with an empty body. Entries of data are parsed in order into AdInfo, and
     * signValue is read as a string that is empty when absent. An empty signValue later makes
     * checkAdUpdate answer true without sending a request.
     */
    public void loadAdList(final AdListCallback callback) {
        sendRequest("contentmanager/getADList", new JSONObject(), new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String msg, JSONObject json) {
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

    /**
     * Shared by queryLanreViaList and its wrappers. It receives the items from data, the textbooks
     * from textBooks, and the server's totalCount.
     */
    public interface XXZLItemsCallback extends BaseCallback {
        void onXXZLItems(List<XXZLItem> items, List<XXZLTextBookInfo> textBooks, int totalCount);
    }

    /**
     * Turns the int page index and size into strings, so 2 and 20 become "2" and "20". It then
     * forwards to queryLanreViaList with an empty parent category and an empty textbook id.
     */
    public void loadLanreViaListPaged(String categoryId, String grade,String vol, int pageIndex, int pageSize, XXZLItemsCallback callback) {
        queryLanreViaList(categoryId, "", pageIndex + "", pageSize + "", "", grade, vol, callback);
    }


    /** MX内容的回调接口 */
    public interface MxContentCallback extends BaseCallback {
        /**
         * Delivers the parsed mxInfo and the hasNext flag, which is false when absent. For retCode
         * 500004, getContentMXInfo and getMxContentInfo call onMXContentNotFound instead of
         * onServerError.
         */
        void onMxContent(MXContent mxContent, boolean hasNext);
        void onMXContentNotFound();
    }

    /** 保存音频配置的回调接口 */
    public interface LDSoundCallback extends BaseCallback {
        /**
         * Receives the sound items returned by saveLDAudioConfig, in reply order, or an empty list
         * when data is missing.
         */
        void onLdSounds(List<LDContentSoundItem> savedSounds);
    }

    /** 加载错题本信息的回调 */
    public interface CorrectionNotebookCallback2 extends BaseCallback {
        /**
         * Receives the notebooks of one subject from getCorrectionNotebookList.
         */
        void onNotebooksLoaded(List<CorrectionNotebookInfo> correctionNotebookInfo);
    }

    /** XXZL列表（含教材和地址信息）的回调接口 */
    public interface XXZLListCallback extends BaseCallback {
        /**
         * Gets four values from getXXZLList: the items, the textbooks, the addresses and
         * totalCount. Missing arrays become empty lists and a missing count becomes 0.
         */
        void onXXZLList(List<XXZLItem> items,
                        List<XXZLTextBookInfo> bookInfos,
                        List<XXZLAddress> addresses,
                        int totalCount);
    }

    public interface OperateRecordCallback extends BaseCallback {
        /**
         * Receives the records already grouped per day. The second argument is readLastDay in
         * getLanreViaOperateRecords and always null in getXxzlOperateRecords.
         */
        void onXxzlRecords(List<XXZLOperateRecordInfo> recordList, String textbookName);
    }

    /** 英文内容信息的加载回调接口 */
    public interface EnglishContentCallback extends BaseCallback {
        /**
         * Receives the sentence list plus soundUrl, md5 and sentenceID from getEnglishContentInfo.
         * Each string is empty when the reply lacks it.
         */
        void onEnglishContent(List<EnglishContent> englishContents, String soundUrl, String md5, String sentenceID);
    }

    /** 接收到订单信息的回调接口 */
    public interface CustomerOrderCallback extends BaseCallback {
        /**
         * Receives the contentData object of getCustomerOrderList, parsed into ZLOrderData.
         */
        void onCustomerOrder(ZLOrderData zlOrderData);
    }

    /**
     * Fetches the access point list synchronously and stores it through AccessPointManager. The
     * request goes to buildSddUrl, so it works while no point is known, and the calling thread
     * waits on the future. Volley delivers results on the main thread by default, so this must run
     * on another thread, as the constructor's loop does. It returns true only when retCode is 0
     * and data is an array, and every exception path logs and returns false.
     */
    public boolean getAccessPoints() {
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("requestType", "AccessPointGetHttp");   // 此为固定值
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String accessUrl = buildSddUrl("/sdd.accessmanager/accessPointGet");
        try {
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            EncryptedJsonRequest request = new EncryptedJsonRequest(
                    Request.Method.POST,
                    accessUrl,
                    reqParams,
                    future,
                    future, new CryptoHelper());
            getRequestQueue().add(request);
            JSONObject response = future.get(5000L, TimeUnit.SECONDS);

            int retCode = response.optInt("retCode", -1);
            // The message is read but not kept; only retCode decides the outcome.
            response.optString("errMsg", "未收到返回码");

            if (retCode != 0) {
                return false;
            }

            JSONArray array = response.optJSONArray("data");
            if (array == null) {
                logger.error("getAccessPostions data不配值？");
                return false;
            }
            // Addresses are joined with a trailing comma, so entries with url a and b give "a,b,".
            // Elements that are not objects are skipped, and an object without url adds just ","
            // because optString returns an empty string.
            StringBuffer sBuf = new StringBuffer();
            for (int i = 0; i < array.length(); i++) {
                JSONObject point = array.optJSONObject(i);
                if (point == null) {
                    continue;
                }
                String addr = point.optString("url");
                sBuf.append(addr + ",");
            }
            //更新可用接入点列表
            AccessPointManager.updatePointsIfChanged(sBuf.toString());
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.error("getAccessPostions", e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            logger.error("getAccessPostions", e);
        } catch (TimeoutException e) {
            e.printStackTrace();
            logger.error("getAccessPostions", e);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getAccessPostions", e);
        }
        return false;
    }

    /**
     * Requests a client-credentials OAuth token from the speech service, with the credentials in
     * the query string and an empty JSON body. It uses a plain JsonObjectRequest rather than an
     * EncryptedJsonRequest. Like getAccessPoints it blocks on a future, so it must run off the
     * main thread. A reply without access_token or expires_in throws inside the try, and the
     * method then returns false.
     */
    public boolean getBDToken() {
        StringBuilder url = new StringBuilder("https://" + System.getProperty("studyhelper.baiduHost", "aip.baidubce.com") + "/oauth/2.0/token");
        url.append("?grant_type=").append("client_credentials")
                .append("&client_id=").append("YOUR_CLIENT_ID")
                .append("&client_secret=").append("YOUR_CLIENT_SECRET");

        JSONObject bodyBdToken = new JSONObject();
        try {
            RequestFuture<JSONObject> requestFutureBD = RequestFuture.newFuture();
            JsonObjectRequest requestBDToken = new JsonObjectRequest(
                    Request.Method.POST,
                    url.toString(),
                    bodyBdToken,
                    requestFutureBD,
                    requestFutureBD);
            getRequestQueue().add(requestBDToken);

            JSONObject reponse = requestFutureBD.get(5000L, TimeUnit.SECONDS);
            String bdToken = reponse.getString("access_token");
            int expiresIn = reponse.getInt("expires_in");
            logger.debug("getBDToken 获取token成功");

            //保存token和超时时间
            UserPrefs.setBdToken(bdToken);
            // The stored update time lies half the token lifetime ahead. expires_in 3600 gives now
            // plus 1800 seconds, and an odd value such as 7 gives 3 through integer division.
            Date updateTime = DateUtils.addSeconds(new Date(), expiresIn / 2);
            UserPrefs.setBdTokenUpdateTime(updateTime.getTime());
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.error("getBDToken", e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            logger.error("getBDToken", e);
        } catch (TimeoutException e) {
            e.printStackTrace();
            logger.error("getBDToken", e);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getBDToken", e);
        }
        return false;
    }

    /** 保存挖空标签 */
    public void saveLanreviaLabel(String contentId, String lanreViaDataId, final BaseCallback callback) {
        // Marks one Lanrevia item of a content, sending contentID and lanreViaDataID.
        // cancelLanreviaLabel sends the same two keys to its own endpoint. Non-zero codes are
        // logged as warnings before onServerError.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("contentID", contentId);
            bodyParams.put("lanreViaDataID", lanreViaDataId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentwakongmanager/saveLanreviaLabel", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("saveLanreviaLabel 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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

    /** 先加载所有的操作结果，再分天进行封装 */
    public void getLanreViaOperateRecords(String categoryId,
                                        int pageNo,
                                        int pageSize,
                                        final OperateRecordCallback callback) {
        // Groups the returned records by getDateByDay in a LinkedHashMap, so day groups keep the
        // order in which each day first appears in data. A group is flagged new once any of its
        // records has isNewFlag. For example, records for day A (old), day B (new) and day A (new)
        // give group A and then group B, both flagged new. readLastDay is read as a string, empty
        // when absent, and passed as the second callback argument.
        JSONObject bodyParam = new JSONObject();
        try {
            bodyParam.put("categoryId", categoryId);
            bodyParam.put("pageNo", pageNo);
            bodyParam.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentwakongmanager/getLanreViaOperateRecord", bodyParam, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    //1、当前每条记录
                    Map<String, XXZLOperateRecordInfo> operateRecordMap = new LinkedHashMap<>();
                    JSONArray recordArray = response.optJSONArray("data");
                    String readLastDay = response.optString("readLastDay");

                    if (recordArray != null) {
                        for (int i = 0; i < recordArray.length(); i++) {
                            JSONObject innerObj = recordArray.optJSONObject(i);
                            XXZLOperateRecord record = GsonUtil.fromJson(innerObj.toString(), XXZLOperateRecord.class);

                            //2、根据时间进行分组处理
                            XXZLOperateRecordInfo operateRecordInfo = operateRecordMap.get(record.getDateByDay());
                            if (operateRecordMap.get(record.getDateByDay()) == null) {
                                operateRecordInfo = new XXZLOperateRecordInfo();
                                operateRecordInfo.setDateByDay(record.getDateByDay());

                                List<XXZLOperateRecord> records = new ArrayList<>();
                                records.add(record);

                                operateRecordInfo.setRecords(records);
                                //一旦发现本组有新的，那就本组有新的
                                if (record.isNewFlag()) {
                                    operateRecordInfo.setNewFlag(true);
                                }
                                operateRecordMap.put(record.getDateByDay(), operateRecordInfo);
                            } else {
                                if (record.isNewFlag()) {
                                    operateRecordInfo.setNewFlag(true);
                                }

                                // Records join their day group in reply order, so each group's
                                // list keeps the server's order.
                                operateRecordInfo.getRecords().add(record);
                            }
                        }
                    }

                    List<XXZLOperateRecordInfo> infoList = new ArrayList<>();
                    // Iterating over the keys of the LinkedHashMap yields days in first-appearance
                    // order. An empty or missing data array gives an empty list, and the callback
                    // still runs.
                    for (String dateByDay :operateRecordMap.keySet()) {
                        XXZLOperateRecordInfo info = operateRecordMap.get(dateByDay);
                        infoList.add(info);
                    }
                    callback.onXxzlRecords(infoList, readLastDay);
                } else {
                    logger.warn("getXXZLOperateRecord 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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

    /** 加载MX内容的具体信息 */
    public void getContentMXInfo(String subContentID, String testID, final MxContentCallback callback) {
        // Fetches one Mx test for a sub-content, sent as subContentID and testID. mxInfo is read
        // as a string and parsed, and hasNext defaults to false. retCode 500004 calls
        // onMXContentNotFound without logging. Every other non-zero code is logged and passed to
        // onServerError.
        JSONObject bodyParam = new JSONObject();
        try {
            bodyParam.put("subContentID", subContentID);
            bodyParam.put("testID", testID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getContentMXInfo", bodyParam, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    String data = response.optString("mxInfo");
                    MXContent mxContent = GsonUtil.fromJson(data, MXContent.class);
                    boolean hasNext = response.optBoolean("hasNext");
                    callback.onMxContent(mxContent, hasNext);
                } else if (500004 == retCode) {
                    callback.onMXContentNotFound();
                } else {
                    logger.warn("getContentMXInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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

    /** 加载XXZL的具体信息 */
    public void getXXZLInfo(String contentID, String qrCodeText, final XxzlContentCallback callback) {
        // Uses the same outcome mapping as loadTextXxzlInfo, with 500004 going to onLimitError. It
        // sends contentID and qrCodeText to the contentmanagerxxzl service, and the reply must
        // carry its object under data instead of xxzlData.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("contentID", contentID);
            bodyParams.put("qrCodeText", qrCodeText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanagerxxzl/getXXZLInfo", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    JSONObject dataObj = response.optJSONObject("data");
                    XXZLContentInfo info = GsonUtil.fromJson(dataObj.toString(), XXZLContentInfo.class);
                    callback.onTextXxzlLoaded(info);
                } else {
                    logger.warn("getXXZLInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);

                    if (500004 == retCode) {
                        callback.onLimitError(errMsg);
                    } else {
                        callback.onServerError(retCode, errMsg);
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

    /** 加载某一学科下的错题本信息 */
    public void getCorrectionNotebookList(String subject, final CorrectionNotebookCallback2 callback) {
        // Lists the correction notebooks of one subject from notebookInfos in reply order. A
        // missing array gives an empty list, and non-zero codes are logged as warnings.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("subject", subject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getCorrectionNotebookList", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    List<CorrectionNotebookInfo> notebooks = new ArrayList<>();
                    JSONArray array = response.optJSONArray("notebookInfos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject innerObj = array.optJSONObject(i);
                            CorrectionNotebookInfo notebookInfo = GsonUtil.fromJson(innerObj.toString(), CorrectionNotebookInfo.class);
                            notebooks.add(notebookInfo);
                        }
                    }
                    callback.onNotebooksLoaded(notebooks);
                } else {
                    logger.warn("getCorrectionnotebookList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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

    /** 具体的加载XXZL列表页面内容请求方法 */
    public void getXXZLList(String categoryId,
                            String pcategoryId,
                            String pageNo,
                            String pageSize,
                            String textBookId, // 教材信息id
                            String addressId,
                            String contentType,
                            String grade,
                            String semester,
                            final XXZLListCallback callback) {
        // The core list query behind queryXXZLList, queryXXZLListSimple and the queryXxzlItems
        // variants. Every paging value arrives as a string and is sent as given. The data,
        // textBooks and address arrays are parsed independently, so any one of them can be empty
        // while the others are filled, and totalCount defaults to 0.
        JSONObject bodyParta = new JSONObject();
        try {
            bodyParta.put("categoryId", categoryId);
            bodyParta.put("pcategoryId", pcategoryId);
            bodyParta.put("pageNo", pageNo);
            bodyParta.put("pageSize", pageSize);
            //注意，如果某个值为null，则该对应的key不会存在与json中
            bodyParta.put("textBookID", textBookId);
            bodyParta.put("addressID", addressId);
            bodyParta.put("contentType", contentType);

            bodyParta.put("grade", grade);
            bodyParta.put("semester", semester);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanagerxxzl/getXXZLList", bodyParta, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    int totalCount = response.optInt("totalCount", 0);

                    //解析服务端返回的条目内容
                    List<XXZLItem> items = new ArrayList<>();
                    JSONArray dataArray = response.optJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject subObj = dataArray.optJSONObject(i);
                            XXZLItem item = GsonUtil.fromJson(subObj.toString(), XXZLItem.class);
                            items.add(item);
                        }
                    }

                    //解析服务端返回的教材信息
                    List<XXZLTextBookInfo> textBookInfos = new ArrayList<>();
                    JSONArray textBooks = response.optJSONArray("textBooks");
                    if (textBooks != null) {
                        for (int i = 0; i < textBooks.length(); i++) {
                            JSONObject textBookObj = textBooks.optJSONObject(i);
                            XXZLTextBookInfo xxzlTextBookInfo = GsonUtil.fromJson(textBookObj.toString(), XXZLTextBookInfo.class);
                            textBookInfos.add(xxzlTextBookInfo);
                        }
                    }

                    //解析服务端返回的地址信息
                    List<XXZLAddress> xxzlAddresses = new ArrayList<>();
                    JSONArray addressArray = response.optJSONArray("address");
                    if (addressArray != null) {
                        for (int i = 0; i < addressArray.length(); i++) {
                            JSONObject addressObj = addressArray.optJSONObject(i);
                            XXZLAddress xxzlAddress = GsonUtil.fromJson(addressObj.toString(), XXZLAddress.class);
                            xxzlAddresses.add(xxzlAddress);
                        }
                    }

                    callback.onXXZLList(items, textBookInfos, xxzlAddresses, totalCount);
                } else {
                    logger.warn("getXXZLList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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

    /** 提交意见反馈 */
    public void submitFeedBack(String type,
                               String desc,
                               String feedBackImgUrl1,
                               String feedBackImgUrl2,
                               String feedBackImgUrl3,
                               String contactPhoneNum,
                               final BaseCallback callback) {
        // Submits feedback with three image URL slots and a contact number. Only success or
        // failure comes back, and non-zero codes are passed to onServerError without being logged.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("type", type);
            bodyParams.put("desc", desc);
            bodyParams.put("feedBackImgUrl1", feedBackImgUrl1);
            bodyParams.put("feedBackImgUrl2", feedBackImgUrl2);
            bodyParams.put("feedBackImgUrl3", feedBackImgUrl3);
            bodyParams.put("contactPhoneNum", contactPhoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("usermanager/submitFeedBack", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    callback.onServerError(retCode, errMsg);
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

    /** 加载订单列表 */
    public void getCustomerOrderList(String type, int pageNo, int pageSize, final CustomerOrderCallback callback) {
        // Loads one page of orders of a type, sending pageNo and pageSize as numbers. The
        // contentData object of a success reply is parsed into ZLOrderData. The reply is expected
        // to carry that object, because toString is called on the optJSONObject result.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("type", type);
            bodyParams.put("pageNo", pageNo);
            bodyParams.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getCustomerOrderList", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    JSONObject dataObj = response.optJSONObject("contentData");
                    ZLOrderData orderData = GsonUtil.fromJson(dataObj.toString(), ZLOrderData.class);
                    callback.onCustomerOrder(orderData);
                } else {
                    logger.warn("getCustomerOrderList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取指定课程的英文内容及音频信息
     * @param courseId 课程ID
     * @param callback 回调包装接口
     */
    public void getEnglishContentInfo(String courseId, final EnglishContentCallback callback) {
        // Loads the English sentences of a course, with fileType fixed at 1. Each englishContents
        // entry is parsed in order. sentenceID, soundUrl and md5 are read as strings that default
        // to empty.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("courseID", courseId);
            bodyParams.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getEnglishContentInfoV260", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    List<EnglishContent> englishContents = new ArrayList<>();

                    JSONArray jsonArray = response.optJSONArray("englishContents");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            EnglishContent mEnglishContent = GsonUtil.fromJson(jsonArray.optJSONObject(i).toString(), EnglishContent.class);
                            englishContents.add(mEnglishContent);
                        }
                    }
                    String sentenceID = response.optString("sentenceID");
                    String soundUrl = response.optString("soundUrl");
                    String md5 = response.optString("md5");

                    callback.onEnglishContent(englishContents, soundUrl, md5, sentenceID);
                } else {
                    logger.warn("getEnglishContentInfoV260 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 音频配置保存
     * @param contentId 所选内容的ID
     * @param audioConfigId 音频配置ID
     * @param type 进入类型
     * @param callback 回调包装接口
     */
    public void saveLDAudioConfig(String contentId, int audioConfigId, String type, final LDSoundCallback callback) {
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("courseID", contentId);   //注意参数名不一样
            bodyParams.put("audioConfigID", audioConfigId);
            bodyParams.put("fileType", 1);   //写死为1
            bodyParams.put("enterType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/saveUserTextLDAudioConfig", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // The sound items from data are passed on in reply order, or as an empty list
                    // when data is missing. Non-zero codes are logged as warnings and passed to
                    // onServerError.
                    List<LDContentSoundItem> sounds = new ArrayList<>();
                    JSONArray dataInfos = response.optJSONArray("data");
                    if (dataInfos != null) {
                        for (int i = 0; i < dataInfos.length(); i++) {
                            LDContentSoundItem soundItem = GsonUtil.fromJson(dataInfos.optJSONObject(i).toString(), LDContentSoundItem.class);
                            sounds.add(soundItem);
                        }
                    }
                    callback.onLdSounds(sounds);
                } else {
                    logger.warn("saveUserTextLDAudioConfig 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * This forwards to queryLanreViaList and converts the page number and page size to strings.
     */
    public void queryXXZLItemsPage(String categoryId,
                    String pcategoryId,
                    String addressId,
                    String textBookId,
                    String contentType,
                    int pageNo,
                    int pageSize,
                    final XXZLItemsCallback callback) {

        queryLanreViaList(pcategoryId, categoryId, pageNo +"",
                pageSize + "", contentType, addressId, textBookId, callback);
    }

    /**
     * Reports how far one content has been read, as curReadedSerialNum. fileType only chooses the
     * endpoint and is never sent itself. Both handler methods are empty, so the caller sees
     * neither success nor failure.
     */
    public void syncLanreviaReadedInfo(String contentId, int curSerialNum, String fileType) {
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("contentID", contentId);
            bodyParams.put("curReadedSerialNum", curSerialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the exact string "0" selects the import endpoint. Any other value, including null,
        // goes to synLanreViaReadedInfo.
        String method = "0".equals(fileType) ? "contentwakongmanager/synUserImportLanreViaReadedInfo" : "contentwakongmanager/synLanreViaReadedInfo";
        sendRequest(method, bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Forwards to getXXZLList with contentType empty and the int page values turned into strings.
     * getXXZLList takes categoryId before pcategoryId, so the first two arguments swap places on
     * the way.
     */
    public void queryXXZLList(String pcategoryId, // 当前列表节点的父categoryId
                              String categoryId,
                              String grade,
                              String semester,
                              String textBookId, // 教材信息id
                              String addressId,
                              int pageNo,
                              int pageSize,
                              final XXZLListCallback callback) {
        getXXZLList(categoryId, pcategoryId, pageNo +"", pageSize + "", textBookId,
                addressId, "", grade, semester, callback);
    }

    /** 不带教材、地址和类型条件的列表加载 */
    public void queryXXZLListSimple(String pcategoryId,  // 当前列表节点的父categoryId
                                    String categoryId,   // 当前请求的categoryId
                                    String grade,
                                    String semester,
                                    int pageNo,
                                    int pageSize,
                                    final XXZLListCallback callback) {
        // The same forwarding as queryXXZLList, with textbook, address and content type all sent
        // as empty strings.
        getXXZLList(categoryId, pcategoryId, pageNo +"", pageSize + "", "",
                "", "", grade, semester, callback);
    }

    /**
     * This is fire-and-forget, like syncLanreviaReadedInfo: nothing reports whether the sync
     * succeeded.
     */
    public void syncKCReadedInfo(String contentId, int curSerialNum, String fileType) {
        // Sends contentId, curReadedSerialNum and contentType. Here fileType is sent as
        // contentType, whereas in syncLanreviaReadedInfo it only chooses the endpoint.
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("contentId", contentId);
            bodyParams.put("curReadedSerialNum", curSerialNum);
            bodyParams.put("contentType", fileType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/syncKCReadedInfo", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
      * 播放设置
      */
    public interface SoundSourceCallback extends BaseCallback {
        /**
         * Carries what one Bs content needs for playback: the sound sources, the content, the play
         * type, the config (null when the reply's config is null or absent), and the sound type
         * and speed strings.
         */
        void onSoundSources(List<SoundSource> soundSources, BSContent content, String playType,
                            AudioConfig audioConfig, String soundType, String soundSpeed);
    }

    public interface BSContentListCallback extends BaseCallback {
        /**
         * Shared by the Bs list calls. The content type on each item depends on the call: 1 for
         * sysBSList and sysMustBSList, and 2 for imported lists. fetchBSList mixes file entries
         * with type 2 entries.
         */
        void onBSContentList(int totalCount, List<BSContent> list);
    }

    public interface BsItemCallback extends BaseCallback {
        /**
         * Receives the Bs tree from getSysBsEnglishList after setBsContentTypes has marked its
         * leaves.
         */
        void onBsItems(int totalCount, List<BSItem> list);
    }

    public interface BsContentCallback2 extends BaseCallback {
        /**
         * Receives a single Bs content from importBs or updateBsContent, already set to content
         * type 2.
         */
        void onBsContent(BSContent content);
    }

    /**
      * 导入课程信息
      */
    public interface KcInfoCallback extends BaseCallback {
        /**
         * Receives one page from getImportKcItems, with the KCInfo set to content type 2 and the
         * totalCount and hasNext values from the reply.
         */
        void onKcInfo(int totalCount, KCInfo kcInfo, boolean hasNext);
    }

    public interface TxContentCallback extends BaseCallback {
        void onTxContents(List<TXContent> list);
        /**
         * Used only by getSysTxInfo, for retCode 500007. It receives the server message, whatever
         * its parameter name suggests.
         */
        void onTxInfoMissing(String multipleId);
    }

    /**
      * vip信息
      */
    public interface FreeVipCallback extends BaseCallback {
        /**
         * Receives the VipInfo parsed from the info string of getFreeVip.
         */
        void onFreeVip(VipInfo vipInfo);
    }

    public interface WordRepeatCallback extends BaseCallback {
        /**
         * Receives the repeat list parsed from txInfos and the word string from getEnglishWords.
         */
        void onWordRepeats(List<WordRepeatContent> repeatList, String content);
    }

    public interface XxzlPriceCallback extends BaseCallback {
        /**
         * Receives the price object plus remainedSongZi and contentNum, both 0 when absent, as the
         * second and third arguments.
         */
        void onXxzlPrice(XXZLContentPrice contentPrice, int songZiCount, int goldCount);
    }

    /**
      * 接口FAQ回调
      */
    public interface FaqListCallback extends BaseCallback {
        /**
         * Receives the FAQ categories and the hot questions as two separate lists, either of which
         * can be empty.
         */
        void onFaqLoaded(List<FQACategory> categoryList, List<Question> hotQuestion);
    }

    /**
      * 接口FAQ答案回调
      */
    public interface FaqAnswerCallback extends BaseCallback {
        /**
         * Receives the answers of one question in reply order.
         */
        void onFaqAnswers(List<FQAAnswer> answerList);
    }

    /**
      * 获取客服地址
      */
    public interface KfUrlCallback extends BaseCallback {
        /**
         * Receives the url string from getKfUrl, which is empty when the reply lacks it.
         */
        void onKfUrl(String url);
    }

    /**
     * Loads playback data for one system Bs content, with fileType 0. The data array becomes the
     * sound source list, info is parsed and forced to content type 1, and playType defaults to
     * "1". The success reply must contain info, because its toString is called without a check.
     * Non-zero codes go to onServerError without being logged.
     */
    public void getSysBsContent(String subContentId, final SoundSourceCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
            body.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysBSContentInfo", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject jsonObject) {
                if (code == 0){
                    List<SoundSource> soundSources = new ArrayList<>();
                    JSONArray array = jsonObject.optJSONArray("data");
                    if (array != null){
                        JSONObject object;
                        SoundSource item;
                        for (int i = 0 ; i < array.length() ; i++){
                            object = array.optJSONObject(i);
                            item = GsonUtil.fromJson(object.toString(),SoundSource.class);;
                            soundSources.add(item);
                        }
                    }

                    JSONObject bsObject = jsonObject.optJSONObject("info");
                    BSContent bsContent = GsonUtil.fromJson(bsObject.toString(),BSContent.class);
                    bsContent.setContentType(1);
                    String playType = jsonObject.optString("playType", "1");
                    AudioConfig audioConfig = null;
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case leaves audioConfig null instead of reaching toString.
                    if (!jsonObject.isNull("config")) {
                        JSONObject configObject = jsonObject.optJSONObject("config");
                        audioConfig = GsonUtil.fromJson(configObject.toString(), AudioConfig.class);
                    }
                    String soundType = jsonObject.optString("soundType");
                    String soundSpeed = jsonObject.optString("soundSpeed");
                    callback.onSoundSources(soundSources, bsContent, playType, audioConfig,soundType,soundSpeed);
                }else{
                    callback.onServerError(code,message);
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
     * Loads the system Bs list for a subject, grade, semester and textbook, with lm sent as
     * textBookId. Every bsList item is set to content type 1 before the callback, and totalCount
     * defaults to 0.
     */
    public void getSysBsList(String subject, String grade, String semesterId, String lm, final BSContentListCallback callback){
        JSONObject body = new JSONObject();
        try {
            body.put("subject", subject);
            body.put("grade", grade);
            body.put("semester", semesterId);
            body.put("textBookId", lm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysBSList", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    int totalCount = response.optInt("totalCount");
                    List<BSContent> list = new ArrayList<>();
                    JSONArray array = response.optJSONArray("bsList");
                    if (array != null){
                        JSONObject object;
                        BSContent item;
                        int count = array.length();
                        for (int i = 0; i < count ; i++){
                            object = array.optJSONObject(i);
                            item = GsonUtil.fromJson(object.toString(),BSContent.class);
                            item.setContentType(1);
                            list.add(item);
                        }
                    }
                    callback.onBSContentList(totalCount,list);
                }else{
                    logger.warn("importBSList 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code,message);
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
     * Loads the English Bs tree without sending a subject. Items are parsed into BSItem in order.
     * setBsContentTypes then runs only when data was present and marks the leaves anywhere in the
     * tree. A missing array gives an empty list with nothing to mark.
     */
    public void getSysBsEnglishList(String grade, String semesterId, String lm, final BsItemCallback callback){
        JSONObject body = new JSONObject();
        try {
            body.put("grade",grade);
            body.put("semester",semesterId);
            body.put("textBookId",lm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysBSEnglishList", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    int totalCount = response.optInt("totalCount");
                    List<BSItem> list = new ArrayList<>();
                    JSONArray array = response.optJSONArray("data");
                    if (array != null){
                        JSONObject object;
                        BSItem item;
                        int count = array.length();
                        for (int i = 0; i < count ; i++){
                            object = array.optJSONObject(i);
                            if (TextUtils.isEmpty(object.toString())) {
                                logger.error("不正常空数据，打断点");
                            } else {
                                item = GsonUtil.fromJson(object.toString(), BSItem.class);
                                list.add(item);
                            }
                        }

                        setBsContentTypes(list);
                    }
                    callback.onBsItems(totalCount,list);
                }else{
                    logger.warn("sysBSEnglishList 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code,message);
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
     * Sends only the grade taken from UserSubInfoManager's current grade and semester info, so the
     * list follows the user's saved grade rather than an argument. Each bsList item gets content
     * type 1.
     */
    public void getSysMustBsList(final BSContentListCallback callback){
        JSONObject body = new JSONObject();
        try {
            body.put("grade", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysMustBSList", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    int totalCount = response.optInt("totalCount");
                    List<BSContent> list = new ArrayList<>();
                    JSONArray array = response.optJSONArray("bsList");
                    if (array != null){
                        JSONObject object;
                        BSContent item;
                        int count = array.length();
                        for (int i = 0; i < count ; i++){
                            object = array.optJSONObject(i);
                            item = GsonUtil.fromJson(object.toString(),BSContent.class);
                            item.setContentType(1);
                            list.add(item);
                        }
                    }
                    callback.onBSContentList(totalCount,list);
                }else{
                    logger.warn("sysMustBSList 发生了，不应该存在的返回码");
                    logger.debug("sysMustBSList code:" + code +  " msg:" + message);
                    callback.onServerError(code,message);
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
     * Loads the Tx info of one multiple id, with fileType 0, and sets each txInfos entry to
     * content type 1. retCode 500007 goes to onTxInfoMissing with the server message. Other
     * non-zero codes go to onServerError without logging.
     */
    public void getSysTxInfo(String multipleId, final TxContentCallback callback){
        JSONObject body = new JSONObject();
        try {
            body.put("multipleID", multipleId);
            body.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysTXInfo", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    List<TXContent> list = new ArrayList<>();
                    JSONArray array = response.optJSONArray("txInfos");
                    if (array != null){
                        JSONObject object;
                        TXContent item;
                        int count = array.length();
                        for (int i = 0; i < count ; i++){
                            object = array.optJSONObject(i);
                            item = GsonUtil.fromJson(object.toString(),TXContent.class);
                            item.setContentType(1);
                            list.add(item);
                        }
                    }
                    callback.onTxContents(list);
                }else if(500007 == code) {
                    callback.onTxInfoMissing(message);
                } else {
                    callback.onServerError(code,message);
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
     * Loads the words of a course with fileType 1. txInfos is parsed into WordRepeatContent items,
     * and word, which is empty when absent, is passed as the second argument.
     */
    public void getEnglishWords(String itemId, final WordRepeatCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", itemId);
            body.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getEnglishWordInfo", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    List<WordRepeatContent> list = new ArrayList<>();
                    JSONArray array = response.optJSONArray("txInfos");
                    if (array != null){
                        JSONObject object;
                        int count = array.length();
                        for (int i = 0; i < count ; i++){
                            object = array.optJSONObject(i);
                            WordRepeatContent item = GsonUtil.fromJson(object.toString(),WordRepeatContent.class);
                            list.add(item);
                        }
                    }
                    String word = response.optString("word");
                    callback.onWordRepeats(list,word);
                }else{
                    logger.warn("getEnglishWordInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code,message);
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
     * Requests a free VIP, with the bookId argument sent as vipType. info is read as a string and
     * parsed into VipInfo.
     */
    public void getFreeVip(String bookId, final FreeVipCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("vipType",bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/getFreeVip", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    String info = response.optString("info");
                    VipInfo vipInfo = GsonUtil.fromJson(info,VipInfo.class);
                    callback.onFreeVip(vipInfo);
                }else{
                    logger.warn("getFreeVip 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code,message);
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
      * 导入课程项
      */
    public void getImportKcItems(String contentId, int pageIndex, int pageSize, final KcInfoCallback callback) {
        // Loads one page of items of an imported Kc content. totalCount defaults to 0 and hasNext
        // to false. info is read as a string, parsed into KCInfo and set to content type 2 before
        // the callback.
        JSONObject body = new JSONObject();
        try {
            body.put("contentId", contentId);
            body.put("pageNo", pageIndex);
            body.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getImportKCItemInfo", body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    int totalCount = response.optInt("totalCount");
                    boolean hasNext = response.optBoolean("hasNext");
                    String info = response.optString("info");
                    KCInfo kcInfo = GsonUtil.fromJson(info, KCInfo.class);
                    kcInfo.setContentType(2);
                    callback.onKcInfo(totalCount, kcInfo, hasNext);
                } else{
                    logger.warn("getSysKCItemInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code,message);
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
     * Imports a new Bs content into a file, using the title, author, subject and text of the
     * ContentInfo. The returned bsContent object is parsed and set to content type 2 before
     * onBsContent. Non-zero codes are passed on without logging.
     */
    public void importBs(String fileId, ContentInfo contentItem, final BsContentCallback2 callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", contentItem.getTitle());
            object.put("author", contentItem.getAuthor());
            object.put("subject", contentItem.getSubject());
            object.put("content", contentItem.getContent());
            object.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/importBS", object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    String bsContent = response.optJSONObject("bsContent").toString();
                    BSContent content = GsonUtil.fromJson(bsContent,BSContent.class);
                    content.setContentType(2);
                    callback.onBsContent(content);
                }else{
                    callback.onServerError(code, message);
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

    public void queryXxzlItemsFiltered(String subject, String grade, String semesterId, String sortType, String category, String keyword, int pageIndex, int pageSize, final XXZLListCallback callback){
        getXXZLList(grade,subject,"" + pageIndex,"" + pageSize, category, keyword, "1", semesterId, sortType, callback);
    }

    public void queryXxzlItems(String courseId, String keyword, String sortType, int pageIndex, int pageSize, final XXZLListCallback callback){
        getXXZLList(courseId,"","" + pageIndex,"" + pageSize, "", "", "1", keyword, sortType, callback);
    }

    public void queryXxzlItemsBasic(String keyword, String sortType, final XXZLListCallback callback){
        getXXZLList("","","","", "", "", "1", keyword, sortType, callback);
    }

    /**
     * Fetches the price of one content from the contentmanagerxxzl service. Besides the price
     * object in data, remainedSongZi is written through UserPrefs.setSongZiCount before the
     * callback runs, and contentNum is passed as the third argument. Both counts default to 0 when
     * missing.
     */
    public void getXxzlPrice(String contentId, final XxzlPriceCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("contentID", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanagerxxzl/getXXZLPrice",object,new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0) {
                    JSONObject jsonObject = response.optJSONObject("data");
                    int songziBalance = response.optInt("remainedSongZi", 0);
                    int goldBalance = response.optInt("contentNum", 0);
                    XXZLContentPrice contentPrice = GsonUtil.fromJson(jsonObject.toString(), XXZLContentPrice.class);
                    UserPrefs.setSongZiCount(songziBalance);
                    callback.onXxzlPrice(contentPrice, songziBalance, goldBalance);
                } else{
                    logger.warn("getXXZLInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code, message);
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
      * 获取操作记录，按日期分组
      */
    public void getXxzlOperateRecords(String userId, int pageNum, int pageSize, final OperateRecordCallback callback) {
        // Uses the same per-day grouping as getLanreViaOperateRecords against the
        // contentmanagerxxzl endpoint. userId is sent as categoryId, and the callback's second
        // argument is always null here.
        JSONObject object = new JSONObject();
        try {
            object.put("categoryId", userId);
            object.put("pageNo", pageNum);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanagerxxzl/getXXZLOperateRecord", object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    // Declared as a HashMap but built as a LinkedHashMap, which is what keeps the
                    // day groups in first-appearance order.
                    HashMap<String,XXZLOperateRecordInfo> maps = new LinkedHashMap<>();
                    XXZLOperateRecordInfo recordInfo;
                    JSONArray jsonArray = response.optJSONArray("data");
                    if (jsonArray != null){
                        JSONObject object;
                        XXZLOperateRecord record;
                        int size = jsonArray.length();
                        for (int i = 0 ; i < size ; i++){
                            object = jsonArray.optJSONObject(i);
                            record = GsonUtil.fromJson(object.toString(),XXZLOperateRecord.class);
                            recordInfo = maps.get(record.getDateByDay());
                            if (recordInfo == null){
                                recordInfo = new XXZLOperateRecordInfo();
                                recordInfo.setDateByDay(record.getDateByDay());
                                List<XXZLOperateRecord> recordList = new ArrayList<>();
                                recordList.add(record);
                                recordInfo.setRecords(recordList);
                                if (record.isNewFlag()){
                                    recordInfo.setNewFlag(true);
                                }
                                maps.put(record.getDateByDay(),recordInfo);
                            } else{
                                //一组记录中只要有一条为新，整组都为新
                                if(record.isNewFlag()) {
                                    recordInfo.setNewFlag(true);
                                }
                                recordInfo.getRecords().add(record);
                            }
                        }
                    }

                    List<XXZLOperateRecordInfo> recordList = new ArrayList<>();
                    Set<String> keys = maps.keySet();
                    for (String key : keys) {
                        recordInfo = maps.get(key);
                        recordList.add(recordInfo);
                    }

                    callback.onXxzlRecords(recordList,null);
                } else{
                    logger.warn("getXXZLOperateRecord 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code, message);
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
      * 同步已读进度
      */
    public void syncXxzlReadProgress(String contentId, int serialNum, final BaseCallback callback){
        // Reports the read serial number of a content. Unlike most methods here, callback may be
        // null: every call on it is guarded, so passing null turns this into a fire-and-forget
        // sync.
        JSONObject object = new JSONObject();
        try {
            object.put("contentID", contentId);
            object.put("curReadedSerialNum", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanagerxxzl/syncXXZLReadedInfo", object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    logger.warn("syncXXZLReadedInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    if (callback != null) {
                        callback.onServerError(code, message);
                    }
                }

                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onNetworkError();
                    callback.onFinish();
                }
            }
        });
    }

    /**
      * 获取常见问题
      */
    public void getFaq(final FaqListCallback callback){
        // Loads FAQ categories and hot questions with an empty body. The two arrays are parsed
        // independently into two lists. Non-zero codes are logged under the checkPermissions label
        // and passed to onServerError.
        JSONObject object = new JSONObject();
        sendRequest("usermanager/getFAQ", object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0) {
                    JSONObject jsonObject;
                    JSONArray jsonArray = response.optJSONArray("categories");
                    List<FQACategory> categories = new ArrayList<>();
                    int length;
                    if (jsonArray != null) {
                        length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            FQACategory category = GsonUtil.fromJson(jsonObject.toString(),FQACategory.class);
                            categories.add(category);
                        }
                    }

                    List<Question> hotQuestionList = new ArrayList<>();
                    JSONArray hotArray = response.optJSONArray("hotQuestion");
                    if (hotArray != null) {
                        length = hotArray.length();
                        for (int i = 0; i < length; i++) {
                            jsonObject = hotArray.optJSONObject(i);
                            hotQuestionList.add(GsonUtil.fromJson(jsonObject.toString(), Question.class));
                        }
                    }

                    callback.onFaqLoaded(categories, hotQuestionList);
                } else {
                    logger.warn("checkPermissions 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code, message);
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
      * 获取FAQ答案
      */
    public void getFaqAnswer(String questionId, final FaqAnswerCallback callback){
        // Loads the answers of one question, sent as questionID, from data in reply order. A
        // missing array gives an empty list.
        JSONObject object = new JSONObject();
        try {
            object.put("questionID",questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/getFAQAnswer", object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    JSONArray jsonArray = response.optJSONArray("data");
                    List<FQAAnswer> answerList = new ArrayList<>();
                    if (jsonArray != null){
                        JSONObject jsonObject;
                        int length = jsonArray.length();
                        for (int i = 0 ; i < length ; i++){
                            jsonObject = jsonArray.optJSONObject(i);
                            answerList.add(GsonUtil.fromJson(jsonObject.toString(),FQAAnswer.class));
                        }
                    }
                    callback.onFaqAnswers(answerList);
                } else {
                    logger.warn("checkPermissions 发生了，不应该存在的返回码");
                    logger.debug("code:" + code +  " msg:" + message);
                    callback.onServerError(code, message);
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
      * 获取客服地址
      */
    public void getKfUrl(String bizNo, final KfUrlCallback callback){
        // Sends bizNo as phoneNum. On success the url string, which is empty when absent, goes to
        // onKfUrl. Non-zero codes go to onServerError without logging.
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNum", bizNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("wechatmanager/getKFUrl", object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String message, JSONObject response) {
                if (code == 0){
                    String url = response.optString("url");
                    callback.onKfUrl(url);
                } else{
                    callback.onServerError(code, message);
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
     * Receives the VipInfo and two config lists from fetchVipConfig: the first from config, the
     * second from svipRechargeConfigs.
     */
    public interface VipConfigCallback extends BaseCallback {
        void onVipConfig(VipInfo vipInfo, List<RechargeVipConfig> configList, List<RechargeVipConfig> svipConfig);
    }

    /**
     * Used by fetchXXZLList and fetchXXZLFirstType, with totalCount defaulting to 0.
     */
    public interface XXZLListCallback2 extends BaseCallback {
        void onXXZLList(List<XXZLContent> list, int totalCount);
    }

    /**
     * Receives the WriteOfMemoryInfo returned by fetchWriteOfMemoryFile.
     */
    public interface WriteMemoryCallback extends BaseCallback {
        void onWriteMemory(WriteOfMemoryInfo writeOfMemoryInfo);
    }

    /**
     * Receives the taskID returned by createTxWriteOfMemoryTask or requestCorrectionWriteTask. The
     * id is an empty string when the reply lacks it.
     */
    public interface TaskIdCallback extends BaseCallback {
        void onTaskId(String taskId);
    }

    /**
     * Used by fetchFileKCList and fetchKCList, with totalCount and hasNext taken from the reply.
     */
    public interface KCListCallback extends BaseCallback {
        void onKCList(int totalCount, List<KCInfo> kcList, boolean hasNext);
    }

    /**
     * Used by fetchFileTXList and loadTxList, with totalCount taken from the reply rather than
     * from the list size.
     */
    public interface TxListCallback extends BaseCallback {
        void onTXContentList(int totalCount, List<TXContent> txList);
    }

    /**
     * Receives the Tl items and the count that fetchTLContentList reads from inside its wrapper
     * object.
     */
    public interface TLItemListCallback extends BaseCallback {
        void onTLItemList(int totalCount, List<TLItem> tlItemList);
    }

    /**
     * Receives the Tx tree from fetchSysTXList after its leaves have been marked by
     * setTxContentTypes.
     */
    public interface TXItemListCallback extends BaseCallback {
        void onTXItemList(int totalCount, List<TXItem> tlItemList);
    }

    /**
     * Receives a single KCInfo from importKC or updateKcContent, already set to content type 2.
     */
    public interface KCInfoCallback extends BaseCallback {
        void onKCInfo(KCInfo kcInfo);
    }

    /**
     * Receives the parsed system popup entries from fetchSystemWindows.
     */
    public interface SystemWindowsCallback extends BaseCallback {
        void onSystemWindows(List<SystemWindowsInfo> list);
    }



    /**
     * 获取外链文件音频源
     *
     * @param subContentId 文件ID
     */
    public void fetchBSContentSounds(String subContentId, SoundSourceCallback callback) {
        // The import counterpart of getSysBsContent. It parses data, info and config the same way,
        // but playType is always passed as "1" and no content type is set on the content. Non-zero
        // codes go to onServerError without logging.
        JSONObject request = new JSONObject();
        try {
            request.put("subContentID", subContentId);
            request.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importBSContentInfo", request, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    List<SoundSource> list = new ArrayList<>();
                    JSONArray dataArray = response.optJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject data = dataArray.optJSONObject(i);
                            SoundSource soundSource = GsonUtil.fromJson(data.toString(), SoundSource.class);
                            list.add(soundSource);
                        }
                    }

                    JSONObject infoJson = response.optJSONObject("info");
                    BSContent bsContent = GsonUtil.fromJson(infoJson.toString(), BSContent.class);

                    AudioConfig audioConfig = null;
                    if (!response.isNull("config")) {
                        JSONObject configJson = response.optJSONObject("config");
                        audioConfig = GsonUtil.fromJson(configJson.toString(), AudioConfig.class);
                    }

                    String soundType = response.optString("soundType");
                    String soundSpeed = response.optString("soundSpeed");

                    callback.onSoundSources(list, bsContent, "1", audioConfig, soundType, soundSpeed);
                } else {
                    callback.onServerError(retCode, errMsg);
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
     * 获取系统提供的课标同步列表
     *
     * @param grade    年级
     * @param semester 学期 (上下册)
     * @param callback fetchTLContentList 返回的回调
     */
    public void fetchTLContentList(String grade, String semester, String textBookId, final TLItemListCallback callback) {
        // Loads the system Tl list for a grade, semester and textbook. The count and the items
        // both sit inside tlContentInfoListInfo: contentCount becomes totalCount and tlItemList
        // the items. A success reply must therefore contain that wrapper object.
        JSONObject request = new JSONObject();
        try {
            request.put("grade", grade);
            request.put("semester", semester);
            request.put("textBookId", textBookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysTLContentList", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    JSONObject data = response.optJSONObject("tlContentInfoListInfo");
                    int totalCount = data.optInt("contentCount");
                    List<TLItem> tlItemList = new ArrayList<>();

                    JSONArray dataArray = data.optJSONArray("tlItemList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject tlItemJson = dataArray.optJSONObject(i);
                            TLItem tlItem = GsonUtil.fromJson(tlItemJson.toString(), TLItem.class);
                            tlItemList.add(tlItem);
                        }
                    }
                    callback.onTLItemList(totalCount, tlItemList);
                } else {
                    logger.warn("sysTlContentList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * @param contentType 内容类型
     * @param fileId      文件ID
     * @param pageNo      页码
     * @param pageSize    每页数量
     * @param callback    返回的回调
     */
    public void fetchXXZLList(String contentType, String fileId, int pageNo, int pageSize, final XXZLListCallback2 callback) {
        // Loads the user's own content list filtered by contentType and fileId, with pageNo and
        // pageSize sent as numbers. data entries become XXZLContent items, and totalCount defaults
        // to 0.
        JSONObject request = new JSONObject();
        try {
            request.put("contentType", contentType);
            request.put("fileId", fileId);
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanagerxxzl/getMyXXZLList", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    List<XXZLContent> content = new ArrayList<>();
                    int totalCount = response.optInt("totalCount");
                    JSONArray dataArray = response.optJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject data = dataArray.optJSONObject(i);
                            XXZLContent xwll = GsonUtil.fromJson(data.toString(), XXZLContent.class);
                            content.add(xwll);
                        }
                    }
                    callback.onXXZLList(content, totalCount);
                } else {
                    logger.warn("getMyXXZLList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取本地外链文件列表，
     *
     * @param callback 返回的回调
     */
    public void fetchBSList(final BSContentListCallback callback) {
        // Builds one mixed list. First come the bsFileList entries, each marked as a file with
        // setFile(true); then the bsList entries, each set to content type 2. File entries
        // therefore always precede contents. totalCount is taken from the reply as it is, not from
        // the size of the combined list.
        JSONObject request = new JSONObject();
        sendRequest("contentmanager/importBSList", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    List<BSContent> bsList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("bsFileList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject bs = dataArray.optJSONObject(i);
                            BSContent content = GsonUtil.fromJson(bs.toString(), BSContent.class);
                            content.setFile(true);
                            bsList.add(content);
                        }
                    }
                    dataArray = response.optJSONArray("bsList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject bs = dataArray.optJSONObject(i);
                            BSContent content = GsonUtil.fromJson(bs.toString(), BSContent.class);
                            content.setContentType(2);
                            bsList.add(content);
                        }
                    }

                    callback.onBSContentList(totalCount, bsList);
                } else {
                    logger.warn("importBSList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     *
     * @param textBookType  课标类型
     * @param subject       科目
     * @param grade         年级
     * @param semester      上下册
     * @param textBookId    课本ID
     * @param callback      返回的回调
     */
    public void fetchSysTXList(String textBookType, String subject, String grade, String semester, String textBookId, final TXItemListCallback callback) {
        // Loads the system Tx tree for a subject, grade, semester, textbook and textbook type.
        // setTxContentTypes marks the leaves only when data was present.
        JSONObject request = new JSONObject();
        try {
            request.put("subject", subject);
            request.put("grade", grade);
            request.put("semester", semester);
            request.put("textBookId", textBookId);
            request.put("textBookType", textBookType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysTXListV140", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    List<TXItem> tlItemList = new ArrayList<>();
                    JSONArray dataArray = response.optJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject tlItemJson = dataArray.optJSONObject(i);
                            TXItem tlItem = GsonUtil.fromJson(tlItemJson.toString(), TXItem.class);
                            tlItemList.add(tlItem);
                        }
                        setTxContentTypes(tlItemList);
                    }
                    callback.onTXItemList(totalCount, tlItemList);

                } else {
                    logger.warn("sysTxList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 以内容类型 "1"、空 fileId 获取学习资料列表
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @param callback 返回的回调
     */
    public void fetchXXZLFirstType(int pageNo, int pageSize, final XXZLListCallback2 callback) {
        fetchXXZLList("1", "", pageNo, pageSize, callback);
    }


    /**
     * 获取外链文件中的背诵内容列表，
     *
     * @param fileId   外链文件Id
     * @param callback 返回的回调
     */
    public void fetchFileBSList(String fileId, final BSContentListCallback callback) {
        // Lists the Bs contents inside one file. Each bsList entry gets content type 2, and unlike
        // fetchBSList there are no file entries.
        JSONObject request = new JSONObject();
        try {
            request.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importFileBSList", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    List<BSContent> bsList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("bsList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject bs = dataArray.optJSONObject(i);
                            BSContent content = GsonUtil.fromJson(bs.toString(), BSContent.class);
                            content.setContentType(2);
                            bsList.add(content);
                        }
                    }
                    callback.onBSContentList(totalCount, bsList);

                } else {
                    logger.warn("importFileBSList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取系统弹窗
     *
     * @param callback 返回的回调
     */
    public void fetchSystemWindows(final SystemWindowsCallback callback) {
        // Loads the system popups with an empty body. Non-zero codes are logged at error level
        // before onServerError.
        JSONObject request = new JSONObject();
        sendRequest("usermanager/systemWindows", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    JSONArray dataArray = response.optJSONArray("systemWindowsInfos");
                    List<SystemWindowsInfo> list = new ArrayList<>();
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject vipJson = dataArray.optJSONObject(i);
                            SystemWindowsInfo info = GsonUtil.fromJson(vipJson.toString(), SystemWindowsInfo.class);
                            list.add(info);
                        }
                    }
                    callback.onSystemWindows(list);
                } else {
                    logger.error("systemWindows发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取外链文件知识卡片列表，
     *
     * @param fileId   外链文件Id
     * @param callback 返回的回调
     */
    public void fetchFileKCList(String fileId, int pageNo, int pageSize, final KCListCallback callback) {
        // Lists one page of the Kc items in a file. Each kcInfos entry gets content type 2,
        // totalCount defaults to 0 and hasNext to false.
        JSONObject request = new JSONObject();
        try {
            request.put("fileId", fileId);
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importFileKCList", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    boolean hasNext = response.optBoolean("hasNext");
                    List<KCInfo> fileList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("kcInfos");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject file = dataArray.optJSONObject(i);
                            KCInfo content = GsonUtil.fromJson(file.toString(), KCInfo.class);
                            content.setContentType(2);
                            fileList.add(content);
                        }
                    }

                    callback.onKCList(totalCount, fileList, hasNext);

                } else {
                    logger.warn("importFileKCList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 以 POST 发送 JSON 请求，并把 retCode 与 errMsg 交给回调
     *
     * @param path 请求路径
     */
    public void sendJsonRequest(String path, JSONObject request, final ResponseHandler callback) {
        // A public variant of postJson that skips the access point check. It builds the URL at
        // once, so a call made before any point is ready uses whatever getCurrentPoint returns at
        // that moment.
        String url = buildMossUrl(path);

        // Only requests that fail without a reply reach the ErrorListener; every reply that
        // arrives goes to onResponse whatever its retCode.
        addRequest(new EncryptedJsonRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        int retCode = response.optInt("retCode", -1);
                        String errMsg = response.optString("errMsg", "未收到返回码");
                        if (callback != null) {
                            callback.onResponse(retCode, errMsg, response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, new CryptoHelper()));
    }

    /**
     * 获取 VIP 充值配置
     *
     * @param callback 返回的回调
     */
    public void fetchVipConfig(final VipConfigCallback callback) {
        // Loads the VipInfo from the info string and two config lists, config and
        // svipRechargeConfigs, each empty when missing. Non-zero codes are logged as warnings.
        JSONObject request = new JSONObject();
        sendRequest("rechargemanager/getRechargeVipConfig", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    VipInfo vipInfo = GsonUtil.fromJson(response.optString("info"), VipInfo.class);

                    List<RechargeVipConfig> configList = new ArrayList<>();
                    JSONArray configArrays = response.optJSONArray("config");
                    if (configArrays != null) {
                        for (int i = 0; i < configArrays.length(); i++) {
                            JSONObject vipJson = configArrays.optJSONObject(i);
                            RechargeVipConfig vipConfig = GsonUtil.fromJson(vipJson.toString(), RechargeVipConfig.class);
                            configList.add(vipConfig);
                        }
                    }


                    List<RechargeVipConfig> svipConfig = new ArrayList<>();
                    configArrays = response.optJSONArray("svipRechargeConfigs");
                    if (configArrays != null) {
                        for (int i = 0; i < configArrays.length(); i++) {
                            JSONObject vipJson = configArrays.optJSONObject(i);
                            RechargeVipConfig vipConfig = GsonUtil.fromJson(vipJson.toString(), RechargeVipConfig.class);
                            svipConfig.add(vipConfig);
                        }
                    }

                    callback.onVipConfig(vipInfo, configList, svipConfig);
                } else {
                    logger.warn("getRechargeVipConfig 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取外链文件听写课文
     *
     * @param fileId   外链文件Id
     * @param callback 返回的回调
     */
    public void fetchFileTXList(String fileId, final TxListCallback callback) {
        // Lists the Tx contents of one file from txList, each set to content type 2.
        JSONObject request = new JSONObject();
        try {
            request.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importFileTXList", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    List<TXContent> TXContentList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("txList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject file = dataArray.optJSONObject(i);
                            TXContent content = GsonUtil.fromJson(file.toString(), TXContent.class);
                            content.setContentType(2);
                            TXContentList.add(content);
                        }
                    }


                    callback.onTXContentList(totalCount, TXContentList);

                } else {
                    logger.warn("importFileTXList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取外链文件知识卡片列表，
     *
     * @param callback 返回的回调
     */
    public void fetchKCList(int pageNo, int pageSize, final KCListCallback callback) {
        // The Kc version of fetchBSList. kcFileInfos entries marked as files come first, then
        // kcInfos entries with content type 2. totalCount and hasNext come from the reply.
        JSONObject request = new JSONObject();
        try {
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importKCList", request, new ResponseHandler() {

            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    boolean hasNext = response.optBoolean("hasNext");
                    List<KCInfo> fileList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("kcFileInfos");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject file = dataArray.optJSONObject(i);
                            KCInfo content = GsonUtil.fromJson(file.toString(), KCInfo.class);
                            content.setFile(true);
                            fileList.add(content);
                        }
                    }
                    dataArray = response.optJSONArray("kcInfos");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject file = dataArray.optJSONObject(i);
                            KCInfo content = GsonUtil.fromJson(file.toString(), KCInfo.class);
                            content.setContentType(2);
                            fileList.add(content);
                        }
                    }

                    callback.onKCList(totalCount, fileList, hasNext);

                } else {
                    logger.warn("importKCList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * Starts a server task for the given Tx words. fileId is sent as multipleID and
     * selectedContents as format. source 2 becomes "0" and any other value becomes "1". The
     * returned taskID goes to onTaskId, and fetchWriteOfMemoryFile sends a task id under the same
     * taskID key.
     */
    public void createTxWriteOfMemoryTask(String fileId, int source, String selectedWordType, String selectedContents, List<TXWord> txWords, final TaskIdCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("multipleID", fileId);
            request.put("selectedWordType", selectedWordType);
            request.put("format", selectedContents);
            request.put("source", source == 2 ? "0" : "1");
            if (txWords != null) {
                // The word list is turned into JSON with GsonUtil.toJsonNoNulls and re-parsed into
                // a JSONArray so it nests as an array. A null list leaves the key out.
                request.put("txWords", new JSONArray(GsonUtil.toJsonNoNulls(txWords)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("filemanager/txWriteOfMemoryTask", request, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    String taskID = response.optString("taskID");
                    callback.onTaskId(taskID);
                } else {
                    callback.onServerError(retCode, errMsg);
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
     * Requests the output of a task, with fileId sent as taskID. A fresh random UUID is added to
     * every call, so two requests for the same task carry different bodies. data is read as a
     * string and parsed into WriteOfMemoryInfo.
     */
    public void fetchWriteOfMemoryFile(String fileId, final WriteMemoryCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("taskID", fileId);
            request.put("UUID", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("filemanager/txWriteOfMemoryFile", request, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    WriteOfMemoryInfo info = GsonUtil.fromJson(response.optString("data"), WriteOfMemoryInfo.class);
                    callback.onWriteMemory(info);
                } else {
                    callback.onServerError(retCode, errMsg);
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
     * Imports a Kc content from card images. Each ResourceItem becomes an object with oriCardUri,
     * cutCardUri and cutParam, kept in list order under cardImgUris. cardImgUris must not be null,
     * because it is iterated directly. The returned kcDataInfo is parsed and set to content type
     * 2.
     */
    public void importKC(String title, String fileId, List<ResourceItem> cardImgUris, final KCInfoCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("title", title);
            request.put("fileId", fileId);
            JSONArray jsonArray = new JSONArray();
            for (ResourceItem item: cardImgUris) {
                JSONObject json = new JSONObject();
                json.put("oriCardUri", item.getOriCardUri());
                json.put("cutCardUri", item.getCutCardUri());
                json.put("cutParam", item.getCutParam());
                jsonArray.put(json);
            }

            request.put("cardImgUris", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/importKC", request, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    KCInfo info = GsonUtil.fromJson(response.optJSONObject("kcDataInfo").toString(), KCInfo.class);
                    info.setContentType(2);
                    callback.onKCInfo(info);
                } else {
                    callback.onServerError(retCode, errMsg);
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
     * Creates the queue on first use, with a disk cache in the volley folder of the app's cache
     * directory, and starts its dispatchers. Later calls return the same started queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built as Volley.newRequestQueue builds it (HurlStack) without loading the Volley class,
            // whose Apache HttpClient branch can't be linked where org.apache.http is absent.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(MainApplication.getInstance().getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    //上报使用记录
    public static final String UPLOAD_USAGE_RECORD = "usermanager/uploadUsageRecordReport";
    //基本内容
    public static final String LOAD_BS_LIST = "contentmanager/ldList";
//获取课本内容列表
    public static final String LOAD_BS_INFO = "contentmanager/ldInfo";
//获取课本内容信息
    //背诵
    public static final String IMPORT_TX_INFO = "contentmanager/importTXInfo";
//导入背诵信息
    public static final String IMPORT_TX_CONTENT = "contentmanager/importTXV140";
//导入背诵内容
    public static final String UPDATE_TX_CONTENT = "contentmanager/updateTXContentV140";
//修改背诵内容
    public static final String IMPORT_TX_LIST = "contentmanager/importTXList";
//获取背诵列表
    //基本内容
    public static final String UPDATE_BS_CONTENT = "contentmanager/updateBSContent";
//修改基本内容
    //课程
    public static final String LOAD_TL_COURSE_DETAIL = "contentmanager/getSYSTLCourseDetail";
//获取课程详情
    //知识卡片
    public static final String UPDATE_KC_CONTENT = "contentmanager/updateKCContent";
//修改看卡内容
    //挖空
    public static final String IMPORT_LANREVIA_CONTENT = "contentwakongmanager/importLanreViaContent";
//导入挖空内容
    public static final String IMPORT_LANREVIA_LIST = "contentwakongmanager/importLanreViaContentList";
//获取挖空内容列表
    //新学资料
    public static final String LOAD_ZL_INFO = "contentmanager/getSYSZlInfo";
//获取学资资料信息
    public static final String CATEGORY_CONTENT = "contentmanager/getSYSZlList";
//获取学资资料分类/内容列表
    public static final String ZL_DOWNLOAD_INFO = "contentmanager/getSYSZlDownloadUrl";
//获取下载地址
    //纠错簿
    public static final String UPDATE_CORRECTION_NOTEBOOK = "contentmanager/updateCorrectionNotebook";
//修改纠错簿
    //用户
    public static final String UPDATE_USER = "usermanager/updateUserInfo";
//更新用户信息
    //充值
    public static final String ACCOUNT_DETAIL = "rechargemanager/accountDetail";

    /**
     * Sends only nickname to the user update endpoint. Non-zero codes go to onServerError without
     * logging.
     */
    public void updateUserNickname(String name, BaseCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("nickname", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_USER, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    callback.onSuccess();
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
     * Receives the result of loadLdInfo: the content with type 1, the sound URL and MD5, the
     * current speed, and the speed options.
     */
    public interface BsSpeedCallback extends BaseCallback {
        void onBsSpeed(BSContent content, String soundUrl, String soundMd5, String soundSpeed, List<lsSpeedMod> soundSpeedOptions);
    }

    //获取课本内容信息
    public void loadLdInfo(String subContentID, BsSpeedCallback callback) {
        // Loads one Ld content with fileType 0. The callback receives, in order, the content,
        // soundSourceUrl, soundSourceFileMD5, soundSpeed and the options parsed from
        // soundSpeedOptions. info must be present, because its toString is called without a check.
        JSONObject object = new JSONObject();
        try {
            object.put("subContentID", subContentID);
            object.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_BS_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    List<lsSpeedMod> datas = new ArrayList<>();
                    JSONArray speedOptions = json.optJSONArray("soundSpeedOptions");
                    if (speedOptions != null) {
                        for (int index = 0; index < speedOptions.length(); index++) {
                            lsSpeedMod speedMod = GsonUtil.fromJson(speedOptions.optJSONObject(index).toString(), lsSpeedMod.class);
                            datas.add(speedMod);
                        }
                    }
                    BSContent bsContent = GsonUtil.fromJson(json.optJSONObject("info").toString(), BSContent.class);
                    bsContent.setContentType(1);
                    String sound = json.optString("soundSpeed");

                    String soundStr = json.optString("soundSourceUrl");
                    String soundFile = json.optString("soundSourceFileMD5");

                    callback.onBsSpeed(bsContent, soundStr, soundFile, sound, datas);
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
     * Receives either categories or content data, never both. dataType 1 fills the list and passes
     * null for the content, and any other dataType passes null for the list.
     */
    public interface ZlCategoryCallback extends BaseCallback {
        void onZlCategories(int dataType, List<ZLCotegory> categories, ZLContentData contentData);
    }

    //获取学资资料分类/内容列表
    public void loadZlList(String type, String categoryId, String pcategoryID, int pageNo, int pageSize, ZlCategoryCallback callback) {
        // Only type is always sent. Empty category ids are left out, and a page number or page
        // size of 0 is not sent at all. The reply's dataType chooses the shape: 1 parses
        // categories, and anything else parses contentData, which must then be present.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            if (!TextUtils.isEmpty(categoryId)) {
                object.put("categoryId", categoryId);
            }
            if (!TextUtils.isEmpty(pcategoryID)) {
                object.put("pcategoryId", pcategoryID);
            }
            if (pageNo != 0) {
                object.put("pageNo", pageNo);
            }
            if (pageSize != 0) {
                object.put("pageSize", pageSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(CATEGORY_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int dataType = json.optInt("dataType");
                    if (dataType == 1) {
                        List<ZLCotegory> datas = new ArrayList<>();
                        JSONArray jsonArray = json.optJSONArray("categories");
                        if (jsonArray != null) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                ZLCotegory category = GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), ZLCotegory.class);
                                datas.add(category);
                            }
                        }
                        callback.onZlCategories(dataType, datas, null);
                    } else {
                        ZLContentData contentData = GsonUtil.fromJson(json.optJSONObject("contentData").toString(), ZLContentData.class);
                        callback.onZlCategories(dataType, null, contentData);
                    }
                } else {
                    logger.warn("getSYSZlList 发生了，不应该存在的返回码");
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

    public interface ZlContentCallback extends BaseCallback {
        void onZlContent(ZLContentInfo contentInfo);
    }

    //获取学资资料信息
    public void loadZlInfo(String type, String contentID, ZlContentCallback callback) {
        // Fetches one Zl content by type and contentID. The content object of the reply is parsed
        // into ZLContentInfo and must be present.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("contentID", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_ZL_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    ZLContentInfo contentInfo = GsonUtil.fromJson(json.optJSONObject("content").toString(), ZLContentInfo.class);
                    callback.onZlContent(contentInfo);
                } else {
                    logger.warn("getSYSZlInfo 发生了，不应该存在的返回码");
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
     * onOrderRequired receives the server message when loadZlDownloadUrl gets retCode 400007.
     */
    public interface ZlDownloadCallback extends BaseCallback {
        void onZlDownloadUrl(int payStatus, ZLOrderInfo orderInfo);

        void onOrderRequired(String msg);
    }

    //获取下载地址
    public void loadZlDownloadUrl(String type, String contentID, ZlDownloadCallback callback) {
        // On success, reads payStatus (0 when absent) and the order object. retCode 400007 goes to
        // onOrderRequired without logging. Other non-zero codes are logged under the getSYSZlInfo
        // label and passed to onServerError.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("contentID", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(ZL_DOWNLOAD_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int payStatus = json.optInt("payStatus");
                    ZLOrderInfo zlOrderInfo = (ZLOrderInfo) GsonUtil.fromJson(json.optJSONObject("order").toString(), ZLOrderInfo.class);
                    callback.onZlDownloadUrl(payStatus, zlOrderInfo);
                } else if (code == 400007) {
                    callback.onOrderRequired(msg);
                } else {
                    logger.warn("getSYSZlInfo 发生了，不应该存在的返回码");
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

    public interface TlCourseCallback extends BaseCallback {
        void onTlCourses(List<TlCourseInfo> courseInfos);
    }

    //获取课程详情
    public void loadTlCourseDetail(String courseID, TlCourseCallback callback) {
        // Loads the course details of one course from courseInfos, in reply order, or as an empty
        // list when the array is missing.
        JSONObject object = new JSONObject();
        try {
            object.put("courseID", courseID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_TL_COURSE_DETAIL, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    List<TlCourseInfo> datas = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("courseInfos");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            TlCourseInfo tlCourseInfos = GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), TlCourseInfo.class);
                            datas.add(tlCourseInfos);
                        }
                    }
                    callback.onTlCourses(datas);
                } else {
                    logger.warn("getSYSTLCourseDetail 发生了，不应该存在的返回码");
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

    public interface ImportLanreViaCallback extends BaseCallback {
        void onImportWaKongs(int totalCount, List<ImportLanreViaInfo> lanreViaInfos, boolean hasNext);
    }

    //获取挖空内容列表
    public void loadLanreViaContentList(int pageNo, int pageSize, ImportLanreViaCallback callback) {
        // Loads one page of imported Lanrevia contents, together with totalCount, hasNext and the
        // importLanreViaInfos array.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_LANREVIA_LIST, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int totalCount = json.optInt("totalCount");
                    boolean hasNext = json.optBoolean("hasNext");
                    List<ImportLanreViaInfo> importLanreViaInfos = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("importLanreViaInfos");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            ImportLanreViaInfo lanreViaInfo = GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), ImportLanreViaInfo.class);
                            importLanreViaInfos.add(lanreViaInfo);
                        }
                    }
                    callback.onImportWaKongs(totalCount, importLanreViaInfos, hasNext);
                } else {
                    logger.warn("importLanreViaContentList 发生了，不应该存在的返回码");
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

    //导入挖空内容
    public void importLanreViaContent(String taskID, String uri, String fileName, String title, BaseCallback callback) {
        // Submits an import with taskID, uri, fileName and title. checkImportProgress asks about
        // an import using the same taskID and uri keys.
        JSONObject object = new JSONObject();
        try {
            object.put("taskID", taskID);
            object.put("uri", uri);
            object.put("fileName", fileName);
            object.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_LANREVIA_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    callback.onSuccess();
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

    public interface BsListCallback extends BaseCallback {
        void onBsList(int totalCount, List<BSContent> bsContents);
    }

    //获取课本内容列表
    public void loadLdList(String subject, String grade, String semester, String textBookID, BsListCallback callback) {
        // Loads the Ld list for a subject, grade, semester and textbook. Items come from ldList,
        // each set to content type 1.
        JSONObject object = new JSONObject();
        try {
            object.put("subject", subject);
            object.put("grade", grade);
            object.put("semester", semester);
            object.put("textBookId", textBookID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_BS_LIST, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int totalCount = json.optInt("totalCount");
                    List<BSContent> bsContents = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("ldList");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            BSContent bsContent = GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), BSContent.class);
                            bsContent.setContentType(1);
                            bsContents.add(bsContent);
                        }
                    }
                    callback.onBsList(totalCount, bsContents);
                } else {
                    logger.warn("LDList 发生了，不应该存在的返回码");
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

    //获取背诵列表
    public void loadTxList(TxListCallback callback) {
        // The Tx version of fetchBSList. txFileList entries marked as files come first, then
        // txList entries as parsed, with no content type set on them. Non-zero codes are logged at
        // error level.
        JSONObject object = new JSONObject();
        sendRequest(IMPORT_TX_LIST, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int totalCount = json.optInt("totalCount");
                    List<TXContent> txContents = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("txFileList");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            TXContent txContent = GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), TXContent.class);
                            txContent.setFile(true);
                            txContents.add(txContent);
                        }
                    }
                    jsonArray = json.optJSONArray("txList");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            TXContent txContent = GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), TXContent.class);
                            txContents.add(txContent);
                        }
                    }
                    callback.onTXContentList(totalCount, txContents);
                } else {
                    logger.error("获取背诵列表发生了，不应该存在的返回码");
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

    //导入背诵信息
    public void loadTxInfo(String subContentID, TxContentCallback callback) {
        // Wraps the single txInfo object in a one-element list, set to content type 2, so it can
        // share TxContentCallback with the list calls. onTxInfoMissing is never called from here.
        JSONObject object = new JSONObject();
        try {
            object.put("subContentID", subContentID);
            object.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_TX_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    List<TXContent> txContents = new ArrayList<>();
                    TXContent txContent = GsonUtil.fromJson(json.optJSONObject("txInfo").toString(), TXContent.class);
                    txContent.setContentType(2);
                    txContents.add(txContent);
                    callback.onTxContents(txContents);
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
     * onTxDuplicate covers retCode 400003 and receives errTitle from the reply together with the
     * server message.
     */
    public interface TxContentCallback2 extends BaseCallback {
        void onTxContent(TXContent content);

        void onTxDuplicate(String title, String msg);
    }

    //导入背诵内容
    public void importTxContent(String fileID, ContentInfo contentInfo, TxContentCallback2 callback) {
        // Imports Tx words into a file. words is built from contentInfo.getWords() through the
        // JSONArray constructor, and ignorSingleWord is always false. 400003 calls onTxDuplicate
        // with errTitle and the message, and other non-zero codes go to onServerError. The
        // returned txContent is passed on without a content type being set.
        JSONObject object = new JSONObject();
        try {
            object.put("title", contentInfo.getTitle());
            object.put("subject", contentInfo.getSubject());
            JSONArray jsonArray = new JSONArray(contentInfo.getWords());
            object.put("words", jsonArray);
            object.put("fileId", fileID);
            object.put("ignorSingleWord", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_TX_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    TXContent txContent = GsonUtil.fromJson(json.optJSONObject("txContent").toString(), TXContent.class);
                    callback.onTxContent(txContent);
                } else if (400003 == code) {
                    String errName = json.optString("errTitle");
                    callback.onTxDuplicate(errName, msg);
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

    //修改背诵内容
    public void updateTxContent(ContentInfo contentInfo, TxContentCallback2 callback) {
        // Handles the reply exactly as importTxContent does, but sends the existing subContentID
        // instead of fileId and subject.
        JSONObject object = new JSONObject();
        try {
            object.put("title", contentInfo.getTitle());
            JSONArray jsonArray = new JSONArray(contentInfo.getWords());
            object.put("words", jsonArray);
            object.put("subContentID", contentInfo.getSubContentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_TX_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    TXContent txContent = GsonUtil.fromJson(json.optJSONObject("txContent").toString(), TXContent.class);
                    callback.onTxContent(txContent);
                } else if (400003 == code) {
                    String errName = json.optString("errTitle");
                    callback.onTxDuplicate(errName, msg);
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

    //修改基本内容
    public void updateBsContent(ContentInfo contentInfo, BsContentCallback2 callback) {
        // Sends the title, author, text and subContentID. The returned bsContent gets content type
        // 2, as it does in importBs.
        JSONObject object = new JSONObject();
        try {
            object.put("title", contentInfo.getTitle());
            object.put("author", contentInfo.getAuthor());
            object.put("content", contentInfo.getContent());
            object.put("subContentID", contentInfo.getSubContentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_BS_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    BSContent bsContent = GsonUtil.fromJson(json.optJSONObject("bsContent").toString(), BSContent.class);
                    bsContent.setContentType(2);
                    callback.onBsContent(bsContent);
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

    // Fire-and-forget report; the response is ignored.
    public void uploadUsageRecord(String contentType, String subContentID) {
        JSONObject object = new JSONObject();
        try {
            object.put("contentType", contentType);
            // contentSource is always "1"; only contentType and subContentID vary between calls.
            object.put("contentSource", "1");
            object.put("subContentID", subContentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(UPLOAD_USAGE_RECORD, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //修改纠错簿
    public void updateCorrectionNotebook(String name, String id, BaseCallback callback) {
        // Renames a notebook: name is sent as notebookName and id as notebookID. Non-zero codes
        // are logged as warnings.
        JSONObject object = new JSONObject();
        try {
            object.put("notebookName", name);
            object.put("notebookID", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_CORRECTION_NOTEBOOK, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("updateCorrectionnotebook 发生了，不应该存在的返回码");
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

    //修改看卡内容
    public void updateKcContent(String contentID, String title, List<ResourceItem> items, boolean isEditImg, KCInfoCallback callback) {
        // Uses the same card encoding as importKC, plus contentID and isEditImg. items must not be
        // null. The returned kcDataInfo is set to content type 2.
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("contentID", contentID);
            object.put("isEditImg", isEditImg);
            JSONArray urls = new JSONArray();
            for (ResourceItem item : items) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oriCardUri", item.getOriCardUri());//原图
                jsonObject.put("cutCardUri", item.getCutCardUri());//裁切后
                jsonObject.put("cutParam", item.getCutParam());
                urls.put(jsonObject);
            }
            object.put("cardImgUris", urls);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_KC_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    KCInfo kcInfo = GsonUtil.fromJson(json.optJSONObject("kcDataInfo").toString(), KCInfo.class);
                    kcInfo.setContentType(2);
                    callback.onKCInfo(kcInfo);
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

    public interface AccountDetailCallback extends BaseCallback {
        void onAccountDetailLoaded(List<MouthReport> reports);
    }

    //获取账户明细
    public void loadAccountDetail(String id, int type, int pageNo, int pageSize, AccountDetailCallback callback) {
        // Loads one page of account entries of a type, sending id, type, pageNo and pageSize. The
        // report entries become MouthReport items.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("type", type);
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(ACCOUNT_DETAIL, object, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject json) {
                if (code == 0) {
                    List<MouthReport> reports = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("report");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            MouthReport report = GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), MouthReport.class);
                            reports.add(report);
                        }
                    }
                    callback.onAccountDetailLoaded(reports);
                } else {
                    logger.warn("accountDetail 发生了，不应该存在的返回码");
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

    public interface HeadUrlCallback extends BaseCallback {
        void onHeadUrlSaved(String headUrl);
    }

    /**
     * Sends headUri and passes back headUrl, which is empty when the reply lacks it.
     */
    public void uploadHeadUrl(String headUri, final HeadUrlCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("headUri", headUri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/uploadUserHeadUrl", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    String headUrl = result.optString("headUrl");
                    callback.onHeadUrlSaved(headUrl);
                } else {
                    callback.onServerError(ret, msg);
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

    public interface VipCallback extends BaseCallback {
        void onVipInfo(VipInfo vipInfo, boolean isFree);
    }

    /**
     * Reads VipInfo from the info string, and freeRecharge, which defaults to false, as the second
     * argument.
     */
    public void fetchVipInfo(final VipCallback callback) {
        sendRequest("rechargemanager/vipInfo", new JSONObject(), new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    VipInfo vipInfo = GsonUtil.fromJson(result.optString("info"), VipInfo.class);
                    boolean isFree = result.optBoolean("freeRecharge", false);
                    callback.onVipInfo(vipInfo, isFree);
                } else {
                    logger.warn("getFreeVip 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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

    public interface ZlOrderCallback extends BaseCallback {
        void onZlOrderInfo(ZLOrderInfo zlOrderInfo);
    }

    /**
     * Either id may be omitted, since empty or null values are left out of the body. A lookup can
     * therefore go by order id, by content id, or by both.
     */
    public void fetchZlOrderInfo(String orderId, String contentId, final ZlOrderCallback callback) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(orderId))
                params.put("orderID", orderId);
            if (!TextUtils.isEmpty(contentId))
                params.put("contentID", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getSYSZlOrderInfo", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    ZLOrderInfo zlOrderInfo = GsonUtil.fromJson(result.optJSONObject("order").toString(), ZLOrderInfo.class);
                    callback.onZlOrderInfo(zlOrderInfo);
                } else {
                    logger.warn("getSYSZlInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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

    public interface RechargeResultCallback extends BaseCallback {
        void onVipPayResult(int payResult, VipInfo vipInfo);

        void onCoinPayResult(int payResult, int count);

    }

    /**
     * Reads payResult (2 when absent), remainedSongZi (0) and payType (0). payType 1 saves the
     * balance through AccountManager and calls onCoinPayResult; for example, remainedSongZi 30
     * saves 30 and passes 30 on. Every other payType, including a missing one, parses info into
     * VipInfo and calls onVipPayResult.
     */
    public void fetchPayResult(String orderNo, final RechargeResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/payResult", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    int payResult = result.optInt("payResult", 2);
                    int freeCount = result.optInt("remainedSongZi", 0);
                    int payType = result.optInt("payType", 0);
                    if (1 == payType) {
                        AccountManager.getInstance().saveRemainedSongZi(freeCount);
                        callback.onCoinPayResult(payResult, freeCount);
                    } else {
                        VipInfo vipInfo = GsonUtil.fromJson(result.optString("info"), VipInfo.class);
                        callback.onVipPayResult(payResult, vipInfo);
                    }
                } else {
                    logger.warn("rechargeConfig 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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

    public interface XxzlOrderCallback extends BaseCallback {
        void onOrderLoaded(XXZLOrder xxzlOrder);
    }

    /**
     * Looks up an order by transID and parses the orders object into XXZLOrder.
     */
    public void fetchXxzlOrder(String transId, XxzlOrderCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("transID", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/xxzlOrderInfo", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    XXZLOrder xxzlOrder = GsonUtil.fromJson(result.optJSONObject("orders").toString(), XXZLOrder.class);
                    callback.onOrderLoaded(xxzlOrder);
                } else {
                    logger.warn("xxzlOrderInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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

    public interface CorrectionNotebookCallback extends BaseCallback {
        void onNotebookCreated(CorrectionNotebookInfo notebookInfo);
    }

    /**
     * Creates a notebook for a subject and returns the info object parsed into
     * CorrectionNotebookInfo.
     */
    public void addCorrectionNotebook(String notebookName, String subject, final CorrectionNotebookCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("notebookName", notebookName);
            params.put("subject", subject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/addCorrectionNotebook", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    CorrectionNotebookInfo notebookInfo = GsonUtil.fromJson(result.optJSONObject("info").toString(), CorrectionNotebookInfo.class);
                    callback.onNotebookCreated(notebookInfo);
                } else {
                    logger.warn("addCorrectionnotebook 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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
     * onPairLoaded carries errTitle and the message for retCode 400003, and onSingleText carries
     * the message for 400007.
     */
    public interface CorrectionWordCallback extends BaseCallback{
        void onPairLoaded(String notebookName,String msg);
        void onSingleText(String errMsg);
    }

    /**
     * Adds WordInfo items under words. The list goes through GsonUtil.toJsonNoNulls and back into
     * a JSONArray. 400003 and 400007 have their own callbacks, and both are logged first like any
     * other non-zero code.
     */
    public void addWords(String notebookId, List<WordInfo> wordInfos, final CorrectionWordCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("notebookID", notebookId);
            params.put("words", new JSONArray(GsonUtil.toJsonNoNulls(wordInfos)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/addCorrectionNotebookWord", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("addCorrectionNotebookWordWord 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    if (ret == 400003) {
                        String notebookName = result.optString("errTitle");
                        callback.onPairLoaded(notebookName,msg);
                    }else if(ret == 400007){
                        callback.onSingleText(msg);
                    } else {
                        callback.onServerError(ret, msg);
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
     * Same endpoint and reply handling as addWords, but the items are TXWord and travel under
     * txwords instead of words.
     */
    public void addTxWords(String notebookId, List<TXWord> txWords, final CorrectionWordCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("notebookID", notebookId);
            params.put("txwords", new JSONArray(GsonUtil.toJsonNoNulls(txWords)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/addCorrectionNotebookWord", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("addCorrectionNotebookWordWord 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    if (ret == 400003) {
                        String notebookName = result.optString("errTitle");
                        callback.onPairLoaded(notebookName,msg);
                    }else if(ret == 400007){
                        callback.onSingleText(msg);
                    } else {
                        callback.onServerError(ret, msg);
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

    public interface RecommendCallback extends BaseCallback {
        void onRecommends(List<Recommend> recommends);
    }

    /**
     * Sends the user's saved grade, as getSysMustBsList does, and returns recommends in reply
     * order.
     */
    public void fetchRecommendList(final RecommendCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("grade", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/getSysRecommendList", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    List<Recommend> recommends = new ArrayList<Recommend>();
                    JSONArray array = result.optJSONArray("recommends");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            Recommend recommend = GsonUtil.fromJson(array.optJSONObject(i).toString(), Recommend.class);
                            recommends.add(recommend);
                        }
                    }
                    callback.onRecommends(recommends);
                } else {
                    callback.onServerError(ret, msg);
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

    public interface PicAndContentCallback extends BaseCallback {
        /**
         * 接口返回，某门课程的相关信息列表
         *
         * @param pictureAndContents 某门课程的相关信息列表
         */
        void onPicAndContentsLoaded(List<PicAndContentDataInfo> pictureAndContents);
    }

    /**
     * Loads appreciationPicInfo for a course. fetchTextBookDnbInfo, fetchTextBookLtmInfo and
     * fetchTextBookZjfyInfo share this shape and this callback, each with its own array key.
     */
    public void fetchAppreciationInfo(String courseId, final PicAndContentCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("courseID", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookAppreciationInfo", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    List<PicAndContentDataInfo> picAndContentDataInfos = new ArrayList<>();
                    JSONArray array = result.optJSONArray("appreciationPicInfo");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            PicAndContentDataInfo info = GsonUtil.fromJson(array.optJSONObject(i).toString(), PicAndContentDataInfo.class);
                            picAndContentDataInfos.add(info);
                        }
                    }
                    callback.onPicAndContentsLoaded(picAndContentDataInfos);
                } else {
                    logger.warn("getTextBookAppreciationInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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
     * Used by fetchSurvey, which passes isNeed and the data string whatever the second parameter
     * is named.
     */
    public interface StatusCallback extends BaseCallback {
        void onStatus(boolean succ, String matchAnswerImgUrl);
    }

    /**
     * Sends the scanned qrCodeText, and success passes url on. Both 500004 and 400011 go to
     * onScanError, and other codes to onServerError, all logged first.
     */
    public void writeScanAnswer(String qrCodeText, final ScanWriteCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("qrCodeText", qrCodeText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("filemanager/writeOfMemoryAnswerByScan", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    String url = result.optString("url");
                    callback.onScanUrlReceived(url);
                } else {
                    logger.warn("writerOfMemoryAnswerByScan 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    if (500004 == ret || 400011 == ret) {
                        callback.onScanError(msg);
                    } else {
                        callback.onServerError(ret, msg);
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

    public interface ScanWriteCallback extends BaseCallback {
        void onScanUrlReceived(String url);

        void onScanError(String msg);
    }

    /**
     * Sends the device id from UserPrefs. isNeed defaults to false and data to an empty string.
     */
    public void fetchSurvey(final StatusCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("deviceID", UserPrefs.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/getSurvey", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    boolean isNeed = result.optBoolean("isNeed");
                    String data = result.optString("data");
                    callback.onStatus(isNeed, data);
                } else {
                    logger.warn("getSurvey 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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
     * Loads the activity popup configs from winConfigInfoList with an empty body. Non-zero codes
     * are logged at error level.
     */
    public void fetchActivityWindows(final ActivityWindowsCallback callback) {
        JSONObject params = new JSONObject();
        sendRequest("usermanager/activityWindowsConfigInfoList", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    JSONArray array = result.optJSONArray("winConfigInfoList");
                    List<ActivityWindowsConfigInfo> configInfos = new ArrayList<>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            ActivityWindowsConfigInfo info = GsonUtil.fromJson(array.optJSONObject(i).toString(), ActivityWindowsConfigInfo.class);
                            configInfos.add(info);
                        }
                    }
                    callback.onActivityWindows(configInfos);
                } else {
                    logger.error("activityWindowsConfigInfoList发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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

    public interface ActivityWindowsCallback extends BaseCallback {
        void onActivityWindows(List<ActivityWindowsConfigInfo> windowsConfigInfos);
    }

    /**
     * Creates a VIP order from a config's id and md5, with payWay sent as orderSource and countDay
     * as buyNum. On success data.wechatPayInfo is read as a string and parsed, and data must be
     * present. 400013 goes to onPayError, and other codes to onServerError.
     */
    public void createVipOrder(RechargeVipConfig config, String payWay, int countDay, final WechatPayCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", config.getId());
            params.put("md5", config.getMd5());
            params.put("orderSource", payWay);
            params.put("buyNum", countDay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/vipOrder", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    WechatPay wechatPay = GsonUtil.fromJson(result.optJSONObject("data").optString("wechatPayInfo"), WechatPay.class);
                    callback.onPayCreated(wechatPay);
                } else {
                    logger.warn("vipOrder 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    if (400013 == ret) {
                        callback.onPayError(msg);
                    } else {
                        callback.onServerError(ret, msg);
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


    public interface WechatPayCallback extends BaseCallback {
        void onPayCreated(WechatPay wechatPay);

        void onPayError(String errMsg);
    }

    public interface FileInfoCallback2 extends BaseCallback {
        void onFileInfo(FileInfo fileInfo);
    }

    /**
     * A generic entry point for any Volley request. Going through getRequestQueue ensures the
     * queue exists and has been started.
     */
    public <T> void addRequest(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * On success it hands back the caller's own FileInfo, not anything from the reply, so the
     * callback only confirms that the move was accepted.
     */
    public void moveKcContentToFile(String kcContentId, FileInfo fileInfo, final FileInfoCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("contentID", kcContentId);
            params.put("fileId", fileInfo.getFileId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/moveKCContent2File", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onFileInfo(fileInfo);
                } else {
                    callback.onServerError(ret, msg);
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
     * Moves a Tx content, sent as subContentID, into the file. The reply handling is the same as
     * in moveKcContentToFile.
     */
    public void moveTxContentToFile(String txSubContentId, FileInfo fileInfo, final FileInfoCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("subContentID", txSubContentId);
            params.put("fileId", fileInfo.getFileId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/moveTXContent2File", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onFileInfo(fileInfo);
                } else {
                    callback.onServerError(ret, msg);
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
     * Moves a Bs content, sent as subContentID, into the file. The reply handling is the same as
     * in moveKcContentToFile.
     */
    public void moveBsContentToFile(String bsSubContentId, FileInfo fileInfo, final FileInfoCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("subContentID", bsSubContentId);
            params.put("fileId", fileInfo.getFileId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/moveBSContent2File", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onFileInfo(fileInfo);
                } else {
                    callback.onServerError(ret, msg);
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
     * Searches Zl content by keyword with paging. The reply has the same two shapes as in
     * loadZlList and feeds the same callback.
     */
    public void searchZlContent(String keyword, int pageNo, int pageSize, final ZlCategoryCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", keyword);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getSYSZlSearch", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    int dataType = result.optInt("dataType");
                    // dataType 1 carries a category list, anything else a single content block
                    if (dataType == 1) {
                        List<ZLCotegory> categories = new ArrayList<ZLCotegory>();
                        JSONArray array = result.optJSONArray("categories");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                ZLCotegory cotegory = GsonUtil.fromJson(array.optJSONObject(i).toString(), ZLCotegory.class);
                                categories.add(cotegory);
                            }
                        }
                        callback.onZlCategories(dataType, categories, null);
                    } else {
                        ZLContentData contentData = GsonUtil.fromJson(result.optJSONObject("contentData").toString(), ZLContentData.class);
                        callback.onZlCategories(dataType, null, contentData);
                    }
                } else {
                    logger.warn("getSYSZlSearch 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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
     * Renames a user file identified by fileType and fileId. Non-zero codes are logged at error
     * level.
     */
    public void modifyFileName(String fileType, String fileId, String fileName, final BaseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("fileType", fileType);
            params.put("fileName", fileName);
            params.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/modifyUserFileName", params, new ResponseHandler() {
            @Override
            public void onResponse(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onSuccess();
                } else {
                    logger.error("删除文件夹发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    callback.onServerError(ret, msg);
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
     * 获取课本内容目录
     *
     * @param subContentId 课本内容id
     */
    public void fetchTextBookContents(String subContentId, final TextContentCallback callback) {
        // Sends subContentId as textBookContentID. Items come from contentItems in reply order.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("textBookContentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookContentDirectory", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<TextContentItem> list = new ArrayList<>();
                    JSONArray contentsJsonArr = infoData.optJSONArray("contentItems");
                    if (contentsJsonArr != null) {
                        for (int i = 0; i < contentsJsonArr.length(); i++) {
                            list.add(GsonUtil.fromJson(contentsJsonArr.optJSONObject(i).toString(), TextContentItem.class));
                        }
                    }
                    callback.onTextContents(list);
                } else {
                    logger.warn("getTextBookContentDirectory 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取VIP支付记录
     *
     * @param vipRecordId vip Id
     * @param pageNo pageNo
     * @param rowsPerPage rowsPerPage
     * @param callback callback
     */
    public void fetchPayVipRecords(String vipRecordId, int pageNo,
                                   int rowsPerPage, final PayVipRecordCallback callback) {
        // Sends rowsPerPage as pageSize. The records entries become PayVipRecord items.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("vipRecordID", vipRecordId);
            reqJson.put("pageNo", pageNo);
            reqJson.put("pageSize", rowsPerPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/payVipRecord", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PayVipRecord> list = new ArrayList<>();
                    JSONArray data = infoData.optJSONArray("records");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            PayVipRecord payVipRecord = GsonUtil.fromJson(data.optJSONObject(i).toString(), PayVipRecord.class);
                            list.add(payVipRecord);
                        }
                    }
                    callback.onPayVipRecordsLoaded(list);
                } else {
                    logger.warn("payVipRecord 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 内容付费
     *
     * @param price       金额
     * @param contentId   内容Id
     * @param textCallback TextCallback
     */
    public void payXxzl(String price, String contentId, final TextCallback textCallback) {
        // Pays for one content. retCode 600003 is treated like 0 and calls onSuccess after the
        // usual warning log. 400013 calls onPayRequired, and other codes call onServerError.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("contentID", contentId);
            reqJson.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanagerxxzl/xxzlPay", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    textCallback.onSuccess();
                } else {
                    logger.warn("xxzlPay 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    if (600003 == retCode) {
                        textCallback.onSuccess();
                    } else if (400013 == retCode) {
                        textCallback.onPayRequired(errMsg);
                    } else {
                        textCallback.onServerError(retCode, errMsg);
                    }
                }

                textCallback.onFinish();
            }

            @Override
            public void onFailure() {
                textCallback.onNetworkError();
                textCallback.onFinish();
            }
        });

    }

    /**
     * 获取手机验证码
     *
     * @param phoneNum        手机号码
     * @param type            验证类型
     * @param authCodeCallback AuthCodeCallback
     */
    public void requestAuthCode(String phoneNum, String type, final AuthCodeCallback authCodeCallback) {
        // Requests a phone verification code. retryInterval from the reply becomes the argument of
        // onIntResult, or 120 when absent.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("phoneNum", phoneNum);
            reqJson.put("applyType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/authCode", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    int readInterval = infoData.optInt("retryInterval", 120);
                    authCodeCallback.onIntResult(readInterval);
                } else {
                    authCodeCallback.onServerError(retCode, errMsg);
                }

                authCodeCallback.onFinish();
            }

            @Override
            public void onFailure() {
                authCodeCallback.onNetworkError();
                authCodeCallback.onFinish();
            }
        });

    }

    /**
     * 获取课程的功能列表
     *
     * @param sectionId 课程id
     * @param callback  FunctionCallback
     */
    public void fetchTextBookCourseContent(String sectionId, final FunctionCallback callback) {
        // Loads two function lists for a course: learnUtilFunctions as the first argument and
        // syncLearnFunctions as the second.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("courseID", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookCourseContent", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<FunctionInfo> list = new ArrayList<>();
                    JSONArray data = infoData.optJSONArray("learnUtilFunctions");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            FunctionInfo courseInfoList = GsonUtil.fromJson(data.optJSONObject(i).toString(), FunctionInfo.class);
                            list.add(courseInfoList);
                        }
                    }
                    List<FunctionInfo> syncList = new ArrayList<>();
                    JSONArray syncData = infoData.optJSONArray("syncLearnFunctions");
                    if (syncData != null) {
                        for (int i = 0; i < syncData.length(); i++) {
                            FunctionInfo sync = GsonUtil.fromJson(syncData.optJSONObject(i).toString(), FunctionInfo.class);
                            syncList.add(sync);
                        }
                    }
                    callback.onFunctionListsLoaded(list, syncList);
                } else {
                    logger.warn("getTextBookCourseContent 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 用户充值金额列表
     *
     * @param callback RechargeConfigCallback
     */
    public void fetchRechargeConfigs(final RechargeConfigCallback callback) {
        // Loads rechargeConfigs and remainedSongZi, which defaults to 0. Unlike getXxzlPrice, the
        // balance is not stored here.
        JSONObject requestJson = new JSONObject();
        sendRequest("rechargemanager/rechargeConfig", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<CustomerRechargeConfig> list = new ArrayList<>();
                    JSONArray data = infoData.optJSONArray("rechargeConfigs");
                    int remainedSongZi = infoData.optInt("remainedSongZi", 0);
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            CustomerRechargeConfig rechargeConfig = GsonUtil.fromJson(data.optJSONObject(i).toString(), CustomerRechargeConfig.class);
                            list.add(rechargeConfig);
                        }
                    }
                    callback.onRechargeConfigs(list, remainedSongZi);
                } else {
                    logger.warn("rechargeConfig 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 发送请求; 没有负载均衡点时等其获取成功后再发送
     *
     * @param url   接口路径
     * @param json  json
     * @param resp  resp
     */
    public void sendRequest(final String url, final JSONObject json, final ResponseHandler resp) {
        // isPointsReady receives a listener before its answer is known. When it returns true the
        // post happens here. When it returns false nothing is sent from this call, and the request
        // can only go out through onPointChanged on that listener, which posts the same path, body
        // and handler.
        boolean isReady = AccessPointManager.isPointsReady(new AccessPointListener() {
            @Override
            public void onPointChanged() {
                logger.debug("baseRequestUrl 等待负载均衡点获取成功" + url);
                postJson(url, json, resp);
            }
        });
        if (isReady) {
            postJson(url, json, resp);
        } else {
            logger.warn("baseRequestUrl 没有负载均衡点,需要等待,发起的请求:" + url);
        }
    }

    /**
     * 获取课程的DNB图片信息
     *
     * @param courseId    课程Id
     * @param callback PicAndContentCallback
     */
    public void fetchTextBookDnbInfo(String courseId, final PicAndContentCallback callback) {
        // Same as fetchAppreciationInfo, but reads dnbPicInfo.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("courseID", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookDNBInfo", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PicAndContentDataInfo> list = new ArrayList<>();
                    JSONArray dataJsonArr = infoData.optJSONArray("dnbPicInfo");
                    if (dataJsonArr != null) {
                        for (int i = 0; i < dataJsonArr.length(); i++) {
                            PicAndContentDataInfo picAndContentDataInfo = GsonUtil.fromJson(dataJsonArr.optJSONObject(i).toString(), PicAndContentDataInfo.class);
                            list.add(picAndContentDataInfo);
                        }
                    }

                    callback.onPicAndContentsLoaded(list);
                } else {
                    logger.warn("getTextBookDNBInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取充值月账
     *
     * @param userId    记录id
     * @param pageNo    pageNo
     * @param pageSize  pageSize
     * @param callback RechargeReportCallback
     */
    public void fetchRechargeReports(String userId, int pageNo,
                                     int pageSize, final RechargeReportCallback callback) {
        // Sends userId as recordID. The report entries become RechargeMouthReport items.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("recordID", userId);
            requestJson.put("pageNo", pageNo);
            requestJson.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/rechargeList", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<RechargeMouthReport> list = new ArrayList<>();
                    JSONArray data = infoData.optJSONArray("report");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            RechargeMouthReport reports = GsonUtil.fromJson(data.optJSONObject(i).toString(), RechargeMouthReport.class);
                            list.add(reports);
                        }
                    }
                    callback.onRechargeReports(list);
                } else {
                    logger.warn("rechargeList 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 取消挖空标签
     *
     * @param textBookId  内容Id
     * @param lanreViaId    挖空数据Id
     * @param callback BaseCallback
     */
    public void cancelLanreviaLabel(String textBookId, String lanreViaId, final BaseCallback callback) {
        // Reverses saveLanreviaLabel through its own endpoint, using the same two keys.
        JSONObject requestJson = new JSONObject();
        // textBookId is sent under contentID and lanreViaId under lanreViaDataID.
        try {
            requestJson.put("contentID", textBookId);
            requestJson.put("lanreViaDataID", lanreViaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/cancelLanreviaLabel", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("cancelLanreviaLabel 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 获取课程的LTM图片信息
     *
     * @param courseId              课程id
     * @param pictureAndContentsCallback PicAndContentCallback
     */
    public void fetchTextBookLtmInfo(String courseId, final PicAndContentCallback pictureAndContentsCallback) {
        // Reads ltmPicInfo and is otherwise identical to fetchTextBookDnbInfo.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("courseID", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookLTMInfo", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PicAndContentDataInfo> list = new ArrayList<>();
                    JSONArray dataJsonArr = infoData.optJSONArray("ltmPicInfo");
                    if (dataJsonArr != null) {
                        for (int i = 0; i < dataJsonArr.length(); i++) {
                            PicAndContentDataInfo picAndContentDataInfo = GsonUtil.fromJson(dataJsonArr.optJSONObject(i).toString(), PicAndContentDataInfo.class);
                            list.add(picAndContentDataInfo);
                        }
                    }

                    pictureAndContentsCallback.onPicAndContentsLoaded(list);
                } else {
                    logger.warn("getTextBookLTMInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    pictureAndContentsCallback.onServerError(retCode, errMsg);
                }
                pictureAndContentsCallback.onFinish();
            }

            @Override
            public void onFailure() {
                pictureAndContentsCallback.onNetworkError();
                pictureAndContentsCallback.onFinish();
            }
        });
    }

    /**
     * 创建充值订单, 返回微信支付信息
     *
     * @param customerRechargeConfig CustomerRechargeConfig
     * @param callback            WechatOrderCallback
     */
    public void createRechargeOrder(CustomerRechargeConfig customerRechargeConfig, final WechatOrderCallback callback) {
        // Creates a top-up order from a config's configID and contentMD5. Here wechatPayInfo is
        // read as an object nested in data and then turned into a string, whereas createVipOrder
        // reads it as a string. 400013 goes to onOrderConflict.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("configID", customerRechargeConfig.getConfigID());
            requestJson.put("contentMD5", customerRechargeConfig.getContentMD5());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/rechargeOrder", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    WechatPay pay = GsonUtil.fromJson(infoData.optJSONObject("data").optJSONObject("wechatPayInfo").toString(), WechatPay.class);
                    callback.onWechatOrder(pay);
                } else {
                    logger.warn("rechargeConfig 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    if (400013 == retCode) {
                        callback.onOrderConflict(errMsg);
                    } else {
                        callback.onServerError(retCode, errMsg);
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
     * 查询挖空内容导入的进度
     *
     * @param uri              uri
     * @param taskId             导入任务的taskId
     * @param importProgressCallback ImportProgressCallback
     */
    public void checkImportProgress(String taskId, final String uri, final ImportProgressCallback importProgressCallback) {
        // Polls the progress of an import by taskID and uri. The reply's own taskID and progress
        // (0 when absent) are passed on, so a caller can match each reply to its task.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("taskID", taskId);
            requestJson.put("uri", uri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/checkImportLanreViaProgress", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    String taskId = infoData.optString("taskID");
                    int progress = infoData.optInt("progress");
                    importProgressCallback.onImportProgress(taskId, progress);
                } else {
                    importProgressCallback.onServerError(retCode, errMsg);
                }
                importProgressCallback.onFinish();
            }

            @Override
            public void onFailure() {
                importProgressCallback.onNetworkError();
                importProgressCallback.onFinish();
            }
        });
    }

    /**
     * 获取课程的预习内容
     *
     * @param bookId           课程id
     * @param previewScriptInfoCallback PreviewScriptInfoCallback
     */
    public void fetchPreviewScripts(String bookId, final PreviewScriptCallback previewScriptInfoCallback) {
        // Sends bookId as courseID. data entries become PreviewScriptInfo items.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("courseID", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookPreviewContentInfo", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PreviewScriptInfo> list = new ArrayList<>();
                    JSONArray contentsJsonArr = infoData.optJSONArray("data");
                    if (contentsJsonArr != null) {
                        for (int i = 0; i < contentsJsonArr.length(); i++) {
                            PreviewScriptInfo curlpicaritem = GsonUtil.fromJson(contentsJsonArr.optJSONObject(i).toString(), PreviewScriptInfo.class);
                            list.add(curlpicaritem);

                        }
                    }
                    previewScriptInfoCallback.onPreviewScripts(list);
                } else {
                    logger.warn("getTextBookPreviewContentInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    previewScriptInfoCallback.onServerError(retCode, errMsg);
                }
                previewScriptInfoCallback.onFinish();
            }

            @Override
            public void onFailure() {
                previewScriptInfoCallback.onNetworkError();
                previewScriptInfoCallback.onFinish();
            }
        });
    }

    /**
     * 修改导入的挖空内容的标题
     *
     * @param name              标题
     * @param previewBookId     内容id
     * @param baseRequestCallback BaseCallback
     */
    public void renameImportLanreviaContent(String name, String previewBookId, final BaseCallback baseRequestCallback) {
        // Sends previewBookId as contentID and name as title.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("title", name);
            reqJson.put("contentID", previewBookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/renameImportLanreviaContent", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    baseRequestCallback.onSuccess();
                } else {
                    logger.warn("renameImportLanreviaContent 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    baseRequestCallback.onServerError(retCode, errMsg);
                }
                baseRequestCallback.onFinish();
            }

            @Override
            public void onFailure() {
                baseRequestCallback.onNetworkError();
                baseRequestCallback.onFinish();
            }
        });
    }

    /**
     * 检查权限
     *
     * @param businessType 业务类型
     * @param businessID   业务id
     * @param callback     PermissionCallback
     */
    public void checkPermissions(String businessType, String businessID, final PermissionCallback callback) {
        // After logging, three codes go to their own callbacks: 400007 to onNotAllowed, 400014 to
        // onLimitReached and 400015 to onPermissionDenied. Any other non-zero code goes to
        // onServerError.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("businessType", businessType);
            requestJson.put("businessID", businessID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/checkPermissions", requestJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("checkPermissions 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    if (400007 == retCode) {
                        callback.onNotAllowed(errMsg);
                    } else if (400014 == retCode) {
                        callback.onLimitReached(errMsg);
                    } else if (400015 == retCode) {
                        callback.onPermissionDenied(errMsg);
                    } else {
                        callback.onServerError(retCode, errMsg);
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
     * 获取课程的ZJFY图片信息
     *
     * @param bookId  课程id
     * @param callback PicAndContentCallback
     */
    public void fetchTextBookZjfyInfo(String bookId, final PicAndContentCallback callback) {
        // Reads zjfyPicInfo and is otherwise identical to fetchTextBookDnbInfo.
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("courseID", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookZJFYInfo", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PicAndContentDataInfo> list = new ArrayList<>();
                    JSONArray zjfyPicStructInfoArr = infoData.optJSONArray("zjfyPicInfo");
                    if (zjfyPicStructInfoArr != null) {
                        for (int i = 0; i < zjfyPicStructInfoArr.length(); i++) {
                            PicAndContentDataInfo picAndContentDataInfo = GsonUtil.fromJson(zjfyPicStructInfoArr.optJSONObject(i).toString(), PicAndContentDataInfo.class);
                            list.add(picAndContentDataInfo);
                        }
                    }
                    callback.onPicAndContentsLoaded(list);
                } else {
                    logger.warn("getTextBookZJFYInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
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
     * 同步上报百度语音识别的使用情况
     *
     * @param baiduEvetInfo baiduEvetInfo
     * @return 接口上报是否成功
     */
    public boolean reportBaiduSpeecherUse(BaiduEvetInfo baiduEvetInfo) {
        // A synchronous report that returns whether the server answered with retCode 0. The
        // listener given to isPointsReady does nothing, so when no point is ready the method
        // returns false at once and never sends this report later. Otherwise it blocks on the
        // future, so it must run off the main thread, and any exception returns false.
        boolean isReady = AccessPointManager.isPointsReady(new AccessPointListener() {
            @Override
            public void onPointChanged() {
            }
        });
        if (isReady) {
            JSONObject json = new JSONObject();
            try {
                json.put("useStatus", baiduEvetInfo.getUseStatus());
                json.put("source", baiduEvetInfo.getSource());
                json.put("reportTime", baiduEvetInfo.getReportTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = buildMossUrl("contentmanager/reportBaiduSpeecherUse");
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST,
                    url,
                    json, future, future, new CryptoHelper());
            addRequest(request);
            int retCode = -1;
            String errMsg = "未收到返回码";
            try {
                JSONObject response = future.get(5000, TimeUnit.SECONDS);
                retCode = response.optInt("retCode", -1);//-1默认值
                errMsg = response.optString("errMsg", "未收到返回码");
            } catch (InterruptedException e) {
                e.printStackTrace();
                logger.error(e);
                return false;
            } catch (ExecutionException e) {
                e.printStackTrace();
                logger.error(e);
                return false;
            } catch (TimeoutException e) {
                e.printStackTrace();
                logger.error(e);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e);
                return false;
            }
            return retCode == 0;
        } else {
            return false;
        }
    }

    /**
     * 上报点击事件, 不处理结果
     *
     * @param id   子内容id
     * @param type 事件类型
     */
    public void reportClickEvent(String id, String type) {
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("subContentID", id);
            reqJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/clickEvent", reqJson, new ResponseHandler() {
            @Override
            public void onResponse(int retCode, String errMsg, JSONObject initData) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    public interface TextContentCallback extends BaseCallback {
        /**
         * 课本内容目录
         *
         * @param textContents 内容条目
         */
        void onTextContents(List<TextContentItem> textContents);
    }

    public interface PayVipRecordCallback extends BaseCallback {
        /**
         * 接口返回,VIP 支付记录
         *
         * @param payVipRecords PayVipRecord
         */
        void onPayVipRecordsLoaded(List<PayVipRecord> payVipRecords);
    }

    public interface AuthCodeCallback extends BaseCallback {
        /**
         * 请求手机验证码
         *
         * @param readInterval 重试时间间隔
         */
        void onIntResult(int readInterval);
    }

    public interface WechatOrderCallback extends BaseCallback {
        /**
         * 接口返回,微信充值预下单
         *
         * @param wechatPay WechatPay
         */
        void onWechatOrder(WechatPay wechatPay);

        /**
         * 下单返回码为400013
         *
         * @param errMsg 错误信息
         */
        void onOrderConflict(String errMsg);
    }

    public interface RechargeReportCallback extends BaseCallback {
        /**
         * 接口返回,月账信息
         *
         * @param rechargeMouthReport 月账信息
         */
        void onRechargeReports(List<RechargeMouthReport> rechargeMouthReport);
    }

    public interface PermissionCallback extends BaseCallback {
        /** 返回码为400015
         * @param errMsg 错误信息
         */
        void onPermissionDenied(String errMsg);

        /**
         * 返回码为400007
         *
         * @param errMsg 错误信息
         */
        void onNotAllowed(String errMsg);

        /**
         * 返回码为400014
         *
         * @param errMsg 错误信息
         */
        void onLimitReached(String errMsg);
    }

    public interface ImportProgressCallback extends BaseCallback {
        /**
         * 接口返回,导入任务的进度
         *
         * @param taskId   taskId
         * @param progress 进度
         */
        void onImportProgress(String taskId, int progress);
    }

    public interface FunctionCallback extends BaseCallback {
        /**
         * 接口返回,课程的功能列表
         *
         * @param learnFunctions   learnFunctions
         * @param syncFunctions    syncFunctions
         */
        void onFunctionListsLoaded(List<FunctionInfo> learnFunctions,
                                   List<FunctionInfo> syncFunctions);
    }

    public interface TextCallback extends BaseCallback {
        /**
         * 付费
         *
         * @param errMsg 错误信息
         */
        void onPayRequired(String errMsg);
    }

    public interface RechargeConfigCallback extends BaseCallback {
        /**
         * 接口返回,充值配置列表
         *
         * @param configs    充值配置
         * @param surplusSongZi 剩余songZi
         */
        void onRechargeConfigs(List<CustomerRechargeConfig> configs, int surplusSongZi);
    }

    public interface PreviewScriptCallback extends BaseCallback {
        /**
         *
         * @param previewScriptInfos PreviewScriptInfo
         */
        void onPreviewScripts(List<PreviewScriptInfo> previewScriptInfos);
    }

    /**
     * Reports a learned sentence. soundUri is added only when it is not empty, so a missing
     * recording leaves the key out instead of sending an empty string.
     */
    public void reportEnglishLearn(String courseId, String sentenceId, String soundUri, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("courseID", courseId);
            body.put("sentenceID", sentenceId);
            if (!TextUtils.isEmpty(soundUri)) {
                body.put("soundUri", soundUri);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "recordmanager/reportEnglishContentLearn";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("reportEnglishContentLearn 发生了，不应该存在的返回码");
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
     * Reports an uploaded audio segment of a Bs content. The segment sits in a nested infos object
     * holding soundUri, the MD5 of the local file at the audioTask path, the segment type, the
     * paragraph id and the serial number. fileType is always "0", and functionEnum is sent as
     * source. The file is hashed on the calling thread before sending, and the reply is ignored.
     */
    public void reportBsSoundUri(String audioConfigId, String functionEnum, String subContentId, AudioTask audioTask, String soundUri) {
        JSONObject body = new JSONObject();
        try {
            body.put("source", functionEnum);
            body.put("fileType", "0");
            body.put("subContentID", subContentId);
            body.put("audioConfigId", audioConfigId);

            JSONObject info = new JSONObject();
            info.put("soundUri", soundUri);
            info.put("fileMD5", FileUtil.getFileMd5(audioTask.getLocalPath()));
            info.put("type", audioTask.getSegmentType());
            info.put("paragraphID", audioTask.getParagraphId());
            info.put("paragraphSerialNum", audioTask.getParagraphSerialNum());

            body.put("infos", info);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "contentmanager/reportBSSoundUri";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject jObj) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Sends the caller's JSON as the whole body. updateFuzzyConfig posts to the same endpoint with
     * a body it builds itself.
     */
    public void updateCustomerConfig(final JSONObject data, final BaseCallback callback) {
        String url = "usermanager/customerConfig";
        sendRequest(url, data, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject jObj) {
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
     * Creates a user file of a type and name. The reply's addFileInfo object is parsed into
     * FileInfo and must be present.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
                if (code == 0) {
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

    /**
     * Sends courseIdList as a single string under courseIDs, not as an array. Each txInfos entry
     * gets content type 1.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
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
     * Same request and parsing as getEnglishTxWordList, sent to the getTextEnglishWordTXList
     * endpoint instead.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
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

    /**
     * Starts a task over notebook words with source fixed at "3", where createTxWriteOfMemoryTask
     * sends "0" or "1".
     */
    public void requestCorrectionWriteTask(String multipleId, String format, List<TXWord> lstWord, final TaskIdCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("multipleID", multipleId);
            body.put("format", format);
            body.put("source", "3");
            // As in createTxWriteOfMemoryTask, a null list leaves the key out.
            if (lstWord != null) {
                body.put("txWords", new JSONArray(GsonUtil.toJsonNoNulls(lstWord)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "filemanager/correctionNotebookWriteOfMemoryTask";
        sendRequest(url, body, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject jObj) {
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
     * Reports an uploaded word recording. For a word of subject "2" the task text is sent as word;
     * for any other subject the word's own text is sent. Both the subject argument, as wordType,
     * and the word's subject, as subject, are sent. The MD5 of the local audio file is computed on
     * the calling thread, and the reply is ignored.
     */
    public void reportTxWordUrl(String subject, TxWordTask wordTask, TxAudioTask audioTask, String url) {
        JSONObject data = new JSONObject();
        try {
            if ("2".equals(wordTask.getWord().getSubject())) {
                data.put("word", wordTask.getText());
            } else {
                data.put("word", wordTask.getWord().getWord());
            }
            data.put("soundUri", url);

            data.put("wordGroup", wordTask.getWord().getWordGroup());
            data.put("wordType", subject);

            // The audio config is looked up by the word's subject with "2" as the second argument,
            // and audioConfigId is added only when such a config is cached.
            AudioConfig audioConfig = AudioConfigCache.getInstance().getConfig(wordTask.getWord().getSubject(), "2");
            if (audioConfig != null) {
                String audioConfigId = audioConfig.getAudioConfigId();
                data.put("audioConfigId", audioConfigId);
            }

            data.put("soundType", audioTask.getSoundType());
            data.put("md5", FileUtil.getFileMd5(audioTask.getAudioPath()));

            data.put("subject", wordTask.getWord().getSubject());

            JSONArray wordPolyphones = new JSONArray(GsonUtil.toJsonNoNulls(wordTask.getWord().getWordPolyphones()));
            data.put("wordPolyphones", wordPolyphones);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reportUrl = "contentmanager/reportTXWordUrl";
        sendRequest(reportUrl, data, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject jObj) {

            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Reports the recording of a word's translation. The task text is sent as wordTranslation, and
     * the cache is queried with "3" instead of "2". The reply is ignored.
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
            data.put("soundType", audioTask.getSoundType());
            data.put("md5", FileUtil.getFileMd5(audioTask.getAudioPath()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reportUrl = "contentmanager/reportTXWordDescUrl";
        sendRequest(reportUrl, data, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject jObj) {

            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Writes four customer config entries in one request, in a fixed order: the switch as "1" or
     * "0" from enable, then the shengmu, yunmu and yinjie strings as given. A null string makes
     * put drop that entry's value key, so the entry goes out with only its key.
     */
    public void updateFuzzyConfig(boolean enable, String shengmu, String yunmu, String yinjie, final BaseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            JSONObject item1 = new JSONObject();
            item1.put("key", "KEY_CUSTOMER_FUZZY_SWITCH");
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
            public void onResponse(int code, String msg, JSONObject jObj) {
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
     * The course-level variant of getContentMXInfo. courseId is sent as courseID and queryType as
     * testID, and the reply handling, including 500004 going to onMXContentNotFound, is the same.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    String mMXStr = jObj.optString("mxInfo");
                    MXContent content = GsonUtil.fromJson(mMXStr, MXContent.class);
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
     * Sends queryType as testID and paramType as queryType. testInfo is read as a string.
     * courseTitle, totalCount, hasNext and hasPre default to empty, 0, false and false.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    String mkcTestInfo = jObj.optString("testInfo");
                    KHTestInfo testInfo = GsonUtil.fromJson(mkcTestInfo, KHTestInfo.class);

                    int totalCount = jObj.optInt("totalCount");
                    String courseTitle = jObj.optString("courseTitle");
                    boolean hasNext = jObj.optBoolean("hasNext");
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
     * Sends a result string for a course and test. There is no callback, and the reply is ignored.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Deletes a Bs content by subContentID. Non-zero codes are logged at error level.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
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
     * Sends functionEnum as enterType and queryType as functionEnum. infos entries get content
     * type 3, unlike the 1 and 2 used by the other Bs loaders, and courseTitle is passed
     * alongside.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    List<BSContent> list = new ArrayList<>();

                    JSONArray array = jObj.optJSONArray("infos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            BSContent content = GsonUtil.fromJson(object.toString(), BSContent.class);
                            content.setContentType(3);

                            list.add(content);
                        }
                    }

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
     * Sends fileType 1 with clickLearnType. txInfos entries become WordLearnInfo items.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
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

    /**
     * Loads Ld contents together with their speed choices. The customeSoundSpeedOption object is
     * parsed without a check, so a success reply must include it. The speed options and the
     * contents default to empty lists.
     */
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
            public void onResponse(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    //speed options
                    List<lsSpeedMod> speedOptions = new ArrayList<>();

                    JSONArray array2 = jObj.optJSONArray("soundSpeedOptions");
                    if (array2 != null) {
                        for (int i = 0; i < array2.length(); i++) {
                            JSONObject object = array2.optJSONObject(i);
                            lsSpeedMod speedMod = GsonUtil.fromJson(object.toString(), lsSpeedMod.class);

                            speedOptions.add(speedMod);
                        }
                    }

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


    /**
     * Reads the words from correctionNotebookWordnfos, as the key is spelled, and sets each to
     * content type 1.
     */
    public void getCorrectionNotebookInfo(String multipleId, final TxContentCallback callback) {
        String url = "contentmanager/correctionNotebookInfo";

        JSONObject data = new JSONObject();
        try {
            data.put("multipleID", multipleId);
            data.put("fileType", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(url, data, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject jObj) {
                if (code == 0) {
                    List<TXContent> list = new ArrayList<>();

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
     * Sends the device id together with the results, serialized without nulls.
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
            public void onResponse(int code, String msg, JSONObject jObj) {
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

    public interface TlCourseListCallback extends BaseCallback {
        void onTlCourses(List<TlCourseInfo> courses);
    }

    public interface LdSoundListCallback extends BaseCallback {
        void onLdSoundItems(List<LDContentSoundItem> soundItems);
    }

    public interface WordLearnListCallback extends BaseCallback {
        void onWordLearnInfos(List<WordLearnInfo> wordLearnInfos);
    }

    public interface FunctionListCallback extends BaseCallback {
        void onFunctions(List<FunctionInfo> firstFunctions, List<FunctionInfo> secondFunctions);
    }

    public interface TextContentListCallback extends BaseCallback {
        void onTextContentItems(List<TextContentItem> items);
    }

    public interface StringIntResultCallback extends BaseCallback {
        void onStringIntResult(String text, int value);
    }

    public interface ImportLanreViaListCallback extends BaseCallback {
        void onImportLanreViaList(int code, List<ImportLanreViaInfo> infos, boolean flag);
    }

    public interface XxzlItemListCallback extends BaseCallback {
        void onXxzlItems(List<XXZLItem> items, List<XXZLTextBookInfo> textBooks, int count);
    }

    public interface BooleanStringCallback extends BaseCallback {
        void onBooleanString(boolean flag, String text);
    }

    public interface TwoStringCallback extends BaseCallback {
        void onTwoStrings(String first, String second);
    }

    public interface BsContentPageCallback extends BaseCallback {
        void onBsContentPage(int code, List<BSContent> contents);
    }

    public interface FqaAnswerListCallback extends BaseCallback {
        void onFqaAnswers(List<FQAAnswer> answers);
    }

    public interface FqaCategoryCallback extends BaseCallback {
        void onFqaCategories(List<FQACategory> categories, List<Question> questions);
    }

    public interface TripleTextCallback extends BaseCallback {
        void onResultText(String text);

        void onPromptText(String text);

        void onMessage(String text);
    }

    public interface VipStatusCallback extends BaseCallback {
        void onVipStatus(VipInfo vipInfo, boolean flag);
    }

    public interface VipInfoCallback extends BaseCallback {
        void onVipInfo(VipInfo vipInfo);
    }

    public interface PayVipRecordListCallback extends BaseCallback {
        void onPayVipRecords(List<PayVipRecord> records);
    }

    public interface RechargeVipConfigCallback extends BaseCallback {
        void onRechargeVipConfigs(VipInfo vipInfo, List<RechargeVipConfig> firstConfigs, List<RechargeVipConfig> secondConfigs);
    }

    public interface DualTextCallback extends BaseCallback {
        void onPrimaryText(String text);

        void onText(String text);
    }

    public interface StringPairCallback extends BaseCallback {
        void onStringPair(String first, String second);

        void onMessage(String text);
    }

    public interface CorrectionNotebookListCallback extends BaseCallback {
        void onNotebooksLoaded(List<CorrectionNotebookInfo> notebooks);
    }

    public interface StringValueCallback extends BaseCallback {
        void onStringValue(String value);
    }

    public interface XxzlContentPriceCallback extends BaseCallback {
        void onXxzlContentPrice(XXZLContentPrice price, int first, int second);
    }

    public interface XxzlContentInfoCallback extends BaseCallback {
        void onXxzlMessage(String text);

        void onXxzlContentInfo(XXZLContentInfo contentInfo);
    }

    public interface XxzlContentListCallback extends BaseCallback {
        void onXxzlContents(List<XXZLContent> contents, int count);
    }

    public interface XxzlOperateRecordCallback extends BaseCallback {
        void onXxzlOperateRecords(List<XXZLOperateRecordInfo> records, String text);
    }

    public interface XxzlItemAddressCallback extends BaseCallback {
        void onXxzlItemsWithAddresses(List<XXZLItem> items, List<XXZLTextBookInfo> textBooks, List<XXZLAddress> addresses, int count);
    }

    public interface MouthReportListCallback extends BaseCallback {
        void onAccountDetailLoaded(List<MouthReport> reports);
    }

    public interface RechargeMouthReportListCallback extends BaseCallback {
        void onRechargeMouthReports(List<RechargeMouthReport> reports);
    }

    public interface VipCountCallback extends BaseCallback {
        void onVipCount(int count, VipInfo vipInfo);

        void onCounts(int first, int second);
    }

    public interface WechatPayCallback2 extends BaseCallback {
        void onWechatPay(WechatPay wechatPay);

        void onPayMessage(String text);
    }

    public interface CustomerRechargeConfigCallback extends BaseCallback {
        void onCustomerRechargeConfigs(List<CustomerRechargeConfig> configs, int count);
    }

    public interface WriteOfMemoryCallback extends BaseCallback {
        void onWriteOfMemory(WriteOfMemoryInfo info);
    }

    public interface ZlOrderStatusCallback extends BaseCallback {
        void onZlOrderStatus(int status, ZLOrderInfo orderInfo);

        void onMessage(String text);
    }

    public interface ZlOrderInfoCallback extends BaseCallback {
        void onZlOrderInfo(ZLOrderInfo orderInfo);
    }

    public interface ZlContentInfoCallback extends BaseCallback {
        void onZlContentInfo(ZLContentInfo contentInfo);
    }

    public interface ZlOrderDataCallback extends BaseCallback {
        void onZlOrderData(ZLOrderData orderData);
    }

    public interface KcInfoListCallback extends BaseCallback {
        void onKcInfoList(int code, List<KCInfo> kcInfos, boolean flag);
    }

    public interface TxContentDetailCallback extends BaseCallback {
        void onTxContent(TXContent content);

        void onStringPair(String first, String second);
    }

    public interface BsItemListCallback extends BaseCallback {
        void onBsItems(int code, List<BSItem> items);
    }

    public interface TlItemListCallback extends BaseCallback {
        void onTlItems(int code, List<TLItem> items);
    }

    public interface TxItemListCallback extends BaseCallback {
        void onTxItems(int code, List<TXItem> items);
    }

    public interface BsContentListCallback extends BaseCallback {
        void onBsContents(int code, List<BSContent> contents);
    }

    public interface RecommendListCallback extends BaseCallback {
        void onRecommends(List<Recommend> recommends);
    }

    public interface BsSoundSourceCallback extends BaseCallback {
        void onBsSoundSources(List<SoundSource> soundSources, BSContent content, String first, AudioConfig audioConfig, String second, String third);
    }

    public interface FileInfoResultCallback extends BaseCallback {
        void onFileInfo(FileInfo fileInfo);
    }

    public interface TextReplyCallback extends BaseCallback {
        void onText(String text);
    }

    public interface KcDetailCallback extends BaseCallback {
        void onKcDetail(KCInfo kcInfo);
    }

    public interface TextResultCallback extends BaseCallback {
        void onText(String text);
    }

    // ==================== 接口实现 ====================

    public void reportMxResult(String testID, JSONArray mxResult, String source, BaseCallback callback) {
        // mxResult is put as a JSONArray, so it nests in the body as an array, unlike the result
        // field of saveBsResult, which is a string.
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("testID", testID);
            contentObj.put("mxResult", mxResult);
            contentObj.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("recordmanager/reportUserMXResult", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("reportUserMXResult 发生了，不应该存在的返回码");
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
     * Deletes a notebook by notebookID. Non-zero codes are logged as warnings.
     */
    public void deleteCorrectionNotebook(String notebookID, BaseCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("notebookID", notebookID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delCorrectionNotebook", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("delCorrectionnotebook 发生了，不应该存在的返回码");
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
     * Reads txInfos from getTextSYSLearnWordList with fileType 1 and sets each entry to content
     * type 1.
     */
    public void getTxListByCourse(String courseID, TxContentCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("courseID", courseID);
            contentObj.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextSYSLearnWordList", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    List<TXContent> txInfos = new ArrayList<>();
                    JSONArray jsonArray = data.optJSONArray("txInfos");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TXContent txInfo  = GsonUtil.fromJson(jsonArray.optJSONObject(i).toString(), TXContent.class);
                            txInfo.setContentType(1);
                            txInfos.add(txInfo);
                        }
                    }
                    callback.onTxContents(txInfos);
                } else {
                    logger.warn("getTextSYSLearnWordList 发生了，不应该存在的返回码");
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
     * 上报 VIP 使用，不处理返回结果
     */
    public void reportVipUsage(String businessType) {
        // Sends only businessType to reportVipUsed and ignores the reply. reportVipTrialUsage
        // posts to the same endpoint with trialCount and transID and does report the outcome.
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("businessType", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/reportVipUsed", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Deletes notebook words identified by multipleID.
     */
    public void deleteCorrectionNotebookWord(String multipleID, BaseCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("multipleID", multipleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delCorrectionNotebookWord", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("delCorrectionnotebookWord 发生了，不应该存在的返回码");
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
     * Same as getTxListByCourse, but against getTextSYSWordTXList.
     */
    public void getTxWordListByCourse(String courseID, TxContentCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("courseID", courseID);
            contentObj.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextSYSWordTXList", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    List<TXContent> txInfos = new ArrayList<>();
                    JSONArray jsonArray = data.optJSONArray("txInfos");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TXContent txInfo  = GsonUtil.fromJson(jsonArray.optJSONObject(i).toString(), TXContent.class);
                            txInfo.setContentType(1);
                            txInfos.add(txInfo);
                        }
                    }
                    callback.onTxContents(txInfos);
                } else {
                    logger.warn("getTextSYSWordTXList 发生了，不应该存在的返回码");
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
     * 上报带使用次数的 VIP 使用
     */
    public void reportVipTrialUsage(String businessType, int trialCount, String transID, BaseCallback callback) {
        // Sends businessType, trialCount and transID, and maps the reply onto the callback as
        // usual.
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("businessType", businessType);
            contentObj.put("trialCount", trialCount);
            contentObj.put("transID", transID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/reportVipUsed", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("reportVipUsed 发生了，不应该存在的返回码");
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
     * Deletes an imported Lanrevia content by contentID.
     */
    public void deleteLanreViaContent(String contentID, BaseCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("contentID", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/delImportLanreViaContentInfo", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("delImportLanreViaContentInfo 发生了，不应该存在的返回码");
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
     * 获取挖空内容，同时带上并更新 VIP 试用次数
     */
    public void getLanreViaInfo(String contentID, LanreViaCallback callback) {
        // The course-level counterpart of loadLanreViaInfo. contentID is sent as courseID together
        // with the same trial counters and device id, and the content sits in wkData.data.
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("courseID", contentID);
            contentObj.put("showTrialCount", LanreviaVipGate.getLanreviaCount());
            contentObj.put("allShowTrialCount", LanreviaVipGate.getFullTextCount());
            contentObj.put("transID", LanreviaVipGate.getOrCreateDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextLanreviaInfo", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // wkData must be present, because optJSONObject returns null without it and
                    // optString is then called on that result.
                    LanreViaContent lanrevia = (LanreViaContent) GsonUtil.fromJson(data.optJSONObject("wkData").optString("data"), LanreViaContent.class);
                    // Two separate budgets come back, each with a total and a remaining value. The
                    // ShowTrial pair matches showTrialCount (getLanreviaCount), and the AllShowTrial
                    // pair matches allShowTrialCount (getFullTextCount).
                    int totalShowTrialCount = data.optInt("totalShowTrialCount");
                    int remainShowTrialCount = data.optInt("remainShowTrialCount");
                    int totalAllShowTrialCount = data.optInt("totalAllShowTrialCount");
                    int remainAllShowTrialCount = data.optInt("remainAllShowTrialCount");
                    // The gate is updated before onLanreViaContent, so the caller already sees the
                    // new trial limits while it handles the content. A count field missing from
                    // the reply reads as 0 through optInt and is passed on as 0.
                    LanreviaVipGate.applyVipLimits((VipInfo) GsonUtil.fromJson(data.optString("info"), VipInfo.class),
                            totalShowTrialCount, remainShowTrialCount,
                            totalAllShowTrialCount, remainAllShowTrialCount);

                    callback.onLanreViaContent(lanrevia);
                } else {
                    logger.warn("getTextLanreviaInfo 发生了，不应该存在的返回码");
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
     * 上报单词学习记录
     */
    public void reportWordLearn(String courseID, String learnWord, String url, BaseCallback callback) {
        // soundUri is added only when url is not empty, as in reportEnglishLearn.
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("courseID", courseID);
            contentObj.put("word", learnWord);
            if (!TextUtils.isEmpty(url)) {
                contentObj.put("soundUri", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("recordmanager/reportWordLearn", contentObj, new ResponseHandler() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("reportWordLearn 发生了，不应该存在的返回码");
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
