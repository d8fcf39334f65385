package app.net.api;

import android.text.TextUtils;
import app.ld.model.ContentInfo;
import app.ld.model.ResourceItem;
import cn.dralabex.studyhelper.xsapp.bean.recharge.MouthReport;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.bean.studio.TlCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.ImportLanreViaInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Request methods for loading and updating content, together with their callback interfaces.
 */
public class HttpManager {
    /**
     * Handlers use this to log unexpected codes at warn level, or at error level for the
     * recitation list, with code and msg at debug level.
     */
    private static Logger logger = Logger.getLogger("HttpManager");

    //上报使用记录
    public static final String UPLOAD_USAGE_RECORD = "usermanager/uploadUsageRecordReport";
    //基本内容
    public static final String LOAD_BS_LIST = "contentmanager/ldList";//获取课本内容列表
    public static final String LOAD_BS_INFO = "contentmanager/ldInfo";//获取课本内容信息
    //背诵
    public static final String IMPORT_TX_INFO = "contentmanager/importTXInfo";//导入背诵信息
    /**
     * Import and update of recitation content share TxContentCallback2 and handle the duplicate
     * code the same way.
     */
    public static final String IMPORT_TX_CONTENT = "contentmanager/importTXV140";//导入背诵内容
    public static final String UPDATE_TX_CONTENT = "contentmanager/updateTXContentV140";//修改背诵内容
    public static final String IMPORT_TX_LIST = "contentmanager/importTXList";//获取背诵列表
    //基本内容
    public static final String UPDATE_BS_CONTENT = "contentmanager/updateBSContent";//修改基本内容
    //课程
    public static final String LOAD_TL_COURSE_DETAIL = "contentmanager/getSYSTLCourseDetail";//获取课程详情
    //知识卡片
    public static final String UPDATE_KC_CONTENT = "contentmanager/updateKCContent";//修改看卡内容
    //挖空
    public static final String IMPORT_LANREVIA_CONTENT = "contentwakongmanager/importLanreViaContent";//导入挖空内容
    public static final String IMPORT_LANREVIA_LIST = "contentwakongmanager/importLanreViaContentList";//获取挖空内容列表
    //新学资料
    public static final String LOAD_ZL_INFO = "contentmanager/getSYSZlInfo";//获取学资资料信息
    public static final String CATEGORY_CONTENT = "contentmanager/getSYSZlList";//获取学资资料分类/内容列表
    public static final String ZL_DOWNLOAD_INFO = "contentmanager/getSYSZlDownloadUrl";//获取下载地址
    //纠错簿
    public static final String UPDATE_CORRECTION_NOTEBOOK = "contentmanager/updateCorrectionNotebook";//修改纠错簿
    //用户
    public static final String UPDATE_USER = "usermanager/updateUserInfo";//更新用户信息
    //充值
    public static final String ACCOUNT_DETAIL = "rechargemanager/accountDetail";//获取账户明细

    /**
     * Every request method here keeps this rule: exactly one outcome call, then onFinish, so
     * cleanup can live in onFinish alone. The outcome is a data method, onServerError,
     * onNetworkError, or a special case such as onOrderRequired. When a callback type extends this
     * one with a data method, that method is called instead of onSuccess. onSuccess is only called
     * by requests that take a plain BaseCallback.
     */
    public interface BaseCallback {
        void onNetworkError();

        void onSuccess();

        void onServerError(int code, String msg);

        void onFinish();
    }

    /**
     * Every handler here treats code 0 as success and any other code as a server error, apart from
     * codes a request singles out. onFailure carries no code, and every caller maps it to
     * onNetworkError.
     */
    public interface ResponseHandler {
        void onResponse2(int code, String msg, JSONObject json);

        void onFailure();
    }

    public void updateUserNickname(String name, BaseCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null name sends an empty
            // body instead of a null nickname.
            object.put("nickname", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_USER, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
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
     * For loadLdInfo, onBsSpeed takes the place of onSuccess. The speed options arrive as a list
     * that is empty when none are sent.
     */
    public interface BsSpeedCallback extends BaseCallback {
        void onBsSpeed(BSContent content, String soundUrl, String soundMd5, String soundSpeed, List<lsSpeedMod> soundSpeedOptions);
    }

    //获取课本内容信息
    public void loadLdInfo(String subContentID, BsSpeedCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("subContentID", subContentID);
            // fileType is always 0 here, as it is in loadTxInfo.
            object.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_BS_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    // The options list is empty, never null, when soundSpeedOptions is absent. The
                    // three sound fields below become empty strings when absent.
                    List<lsSpeedMod> datas = new ArrayList<>();
                    JSONArray jsonArray2 = json.optJSONArray("soundSpeedOptions");
                    if (jsonArray2 != null) {
                        for (int index = 0; index < jsonArray2.length(); index++) {
                            lsSpeedMod bsContent = (lsSpeedMod) GsonUtil.fromJson(jsonArray2.optJSONObject(index).toString(), lsSpeedMod.class);
                            datas.add(bsContent);
                        }
                    }
                    BSContent bsContent = (BSContent) GsonUtil.fromJson(json.optJSONObject("info").toString(), BSContent.class);
                    // Tagged 1, as the entries from loadLdList are; the update paths tag their
                    // results 2.
                    bsContent.setContentType(1);
                    String sound = json.optString("soundSpeed");

                    String soundStr = json.optString("soundSourceUrl");
                    String soundFile = json.optString("soundSourceFileMD5");

                    // The locals are named out of order: soundStr holds the URL, soundFile the MD5
                    // and sound the speed. Passed in this order, they line up with the callback's
                    // url, md5 and speed parameters, so keep that order when renaming.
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

    public interface ZlCategoryCallback extends BaseCallback {
        void onZlCategories(int dataType, List<ZLCotegory> categories, ZLContentData contentData);
    }

    //获取学资资料分类/内容列表
    public void loadZlList(String type, String categoryId, String pcategoryID, int pageNo, int pageSize, ZlCategoryCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // type is always sent, even when empty; only the ids and page values are optional.
            object.put("type", type);
            if (!TextUtils.isEmpty(categoryId)) {
                object.put("categoryId", categoryId);
            }
            if (!TextUtils.isEmpty(pcategoryID)) {
                // The key is pcategoryId, not the parameter's spelling.
                object.put("pcategoryId", pcategoryID);
            }
            // Zero page values and empty ids are left out of the body, so 0 can never be sent as a
            // page number or size here. loadAccountDetail, by contrast, always sends both.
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
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int dataType = json.optInt("dataType");
                    // Only dataType 1 produces categories, and contentData is then null. Any other
                    // value takes the contentData branch and passes null categories, including 0,
                    // which optInt returns when the field is absent. Receivers must check dataType
                    // before touching either argument.
                    if (dataType == 1) {
                        List<ZLCotegory> datas = new ArrayList<>();
                        JSONArray jsonArray = json.optJSONArray("categories");
                        if (jsonArray != null) {
                            for (int index = 0; index < jsonArray.length(); index++) {
                                ZLCotegory category = (ZLCotegory) GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), ZLCotegory.class);
                                datas.add(category);
                            }
                        }
                        callback.onZlCategories(dataType, datas, null);
                    } else {
                        // This branch is also taken when dataType is missing, so contentData is
                        // read whenever the value is not 1.
                        ZLContentData contentData = (ZLContentData) GsonUtil.fromJson(json.optJSONObject("contentData").toString(), ZLContentData.class);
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
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("contentID", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_ZL_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    // The single result is read from the content field.
                    ZLContentInfo contentInfo = (ZLContentInfo) GsonUtil.fromJson(json.optJSONObject("content").toString(), ZLContentInfo.class);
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
     * onOrderRequired is only reached for code 400007. payStatus is 0 when the field is absent.
     */
    public interface ZlDownloadCallback extends BaseCallback {
        void onZlDownloadUrl(int payStatus, ZLOrderInfo orderInfo);

        void onOrderRequired(String msg);
    }

    //获取下载地址
    public void loadZlDownloadUrl(String type, String contentID, ZlDownloadCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("contentID", contentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(ZL_DOWNLOAD_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int payStatus = json.optInt("payStatus");
                    // The order object is read even when payStatus is 0.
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
        JSONObject object = new JSONObject();
        try {
            // Only courseID is sent; every course in courseInfos is returned in one list.
            object.put("courseID", courseID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_TL_COURSE_DETAIL, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    List<TlCourseInfo> datas = new ArrayList<>();
                    // The course list is empty, never null, when courseInfos is absent.
                    JSONArray jsonArray = json.optJSONArray("courseInfos");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            TlCourseInfo tlCourseInfos = (TlCourseInfo) GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), TlCourseInfo.class);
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

    /**
     * totalCount is 0 and hasNext false when the response leaves them out; the list is empty,
     * never null, when the array is missing.
     */
    public interface ImportLanreViaCallback extends BaseCallback {
        void onImportWaKongs(int totalCount, List<ImportLanreViaInfo> lanreViaInfos, boolean hasNext);
    }

    //获取挖空内容列表
    public void loadLanreViaContentList(int pageNo, int pageSize, ImportLanreViaCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // Both page values are always sent, zeros included.
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_LANREVIA_LIST, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int totalCount = json.optInt("totalCount");
                    // When the fields are absent, optBoolean gives false and optInt gives 0. A
                    // response without hasNext therefore reads as the last page.
                    boolean hasNext = json.optBoolean("hasNext");
                    List<ImportLanreViaInfo> importLanreViaInfos = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("importLanreViaInfos");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            ImportLanreViaInfo lanreViaInfo = (ImportLanreViaInfo) GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), ImportLanreViaInfo.class);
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
        JSONObject object = new JSONObject();
        try {
            // All four fields go in one body; a null value drops its key under org.json.
            object.put("taskID", taskID);
            object.put("uri", uri);
            object.put("fileName", fileName);
            object.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_LANREVIA_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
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
        JSONObject object = new JSONObject();
        try {
            object.put("subject", subject);
            object.put("grade", grade);
            object.put("semester", semester);
            // The body key is textBookId, spelled differently from the parameter. Renaming the
            // parameter must not change the key.
            object.put("textBookId", textBookID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(LOAD_BS_LIST, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int totalCount = json.optInt("totalCount");
                    List<BSContent> bsContents = new ArrayList<>();
                    // The list is empty, never null, when ldList is absent. totalCount comes from
                    // the response, not from the list size.
                    JSONArray jsonArray = json.optJSONArray("ldList");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            BSContent bsContent = (BSContent) GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), BSContent.class);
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

    public interface TxListCallback extends BaseCallback {
        void onTXContentList(int totalCount, List<TXContent> txContents);
    }

    //获取背诵列表
    public void loadTxList(TxListCallback callback) {
        JSONObject object = new JSONObject();
        sendRequest(IMPORT_TX_LIST, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    int totalCount = json.optInt("totalCount");
                    List<TXContent> txContents = new ArrayList<>();
                    JSONArray jsonArray = json.optJSONArray("txFileList");
                    if (jsonArray != null) {
                        // Entries from txFileList are flagged as files and added before the txList
                        // entries, so the combined list always has files first. totalCount is
                        // passed through from the response; it is not the size of this list.
                        for (int index = 0; index < jsonArray.length(); index++) {
                            TXContent txContent = (TXContent) GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), TXContent.class);
                            txContent.setFile(true);
                            txContents.add(txContent);
                        }
                    }
                    jsonArray = json.optJSONArray("txList");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            TXContent txContent = (TXContent) GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), TXContent.class);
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

    public interface TxContentCallback extends BaseCallback {
        void onTxContents(List<TXContent> txContents);

        void onTxInfoMissing(String msg);
    }

    //导入背诵信息
    public void loadTxInfo(String subContentID, TxContentCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("subContentID", subContentID);
            // fileType is always 0, as in loadLdInfo.
            object.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_TX_INFO, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    List<TXContent> txContents = new ArrayList<>();
                    TXContent txContent = (TXContent) GsonUtil.fromJson(json.optJSONObject("txInfo").toString(), TXContent.class);
                    // Tagged 2, like the results of updateBsContent and updateKcContent. The
                    // single result is still delivered as a one-element list.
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
     * onTxDuplicate receives the conflicting title from errTitle, plus the server message.
     */
    public interface TxContentCallback2 extends BaseCallback {
        void onTxContent(TXContent content);

        void onTxDuplicate(String title, String msg);
    }

    //导入背诵内容
    public void importTxContent(String fileID, ContentInfo contentInfo, TxContentCallback2 callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", contentInfo.getTitle());
            object.put("subject", contentInfo.getSubject());
            // If this line throws, the put calls after it are skipped, and the request goes out
            // with only title and subject set.
            JSONArray jsonArray = new JSONArray(contentInfo.getWords());
            object.put("words", jsonArray);
            // The key is fileId, not the parameter's spelling.
            object.put("fileId", fileID);
            // Always sent as false from this method.
            object.put("ignorSingleWord", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(IMPORT_TX_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    TXContent txContent = (TXContent) GsonUtil.fromJson(json.optJSONObject("txContent").toString(), TXContent.class);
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
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    // Same success shape as importTxContent: the updated item is read from
                    // txContent.
                    TXContent txContent = (TXContent) GsonUtil.fromJson(json.optJSONObject("txContent").toString(), TXContent.class);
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

    public interface BsContentCallback2 extends BaseCallback {
        void onBsContent(BSContent bsContent);
    }

    //修改基本内容
    public void updateBsContent(ContentInfo contentInfo, BsContentCallback2 callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", contentInfo.getTitle());
            // A null author or content drops that key under org.json instead of sending null.
            object.put("author", contentInfo.getAuthor());
            object.put("content", contentInfo.getContent());
            object.put("subContentID", contentInfo.getSubContentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_BS_CONTENT, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    // The edited item is read from bsContent and tagged 2 before delivery.
                    BSContent bsContent = (BSContent) GsonUtil.fromJson(json.optJSONObject("bsContent").toString(), BSContent.class);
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
            // contentSource is fixed to "1" for every report; only contentType and subContentID
            // vary.
            object.put("contentSource", "1");
            object.put("subContentID", subContentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both handler methods are empty, so server errors and network failures go unseen. Callers
        // get no result and no onFinish.
        sendRequest(UPLOAD_USAGE_RECORD, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //修改纠错簿
    public void updateCorrectionNotebook(String name, String id, BaseCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // A null name or id drops that key under org.json.
            object.put("notebookName", name);
            object.put("notebookID", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(UPDATE_CORRECTION_NOTEBOOK, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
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

    public interface KCInfoCallback extends BaseCallback {
        void onKCInfo(KCInfo kcInfo);
    }

    //修改看卡内容
    public void updateKcContent(String contentID, String title, List<ResourceItem> items, boolean isEditImg, KCInfoCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            // contentID and title are set before the card array, so a failure while building the
            // cards still leaves them in the body.
            object.put("contentID", contentID);
            object.put("isEditImg", isEditImg);
            JSONArray urls = new JSONArray();
            // items must not be null, because the loop dereferences it. An empty list still sends
            // an empty cardImgUris array. Card order is kept in the array.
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
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    KCInfo kcInfo = (KCInfo) GsonUtil.fromJson(json.optJSONObject("kcDataInfo").toString(), KCInfo.class);
                    // Tagged 2, like the other edited results.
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

    public interface MouthReportCallback extends BaseCallback {
        void onMouthReports(List<MouthReport> reports);
    }

    //获取账户明细
    public void loadAccountDetail(String id, int type, int pageNo, int pageSize, MouthReportCallback callback) {
        JSONObject object = new JSONObject();
        // A null id drops the key under org.json; type and the page values are always present.
        try {
            object.put("id", id);
            object.put("type", type);
            // Unlike loadZlList, zero page values are sent as they are.
            object.put("pageNo", pageNo);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest(ACCOUNT_DETAIL, object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String msg, JSONObject json) {
                if (code == 0) {
                    List<MouthReport> reports = new ArrayList<>();
                    // The report list is empty, never null, when the array is absent.
                    JSONArray jsonArray = json.optJSONArray("report");
                    if (jsonArray != null) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            MouthReport report = (MouthReport) GsonUtil.fromJson(jsonArray.optJSONObject(index).toString(), MouthReport.class);
                            reports.add(report);
                        }
                    }
                    callback.onMouthReports(reports);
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
}
