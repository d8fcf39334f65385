/*
 * Keeps the user's current grade and semester choice in memory and in user preferences, and drives
 * the dialogs for picking a grade, an address and a textbook. loadGradeInfoList fetches the grade
 * list from the server, mirrors it into the local database and replaces gradeInfoList;
 * showSelectGradeDialog falls back to the database when that list is empty. A confirmed grade goes
 * first to the server through saveGradeInfo for account type 1, or straight to applyGradeSelection
 * otherwise, which writes preferences, refreshes the cached fields and posts a refresh event.
 * getGradeSemesterName rebuilds the cached fields from preferences whenever grade is empty, and
 * reset forces that rebuild.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLGradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSemesterInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.data.DataHelper;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used through getInstance, so the cached grade fields below are shared by every caller.
 */
public class UserXXZLSubInfoManager {
    private static UserXXZLSubInfoManager instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static UserXXZLSubInfoManager getInstance() {
        if (instance == null) {
            instance = new UserXXZLSubInfoManager();
        }
        return instance;
    }

    Logger logger = Logger.getLogger("UserXXZLSubInfoManager");
    // 系统当前选择的年级
    String grade;
    private String code;
    /**
     * Cached display names; an empty or null grade makes getGradeSemesterName reload them from
     * preferences.
     */
    String gradeName;
    String gradeShortName;
    /**
     * Empty when the chosen grade has no semester, in which case display names are built from the
     * grade alone.
     */
    String semester;
    String semesterShortName;

    /**
     * In-memory grade list, replaced whole by loadGradeInfoList and refilled from the database by
     * showSelectGradeDialog when empty; getGradeSemesterName searches it before the database.
     */
    List<XXZLGradeInfo> gradeInfoList = new ArrayList<XXZLGradeInfo>();
    private SelectXXZLAddressDialog addressDialog;
    private SelectXXZLTextBookDialog textBookDialog;

    /**
     * Kept as a field so the confirm callback and applyGradeSelection can dismiss the dialog
     * currently shown.
     */
    SelectXXZLGradeDialog gradeDialog;

    /**
     * Sends the chosen grade and semester (an empty string when there is no semester) and applies
     * the choice locally only on error code 0; on another error code or a network failure it shows
     * a toast and the dialog stays open.
     */
    private void saveGradeInfo(final XXZLGradeInfo gradeInfo, final XXZLSemesterInfo semesterInfo,
                               final GradeSelectListener listener) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("semester", semesterInfo == null ? "" : semesterInfo.getSemester());
            obj.put("grade", gradeInfo.getGrade());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().sendRequest("contentmanagerxxzl/saveXXZLGradeInfo", obj, new HttpManager.ResponseHandler() {

            @Override
            public void onResponse(int errorCode, String errorMessage, JSONObject data) {
                if (errorCode == 0) {
                    applyGradeSelection(gradeInfo, semesterInfo, listener);
                } else {
                    ToastUtil.showCenterToast(errorMessage);
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
        });
    }

    /**
     * Commits a choice: preferences first, then the cached fields, then the listener and the
     * EVENT_REFRESH_GRADE event. The fields are set before the event, so a subscriber calling
     * getGradeSemesterName gets the new values straight from the cache.
     */
    private void applyGradeSelection(final XXZLGradeInfo gradeInfo, final XXZLSemesterInfo semesterInfo,
                                     final GradeSelectListener listener) {
        UserPrefs.setCustomerXxzlGrade(gradeInfo.getGrade());
        if (semesterInfo != null) {
            UserPrefs.setCustomerXxzlSemester(semesterInfo.getSemester());
            semester = semesterInfo.getSemester();
            semesterShortName = semesterInfo.getSemesterShortName();
        } else {
            UserPrefs.setCustomerXxzlSemester("");
            semester = "";
            semesterShortName = "";
        }
        setGradeInfo(gradeInfo);
        listener.onGradeSaved();
        EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_GRADE"));
        gradeDialog.dismiss();
    }

    private void setGradeInfo(XXZLGradeInfo gradeInfo) {
        grade = gradeInfo.getGrade();
        code = gradeInfo.getCode();
        gradeName = gradeInfo.getGradeName();
        gradeShortName = gradeInfo.getGradeShortName();
    }

    /**
     * Returns the display names for the current choice. When grade is empty it looks up the grade
     * stored in preferences, first in gradeInfoList and then in the database, then takes the
     * stored semester or, if that matches none, the grade's first semester. Synchronized, so
     * concurrent calls do not rebuild the fields at the same time.
     */
    public synchronized GradeSemesterName getGradeSemesterName() {
        XXZLGradeInfo gradeInfo;
        logger.debug("getXXZLGradeSemesterName mSelectXXZLGrade" + grade);
        if (TextUtils.isEmpty(grade)) {
            if (!TextUtils.isEmpty(UserPrefs.getCustomerXxzlGrade())) {
                gradeInfo = null;
                for (XXZLGradeInfo in : gradeInfoList) {
                    // 遍历加载到的内存数据
                    if (in.getGrade().equals(UserPrefs.getCustomerXxzlGrade())) {
                        logger.debug("getGradeSemesterName 变量中查找到数据");
                        gradeInfo = in;
                        break;
                    }
                }
                // Not found in memory (the list starts empty until it is loaded), so read the
                // grade from the database.
                if (gradeInfo == null) {
                    // 从数据库中查找数据
                    DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
                    dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
                    gradeInfo = dataHelper.getXXZLGradeInfo(UserPrefs.getCustomerXxzlGrade());
                    dataHelper.closeDatabase();
                    logger.debug("getGradeSemesterName 数据库中查找到数据：" + gradeInfo);
                }
                // If the stored grade is found in neither place, grade stays empty and the names
                // are not refreshed.
                if (gradeInfo != null) {
                    setGradeInfo(gradeInfo);

                    for (XXZLSemesterInfo semesterInfo : gradeInfo.getSemesterInfos()) {
                        if (semesterInfo.getSemester().equals(UserPrefs.getCustomerXxzlSemester())) {
                            semester = semesterInfo.getSemester();
                            semesterShortName = semesterInfo.getSemesterShortName();
                            break;
                        }
                    }

                    // Fallback when the stored semester matched none of this grade's semesters; it
                    // applies only while semester is still empty, as it is on first use and after
                    // reset.
                    if (gradeInfo.getSemesterInfos().size() > 0 && TextUtils.isEmpty(semester)) {
                        XXZLSemesterInfo semesterInfo = gradeInfo.getSemesterInfos().get(0);
                        semester = semesterInfo.getSemester();
                        semesterShortName = semesterInfo.getSemesterShortName();
                    }
                }
            } else {
                // Nothing stored: clear the grade fields so the names below come out empty rather
                // than null.
                grade = "";
                gradeName = "";
                gradeShortName = "";
            }

            // Turns a null semester into an empty string for the check below and for callers.
            if (TextUtils.isEmpty(semester)) {
                semester = "";
                semesterShortName = "";
            }
        }

        GradeSemesterName gradeSemesterName = new GradeSemesterName();
        // Example: gradeName "A" with semesterShortName "B" gives "AB"; with no semester the
        // result is just "A".
        if (TextUtils.isEmpty(semester)) {
            gradeSemesterName.setGradeName(gradeName);
            gradeSemesterName.setGradeShortName(gradeShortName);
        } else {
            gradeSemesterName.setGradeName(gradeName + semesterShortName);
            gradeSemesterName.setGradeShortName(gradeShortName + semesterShortName);
        }
        gradeSemesterName.setGrade(grade);
        gradeSemesterName.setSemester(semester);
        return gradeSemesterName;
    }

    /**
     * Drops the cached grade and semester so the lookup done here at once reloads them from
     * preferences; gradeName and the short grade name change only if a grade is found or none is
     * stored.
     */
    public void reset() {
        grade = null;
        semester = null;
        getGradeSemesterName();
    }

    /**
     * Stores addressName and schoolName in preferences and closes the address dialog, which stays
     * open after onAddressChanged; if no dialog has been shown only the preferences are written.
     */
    public void saveAddressSelection(String addressId, String addressName, String schoolName) {
        UserPrefs.setCustomerXxzlAddressPidName(addressName);
        UserPrefs.setCustomerXxzlAddressIdName(schoolName);
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    /**
     * Stores the textbook pair in preferences and closes the dialog that stayed open after
     * onTextBookSelected.
     */
    public void saveTextBookSelection(String textBookName, String name) {
        UserPrefs.setCustomerXxzlTextbookId(textBookName, name);
        if (textBookDialog != null) {
            textBookDialog.dismiss();
        }
    }

    /**
     * Shows the grade dialog with the cached grade and semester preselected. If gradeInfoList is
     * empty (not loaded yet, or the last response had no grades array) it is first filled from the
     * database.
     */
    public void showSelectGradeDialog(Context context, Activity activity, final GradeSelectListener listener) {
        if (gradeInfoList == null || gradeInfoList.size() == 0) {
            logger.debug("showSelectGradeDialog mGradeInfoList 没有数据，填充列表数据");
            DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
            dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
            gradeInfoList = dataHelper.getXXZLGradeInfos();
            dataHelper.closeDatabase();
        }

        // A new dialog on every call; the field is overwritten so later dismiss calls reach this
        // one.
        gradeDialog = new SelectXXZLGradeDialog(context, activity);
        gradeDialog.setListener(new SelectXXZLGradeDialog.GradeSemesterSelectListener() {
            @Override
            public void onConfirm(XXZLGradeInfo gradeInfo, XXZLSemesterInfo semesterInfo) {
                String semesterStr;
                if (semesterInfo == null) {
                    semesterStr = "";
                } else {
                    semesterStr = semesterInfo.getSemester();
                }
                // Same grade and semester as already stored: close without saving, notifying the
                // listener or posting the event.
                if (UserPrefs.getCustomerXxzlGrade().equals(gradeInfo.getGrade()) &&
                        UserPrefs.getCustomerXxzlSemester().equals(semesterStr)) {
                    gradeDialog.dismiss();
                    return;
                }

                // 账号类型为 1 时先保存到服务器
                if (1 == UserPrefs.getAccountType()) {
                    saveGradeInfo(gradeInfo, semesterInfo, listener);
                } else {
                    applyGradeSelection(gradeInfo, semesterInfo, listener);
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        gradeDialog.setSelectedGrade(gradeInfoList, grade, semester);
        gradeDialog.showDialog();
        logger.debug("showSelectGradeDialog showDialog");
    }

    /**
     * Closes any earlier address dialog first so only one is held. Choosing the address whose id
     * equals addressId just closes the dialog; any other address goes to the listener, and the
     * dialog stays open until saveAddressSelection dismisses it.
     */
    public void showSelectAddressDialog(Context context, List<XXZLAddress> addressList, final String addressId, String addressName, final AddressSelectListener listener) {
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
        addressDialog = new SelectXXZLAddressDialog(context);
        addressDialog.setListener(new SelectXXZLAddressDialog.XXZLAddressSelectListener() {
            @Override
            public void onSelect(XXZLAddress addressP, XXZLAddress addressInfo) {
                if (addressId.equals(addressInfo.getAddressID())) {
                    addressDialog.dismiss();
                    return;
                }
                listener.onAddressChanged(addressP, addressInfo);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        addressDialog.setAddresses(addressList, addressId);
        addressDialog.showNoPadding();
        logger.debug("showSelectXXZLAddressDialog showDialog");
    }

    /**
     * Matches by name, not id: choosing the book named selectedName only closes the dialog;
     * otherwise the listener gets the name and the textbook id, and saveTextBookSelection closes
     * the dialog later.
     */
    public void showSelectTextBookDialog(Context context, List<XXZLTextBookInfo> textBookInfos, final String selectedName,
                                         final TextBookSelectListener listener) {
        if (textBookDialog != null) {
            textBookDialog.dismiss();
        }
        textBookDialog = new SelectXXZLTextBookDialog(context);
        textBookDialog.setListener(new SelectXXZLTextBookDialog.XXZLTextBookSelectListener() {
            @Override
            public void onSelect(XXZLTextBookInfo textBookInfo) {
                if (selectedName.equals(textBookInfo.getName())) {
                    textBookDialog.dismiss();
                    return;
                }
                listener.onTextBookSelected(textBookInfo.getName(), textBookInfo.getTextBookId());
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
        textBookDialog.setSelectedTextBook(textBookInfos, selectedName);
        textBookDialog.showDialog();
        logger.debug("showSelectXXZLTextBookDialog showDialog");
    }

    // 装载年级数据
    public void loadGradeInfoList() {
        // Requests the grade list with an empty body; on failure nothing changes and the current
        // list is kept.
        JSONObject json = new JSONObject();
        HttpManager.getInstance().sendRequest("contentmanagerxxzl/getXXZLGradeInfo", json, new HttpManager.ResponseHandler() {
            @Override
            public void onResponse(int errorCode, String errorMessage, JSONObject data) {
                if (errorCode == 0) { // 网络获取，并且去数据成功
                    // Filled in a local list and assigned to the field only after the loop, so
                    // readers never see a half-built list. If the response has no grades array the
                    // field becomes an empty list, which makes showSelectGradeDialog reload from
                    // the database.
                    List<XXZLGradeInfo> gradeInfoList = new ArrayList<XXZLGradeInfo>();
                    JSONArray jsonArray = data.optJSONArray("grades");
                    if (jsonArray != null) {
                        DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
                        dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
                        // Stored grades are cleared before the fresh ones are written, so grades
                        // missing from this response are dropped.
                        dataHelper.clearXXZLGrades();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            XXZLGradeInfo gradeInfo = GsonUtil.fromJson(jsonArray.optJSONObject(i).toString(), XXZLGradeInfo.class);
                            for (int n = 0; n < gradeInfo.getSemesterInfos().size(); n++) {
                                XXZLSemesterInfo semesterInfo = gradeInfo.getSemesterInfos().get(n);
                                // Semesters arrive nested inside their grade; each is stamped with
                                // the grade code before saving so the saved row records which
                                // grade it belongs to.
                                semesterInfo.setGrade(gradeInfo.getGrade());
                                dataHelper.saveXXZLSemesterInfo(semesterInfo);
                            }
                            dataHelper.saveXXZLGradeInfo(gradeInfo);
                            gradeInfoList.add(gradeInfo);
                        }
                        dataHelper.closeDatabase();
                    }
                    UserXXZLSubInfoManager.this.gradeInfoList = gradeInfoList;
                }
            }

            @Override
            public void onFailure() {
                // 不做任何处理
            }
        });
    }
}
