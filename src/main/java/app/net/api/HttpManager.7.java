package app.net.api;

import cn.dralabex.studyhelper.xsapp.bean.BaiduEvetInfo;
import cn.dralabex.studyhelper.xsapp.bean.recharge.CustomerRechargeConfig;
import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeMouthReport;
import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.bean.studio.FunctionInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.PreviewScriptInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextContentItem;
import cn.dralabex.studyhelper.xsapp.bean.vip.PayVipRecord;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import app.network.request.EncryptedJsonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求封装
 */
public class HttpManager {

    /**
     * The logger is named by simple class name, so its output category is HttpManager.
     */
    private static Logger logger = Logger.getLogger(HttpManager.class.getSimpleName());

    /**
     * 获取课本内容目录
     *
     * @param subContentId 课本内容id
     */
    public void fetchTextBookContents(String subContentId, final TextContentCallback callback) {
        JSONObject reqJson = new JSONObject();
        try {
            // The keys are constant strings, so put is not expected to throw here. If it did, the
            // exception is only printed and the request still goes out without that field.
            reqJson.put("textBookContentID", subContentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookContentDirectory", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<TextContentItem> list = new ArrayList<>();
                    JSONArray contentsJsonArr = infoData.optJSONArray("contentItems");
                    // A missing or non-array contentItems gives an empty list, so the caller gets
                    // onTextContents with no items rather than an error.
                    if (contentsJsonArr != null) {
                        for (int i = 0; i < contentsJsonArr.length(); i++) {
                            // Each array element is re-serialised to a string and parsed by Gson
                            // into the bean. A field that does not match the bean is handled by
                            // GsonUtil, not here.
                            list.add(GsonUtil.fromJson(contentsJsonArr.optJSONObject(i).toString(), TextContentItem.class));
                        }
                    }
                    callback.onTextContents(list);
                } else {
                    logger.warn("getTextBookContentDirectory 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    callback.onServerError(retCode, errMsg);
                }
                // onFinish runs after whichever outcome callback fired, on success, server error
                // and network failure alike. Callers can rely on exactly one outcome followed by
                // onFinish for each response the handler receives.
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
        JSONObject reqJson = new JSONObject();
        try {
            // pageNo and pageSize are sent as given, with no range check. Paging rules are left to
            // the server.
            reqJson.put("vipRecordID", vipRecordId);
            reqJson.put("pageNo", pageNo);
            reqJson.put("pageSize", rowsPerPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/payVipRecord", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PayVipRecord> list = new ArrayList<>();
                    // The list is read from records. An absent array gives an empty page, which
                    // callers cannot tell apart from the end of the data.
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
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("contentID", contentId);
            reqJson.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanagerxxzl/xxzlPay", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    textCallback.onSuccess();
                } else {
                    logger.warn("xxzlPay 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    // 600003 is handled the same as retCode 0, so the caller sees onSuccess. The
                    // warn and debug lines above still log it as an unexpected code.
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
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("phoneNum", phoneNum);
            reqJson.put("applyType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/authCode", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    // If the reply has no retryInterval, 120 is passed to the caller instead.
                    int readInterval = infoData.optInt("retryInterval", 120);
                    authCodeCallback.onIntResult(readInterval);
                } else {
                    // Any non-zero code goes straight to onServerError, with no logging and no
                    // special codes.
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
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("courseID", sectionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookCourseContent", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<FunctionInfo> list = new ArrayList<>();
                    JSONArray data = infoData.optJSONArray("learnUtilFunctions");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            FunctionInfo courseInfoList = GsonUtil.fromJson(data.optJSONObject(i).toString(), FunctionInfo.class);
                            list.add(courseInfoList);
                        }
                    }
                    // The two arrays are parsed independently. Either one missing yields an empty
                    // list for that slot, not a failure, and both lists are always passed
                    // together.
                    List<FunctionInfo> syncList = new ArrayList<>();
                    JSONArray data2 = infoData.optJSONArray("syncLearnFunctions");
                    if (data2 != null) {
                        for (int i = 0; i < data2.length(); i++) {
                            FunctionInfo sync = GsonUtil.fromJson(data2.optJSONObject(i).toString(), FunctionInfo.class);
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
        JSONObject requestJson = new JSONObject();
        // This request has no parameters; an empty JSON object is sent as the body.
        sendRequest("rechargemanager/rechargeConfig", requestJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<CustomerRechargeConfig> list = new ArrayList<>();
                    JSONArray data = infoData.optJSONArray("rechargeConfigs");
                    // The balance is read whether or not the config array is present. It defaults
                    // to 0 when absent, so the callback always gets a number.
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
        // Returns true when an access point is already known. On false, nothing is posted here.
        // The request goes out only from onPointChanged, so the caller's handler runs later or not
        // at all, and it is never told that the send was deferred.
        boolean isReady = AccessPointManager.ensureAccessPoint(new AccessPointListener() {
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
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("courseID", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookDNBInfo", requestJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PicAndContentDataInfo> list = new ArrayList<>();
                    // The DNB, LTM and ZJFY fetches share PicAndContentDataInfo and the same
                    // callback type. They differ only in endpoint and array key: dnbPicInfo,
                    // ltmPicInfo and zjfyPicInfo.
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
        JSONObject requestJson = new JSONObject();
        try {
            // The userId argument is sent under the key recordID.
            requestJson.put("recordID", userId);
            requestJson.put("pageNo", pageNo);
            requestJson.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/rechargeList", requestJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<RechargeMouthReport> list = new ArrayList<>();
                    // Reports come from the report array; a missing array yields an empty list.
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
     * sendRequest's only contract with its caller. Every endpoint here implements both methods and
     * calls onFinish from each, so the wrapped callback always sees an end.
     */
    public static interface ResponseHandler {
        void onResponse2(int retCode, String errMsg, JSONObject infoData);

        void onFailure();
    }

    /**
     * 取消挖空标签
     *
     * @param textBookId  内容Id
     * @param lanreViaId    挖空数据Id
     * @param callback BaseCallback
     */
    public void cancelLanreviaLabel(String textBookId, String lanreViaId, final BaseCallback callback) {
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
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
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
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("courseID", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookLTMInfo", requestJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PicAndContentDataInfo> list = new ArrayList<>();
                    // This reads ltmPicInfo. Mixing up the key with the DNB or ZJFY variants
                    // silently gives an empty list.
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
        JSONObject requestJson = new JSONObject();
        try {
            // Both the config id and its contentMD5 are taken from the chosen config object and
            // sent with the order.
            requestJson.put("configID", customerRechargeConfig.getConfigID());
            requestJson.put("contentMD5", customerRechargeConfig.getContentMD5());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/rechargeOrder", requestJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    // The wechatPayInfo object is nested under data, unlike the list endpoints,
                    // which read their arrays straight from infoData.
                    WechatPay pay = GsonUtil.fromJson(infoData.optJSONObject("data").optJSONObject("wechatPayInfo").toString(), WechatPay.class);
                    callback.onWechatOrder(pay);
                } else {
                    logger.warn("rechargeConfig 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    // 400013 goes to onOrderConflict instead of onServerError. Any other non-zero
                    // code reaches onServerError with the raw code and message.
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
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("taskID", taskId);
            requestJson.put("uri", uri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/checkImportLanreViaProgress", requestJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    // taskID is taken from the response, not from the taskId argument, so the
                    // callback reports whatever task the server names.
                    String taskId = infoData.optString("taskID");
                    // A missing progress field reads as 0.
                    int progress = infoData.optInt("progress");
                    importProgressCallback.onImportProgress(taskId, progress);
                } else {
                    // No warn or debug log is written on this path, unlike most other endpoints.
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
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("courseID", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookPreviewContentInfo", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PreviewScriptInfo> list = new ArrayList<>();
                    // Preview scripts come from the data array, not a field named after the
                    // endpoint.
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
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("title", name);
            // previewBookId is sent under contentID.
            reqJson.put("contentID", previewBookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/renameImportLanreviaContent", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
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
        JSONObject requestJson = new JSONObject();
        try {
            // businessType and businessID go through unchanged; the server decides which codes
            // come back.
            requestJson.put("businessType", businessType);
            requestJson.put("businessID", businessID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/checkPermissions", requestJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("checkPermissions 发生了，不应该存在的返回码");
                    logger.debug("code:" + retCode + " msg:" + errMsg);
                    // Three codes get their own callbacks: 400007 goes to onNotAllowed, 400014 to
                    // onLimitReached and 400015 to onPermissionDenied. Every other non-zero code
                    // falls through to onServerError, so adding a code here means adding a
                    // callback method.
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
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("courseID", bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookZJFYInfo", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject infoData) {
                if (retCode == 0) {
                    List<PicAndContentDataInfo> list = new ArrayList<>();
                    // This reads zjfyPicInfo; a missing array yields an empty list.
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
        // The listener is empty, so when no access point is ready this report is dropped rather
        // than queued. The method returns false straight away and nothing is sent later.
        boolean isReady = AccessPointManager.ensureAccessPoint(new AccessPointListener() {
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
            String url = buildSddUrl("contentmanager/reportBaiduSpeecherUse");
            // The future is both the success and the error listener, so a network or server error
            // surfaces as an ExecutionException from get below.
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST,
                    url,
                    json, future, future, new DefaultRequestListener());
            addRequest(request);
            // -1 and the fallback message stay in place if the reply lacks those fields. Only a
            // retCode of exactly 0 makes the method return true.
            int retCode = -1;
            String errMsg = "未收到返回码";
            try {
                // This blocks the calling thread until a reply, an error or the timeout arrives,
                // which makes the method synchronous, unlike sendRequest.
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
        // Both handler methods are empty, so the outcome, whether success, server error or network
        // failure, is discarded and no callback is involved.
        sendRequest("contentmanager/clickEvent", reqJson, new ResponseHandler() {
            @Override
            public void onResponse2(int retCode, String errMsg, JSONObject initData) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 请求回调基类
     */
    public interface BaseCallback {

        /**
         * 网络错误
         */
        void onNetworkError();

        /**
         * 返回成功
         */
        void onSuccess();

        /**
         * 服务器返回错误信息,以及错误码
         * @param retCode 错误码
         * @param errMsg 错误信息
         */
        void onServerError(int retCode, String errMsg);

        /**
         * 请求结束
         */
        void onFinish();
    }

    /**
     * The result arrives through onTextContents; this class never calls onSuccess on this
     * callback.
     */
    public interface TextContentCallback extends BaseCallback {
        /**
         * 课本内容目录
         *
         * @param textContents 内容条目
         */
        void onTextContents(List<TextContentItem> textContents);
    }

    /**
     * The result arrives through onPayVipRecordsLoaded; onSuccess is not called for this request.
     */
    public interface PayVipRecordCallback extends BaseCallback {
        /**
         * 接口返回,VIP 支付记录
         *
         * @param payVipRecords PayVipRecord
         */
        void onPayVipRecordsLoaded(List<PayVipRecord> payVipRecords);
    }

    /**
     * onIntResult gets the retry interval from the server, or 120 when none is given.
     */
    public interface AuthCodeCallback extends BaseCallback {
        /**
         * 请求手机验证码
         *
         * @param readInterval 重试时间间隔
         */
        void onIntResult(int readInterval);
    }

    /**
     * Besides the order result, 400013 arrives through onOrderConflict; all other non-zero codes
     * go to onServerError.
     */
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

    /**
     * Reports arrive through onRechargeReports; onSuccess is not called here.
     */
    public interface RechargeReportCallback extends BaseCallback {
        /**
         * 接口返回,月账信息
         *
         * @param rechargeMouthReport 月账信息
         */
        void onRechargeReports(List<RechargeMouthReport> rechargeMouthReport);
    }

    /**
     * On retCode 0 only onSuccess is called; the three specific methods cover codes 400015, 400007
     * and 400014.
     */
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

    /**
     * The task id passed to onImportProgress is the one in the response, and progress defaults to
     * 0.
     */
    public interface ImportProgressCallback extends BaseCallback {
        /**
         * 接口返回,导入任务的进度
         *
         * @param taskId   taskId
         * @param progress 进度
         */
        void onImportProgress(String taskId, int progress);
    }

    /**
     * Both lists are always non-null, though either may be empty.
     */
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

    /**
     * onSuccess covers both 0 and 600003; onPayRequired covers 400013.
     */
    public interface TextCallback extends BaseCallback {
        /**
         * 付费
         *
         * @param errMsg 错误信息
         */
        void onPayRequired(String errMsg);
    }

    /**
     * surplusSongZi is 0 when the server omits the balance.
     */
    public interface RechargeConfigCallback extends BaseCallback {
        /**
         * 接口返回,充值配置列表
         *
         * @param configs    充值配置
         * @param surplusSongZi 剩余songZi
         */
        void onRechargeConfigs(List<CustomerRechargeConfig> configs, int surplusSongZi);
    }

    /**
     * Shared by the DNB, LTM and ZJFY fetches; the list is never null.
     */
    public interface PicAndContentCallback extends BaseCallback {
        /**
         * 接口返回，某门课程的相关信息列表
         *
         * @param pictureAndContents 某门课程的相关信息列表
         */
        void onPicAndContentsLoaded(List<PicAndContentDataInfo> pictureAndContents);
    }

    /**
     * The list is never null, and is empty when the data array is missing.
     */
    public interface PreviewScriptCallback extends BaseCallback {
        /**
         *
         * @param previewScriptInfos PreviewScriptInfo
         */
        void onPreviewScripts(List<PreviewScriptInfo> previewScriptInfos);
    }
}
