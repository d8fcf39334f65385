package app.net.api;

import android.text.TextUtils;
import cn.dralabex.studyhelper.xsapp.bean.AudioConfig;
import cn.dralabex.studyhelper.xsapp.bean.about.FQAAnswer;
import cn.dralabex.studyhelper.xsapp.bean.about.FQACategory;
import cn.dralabex.studyhelper.xsapp.bean.about.Question;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.bean.recite.SoundSource;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordRepeatContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.vip.VipInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentPrice;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecord;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecordInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import app.prefs.UserPrefs;
import app.ld.model.ContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    private static Logger logger = Logger.getLogger("HttpManager");

    /**
      * 通用回调
      */
    public interface BaseCallback {
        void onSuccess();
        void onServerError(int code, String msg);
        void onNetworkError();
        void onFinish();
    }

    /**
     * onResponse2 receives the server code, where 0 means success here, along with the message and
     * the whole JSON reply. onFailure covers requests that got no usable reply.
     */
    public interface ResponseHandler {
        void onResponse2(int code, String msg, JSONObject jsonObject);
        void onFailure();
    }

    /**
      * 播放设置
      */
    public interface SoundSourceCallback extends BaseCallback {
        void onSoundSources(List<SoundSource> soundSources, BSContent content, String playType,
                            AudioConfig audioConfig, String soundType, String soundSpeed);
    }

    public interface BSContentListCallback extends BaseCallback {
        void onBSContentList(int totalCount, List<BSContent> list);
    }

    public interface BsItemCallback extends BaseCallback {
        void onBsItems(int totalCount, List<BSItem> list);
    }

    public interface BsContentCallback2 extends BaseCallback {
        void onBsContent(BSContent content);
    }

    /**
      * 导入课程信息
      */
    public interface KcInfoCallback extends BaseCallback {
        /**
         * hasNext tells the caller whether to ask for pageIndex + 1. totalCount is the server's
         * overall count.
         */
        void onKcInfo(int totalCount, KCInfo kcInfo, boolean hasNext);
    }

    public interface TxContentCallback extends BaseCallback {
        void onTxContents(List<TXContent> list);
        /**
         * This receives the server message for code 500007, despite the parameter name.
         */
        void onTxInfoMissing(String multipleId);
    }

    /**
      * vip信息
      */
    public interface FreeVipCallback extends BaseCallback {
        void onFreeVip(VipInfo vipInfo);
    }

    public interface WordRepeatCallback extends BaseCallback {
        /**
         * content is the "word" field, and it is "" when absent.
         */
        void onWordRepeats(List<WordRepeatContent> repeatList, String content);
    }

    public interface XXZLListCallback extends BaseCallback {
        /**
         * count is the last argument and is passed through from getXXZLList.
         */
        void onXXZLList(List<XXZLItem> itemList, List<XXZLTextBookInfo> textBookInfos, List<XXZLAddress> addressList, int count);
    }

    public interface XxzlPriceCallback extends BaseCallback {
        /**
         * songZiCount is also saved to UserPrefs before this is called. goldCount comes from the
         * "contentNum" field.
         */
        void onXxzlPrice(XXZLContentPrice contentPrice, int songZiCount, int goldCount);
    }

    public interface OperateRecordCallback extends BaseCallback {
        /**
         * recordList holds one entry per day in server order. textbookName is null when it comes
         * from getXxzlOperateRecords.
         */
        void onXxzlRecords(List<XXZLOperateRecordInfo> recordList, String textbookName);
    }

    /**
      * 接口FAQ回调
      */
    public interface FaqListCallback extends BaseCallback {
        /**
         * Both lists are non-null and may be empty when their arrays are missing from the reply.
         */
        void onFaqLoaded(List<FQACategory> categoryList, List<Question> hotQuestion);
    }

    /**
      * 接口FAQ答案回调
      */
    public interface FaqAnswerCallback extends BaseCallback {
        /**
         * The list is non-null and empty when the reply has no "data" array.
         */
        void onFaqAnswers(List<FQAAnswer> answerList);
    }

    /**
      * 获取客服地址
      */
    public interface KfUrlCallback extends BaseCallback {
        /**
         * url is "" when the reply has no "url" field.
         */
        void onKfUrl(String url);
    }

    public void getSysBsContent(String subContentId, final SoundSourceCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("subContentID", subContentId);
            // fileType is 0 for the system BS and TX requests. getEnglishWords sends 1.
            body.put("fileType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every handler follows one order: exactly one of the result method, onServerError or
        // onNetworkError runs, then onFinish. Callers can rely on onFinish for cleanup on every
        // path.
        sendRequest("contentmanager/sysBSContentInfo", body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject jsonObject) {
                if (code == 0){
                    List<SoundSource> soundSources = new ArrayList<>();
                    // A missing "data" array gives an empty list, not an error. The callback still
                    // fires with zero sound sources.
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
                    // System endpoints tag their content with type 1, while importBs and
                    // getImportKcItems tag theirs with 2. Keep the values consistent if new
                    // endpoints are added.
                    bsContent.setContentType(1);
                    // When "playType" is absent the play type falls back to "1".
                    String playType = jsonObject.optString("playType", "1");
                    AudioConfig audioConfig = null;
                    // isNull is true both for a missing key and for JSON null. In either case
                    // audioConfig stays null, so onSoundSources must handle a null config.
                    if (!jsonObject.isNull("config")) {
                        JSONObject configObject = jsonObject.optJSONObject("config");
                        audioConfig = GsonUtil.fromJson(configObject.toString(), AudioConfig.class);
                    }
                    // optString returns "" when the key is absent, so soundType and soundSpeed are
                    // never null here.
                    String soundType = jsonObject.optString("soundType");
                    String soundSpeed = jsonObject.optString("soundSpeed");
                    callback.onSoundSources(soundSources, bsContent, playType, audioConfig,soundType,soundSpeed);
                }else{
                    callback.onServerError(code,message);
                }
                // onFinish runs after both the success and the error branch, so it always comes
                // last.
                callback.onFinish();
            }

            @Override
            public void onFailure() {
                // A network failure never reaches onServerError. Only onNetworkError and then
                // onFinish are called.
                callback.onNetworkError();
                callback.onFinish();
            }
        });
    }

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
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0){
                    // totalCount is the server's figure and defaults to 0. It is not list.size()
                    // and may differ from the number of items in this response.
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
            public void onResponse2(int code, String message, JSONObject response) {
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

                        // Content types are set only when the "data" array exists. With no array,
                        // an empty list goes to onBsItems.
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

    public void getSysMustBsList(final BSContentListCallback callback){
        JSONObject body = new JSONObject();
        try {
            // The grade is read from the current user sub-info each time the method is called, not
            // captured earlier.
            body.put("grade", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/sysMustBSList", body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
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
            public void onResponse2(int code, String message, JSONObject response) {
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
            public void onResponse2(int code, String message, JSONObject response) {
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

    public void getFreeVip(String bookId, final FreeVipCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("vipType",bookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("rechargemanager/getFreeVip", body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0){
                    // "info" is read as a string and then parsed. When it is absent, optString
                    // gives "" and that is what reaches the parser.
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
        JSONObject body = new JSONObject();
        try {
            body.put("contentId", contentId);
            // pageNo and pageSize are sent as given. No range check is made here.
            body.put("pageNo", pageIndex);
            body.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanager/getImportKCItemInfo", body, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0){
                    int totalCount = response.optInt("totalCount");
                    // optBoolean gives false when "hasNext" is absent, which tells callers there
                    // is no further page.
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

    public void importBs(String fileId, ContentInfo contentItem, final BsContentCallback2 callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", contentItem.getFileNames());
            object.put("author", contentItem.getContentId());
            object.put("subject", contentItem.getVoiceSpeed());
            object.put("content", contentItem.getSoundUri());
            object.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanager/importBS", object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0){
                    // The "bsContent" object is turned back into text so GsonUtil can map it onto
                    // BSContent.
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
        // The arguments to getXXZLList are positional, and grade comes before subject here. Paging
        // values go as strings: pageIndex 2 and pageSize 20 become "2" and "20". The seventh
        // argument is always "1".
        getXXZLList(grade,subject,"" + pageIndex,"" + pageSize, category, keyword, "1", semesterId, sortType, callback);
    }

    public void queryXxzlItems(String courseId, String keyword, String sortType, int pageIndex, int pageSize, final XXZLListCallback callback){
        // Unlike the filtered query, the second, fifth and sixth arguments are empty strings. The
        // id and keyword sit in other positions, so keep this order when changing the signature.
        getXXZLList(courseId,"","" + pageIndex,"" + pageSize, "", "", "1", keyword, sortType, callback);
    }

    public void queryXxzlItemsBasic(String keyword, String sortType, final XXZLListCallback callback){
        // Paging is sent as empty strings rather than numbers. Only the keyword, sort type and the
        // fixed "1" carry values.
        getXXZLList("","","","", "", "", "1", keyword, sortType, callback);
    }

    public void getXxzlPrice(String contentId, final XxzlPriceCallback callback){
        JSONObject object = new JSONObject();
        try {
            object.put("contentID", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("contentmanagerxxzl/getXXZLPrice",object,new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0) {
                    JSONObject jsonObject = response.optJSONObject("data");
                    int songziBalance = response.optInt("remainedSongZi", 0);
                    // goldCount is filled from "contentNum", and it becomes 0 when the field is
                    // absent.
                    int goldBalance = response.optInt("contentNum", 0);
                    XXZLContentPrice contentPrice = GsonUtil.fromJson(jsonObject.toString(), XXZLContentPrice.class);
                    // The SongZi balance is stored in UserPrefs before the callback runs, so code
                    // inside onXxzlPrice already reads the new value. A missing field stores 0.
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
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0){
                    // A LinkedHashMap keeps the days in the order their first record arrives, so
                    // the groups come out in server order. A plain HashMap would scramble them.
                    // For records dated A, B, A the result is two groups: A with 2 records, then B
                    // with 1.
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
                            // Records are grouped by the string from getDateByDay(). Two records
                            // go into one group only when those strings are equal.
                            recordInfo = maps.get(record.getDateByDay());
                            if (recordInfo == null){
                                recordInfo = new XXZLOperateRecordInfo();
                                List<XXZLOperateRecord> recordList = new ArrayList<>();
                                recordList.add(record);
                                recordInfo.setRecords(recordList);
                                // A new group starts as new only if its first record is new. Later
                                // records can raise the flag but never clear it.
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

                    // The map is copied to a list in key order, so the list keeps the first-seen
                    // day order built above.
                    List<XXZLOperateRecordInfo> recordList = new ArrayList<>();
                    Set<String> keys = maps.keySet();
                    for (String key : keys) {
                        recordInfo = maps.get(key);
                        recordList.add(recordInfo);
                    }

                    // The textbook name is always passed as null here. Receivers of onXxzlRecords
                    // must accept a null name.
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
        JSONObject object = new JSONObject();
        try {
            object.put("contentID", contentId);
            object.put("curReadedSerialNum", serialNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("contentmanagerxxzl/syncXXZLReadedInfo", object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                // Only this method accepts a null callback. Every callback call is guarded, so the
                // progress sync still runs when the caller ignores the result.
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
                // With a null callback a network failure is dropped silently. With a callback,
                // onNetworkError runs before onFinish, the same as everywhere else.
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
        JSONObject object = new JSONObject();
        // This endpoint takes no parameters, so an empty JSON body is sent.
        sendRequest("usermanager/getFAQ", object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0) {
                    JSONObject jsonObject;
                    // Categories and hot questions are parsed independently. Either array may be
                    // missing and then gives an empty list, while the other is still delivered.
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
        JSONObject object = new JSONObject();
        try {
            object.put("questionID",questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("usermanager/getFAQAnswer", object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0){
                    // A missing "data" array gives an empty answer list rather than a server
                    // error.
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
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNum", bizNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendRequest("wechatmanager/getKFUrl", object, new ResponseHandler() {
            @Override
            public void onResponse2(int code, String message, JSONObject response) {
                if (code == 0){
                    // When "url" is absent, onKfUrl receives "" rather than null.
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
}
