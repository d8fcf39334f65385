package app.net.api;

import android.text.TextUtils;
import cn.dralabex.studyhelper.xsapp.bean.AdInfo;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.Recommend;
import cn.dralabex.studyhelper.xsapp.bean.about.FQAAnswer;
import cn.dralabex.studyhelper.xsapp.bean.about.FQACategory;
import cn.dralabex.studyhelper.xsapp.bean.about.Question;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.bean.recharge.CustomerRechargeConfig;
import cn.dralabex.studyhelper.xsapp.bean.recharge.MouthReport;
import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeMouthReport;
import cn.dralabex.studyhelper.xsapp.bean.recharge.WechatPay;
import cn.dralabex.studyhelper.xsapp.bean.recharge.XXZLOrder;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.bean.studio.EnglishContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.FunctionInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.KHTestInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.LDContentSoundItem;
import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.PreviewScriptInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextContentItem;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextLDContent;
import cn.dralabex.studyhelper.xsapp.bean.studio.TlCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordRepeatContent;
import cn.dralabex.studyhelper.xsapp.bean.sys.ActivityWindowsConfigInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.SystemWindowsInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.bean.tx.WriteOfMemoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.vip.PayVipRecord;
import cn.dralabex.studyhelper.xsapp.bean.vip.RechargeVipConfig;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.ImportLanreViaInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentPrice;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecordInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLItem;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import app.vip.LanreviaVipGate;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台接口请求
 */
public class HttpManager {

    /**
     * The logger is named by the simple class name, so log filters must match HttpManager, not the
     * fully qualified package path.
     */
    private static Logger logger = Logger.getLogger(HttpManager.class.getSimpleName());

    // ==================== 回调接口定义 ====================

    public interface BaseCallback {
        /**
         * Every method here that takes a callback follows one rule. A completed exchange first
         * calls exactly one outcome method: onSuccess or a typed result method, onServerError, or
         * onNetworkError. It then calls onFinish. Cleanup such as hiding a progress view belongs
         * in onFinish, which runs on every path.
         */
        void onSuccess();
        void onNetworkError();
        /**
         * code is the server's non-zero return code and msg its text. Both are passed through as
         * received, with no mapping.
         */
        void onServerError(int code, String msg);
        void onFinish();
    }

    public interface TxListCallback extends BaseCallback {
        void onTXContentList(int code, List<TXContent> broadCastTXItemList);
    }

    public interface TxContentCallback extends BaseCallback {
        void onTxContents(List<TXContent> txInfos);
        void onTxInfoMissing(String errorMsg);
    }

    public interface BsContentCallback2 extends BaseCallback {
        void onBsContent(BSContent bsContent);
    }

    public interface AuthCodeCallback extends BaseCallback {
        void onIntResult(int status);
    }

    public interface AdListCallback extends BaseCallback {
        void onAdList(String adType, List<AdInfo> adInfos);
    }

    public interface AdUpdateCallback extends BaseCallback {
        void onBoolResult(boolean updateStatus);
    }

    public interface BsContentCallback extends BaseCallback {
        void onBsContent(List<BSContent> bsContent, String contentId);
    }

    public interface BsSpeedCallback extends BaseCallback {
        void onBsSpeed(BSContent bsContent, String bsSpeedQid, String oldRid, String replaceRid, List<lsSpeedMod> lsSpeedModList);
    }

    public interface ActivityWindowsCallback extends BaseCallback {
        void onActivityWindows(List<ActivityWindowsConfigInfo> config);
    }

    public interface ResponseHandler {
        /**
         * Every handler in this class treats code 0 as success and reads data only in that branch.
         * Any other code is forwarded to onServerError.
         */
        void onResponse2(int code, String msg, JSONObject data);
        /**
         * Handlers turn this into onNetworkError followed by onFinish. reportVipUsage is the
         * exception: it ignores this outcome.
         */
        void onFailure();
    }

    public interface FileListCallback extends BaseCallback {
        void onFileListLoaded(List<FileInfo> files);
    }

    public interface EnglishContentCallback extends BaseCallback {
        void onEnglishContent(List<EnglishContent> englishContentList, String resID, String bg_resID, String bg_title);
    }

    public interface WordRepeatCallback extends BaseCallback {
        void onWordRepeats(List<WordRepeatContent> wordRepeatContents, String title);
    }

    public interface LdContentCallback extends BaseCallback {
        void onLdContent(List<TextLDContent> list, List<lsSpeedMod> lsSpeedModLs, lsSpeedMod lsSpeedMod);
    }

    public interface PreviewScriptCallback extends BaseCallback {
        void onPreviewScripts(List<PreviewScriptInfo> scripts);
    }

    public interface PicAndContentCallback extends BaseCallback {
        void onPicAndContents(List<PicAndContentDataInfo> dataInfos);
    }

    public interface TlCourseListCallback extends BaseCallback {
        void onTlCourses(List<TlCourseInfo> courses);
    }

    public interface KhTestCallback extends BaseCallback {
        void onKhTest(KHTestInfo testInfo, String text, int count, boolean first, boolean second);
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

    public interface MxContentCallback extends BaseCallback {
        void onMxContent(MXContent content, boolean flag);

        void onMxContentEmpty();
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

    public interface SoundSourceCallback extends BaseCallback {
        void onSoundSources(List<SoundSource> soundSources, AudioConfig audioConfig, String text);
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

    public interface WechatPayCallback extends BaseCallback {
        void onWechatPay(WechatPay wechatPay);

        void onPayMessage(String text);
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
        void onCorrectionNotebooks(List<CorrectionNotebookInfo> notebooks);
    }

    public interface CorrectionNotebookCallback extends BaseCallback {
        void onCorrectionNotebook(CorrectionNotebookInfo notebook);
    }

    public interface SystemWindowsCallback extends BaseCallback {
        void onSystemWindows(List<SystemWindowsInfo> windows);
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

    public interface XxzlOrderCallback extends BaseCallback {
        void onXxzlOrder(XXZLOrder order);
    }

    public interface MouthReportListCallback extends BaseCallback {
        void onMouthReports(List<MouthReport> reports);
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

    public interface TextCallback extends BaseCallback {
        void onText(String text);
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

    public interface ZlCategoryCallback extends BaseCallback {
        void onZlCategories(int code, List<ZLCotegory> categories, ZLContentData contentData);
    }

    public interface KcInfoCallback extends BaseCallback {
        void onKcInfo(int code, KCInfo kcInfo, boolean flag);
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

    public interface FileInfoCallback extends BaseCallback {
        void onFileInfo(FileInfo fileInfo);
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
        JSONObject contentObj = new JSONObject();
        // With a null value, put removes the key instead of storing null, so a null testID is
        // simply absent from the body. If put throws, the stack trace is printed and the request
        // is still sent with the fields added so far. The other request builders follow the same
        // pattern.
        try {
            contentObj.put("testID", testID);
            // mxResult goes in as a nested JSON array, not as a string.
            contentObj.put("mxResult", mxResult);
            contentObj.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("recordmanager/reportUserMXResult", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    // Any non-zero code is treated as unexpected. It is logged as a warning, the
                    // code and msg go to debug level, and the raw values are forwarded.
                    logger.warn("reportUserMXResult 发生了，不应该存在的返回码");
                    logger.debug("code:" + code + " msg:" + msg);
                    callback.onServerError(code, msg);
                }
                // Runs on both branches, always after the outcome method, so the caller sees the
                // result before the finish signal.
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

    public void deleteCorrectionNotebook(String notebookID, BaseCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("notebookID", notebookID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delCorrectionNotebook", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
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

    public void getTxListByCourse(String courseID, TxContentCallback callback) {
        // Fetches the TX list for one course from getTextSYSLearnWordList. It differs from
        // getTxWordListByCourse only in the endpoint and the log text. Request body for courseID
        // "c1": {"courseID":"c1","fileType":1}.
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("courseID", courseID);
            contentObj.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextSYSLearnWordList", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
                if (code == 0) {
                    List<TXContent> txInfos = new ArrayList<>();
                    JSONArray jsonArray = data.optJSONArray("txInfos");
                    // A missing txInfos array gives an empty list that still goes to onTxContents.
                    // This method never calls onTxInfoMissing.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Every parsed item is tagged with content type 1, whatever the server
                            // sent. getTxWordListByCourse does the same, so consumers of either
                            // list can rely on it.
                            TXContent temp  = (TXContent) GsonUtil.fromJson(jsonArray.optJSONObject(i).toString(), TXContent.class);
                            temp.setContentType(1);
                            txInfos.add(temp);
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
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("businessType", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both handlers are empty, so the caller gets no signal of success or failure and nothing
        // is logged. This shares its endpoint with reportVipTrialUsage but sends only
        // businessType.
        sendRequest("rechargemanager/reportVipUsed", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void deleteCorrectionNotebookWord(String multipleID, BaseCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("multipleID", multipleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/delCorrectionNotebookWord", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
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

    public void getTxWordListByCourse(String courseID, TxContentCallback callback) {
        // Same request body and parsing as getTxListByCourse, sent to getTextSYSWordTXList. Keep
        // the two in step when changing either one.
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("courseID", courseID);
            contentObj.put("fileType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextSYSWordTXList", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
                if (code == 0) {
                    List<TXContent> txInfos = new ArrayList<>();
                    JSONArray jsonArray = data.optJSONArray("txInfos");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TXContent temp  = (TXContent) GsonUtil.fromJson(jsonArray.optJSONObject(i).toString(), TXContent.class);
                            temp.setContentType(1);
                            txInfos.add(temp);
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
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("businessType", businessType);
            contentObj.put("trialCount", trialCount);
            contentObj.put("transID", transID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same endpoint as reportVipUsage. This variant adds trialCount and transID and reports
        // the outcome through the callback.
        sendRequest("rechargemanager/reportVipUsed", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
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

    public void deleteLanreViaContent(String contentID, BaseCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("contentID", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentwakongmanager/delImportLanreViaContentInfo", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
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
     * Declared here beside getLanreViaInfo, its only user in this class.
     */
    public interface LanreViaCallback extends BaseCallback {
        void onLanreViaContent(LanreViaContent content);
    }

    /**
     * 获取挖空内容，同时带上并更新 VIP 试用次数
     */
    public void getLanreViaInfo(String contentID, LanreViaCallback callback) {
        JSONObject contentObj = new JSONObject();
        try {
            // contentID is sent under the key courseID. Renaming the parameter leaves the request
            // unchanged, but renaming the key changes it.
            contentObj.put("courseID", contentID);
            // The locally held trial counts and the id from getOrCreateDeviceId go out with every
            // fetch. The reply carries the server's totals and remaining counts, which are fed
            // back into the gate below.
            contentObj.put("showTrialCount", LanreviaVipGate.getLanreviaCount());
            contentObj.put("allShowTrialCount", LanreviaVipGate.getFullTextCount());
            contentObj.put("transID", LanreviaVipGate.getOrCreateDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getTextLanreviaInfo", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // wkData.data holds the content as a JSON string, not as a nested object, so
                    // it is read with optString and parsed a second time.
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
        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("courseID", courseID);
            // learnWord travels under the key word, not learnWord.
            contentObj.put("word", learnWord);
            // TextUtils.isEmpty is true for both null and "". In either case soundUri is left out
            // of the body instead of being sent empty.
            if (!TextUtils.isEmpty(url)) {
                contentObj.put("soundUri", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("recordmanager/reportWordLearn", contentObj, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject data) {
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
