/*
 * Holds the account's current grade, semester and stage, and the textbook lists for several
 * textbook kinds. It keeps them in memory and saves the user's choices in UserPrefs. loadGradeInfo
 * pulls grades from the server and replaces both the local database tables and the in-memory
 * lists. getGradeSemesterInfo and getSelectedStage work out the current choice lazily: first from
 * memory, then from the database, then from fixed defaults. Each textbook kind follows the same
 * cycle: a load method fetches the list, matches it against the saved name and reports the result
 * through a listener; a show method opens a picker only after that list is cached; and a save
 * method stores the picked name and closes the picker. Grade changes go through
 * showSelectGradeDialog, which either saves to the server first or applies the change locally,
 * depending on account type.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.StageInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.SemesterInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;
import cn.dralabex.studyhelper.xsapp.function.main.TabBarViewControllerActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import app.data.DataHelper;
import app.prefs.UserPrefs;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSubInfoManager {
    /**
     * Created lazily by getInstance; nothing else assigns it.
     */
    private static UserSubInfoManager instance;

    Logger logger = Logger.getLogger("UserSubInfoManager");
    /**
     * Grade list used by the grade picker and by getGradeSemesterInfo. It starts empty, is
     * replaced whole by loadGradeInfo, and is filled from the database when the picker finds it
     * empty.
     */
    List<GradeInfo> gradeInfos = new ArrayList<>();
    /**
     * Stage list, replaced by loadGradeInfo or read from the database by getSelectedStage when
     * empty.
     */
    List<StageInfo> stageInfos = new ArrayList<>();
    /**
     * The textbook and content lists stay null until their load method gets retCode 0. Each show
     * method logs and returns without opening a dialog while its list is null or empty.
     */
    List<TextBookInfo> textBookInfos;
    List<TextBookInfo> ldTextBookInfos;
    List<TextBookInfo> zgkTextBookInfos;
    List<TextBookInfo> textBookInfosExtra;
    List<TextBookInfo> yytlTextBookInfos;
    List<TextContentInfo> textContentInfos;

    /**
     * Current selection, copied from a GradeInfo and SemesterInfo by applyGradeInfo and
     * applyGradeAndSemester. An empty grade makes getGradeSemesterInfo resolve everything again,
     * which is why refreshGrades clears it.
     */
    String grade;
    private String gradeCode;
    private String stagesName;
    private String stagesCode;
    String gradeName;
    String semester;
    String semesterShortName;

    /**
     * Seeds the local database with base data until the UserPrefs flag is set. The flag is written
     * only after initBaseData and closeDatabase return, so an interruption before that repeats the
     * seeding on the next construction.
     */
    public UserSubInfoManager() {
        if (!UserPrefs.isAccountIsFirstInitGradeV160()) {

            DataHelper helper = DataHelper.getInstance(MainApplication.getInstance());
            helper.openDatabase(MainApplication.getInstance(), DataHelper.counter);

            helper.initBaseData();
            helper.closeDatabase();

            UserPrefs.setAccountIsFirstInitGradeV160(true);
        }
    }

    /**
     * The first call also runs the one-time database seeding in the constructor.
     */
    public static UserSubInfoManager getInstance() {
        if (instance == null) {
            instance = new UserSubInfoManager();
        }
        return instance;
    }

    /**
     * Reassigned by each showSelectGradeDialog call and dismissed by applyGradeAndSemester, so
     * grade changes are applied only after a picker has been shown.
     */
    SelectGradeDialog selectGradeDialog;
    /**
     * Applies the new grade locally only when the server answers retCode 0. A nonzero code toasts
     * the server's message, and a network failure toasts a fixed message. In both cases the picker
     * stays open, because only applyGradeAndSemester dismisses it.
     */
    private void updateUserGradeInfo(final GradeInfo gradeInfo, final SemesterInfo semesterInfo, final GradeSelectListener listener){
        JSONObject json = new JSONObject();
        try {
            json.put("semester", semesterInfo.getSemester());
            json.put("grade", gradeInfo.getGrade());
        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance().sendRequest("usermanager/modifyUserGradeInfo", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {
                if (retCode == 0){
                    // Same local path that non-server accounts take directly from the picker.
                    applyGradeAndSemester(gradeInfo, semesterInfo, listener);
                }else {
                    ToastUtil.showCenterToast(msg);
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
        });
    }

    /**
     * Writes UserPrefs first, so anything that reacts to onGradeSaved or the refresh event already
     * reads the new values. Then it updates the in-memory fields, notifies the caller, broadcasts
     * and closes the picker.
     */
    private void applyGradeAndSemester(GradeInfo gradeInfo, SemesterInfo semesterInfo, GradeSelectListener listener){

        UserPrefs.setAccountGrade(gradeInfo.getGrade());
        UserPrefs.setAccountSemester(semesterInfo.getSemester());

        applyGradeInfo(gradeInfo);
        semester = semesterInfo.getSemester();
        semesterShortName = semesterInfo.getSemesterShortName();
        listener.onGradeSaved();

        // Posted after the caller's onGradeSaved has returned, so subscribers run after the
        // caller's own handling.
        EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_GRADE"));
        selectGradeDialog.dismiss();
    }

    /**
     * Copies grade, code, stage name and grade name. stagesCode is not set here; only
     * getSelectedStage resolves it.
     */
    private void applyGradeInfo(GradeInfo gradeInfo){

        grade = gradeInfo.getGrade();
        gradeCode = gradeInfo.getCode();
        stagesName = gradeInfo.getStagesName();
        gradeName = gradeInfo.getGradeName();

    }

    /**
     * 获取用户年级
     */
    public void loadGradeInfo(){
        JSONObject json = new JSONObject();

        // Request body is empty. Failures are ignored, which leaves earlier in-memory and database
        // data in place.
        HttpManager.getInstance().sendRequest("usermanager/getGradeInfo", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {

                if (retCode == 0){

                    List<GradeInfo> gradeInfoList = new ArrayList<>();
                    List<StageInfo> stageInfoList = new ArrayList<>();

                    // Keyed by grade code, so each distinct code yields one stage, in first-seen
                    // order. For example, grades 7, 8 and 9 all with code JUNIOR_MIDDLE give one
                    // stage at the first position, built from grade 9's entry, because later puts
                    // replace the value but keep the key's position.
                    Map<String, StageInfo> stageInfoMap = new LinkedHashMap<>();

                    JSONArray gradesArray = jsonObject.optJSONArray("grades");
                    // With no grades array the database is left untouched, but the in-memory lists
                    // below still become empty.
                    if (gradesArray != null){
                        DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
                        dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.version);

                        // Both tables are cleared before inserting, so grades or stages the server
                        // no longer returns do not linger locally.
                        dataHelper.clearGrades();
                        dataHelper.clearStages();

                        for (int index = 0; index < gradesArray.length(); index++){

                            // Each grade object is parsed on its own through Gson; its nested
                            // semester list comes from the same JSON.
                            GradeInfo gradeInfo = GsonUtil.fromJson(gradesArray.optJSONObject(index).toString(), GradeInfo.class);

                            StageInfo stageInfo = new StageInfo();
                            stageInfo.setStagesCode(gradeInfo.getCode());
                            stageInfo.setStagesName(gradeInfo.getStagesName());
                            stageInfoMap.put(gradeInfo.getCode(), stageInfo);

                            for ( int semesterIndex = 0; semesterIndex < gradeInfo.getSemesterInfos().size(); semesterIndex++ ){
                                SemesterInfo semesterInfo = gradeInfo.getSemesterInfos().get(semesterIndex);
                                // Each semester is tagged with its parent grade before saving, so
                                // the stored row carries the grade it belongs to.
                                semesterInfo.setGrade(gradeInfo.getGrade());

                                dataHelper.saveSemesterInfo(semesterInfo);
                            }

                            // 保存年级信息
                            dataHelper.saveGradeInfo(gradeInfo);

                            gradeInfoList.add(gradeInfo);
                        }

                        // Stages are both collected for memory and saved, in the map's insertion
                        // order.
                        for (String key : stageInfoMap.keySet()){
                            stageInfoList.add(stageInfoMap.get(key));

                            dataHelper.saveStageInfo(stageInfoMap.get(key));
                        }

                        // The database closes only after every grade, semester and stage has been
                        // written.
                        dataHelper.closeDatabase();
                    }

                    // The cached lists are replaced whole once parsing is done, never patched
                    // entry by entry.
                    gradeInfos = gradeInfoList;
                    stageInfos = stageInfoList;

                }
            }

            @Override
            public void onFailure() {}
        });

    }

    /**
     * 展示选择年级
     */
    public void showSelectGradeDialog(Context context, Activity activity, final GradeSelectListener listener){

        // Falls back to the database when no successful loadGradeInfo has filled the list yet.
        if (gradeInfos == null || gradeInfos.size() == 0) {

            logger.debug("showSelectGradeDialog mGradeInfoList 没有数据，填充列表数据");
            DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
            dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);

            gradeInfos = dataHelper.getGradeInfos();
            dataHelper.closeDatabase();
        }

        // The analytics event fires only when the picker is opened from the main tab activity.
        if ( activity instanceof TabBarViewControllerActivity ){
            AliyunLogReporter.getInstance().reportEvent("BXS2", "");
        }

        // A fresh dialog is created on each call. Overwriting the field makes a later
        // applyGradeAndSemester dismiss this one.
        selectGradeDialog = new SelectGradeDialog(context, activity);
        selectGradeDialog.setOnGradeSelectListener(new SelectGradeDialog.OnGradeSelectListener() {
            @Override
            public void onConfirm(GradeInfo gradeInfo, SemesterInfo semesterInfo) {

                // Re-picking the stored grade and semester just closes the picker, with no request
                // and no event. Both must match: the same grade with another semester still counts
                // as a change.
                if (UserPrefs.getAccountGrade().equals(gradeInfo.getGrade()) && UserPrefs.getAccountSemester().equals(semesterInfo.getSemester())){
                    selectGradeDialog.dismiss();
                }else{

                    // Account type 1 saves on the server first; every other type applies the
                    // change locally only.
                    if (1 == UserPrefs.getAccountType()){
                        updateUserGradeInfo(gradeInfo, semesterInfo, listener);
                    }else {
                        applyGradeAndSemester(gradeInfo, semesterInfo, listener);
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancel is passed straight to the caller; no fields or prefs change.
                listener.onCancel();
            }
        });

        // Preselects using the in-memory grade and semester, which stay null until
        // getGradeSemesterInfo or a previous selection has filled them.
        selectGradeDialog.setSelected(gradeInfos, grade, semester);
        selectGradeDialog.showDialog();
        logger.debug("showSelectGradeDialog showDialog");
    }

    /**
     * Overwrites the stored grade and semester and rebuilds the in-memory selection from them. If
     * either argument is empty, nothing happens.
     */
    public void refreshGrades(String refreshedGrade, String refreshedSemester){
        if (TextUtils.isEmpty(refreshedGrade) || TextUtils.isEmpty(refreshedSemester)){
            return;
        }
        logger.debug("更新年级数据refreshGrades grade："+refreshedGrade + " semester:"+refreshedSemester);
        UserPrefs.setAccountGrade(refreshedGrade);
        UserPrefs.setAccountSemester(refreshedSemester);

        // Clearing grade and stagesCode forces both getters to resolve again from the new prefs.
        // Their return values are discarded; only the refilled fields matter.
        grade = null;
        stagesCode = null;
        getGradeSemesterInfo();
        getSelectedStage();
    }

    /**
     * 年级数据获取
     */
    public synchronized GradeSemesterName getGradeSemesterInfo(){

        // Resolution runs only while grade is empty; otherwise the cached fields are returned
        // unchanged. Lookup order is the in-memory list, then the database, then the fixed preset
        // below.
        logger.debug("getGradeSemesterName mSelectGrade" + grade);

        if (TextUtils.isEmpty(grade)){

            GradeInfo selectedGradeInfo = null;

            // Matches on the grade value stored in UserPrefs, not on the grade code.
            for ( GradeInfo gradeInfo : gradeInfos ){
                if ( gradeInfo.getGrade().equals(UserPrefs.getAccountGrade()) ){
                    logger.debug("getGradeSemesterName 变量中查找到数据");
                    selectedGradeInfo = gradeInfo;
                    break;
                }
            }

            if (selectedGradeInfo == null){
                DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
                dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
                // The database is consulted only when the in-memory list has no match, for example
                // before loadGradeInfo has succeeded.
                selectedGradeInfo = dataHelper.getGradeInfo(UserPrefs.getAccountGrade());
                dataHelper.closeDatabase();
                logger.debug("getGradeSemesterName 数据库中查找到数据："+ selectedGradeInfo);
            }

            if (selectedGradeInfo != null){
                applyGradeInfo(selectedGradeInfo);

                // Takes the semester that equals the stored one. If none matches and semester is
                // still empty, the grade's first semester is used next.
                for ( SemesterInfo semesterInfo : selectedGradeInfo.getSemesterInfos() ){
                    if ( semesterInfo.getSemester().equals( UserPrefs.getAccountSemester() ) ){
                        semester = semesterInfo.getSemester();
                        semesterShortName = semesterInfo.getSemesterShortName();
                        break;
                    }
                }

                if ( selectedGradeInfo.getSemesterInfos().size() > 0 ){
                    if ( TextUtils.isEmpty(semester) ){

                        // Example: stored semester "1" but the grade offers only "0" leaves the
                        // loop without a match, so "0" and its short name are taken here.
                        SemesterInfo semesterInfo = selectedGradeInfo.getSemesterInfos().get(0);
                        semester = semesterInfo.getSemester();
                        semesterShortName = semesterInfo.getSemesterShortName();

                    }
                }

                // Reached when a grade was found but no semester could be set. The whole selection
                // is then replaced with a fixed seventh-grade, first-term preset so callers get
                // non-empty values.
                if ( TextUtils.isEmpty(semester) ){
                    logger.error("getGradeSemesterName 不正确的异常case");

                    grade = "7";
                    gradeName = "七年级";
                    gradeCode = "JUNIOR_MIDDLE";
                    stagesName = "初中";
                    semester = "0";
                    semesterShortName = "上";

                }
            }

        }

        // The semesterShortName slot carries gradeCode and the semesterFullName slot carries
        // stagesName. getSelectedStage's fallback reads them back under those names. The display
        // name joins grade name and short term, e.g. 七年级 + 上.
        GradeSemesterName gradeSemesterName = new GradeSemesterName();
        gradeSemesterName.setGradeName( gradeName + semesterShortName );
        gradeSemesterName.setGrade(grade);
        gradeSemesterName.setSemester(semester);
        gradeSemesterName.setSemesterShortName(gradeCode);
        gradeSemesterName.setSemesterFullName(stagesName);

        return gradeSemesterName;
    }

    /**
     * Returns the cached stage whose code equals stagesCode. When none matches, it builds a stage
     * from the current grade's code and stage name.
     */
    public StageInfo getSelectedStage(){

        // Lazily reads stages from the database when no server load has filled the list.
        if (stageInfos == null || stageInfos.size() == 0){

            logger.debug("showSelectStageDialog mStagesList 没有数据，填充列表数据");
            DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
            dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);

            stageInfos = dataHelper.getStageInfos();
            dataHelper.closeDatabase();
        }

        // Read from prefs only when unset; refreshGrades resets it to null so the stored code is
        // read again.
        if (stagesCode == null){
            stagesCode = UserPrefs.getCustomerTcStagesCode();
        }

        for ( int i = 0; i < stageInfos.size(); i++ ){
            if ( stagesCode.equals(stageInfos.get(i).getStagesCode()) ){
                return stageInfos.get(i);
            }
        }

        // Not added to stageInfos, so every call without a match builds a new object, and each
        // call to getGradeSemesterInfo may resolve the grade.
        StageInfo stageInfo = new StageInfo();
        stageInfo.setStagesName(getGradeSemesterInfo().getSemesterFullName());
        stageInfo.setStagesCode(getGradeSemesterInfo().getSemesterShortName());

        return stageInfo;
    }

    /**
     * 获取教材工作室列表
     */
    public void loadTextBookContents(final String subject, final ContentSelectListener listener){

        // Sends the in-memory grade and semester, so the request reflects whatever
        // getGradeSemesterInfo or the last grade change left there.
        JSONObject json = new JSONObject();
        try {
            json.put("subject", subject);
            json.put("grade", grade);
            json.put("semester", semester);

        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance().sendRequest("contentmanager/getTextBookContentList", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {

                if (retCode == 0){

                    List<TextContentInfo> contentInfos = new ArrayList<>();

                    // A successful response without a textInfos array is treated like an empty
                    // list.
                    JSONArray textContentArray = jsonObject.optJSONArray("textInfos");
                    if (textContentArray != null){

                        for (int index = 0; index < textContentArray.length(); index++){

                            TextContentInfo contentInfo = GsonUtil.fromJson(textContentArray.optJSONObject(index).toString(), TextContentInfo.class);
                            contentInfos.add(contentInfo);
                        }
                    }

                    textContentInfos = contentInfos;

                    // With one entry, that entry is chosen and stored whatever the saved name was.
                    // With several, only an exact match on the saved name counts; no match reports
                    // onNoSelection instead of falling back. Example: saved "B" with entries A and
                    // B gives B, while saved "C" gives onNoSelection.
                    if (textContentInfos.size() > 0){
                        TextContentInfo selectTextContentInfo = null;
                        if (textContentInfos.size() == 1){
                            selectTextContentInfo = textContentInfos.get(0);
                            UserPrefs.setAccountTextBookStudioName(subject, selectTextContentInfo.getTextBookContentName());
                        }else {
                            for (int i1 = 0; i1 < textContentInfos.size(); i1++) {
                                if (textContentInfos.get(i1).getTextBookContentName().equals(UserPrefs.getAccountTextBookStudioName(subject))){
                                    selectTextContentInfo = textContentInfos.get(i1);
                                    break;
                                }
                            }
                        }

                        if (selectTextContentInfo == null){
                            listener.onNoSelection();
                        }else{
                            listener.onSelected(selectTextContentInfo);
                        }

                    }else{
                        // Also reached when textInfos is missing, because the parsed list is then
                        // empty.
                        listener.onEmpty();
                    }

                }else{
                    listener.onError(msg);
                }
            }

            @Override
            public void onFailure() {
                listener.onError("网络异常，请检查网络");
            }
        });

    }

    /**
     * 获取教材列表
     */
    public void loadTextBooks(final String subject, final TextSelectWithCloseListener listener){

        // Sends subject and the in-memory grade only; semester is not part of this request.
        JSONObject json = new JSONObject();
        try {
            json.put("subject", subject);
            json.put("grade", grade);

        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance().sendRequest("usermanager/getTextBookInfo", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {

                if (retCode == 0){

                    List<TextBookInfo> textBookInfoList = new ArrayList<>();

                    // The list is cached in textBookInfos for showSelectTextBookDialog regardless
                    // of which branch reports below.
                    JSONArray textBookInfoArray = jsonObject.optJSONArray("textBooks");
                    if (textBookInfoArray != null){

                        for (int index = 0; index < textBookInfoArray.length(); index++){

                            TextBookInfo textBookInfo = GsonUtil.fromJson(textBookInfoArray.optJSONObject(index).toString(), TextBookInfo.class);
                            textBookInfoList.add(textBookInfo);
                        }
                    }

                    textBookInfos = textBookInfoList;

                    if (textBookInfos.size() > 0){

                        // For subject "2", a missing saved name reports onNoSelection. For other
                        // subjects, a missing name auto-selects and stores the first book.
                        if ("2".equals(subject) && TextUtils.isEmpty(UserPrefs.getAccountTextBookInfoName(subject))){
                            listener.onNoSelection();
                        }else{

                            TextBookInfo selectTextBookInfo = null;
                            // A saved name is matched exactly. If the saved book is no longer
                            // offered, the first book is chosen and written back. Example: saved
                            // "C" with entries A and B gives A, and "A" is stored.
                            if (!TextUtils.isEmpty(UserPrefs.getAccountTextBookInfoName(subject))){
                                for (int i1 = 0; i1 < textBookInfos.size(); i1++) {
                                    if (textBookInfos.get(i1).getName().equals(UserPrefs.getAccountTextBookInfoName(subject))){
                                        selectTextBookInfo = textBookInfos.get(i1);
                                        break;
                                    }
                                }
                            }else{
                                // 新的账户是选中第一本教材
                                selectTextBookInfo = textBookInfos.get(0);
                                UserPrefs.setAccountTextBookInfoName(subject, selectTextBookInfo.getName());
                            }

                            if (selectTextBookInfo == null){
                                selectTextBookInfo = textBookInfos.get(0);
                                UserPrefs.setAccountTextBookInfoName(subject, selectTextBookInfo.getName());
                            }

                            // Every branch that gets here has a non-null selection, because an
                            // empty list was handled above.
                            listener.onSelected(selectTextBookInfo.getName(), selectTextBookInfo.getTextBookId());
                        }

                    }else{
                        listener.onEmpty();
                    }

                }else{
                    listener.onError(msg);
                }
            }

            @Override
            public void onFailure() {
                listener.onError("网络异常，请检查网络");
            }
        });

    }

    /**
     * Same flow as loadTextBooks against the extra endpoint, with its choice stored under the
     * separate extra-name key and no special case for subject "2".
     */
    public void loadTextBookExtras(final String subject, final TextSelectListener listener){

        JSONObject json = new JSONObject();
        try {
            json.put("subject", subject);
            json.put("grade", grade);

        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance().sendRequest("usermanager/getTextBookInfoExtra", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {

                if (retCode == 0){

                    List<TextBookInfo> textBookInfoList = new ArrayList<>();

                    JSONArray textBookInfoArray = jsonObject.optJSONArray("textBooks");
                    if (textBookInfoArray != null){

                        for (int index = 0; index < textBookInfoArray.length(); index++){

                            TextBookInfo textBookInfo = GsonUtil.fromJson(textBookInfoArray.optJSONObject(index).toString(), TextBookInfo.class);
                            textBookInfoList.add(textBookInfo);
                        }
                    }

                    // Cached for showSelectTextBookExtraDialog, independent of textBookInfos.
                    textBookInfosExtra = textBookInfoList;

                    if (textBookInfosExtra.size() > 0){

                        TextBookInfo selectTextBookInfo = null;

                        if (!TextUtils.isEmpty(UserPrefs.getAccountTextBookInfoExtraName(subject))){
                            for (int i1 = 0; i1 < textBookInfosExtra.size(); i1++) {
                                if (textBookInfosExtra.get(i1).getName().equals(UserPrefs.getAccountTextBookInfoExtraName(subject))){
                                    selectTextBookInfo = textBookInfosExtra.get(i1);
                                    break;
                                }
                            }
                        }else{
                            // 新的账户是选中第一本教材
                            selectTextBookInfo = textBookInfosExtra.get(0);
                            UserPrefs.setAccountTextBookInfoExtraName(subject, selectTextBookInfo.getName());
                        }

                        if (selectTextBookInfo == null){
                            selectTextBookInfo = textBookInfosExtra.get(0);
                            UserPrefs.setAccountTextBookInfoExtraName(subject, selectTextBookInfo.getName());
                        }

                        listener.onSelected(selectTextBookInfo.getName(), selectTextBookInfo.getTextBookId());
                    }else{
                        listener.onEmpty();
                    }

                }else{
                    listener.onError(msg);
                }
            }

            @Override
            public void onFailure() {
                listener.onError("网络异常，请检查网络");
            }
        });

    }

    /**
     * Stores the picked extra book and closes the extra picker. It dismisses that dialog without a
     * null check, so showSelectTextBookExtraDialog has to have run first.
     */
    public void saveTextBookExtra(final String subject, String name){
        UserPrefs.setAccountTextBookInfoExtraName(subject, name);
        selectTextBookExtraDialog.dismiss();
    }

    /**
     * The single selectTextBookDialog field is shared by the normal, Yytl and Ld pickers, so any
     * of the three save methods closes whichever of them is open.
     */
    public void saveTextBook(final String subject, String name){
        UserPrefs.setAccountTextBookInfoName(subject, name);

        if (selectTextBookDialog != null){
            selectTextBookDialog.dismiss();
        }
    }

    /* 展示选择教材弹框 */
    SelectTextBookDialog selectTextBookDialog;
    /**
     * Opens only once loadTextBooks has cached a non-empty list; otherwise it returns without
     * calling the listener.
     */
    public void showSelectTextBookDialog(final String subject, Context context, final TextBookSelectListener listener){

        if (textBookInfos == null || textBookInfos.size() == 0) {

            logger.debug("mTextBookInfoList mTextBookInfoList 没有数据");
            return;
        }

        // A picker left open by an earlier call is closed before the shared field is replaced.
        if (selectTextBookDialog != null){
            selectTextBookDialog.dismiss();
        }

        selectTextBookDialog = new SelectTextBookDialog(context);
        selectTextBookDialog.setListener(new SelectTextBookDialog.TextBookSelectListener() {
            @Override
            public void onSelect(TextBookInfo textBookInfo) {

                // Choosing the already-saved book just closes the dialog. Any other choice goes to
                // the listener, and the dialog stays open until saveTextBook dismisses it.
                if (UserPrefs.getAccountTextBookInfoName(subject).equals(textBookInfo.getName())){
                    selectTextBookDialog.dismiss();
                }else{
                    listener.onTextBookSelected(textBookInfo.getName(), textBookInfo.getTextBookId());
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });

        // The saved name preselects the matching entry in the dialog.
        String textBookName = UserPrefs.getAccountTextBookInfoName(subject);

        selectTextBookDialog.setSelectedTextBook(textBookInfos, textBookName);
        selectTextBookDialog.showNoPadding();

        logger.debug("showSelectTextBookDialog showDialog");
    }

    /* 展示选择教材Extra 弹框 */
    SelectTextBookExtraDialog selectTextBookExtraDialog;
    /**
     * Unlike the other pickers, this one does not dismiss a previous instance. It passes the
     * subject rather than a saved name for preselection.
     */
    public void showSelectTextBookExtraDialog(final String subject, Context context, final TextBookSelectListener listener){

        if (textBookInfosExtra == null || textBookInfosExtra.size() == 0) {

            logger.debug("mTextBookInfoExtraList mTextBookInfoExtraList 没有数据");
            return;
        }

        selectTextBookExtraDialog = new SelectTextBookExtraDialog(context);
        selectTextBookExtraDialog.setListener(new SelectTextBookExtraDialog.TextBookExtraSelectListener() {
            @Override
            public void onSelect(TextBookInfo textBookInfo) {

                // Same rule: re-picking the saved extra book only closes; otherwise
                // saveTextBookExtra is what closes it.
                if (UserPrefs.getAccountTextBookInfoExtraName(subject).equals(textBookInfo.getName())){
                    selectTextBookExtraDialog.dismiss();
                }else{
                    listener.onTextBookSelected(textBookInfo.getName(), textBookInfo.getTextBookId());
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });

        selectTextBookExtraDialog.setSelectedTextBook(subject, textBookInfosExtra);
        selectTextBookExtraDialog.showNoPadding();

        logger.debug("showSelectTextBookDialog showDialog");
    }

    /**
     * 保存教材配置
     */
    public void saveTextContent(String subject, String contentName){
        // Stores the chosen content per subject and closes the content picker if one exists; a
        // missing dialog is tolerated.
        UserPrefs.setAccountTextBookStudioName(subject, contentName);
        if (selectTextContentDialog != null){
            selectTextContentDialog.dismiss();
        }
    }

    SelectTextContentDialog selectTextContentDialog;
    public void showSelectTextContentDialog(final String subject, Context context, final TextContentListener listener){

        // Needs loadTextBookContents to have cached at least one entry.
        if (textContentInfos == null || textContentInfos.size() == 0) {

            logger.debug("mTextContentInfoList 没有数据");
            return;
        }

        if (selectTextContentDialog != null){
            selectTextContentDialog.dismiss();
        }

        selectTextContentDialog = new SelectTextContentDialog(context);
        selectTextContentDialog.setListener(new SelectTextContentDialog.TextContentSelectListener() {
            @Override
            public void onSelect(TextContentInfo textContentInfo) {
                // Compared against the content name saved for this subject; a different pick is
                // handed on without being saved.
                if (UserPrefs.getAccountTextBookStudioName(subject).equals(textContentInfo.getTextBookContentName())){
                    selectTextContentDialog.dismiss();
                }else{
                    listener.onTextContentSelected(textContentInfo);
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });

        String contentName = UserPrefs.getAccountTextBookStudioName(subject);

        selectTextContentDialog.setSelectedTextContent(textContentInfos, contentName);
        selectTextContentDialog.showNoPadding();

        logger.debug("showselectTextContentDialog showDialog");
    }

    /* 展示选择教材弹框 */
    public void showSelectYytlTextBookDialog(Context context, final TextBookSelectListener listener){

        // Uses the shared textbook dialog with the single global Yytl name, not a per-subject key.
        if (yytlTextBookInfos == null || yytlTextBookInfos.size() == 0) {

            logger.debug("showSelectYYTLTextBookDialog mYYTLTextBookInfoList 没有数据");
            return;
        }

        if (selectTextBookDialog != null){
            selectTextBookDialog.dismiss();
        }

        selectTextBookDialog = new SelectTextBookDialog(context);
        selectTextBookDialog.setListener(new SelectTextBookDialog.TextBookSelectListener() {
            @Override
            public void onSelect(TextBookInfo textBookInfo) {
                if (UserPrefs.getAccountYytlTextBookInfoName().equals(textBookInfo.getName())){
                    selectTextBookDialog.dismiss();
                }else{
                    listener.onTextBookSelected(textBookInfo.getName(), textBookInfo.getTextBookId());
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });

        // The global Yytl name drives preselection, matching what loadYytlTextBooks stores.
        String textBookName = UserPrefs.getAccountYytlTextBookInfoName();

        selectTextBookDialog.setSelectedTextBook(yytlTextBookInfos, textBookName);
        selectTextBookDialog.showNoPadding();

        logger.debug("showSelectYYTLTextBookDialog showDialog");
    }

    /**
     * Has its own dialog type and field, so only saveZgkTextBook closes this picker.
     */
    SelectZgkTextBookDialog selectZgkTextBookDialog;

    public void showSelectZgkTextBookDialog(final String subject, Context context, final TextBookSelectListener listener){

        if (zgkTextBookInfos == null || zgkTextBookInfos.size() == 0) {

            logger.debug("mTextZGKBookInfoList mTextZGKBookInfoList 没有数据");
            return;
        }

        if (selectZgkTextBookDialog != null){
            selectZgkTextBookDialog.dismiss();
        }

        selectZgkTextBookDialog = new SelectZgkTextBookDialog(context);
        selectZgkTextBookDialog.setListener(new SelectZgkTextBookDialog.ZgkTextBookSelectListener() {
            @Override
            public void onSelect(TextBookInfo textBookInfo) {
                // The selection is saved per subject in the customer summary preference, which
                // loadZgkTextBooks also writes.
                if (UserPrefs.getCustomerTxSummary(subject).equals(textBookInfo.getName())){
                    selectZgkTextBookDialog.dismiss();
                }else{
                    listener.onTextBookSelected(textBookInfo.getName(), textBookInfo.getTextBookId());
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });

        String textBookName = UserPrefs.getCustomerTxSummary(subject);

        selectZgkTextBookDialog.setSelectedTextBook(zgkTextBookInfos, textBookName);
        // Shown with showDialog, while the other textbook pickers use showNoPadding.
        selectZgkTextBookDialog.showDialog();

        logger.debug("showSelectZGKTextBookDialog showDialog");
    }

    /**
     * Calls the same endpoint as loadTextBookExtras, but with type "2" and no grade, and keeps its
     * own list and saved name.
     */
    public void loadZgkTextBooks(final String subject, final PairSelectListener listener){

        JSONObject json = new JSONObject();
        try {
            json.put("subject", subject);
            json.put("type", "2");

        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance().sendRequest("usermanager/getTextBookInfoExtra", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {

                if (retCode == 0){

                    List<TextBookInfo> textBookInfoList = new ArrayList<>();

                    JSONArray textBookInfoArray = jsonObject.optJSONArray("textBooks");
                    if (textBookInfoArray != null){

                        for (int index = 0; index < textBookInfoArray.length(); index++){

                            TextBookInfo textBookInfo = GsonUtil.fromJson(textBookInfoArray.optJSONObject(index).toString(), TextBookInfo.class);
                            textBookInfoList.add(textBookInfo);
                        }
                    }

                    zgkTextBookInfos = textBookInfoList;

                    if (zgkTextBookInfos.size() > 0){
                        TextBookInfo selectTextBookInfo = null;


                        // Matches the saved name exactly, otherwise stores the first book. A saved
                        // name no longer offered also falls back to the first book and is
                        // overwritten.
                        if ( !TextUtils.isEmpty(UserPrefs.getCustomerTxSummary(subject)) ){

                            for (int i1 = 0; i1 < zgkTextBookInfos.size(); i1++) {
                                if (zgkTextBookInfos.get(i1).getName().equals(UserPrefs.getCustomerTxSummary(subject))){
                                    selectTextBookInfo = zgkTextBookInfos.get(i1);
                                    break;
                                }
                            }
                        }else{
                            selectTextBookInfo = zgkTextBookInfos.get(0);

                            UserPrefs.setCustomerTxSummary(subject, selectTextBookInfo.getName());
                        }

                        if (selectTextBookInfo == null){
                            selectTextBookInfo = zgkTextBookInfos.get(0);

                            UserPrefs.setCustomerTxSummary(subject, selectTextBookInfo.getName());
                        }


                        listener.onSelected(selectTextBookInfo.getName(), selectTextBookInfo.getTextBookId());
                    }else{
                        listener.onEmpty();
                    }

                }else{
                    listener.onError(msg);
                }
            }

            @Override
            public void onFailure() {
                listener.onError("网络异常，请检查网络");
            }
        });

    }

    /**
     * Stores the chosen Zgk book per subject and closes its picker if one was shown.
     */
    public void saveZgkTextBook(String subject, String textBookName){

        UserPrefs.setCustomerTxSummary(subject, textBookName);

        if (selectZgkTextBookDialog != null){
            selectZgkTextBookDialog.dismiss();
        }

    }

    /**
     * Uses the normal textbook endpoint with subject fixed to "2" and businessType "1". The result
     * is kept apart from textBookInfos.
     */
    public void loadYytlTextBooks(final TextSelectWithCloseListener listener){

        JSONObject json = new JSONObject();
        try {
            json.put("subject", "2");
            json.put("grade", grade);
            json.put("businessType", "1");

        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance().sendRequest("usermanager/getTextBookInfo", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {

                if (retCode == 0){

                    List<TextBookInfo> textBookInfoList = new ArrayList<>();

                    JSONArray textBookInfoArray = jsonObject.optJSONArray("textBooks");
                    if (textBookInfoArray != null){

                        for (int index = 0; index < textBookInfoArray.length(); index++){

                            TextBookInfo textBookInfo = GsonUtil.fromJson(textBookInfoArray.optJSONObject(index).toString(), TextBookInfo.class);
                            textBookInfoList.add(textBookInfo);
                        }
                    }

                    yytlTextBookInfos = textBookInfoList;

                    if (yytlTextBookInfos.size() > 0){

                        // No saved name reports onNoSelection even when books exist. A saved name
                        // that is no longer offered falls back to the first book and is stored.
                        if ( TextUtils.isEmpty(UserPrefs.getAccountYytlTextBookInfoName()) ){
                            listener.onNoSelection();
                        }else{

                            TextBookInfo selectTextBookInfo = null;
                            if (!TextUtils.isEmpty(UserPrefs.getAccountYytlTextBookInfoName())){

                                for (int i1 = 0; i1 < yytlTextBookInfos.size(); i1++) {
                                    if (yytlTextBookInfos.get(i1).getName().equals(UserPrefs.getAccountYytlTextBookInfoName())){
                                        selectTextBookInfo = yytlTextBookInfos.get(i1);
                                        break;
                                    }
                                }
                            }else{
                                selectTextBookInfo = yytlTextBookInfos.get(0);

                                UserPrefs.setAccountYytlTextBookInfoName(selectTextBookInfo.getName());
                            }

                            if (selectTextBookInfo == null){
                                selectTextBookInfo = yytlTextBookInfos.get(0);

                                UserPrefs.setAccountYytlTextBookInfoName(selectTextBookInfo.getName());
                            }

                            listener.onSelected(selectTextBookInfo.getName(), selectTextBookInfo.getTextBookId());

                        }

                    }else{
                        listener.onEmpty();
                    }

                }else{
                    listener.onError(msg);
                }
            }

            @Override
            public void onFailure() {
                listener.onError("网络异常，请检查网络");
            }
        });
    }

    /**
     * Writes the global Yytl name and closes the shared textbook dialog, whichever picker opened
     * it.
     */
    public void saveYytlTextBook(String yytlName){

        UserPrefs.setAccountYytlTextBookInfoName(yytlName);

        if (selectTextBookDialog != null){
            selectTextBookDialog.dismiss();
        }

    }

    /**
     * Fetches a grade-dependent list from its own endpoint. The choice is stored in one global
     * preference, so every subject shares the same saved name.
     */
    public void loadLdTextBooks(final String subject, final TextSelectListener listener){

        JSONObject json = new JSONObject();
        try {
            json.put("subject", subject);

            json.put("grade", grade);

        }catch (JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance().sendRequest("usermanager/ldTextbookInfo", json, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int retCode, String msg, JSONObject jsonObject) {

                if (retCode == 0){

                    List<TextBookInfo> textBookInfoList = new ArrayList<>();

                    JSONArray textBookInfoArray = jsonObject.optJSONArray("textBooks");
                    if (textBookInfoArray != null){

                        for (int index = 0; index < textBookInfoArray.length(); index++){

                            TextBookInfo textBookInfo = GsonUtil.fromJson(textBookInfoArray.optJSONObject(index).toString(), TextBookInfo.class);
                            textBookInfoList.add(textBookInfo);
                        }
                    }

                    ldTextBookInfos = textBookInfoList;

                    if (ldTextBookInfos.size() > 0){
                        TextBookInfo selectTextBookInfo = null;

                        // Matches the single global saved name; with none saved, or a stale one,
                        // the first book is chosen and stored.
                        if ( !TextUtils.isEmpty(UserPrefs.getLdTextbookNameChinese()) ){
                            for (int i1 = 0; i1 < ldTextBookInfos.size(); i1++) {
                                if (ldTextBookInfos.get(i1).getName().equals(UserPrefs.getLdTextbookNameChinese())){
                                    selectTextBookInfo = ldTextBookInfos.get(i1);
                                    break;
                                }
                            }

                        }else{
                            selectTextBookInfo = ldTextBookInfos.get(0);
                            UserPrefs.setLdTextbookNameChinese(selectTextBookInfo.getName());
                        }

                        if (selectTextBookInfo == null){
                            selectTextBookInfo = ldTextBookInfos.get(0);
                            UserPrefs.setLdTextbookNameChinese(selectTextBookInfo.getName());
                        }

                        listener.onSelected(selectTextBookInfo.getName(), selectTextBookInfo.getTextBookId());
                    }else{
                        listener.onEmpty();
                    }

                }else{
                    listener.onError(msg);
                }
            }

            @Override
            public void onFailure() {
                listener.onError("网络异常，请检查网络");
            }
        });

    }

    /**
     * Saves the global Ld name and closes the shared textbook dialog if present.
     */
    public void saveLdTextBook(String nameChinese){

        UserPrefs.setLdTextbookNameChinese(nameChinese);

        if (selectTextBookDialog != null){
            selectTextBookDialog.dismiss();
        }
    }

    /**
     * Opens only after loadLdTextBooks has cached entries, reusing the shared SelectTextBookDialog
     * field.
     */
    public void showSelectLdTextBookDialog(Context context, final TextBookSelectListener listener){

        if (ldTextBookInfos == null || ldTextBookInfos.size() == 0) {

            logger.debug("mLDTextBookInfoList 没有数据");
            return;
        }

        if (selectTextBookDialog != null){
            selectTextBookDialog.dismiss();
        }

        selectTextBookDialog = new SelectTextBookDialog(context);
        selectTextBookDialog.setListener(new SelectTextBookDialog.TextBookSelectListener() {
            @Override
            public void onSelect(TextBookInfo textBookInfo) {
                // Re-picking the saved Ld book only closes the dialog; a different one goes to the
                // listener, and saveLdTextBook closes the dialog later.
                if (UserPrefs.getLdTextbookNameChinese().equals(textBookInfo.getName())){
                    selectTextBookDialog.dismiss();
                }else{
                    listener.onTextBookSelected(textBookInfo.getName(), textBookInfo.getTextBookId());
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });

        String textBookName = UserPrefs.getLdTextbookNameChinese();

        selectTextBookDialog.setSelectedTextBook(ldTextBookInfos, textBookName);
        selectTextBookDialog.showNoPadding();

        logger.debug("showSelectLDTextBookDialog showDialog");
    }
}
