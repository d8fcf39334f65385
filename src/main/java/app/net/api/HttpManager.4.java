package app.net.api;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.bean.sys.SystemWindowsInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.tx.WriteOfMemoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.vip.RechargeVipConfig;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContent;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLItem;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import app.ld.model.ResourceItem;
import app.network.request.EncryptedJsonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 请求管理器，封装各业务接口的请求与回调。
 */
public class HttpManager {
    private static Logger logger = Logger.getLogger("HttpManager");

    /**
     * Contract used by sendJsonRequest: onResponse2 gets every reply together with its retCode,
     * and onFailure is called only when no reply was received.
     */
    public interface ResponseHandler {
        void onResponse2(int retCode, String errMsg, JSONObject response);

        void onFailure();
    }

    private RequestQueue requestQueue;

    /**
     * Each fetch method calls the result method only when retCode is 0. Any other code goes to
     * onServerError, and no reply goes to onNetworkError. onFinish is called last in all three
     * cases.
     */
    public interface VipConfigCallback extends BaseCallback {
        void onVipConfig(VipInfo vipInfo, List<RechargeVipConfig> configList, List<RechargeVipConfig> svipConfig);
    }

    public interface XXZLListCallback2 extends BaseCallback {
        void onXXZLList(List<XXZLContent> list, int totalCount);
    }

    public interface WriteMemoryCallback extends BaseCallback {
        void onWriteMemory(WriteOfMemoryInfo writeOfMemoryInfo);
    }

    public interface TaskIdCallback extends BaseCallback {
        void onTaskId(String taskId);
    }

    public interface KCListCallback extends BaseCallback {
        void onKCList(int totalCount, List<KCInfo> kcList, boolean hasNext);
    }

    public interface TxListCallback extends BaseCallback {
        void onTXContentList(int totalCount, List<TXContent> txList);
    }

    public interface TLItemListCallback extends BaseCallback {
        void onTLItemList(int totalCount, List<TLItem> tlItemList);
    }

    public interface TXItemListCallback extends BaseCallback {
        void onTXItemList(int totalCount, List<TXItem> tlItemList);
    }

    public interface BSContentListCallback extends BaseCallback {
        void onBSContentList(int totalCount, List<BSContent> bsContents);
    }

    public interface SoundSourceCallback extends BaseCallback {
        void onSoundSources(List<SoundSource> sources, BSContent bsContent, String bsType, AudioConfig audioConfig, String soundType, String soundSpeed);
    }

    public interface KCInfoCallback extends BaseCallback {
        void onKCInfo(KCInfo kcInfo);
    }

    public interface SystemWindowsCallback extends BaseCallback {
        void onSystemWindows(List<SystemWindowsInfo> list);
    }



    /**
     * 获取外链文件音频源
     *
     * @param subContentId 文件ID
     */
    public void fetchBSContentSounds(String subContentId, SoundSourceCallback callback) {
        JSONObject request = new JSONObject();
        try {
            // On Android, putting a null value removes the key, so a null subContentId sends a
            // request without subContentID. The same holds for every String field put by the
            // methods below.
            request.put("subContentID", subContentId);
            request.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importBSContentInfo", request, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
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
                    // isNull is true both for a missing key and for an explicit JSON null. In
                    // either case audioConfig stays null, so callers must accept a null config.
                    if (!response.isNull("config")) {
                        JSONObject configJson = response.optJSONObject("config");
                        audioConfig = GsonUtil.fromJson(configJson.toString(), AudioConfig.class);
                    }

                    // A missing soundType or soundSpeed reaches the callback as an empty string,
                    // not null.
                    String soundType = response.optString("soundType");
                    String soundSpeed = response.optString("soundSpeed");

                    // The bsType argument is always "1" for this endpoint.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    JSONObject data = response.optJSONObject("tlContentInfoListInfo");
                    // Here the count and the list sit inside tlContentInfoListInfo, and the count
                    // key is contentCount, not totalCount.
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
                    // Any nonzero code is logged as unexpected at warn level. The code and message
                    // themselves appear only at debug level.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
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
        // This endpoint is called with an empty JSON object as its body.
        JSONObject request = new JSONObject();
        sendRequest("contentmanager/importBSList", request, new ResponseHandler() {

            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    List<BSContent> bsList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("bsFileList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject bs = dataArray.optJSONObject(i);
                            BSContent content = GsonUtil.fromJson(bs.toString(), BSContent.class);
                            // Entries from bsFileList are flagged as files and come first. Entries
                            // from bsList follow and get content type 2. totalCount is the
                            // server's figure, not the size of this merged list.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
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
                        // Runs only when the data array exists. With no array the callback gets an
                        // empty list and this step is skipped.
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
        JSONObject request = new JSONObject();
        try {
            request.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importFileBSList", request, new ResponseHandler() {

            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    List<BSContent> bsList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("bsList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject bs = dataArray.optJSONObject(i);
                            BSContent content = GsonUtil.fromJson(bs.toString(), BSContent.class);
                            // Only bsList is read here. Unlike fetchBSList, no file entries are
                            // added and none are flagged as files.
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
        JSONObject request = new JSONObject();
        // The request body is an empty JSON object; the reply carries the full list in
        // systemWindowsInfos.
        sendRequest("usermanager/systemWindows", request, new ResponseHandler() {

            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    // A missing hasNext reads as false, so callers see the page as the last one.
                    boolean hasNext = response.optBoolean("hasNext");
                    List<KCInfo> fileList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("kcInfos");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject file = dataArray.optJSONObject(i);
                            KCInfo content = GsonUtil.fromJson(file.toString(), KCInfo.class);
                            // Every KC read from an imported file is marked with content type 2
                            // before it reaches the callback.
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
        // The path is turned into the full URL before the request is built.
        String url = buildMossUrl(path);

        // Only requests that fail without a reply reach the ErrorListener; every reply that
        // arrives goes to onResponse2 whatever its retCode.
        addRequest(new EncryptedJsonRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply without retCode is reported as -1, so every handler sends it
                        // down its error branch instead of treating it as success.
                        int retCode = response.optInt("retCode", -1);
                        // When errMsg is missing, this fixed text is what onServerError receives.
                        String errMsg = response.optString("errMsg", "未收到返回码");
                        // With a null callback the request is still sent and the reply read, but
                        // the result is dropped.
                        if (callback != null) {
                            callback.onResponse2(retCode, errMsg, response);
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
        JSONObject request = new JSONObject();
        sendRequest("rechargemanager/getRechargeVipConfig", request, new ResponseHandler() {

            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // optString returns the info object as JSON text, so it can be parsed without
                    // a toString call. A missing key gives an empty string.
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
                    // SVIP configs are read into their own list and passed separately. Either list
                    // is empty when its key is absent.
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
        JSONObject request = new JSONObject();
        try {
            request.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importFileTXList", request, new ResponseHandler() {

            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    List<TXContent> TXContentList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("txList");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject file = dataArray.optJSONObject(i);
                            TXContent content = GsonUtil.fromJson(file.toString(), TXContent.class);
                            // Every dictation entry from an imported file is marked with content
                            // type 2.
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
        JSONObject request = new JSONObject();
        try {
            request.put("pageNo", pageNo);
            request.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/importKCList", request, new ResponseHandler() {

            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {

                    int totalCount = response.optInt("totalCount");
                    boolean hasNext = response.optBoolean("hasNext");
                    List<KCInfo> fileList = new ArrayList<>();

                    JSONArray dataArray = response.optJSONArray("kcFileInfos");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject file = dataArray.optJSONObject(i);
                            KCInfo content = GsonUtil.fromJson(file.toString(), KCInfo.class);
                            // Entries from kcFileInfos are flagged as files and come first.
                            // Entries from kcInfos follow with content type 2. totalCount is taken
                            // from the reply, not counted here.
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
     * Creates a write-of-memory task on the server and returns its ID through onTaskId. A missing
     * taskID reaches the callback as an empty string.
     */
    public void createTxWriteOfMemoryTask(String fileId, int source, String selectedWordType, String selectedContents, List<TXWord> txWords, final TaskIdCallback callback) {
        JSONObject request = new JSONObject();
        try {
            // fileId goes out under the key multipleID and selectedContents under the key format.
            request.put("multipleID", fileId);
            request.put("selectedWordType", selectedWordType);
            request.put("format", selectedContents);
            // Only source 2 is sent as "0"; every other value, including 0 and 1, is sent as "1".
            // Both are sent as strings, not numbers.
            request.put("source", source == 2 ? "0" : "1");
            // When txWords is null the key is left out of the request, not sent as null or as an
            // empty array.
            if (txWords != null) {
                request.put("txWords", new JSONArray(GsonUtil.toJsonNoNulls(txWords)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("filemanager/txWriteOfMemoryTask", request, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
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

    public void fetchWriteOfMemoryFile(String fileId, final WriteMemoryCallback callback) {
        JSONObject request = new JSONObject();
        try {
            // The fileId argument goes out under the key taskID; createTxWriteOfMemoryTask returns
            // such an ID through onTaskId.
            request.put("taskID", fileId);
            // A new random UUID is made on every call, so two calls for the same task never send
            // the same body.
            request.put("UUID", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("filemanager/txWriteOfMemoryFile", request, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // As with info in fetchVipConfig, optString gives the data object as text, and
                    // a missing key gives an empty string.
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
     * Imports a set of card images as one KC. Each ResourceItem is sent as an object with its
     * original URI, its cut URI and its cut parameters.
     */
    public void importKC(String title, String fileId, List<ResourceItem> cardImgUris, final KCInfoCallback callback) {
        JSONObject request = new JSONObject();
        try {
            request.put("title", title);
            request.put("fileId", fileId);
            JSONArray jsonArray = new JSONArray();
            // cardImgUris must not be null. A null list throws NullPointerException, which the
            // JSONException catch does not handle. An empty list sends an empty cardImgUris array.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    KCInfo info = GsonUtil.fromJson(response.optJSONObject("kcDataInfo").toString(), KCInfo.class);
                    // The single imported KC gets content type 2, the same as the KCs listed by
                    // fetchFileKCList.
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
     * The queue is created on the first call, and the same queue is returned on every later call.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MainApplication.getInstance());
        }
        return requestQueue;
    }


}
