package app.net.api;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.EnglishContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSoundItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderData;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecord;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecordInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import app.network.request.EncryptedJsonRequest;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求管理器 - 使用Volley
 */
public class HttpManager {

    private static Logger logger = Logger.getLogger(HttpManager.class.getSimpleName());

    /**
     * This is the low-level result of one request. onResponse2 gets the return code, the error
     * message and the whole response object; onFailure means no usable response arrived.
     */
    public interface ResponseHandler {
        void onResponse2(int retCode, String errMsg, JSONObject data);
        void onFailure();
    }

    /** 异步回调的统一接口 */
    public interface BaseCallback {
        void onSuccess();               // 请求成功
        void onServerError(int retCode, String errMsg);  // 服务端返回错误码
        void onNetworkError();          // 网络异常
        void onFinish();                // 无论结果如何，最终调用
    }

    /** MX内容的回调接口 */
    public interface MxContentCallback extends BaseCallback {
        void onMxContent(MXContent mxContent, boolean hasNext);
        void onMXContentNotFound();
    }

    /** 保存音频配置的回调接口 */
    public interface LDSoundCallback extends BaseCallback {
        void onLdSounds(List<LDContentSoundItem> savedSounds);
    }

    /** 加载错题本信息的回调 */
    public interface CorrectionNotebookCallback2 extends BaseCallback {
        void onCorrectionNotebooks(List<CorrectionNotebookInfo> correctionNotebookInfo);
    }

    /** XXZL详情的回调接口 */
    public interface XxzlContentCallback extends BaseCallback {
        void onTextXxzlLoaded(XXZLContentInfo xml);
        void onLimitError(String errMsg);
    }

    /** XXZL列表（含教材和地址信息）的回调接口 */
    public interface XXZLListCallback extends BaseCallback {
        void onXXZLList(List<XXZLItem> items,
                        List<XXZLTextBookInfo> bookInfos,
                        List<XXZLAddress> addresses,
                        int totalCount);
    }

    /** XXZL列表的回调接口 */
    public interface XXZLItemsCallback extends BaseCallback {
        void onXXZLItems(List<XXZLItem> items, List<XXZLTextBookInfo> bookInfos, int totalCount);
    }

    /** 加载XXZL的操作记录信息 */
    public interface OperateRecordCallback extends BaseCallback {
        void onXxzlRecords(List<XXZLOperateRecordInfo> records, String readLastDay);
    }

    /** 英文内容信息的加载回调接口 */
    public interface EnglishContentCallback extends BaseCallback {
        void onEnglishContent(List<EnglishContent> englishContents, String soundUrl, String md5, String sentenceID);
    }

    /** 接收到订单信息的回调接口 */
    public interface CustomerOrderCallback extends BaseCallback {
        void onCustomerOrder(ZLOrderData zlOrderData);
    }

    public boolean getAccessPoints() {
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("requestType", "AccessPointGetHttp");   // 此为固定值
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String accessUrl = buildMossUrl("/sdd.accessmanager/accessPointGet");
        try {
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            EncryptedJsonRequest request = new EncryptedJsonRequest(
                    Request.Method.POST,
                    accessUrl,
                    reqParams,
                    future,
                    future, new AccessPointErrorListener());
            getRequestQueue().add(request);
            // This blocks the calling thread until the response, an error or the timeout arrives.
            // Volley delivers results on the main thread, so this method must run off the main
            // thread or the wait never ends.
            JSONObject response = future.get(5000L, TimeUnit.SECONDS);

            // A missing "retCode" reads as -1, so a response without it counts as a failure.
            int retCode = response.optInt("retCode", -1);
            response.optString("errMsg", "未收到返回码");

            if (retCode != 0) {
                return false;
            }

            JSONArray array = response.optJSONArray("data");
            if (array == null) {
                logger.error("getAccessPostions data不配值？");
                return false;
            }
            StringBuffer sBuf = new StringBuffer();
            for (int i = 0; i < array.length(); i++) {
                JSONObject point = array.optJSONObject(i);
                if (point == null) {
                    continue;
                }
                String addr = point.optString("url");
                // Each address is followed by a comma, so two points give "u1,u2,". An entry
                // without "url" still adds a lone ",", while null entries are skipped.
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
        // Every exception path ends here. A false return means the stored access points were left
        // unchanged.
        return false;
    }

    public boolean getBDToken() {
        StringBuilder url = new StringBuilder("https://aip.baidubce.com/oauth/2.0/token");
        url.append("?grant_type=").append("client_credentials")
                .append("&client_id=").append("YOUR_CLIENT_ID")
                .append("&client_secret=").append("YOUR_CLIENT_SECRET");

        // The body is an empty JSON object because the credentials travel in the query string
        // built above.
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
            // getString and getInt throw if either field is missing. The catch-all below then
            // turns that into a false return without saving anything.
            String bdToken = reponse.getString("access_token");
            int expiresIn = reponse.getInt("expires_in");
            logger.debug("getBDToken 获取token成功");

            //保存token和超时时间
            UserPrefs.setBdToken(bdToken);
            // The refresh time is set to half the token lifetime, so a new token is fetched well
            // before this one expires. For example, expires_in 7200 gives an update time 3600
            // seconds from now.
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
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("contentID", contentId);
            bodyParams.put("lanreViaDataID", lanreViaDataId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentwakongmanager/saveLanreviaLabel", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                // Success carries no payload, so only onSuccess is called before onFinish.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    //1、当前每条记录
                    Map<String, XXZLOperateRecordInfo> operateRecordMap = new LinkedHashMap<>();
                    JSONArray recordArray = response.optJSONArray("data");
                    String readLastDay = response.optString("readLastDay");

                    // When "data" is missing, the callback gets an empty list. readLastDay becomes
                    // "" when absent, because optString defaults to the empty string.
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

                                operateRecordInfo.getRecords().add(record);
                            }
                        }
                    }

                    List<XXZLOperateRecordInfo> infoList = new ArrayList<>();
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
        JSONObject bodyParam = new JSONObject();
        try {
            bodyParam.put("subContentID", subContentID);
            bodyParam.put("testID", testID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getContentMXInfo", bodyParam, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // When "mxInfo" is absent, the empty string is passed to the parser. hasNext
                    // defaults to false when its field is missing.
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
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("contentID", contentID);
            bodyParams.put("qrCodeText", qrCodeText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanagerxxzl/getXXZLInfo", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    JSONObject dataObj = response.optJSONObject("data");
                    XXZLContentInfo info = GsonUtil.fromJson(dataObj.toString(), XXZLContentInfo.class);
                    callback.onTextXxzlLoaded(info);
                } else {
                    logger.warn("getXXZLInfo 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);

                    // Here 500004 is reported through onLimitError with the server's message
                    // instead of onServerError. It is still logged as an unexpected code above.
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
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("subject", subject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getCorrectionNotebookList", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // A missing "notebookInfos" array gives an empty list rather than null.
                    List<CorrectionNotebookInfo> notebooks = new ArrayList<>();
                    JSONArray array = response.optJSONArray("notebookInfos");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject innerObj = array.optJSONObject(i);
                            CorrectionNotebookInfo notebookInfo = GsonUtil.fromJson(innerObj.toString(), CorrectionNotebookInfo.class);
                            notebooks.add(notebookInfo);
                        }
                    }
                    callback.onCorrectionNotebooks(notebooks);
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
        // The page number and page size are sent as strings here, unlike the int values in the
        // other paging requests.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // A missing totalCount is reported as 0.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                // Any non-zero code goes straight to onServerError, without the warning log used
                // by the other requests.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // This object is required on success. The whole order page is parsed into a
                    // single ZLOrderData rather than a list.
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
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("courseID", courseId);
            // fileType is fixed at 1, the same value saveLDAudioConfig sends.
            bodyParams.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/getEnglishContentInfoV260", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    List<EnglishContent> englishContents = new ArrayList<>();

                    JSONArray jsonArray = response.optJSONArray("englishContents");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            EnglishContent mEnglishContent = GsonUtil.fromJson(jsonArray.optJSONObject(i).toString(), EnglishContent.class);
                            englishContents.add(mEnglishContent);
                        }
                    }
                    // Each of these strings is "" when its field is missing from the response.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
                if (retCode == 0) {
                    // A missing "data" array gives an empty list, so callers always receive a
                    // list.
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
     * This is fire-and-forget: both the result and any failure are ignored, and no callback is
     * taken.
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
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void queryXXZLList(String pcategoryId, // 当前列表节点的父categoryId
                              String categoryId,
                              String grade,
                              String semester,
                              String textBookId, // 教材信息id
                              String addressId,
                              int pageNo,
                              int pageSize,
                              final XXZLListCallback callback) {
        // contentType is always sent as "", so this list is never filtered by content type.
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
        // Empty strings keep the textBookID, addressID and contentType keys in the request with
        // empty values. Passing null would drop those keys instead.
        getXXZLList(categoryId, pcategoryId, pageNo +"", pageSize + "", "",
                "", "", grade, semester, callback);
    }

    /**
     * This is fire-and-forget, like syncLanreviaReadedInfo: nothing reports whether the sync
     * succeeded.
     */
    public void syncKCReadedInfo(String contentId, int curSerialNum, String fileType) {
        JSONObject bodyParams = new JSONObject();
        try {
            // The key is spelled "contentId" here, while the other requests send "contentID".
            // Server field names must match exactly, so check the endpoint before changing it.
            bodyParams.put("contentId", contentId);
            bodyParams.put("curReadedSerialNum", curSerialNum);
            // The fileType argument is sent under the key "contentType".
            bodyParams.put("contentType", fileType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/syncKCReadedInfo", bodyParams, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject response) {
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
