package app.net.api;

import android.text.TextUtils;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.Recommend;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.bean.correction.WordInfo;
import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.bean.recharge.XXZLOrder;
import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.ActivityWindowsConfigInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.bean.vip.RechargeVipConfig;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import com.android.volley.Request;

import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    private static Logger logger = Logger.getLogger("HttpManager");

    /**
     * Contract every request method here follows: exactly one outcome method (onSuccess,
     * onServerError, onNetworkError or a type-specific one) is called, and onFinish is always
     * called after it, on both the response path and the failure path. Callers can put cleanup
     * such as hiding a progress indicator in onFinish alone.
     */
    public interface BaseCallback {
        void onNetworkError();

        void onSuccess();

        void onServerError(int code, String msg);

        void onFinish();
    }

    /**
     * Only code 0 in ret counts as success in this class. Any other value is a server-side result
     * code handed on with its message. onFailure covers the case where no usable response arrived
     * at all.
     */
    public interface ResponseHandler {
        void onResponse2(int ret, String msg, JSONObject result);

        void onFailure();
    }

    public interface HeadUrlCallback extends BaseCallback {
        void onHeadUrlSaved(String headUrl);
    }

    public void uploadHeadUrl(String headUri, final HeadUrlCallback callback) {
        JSONObject params = new JSONObject();
        // If building params throws, the exception is only printed and the request is still sent
        // with whatever fields were added. The same pattern is used in every method below.
        try {
            params.put("headUri", headUri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/uploadUserHeadUrl", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // optString returns an empty string when "headUrl" is absent, so the callback
                    // receives "" rather than null.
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

    public void fetchVipInfo(final VipCallback callback) {
        sendRequest("rechargemanager/vipInfo", new JSONObject(), new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // "info" is read as a string and parsed by GsonUtil, so the server sends the
                    // VIP data as JSON text.
                    VipInfo vipInfo = GsonUtil.fromJson(result.optString("info"), VipInfo.class);
                    // A missing "freeRecharge" flag is treated as false.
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

    public void fetchZlOrderInfo(String orderId, String contentId, final ZlOrderCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Empty or null ids are left out of the request entirely rather than sent as empty
            // strings. If both are empty, an empty object is sent.
            if (!TextUtils.isEmpty(orderId))
                params.put("orderID", orderId);
            if (!TextUtils.isEmpty(contentId))
                params.put("contentID", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getSYSZlOrderInfo", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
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

        /**
         * count is the remaining balance read from "remainedSongZi", defaulting to 0. The same
         * value has already been saved to AccountManager when this is called.
         */
        void onCoinPayResult(int payResult, int count);

    }

    public void fetchPayResult(String orderNo, final RechargeResultCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/payResult", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // When payResult is missing it defaults to 2, not 0. Callers therefore never
                    // see 0 unless the server actually sent it.
                    int payResult = result.optInt("payResult", 2);
                    int freeCount = result.optInt("remainedSongZi", 0);
                    int payType = result.optInt("payType", 0);
                    // payType 1 is the coin purchase. Any other value, including a missing field
                    // (0), takes the VIP branch and parses "info".
                    if (1 == payType) {
                        // The new balance is stored before the callback runs, so a callback that
                        // reads it from AccountManager sees the updated count.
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

    public void fetchXxzlOrder(String transId, XxzlOrderCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("transID", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/xxzlOrderInfo", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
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
        void onNotebook(CorrectionNotebookInfo notebookInfo);
    }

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
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    CorrectionNotebookInfo notebookInfo = GsonUtil.fromJson(result.optJSONObject("info").toString(), CorrectionNotebookInfo.class);
                    callback.onNotebook(notebookInfo);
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
     * Extra outcomes for adding words. They replace onServerError for the two codes handled below,
     * and onFinish still follows them.
     */
    public interface CorrectionWordCallback extends BaseCallback{
        void onPairLoaded(String notebookName,String msg);
        void onSingleText(String errMsg);
    }

    /**
     * A success result carries no data and is reported through onSuccess only.
     */
    public void addWords(String notebookId, List<WordInfo> wordInfos, final CorrectionWordCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("notebookID", notebookId);
            // Null fields are left out of each serialized word before the list is wrapped as a
            // JSONArray.
            params.put("words", new JSONArray(GsonUtil.toJsonNoNulls(wordInfos)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/addCorrectionNotebookWord", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("addCorrectionNotebookWordWord 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    // 400003 goes to onPairLoaded with the response's "errTitle" (an empty string
                    // if absent) and the message. 400007 goes to onSingleText with the message
                    // alone. Every other nonzero code falls through to onServerError.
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
     * Same endpoint and result-code handling as addWords. The only difference is that the list
     * goes under "txwords" instead of "words".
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
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    callback.onSuccess();
                } else {
                    logger.warn("addCorrectionNotebookWordWord 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    // The codes are mapped the same way as in addWords. A change to one mapping
                    // should be made in both places.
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

    public void fetchRecommendList(final RecommendCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The grade is read when the call is made, so a grade change takes effect only on the
            // next call.
            params.put("grade", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/getSysRecommendList", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    List<Recommend> recommends = new ArrayList<Recommend>();
                    // A missing "recommends" array yields an empty list, never null, so callers
                    // can iterate without a null check.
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
        void onPicAndContentsLoaded(List<PicAndContentDataInfo> picAndContentDataInfos);
    }

    public void fetchAppreciationInfo(String courseId, final PicAndContentCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("courseID", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextBookAppreciationInfo", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    List<PicAndContentDataInfo> picAndContentDataInfos = new ArrayList<>();
                    // A missing array gives an empty list, as in fetchRecommendList.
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

    public interface StatusCallback extends BaseCallback {
        void onStatus(boolean succ, String matchAnswerImgUrl);
    }

    public void writeScanAnswer(String qrCodeText, final ScanWriteCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("qrCodeText", qrCodeText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("filemanager/writeOfMemoryAnswerByScan", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    String url = result.optString("url");
                    callback.onScanUrlReceived(url);
                } else {
                    logger.warn("writerOfMemoryAnswerByScan 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    // These two codes are reported through onScanError with only the message. All
                    // other nonzero codes go through onServerError with the code.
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

    public void fetchSurvey(final StatusCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The survey is looked up by device id rather than by account.
            params.put("deviceID", UserPrefs.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/getSurvey", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // isNeed defaults to false and data to an empty string when the fields are
                    // absent. Both are passed straight to onStatus.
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

    public void fetchActivityWindows(final ActivityWindowsCallback callback) {
        JSONObject params = new JSONObject();
        sendRequest("usermanager/activityWindowsConfigInfoList", params, new ResponseHandler() {
            @Override
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // A missing "winConfigInfoList" gives an empty list passed to
                    // onActivityWindows.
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
     * countDay is sent as "buyNum". payWay is sent as "orderSource" alongside the config's id and
     * md5.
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
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // "wechatPayInfo" is read as a string and parsed separately, so the server
                    // sends it as embedded JSON text inside "data".
                    WechatPay wechatPay = GsonUtil.fromJson(result.optJSONObject("data").optString("wechatPayInfo"), WechatPay.class);
                    callback.onPayCreated(wechatPay);
                } else {
                    logger.warn("vipOrder 发生了，不应该存在的返回码");
                    logger.debug("code:" + ret + " msg:" + msg);
                    // 400013 is surfaced as onPayError(msg). Other nonzero codes go through
                    // onServerError.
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

    public interface ZlCategoryCallback extends BaseCallback{
        void onZlCategories(int dataType,List<ZLCotegory> categories, ZLContentData contentData);
    }

    /**
     * Adds an already built request straight to the queue from getRequestQueue. Such requests
     * bypass sendRequest and the callback contract above.
     */
    public <T> void addRequest(Request<T> req) {
        getRequestQueue().add(req);
    }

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
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // The FileInfo passed in is handed back unchanged. Nothing from the response
                    // body is read on success.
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
     * Same flow as moveKcContentToFile, but the id is sent as "subContentID" to the TX endpoint.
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
            public void onResponse2(int ret, String msg, JSONObject result) {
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
     * Same flow as moveTxContentToFile, aimed at the BS endpoint.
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
            public void onResponse2(int ret, String msg, JSONObject result) {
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
     * pageNo and pageSize are forwarded unchanged. Any paging rules are applied by the server.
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
            public void onResponse2(int ret, String msg, JSONObject result) {
                if (ret == 0) {
                    // A missing dataType reads as 0 and so takes the single-content branch below.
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
                        // The argument that does not apply to the current dataType is passed as
                        // null. Callbacks must check dataType before using either one.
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
     * Success is reported through the plain onSuccess. No response fields are read.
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
            public void onResponse2(int ret, String msg, JSONObject result) {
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

}
