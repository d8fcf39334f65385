/*
 * Holds the user's chosen grade and semester in a lazily created singleton, mirrored between
 * in-memory fields and UserPrefs, and drives the grade and textbook selection dialogs. The grade
 * list comes from loadGradeInfoRemote, which rewrites the database copy, or from the database when
 * the in-memory list is empty. Choosing a different grade is first saved to the server for account
 * type 1, and applied only on result 0; other account types apply it locally at once.
 * applySelection writes prefs, updates the fields, notifies the caller, posts a refresh event and
 * closes the dialog. getGradeSemester rebuilds the fields from prefs whenever gradeCode is empty,
 * which resetSelection forces.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyGradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjySemesterInfo;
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

public class UserWkjySubInfoManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static UserWkjySubInfoManager instance;

	Logger logger = Logger.getLogger("UserWkjySubInfoManager");

	private SelectXXZLTextBookDialog xxzlTextBookDialog;
	SelectWkjyGradeDialog gradeDialog;

	/**
	 * Holds the grade's code value, which is separate from gradeCode; gradeCode holds the grade
	 * value that is stored in prefs.
	 */
	private String selectedCode;
	String gradeCode;
	String gradeName;
	String gradeShortName;
	String semester;
	String semesterShortName;

	/**
	 * Filled by loadGradeInfoRemote or from the database in showSelectGradeDialog;
	 * getGradeSemester searches it before falling back to the database.
	 */
	List<WkjyGradeInfo> gradeInfoList = new ArrayList<>();

	public static UserWkjySubInfoManager getInstance() {
		if (instance == null) {
			instance = new UserWkjySubInfoManager();
		}
		return instance;
	}

	private void saveSelectionRemote(WkjyGradeInfo selectedGrade,
									 WkjySemesterInfo selectedSemester,
									 GradeSelectListener listener) {
		JSONObject request = new JSONObject();
		try {
			String semesterKey = "semester";
			// A missing semester is sent as "", matching the empty semester that applySelection
			// stores for it.
			String semesterValue = selectedSemester == null ? "" : selectedSemester.getSemester();
			request.put(semesterKey, semesterValue);
			request.put("grade", selectedGrade.getGrade());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpManager.getInstance().sendRequest("contentwakongmanager/saveLanreviaGradeInfo", request, new HttpManager.ResponseHandler() {

			@Override
			public void onResponse(int result, String resultDesc, JSONObject json) {
				// Only a zero result applies the choice; any other result shows the server's
				// message and leaves the dialog open with prefs unchanged.
				if (result == 0) {
					applySelection(selectedGrade, selectedSemester, listener);
				} else {
					ToastUtil.showCenterToast(resultDesc);
				}
			}

			@Override
			public void onFailure() {
				ToastUtil.showCenterToast("网络异常，请检查网络");
			}
		});
	}

	private void applyGradeFields(WkjyGradeInfo selectedGrade) {
		this.gradeCode = selectedGrade.getGrade();
		this.selectedCode = selectedGrade.getCode();
		this.gradeName = selectedGrade.getGradeName();
		this.gradeShortName = selectedGrade.getGradeShortName();
	}

	/**
	 * Order matters: prefs and fields are updated before the listener and the refresh event, so
	 * receivers read the new grade. It relies on gradeDialog having been set by
	 * showSelectGradeDialog.
	 */
	private void applySelection(WkjyGradeInfo selectedGrade, WkjySemesterInfo selectedSemester,
								GradeSelectListener listener) {
		UserPrefs.setCustomerLanreviaGrade(selectedGrade.getGrade());
		if (selectedSemester != null) {
			UserPrefs.setCustomerLanreviaSemester(selectedSemester.getSemester());
			this.semester = selectedSemester.getSemester();
			this.semesterShortName = selectedSemester.getSemesterShortName();
		} else {
			// Clearing the stored semester lets the unchanged-selection check in
			// showSelectGradeDialog match a later null semester, which it compares as "".
			UserPrefs.setCustomerLanreviaSemester("");
			this.semester = "";
			this.semesterShortName = "";
		}

		applyGradeFields(selectedGrade);
		listener.onGradeSaved();

		EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_GRADE"));
		gradeDialog.dismiss();
	}

	/**
	 * Recomputes only when gradeCode is empty. Stored prefs are looked up first in gradeInfoList
	 * and then in the database; if neither holds the grade, the fields stay as they were.
	 */
	public synchronized GradeSemesterName getGradeSemester() {
		logger.debug("getGradeSemesterName mSelectWkjyGrade" + this.gradeCode);
		if (TextUtils.isEmpty(this.gradeCode)) {
			if (!TextUtils.isEmpty(UserPrefs.getCustomerLanreviaGrade())) {
				WkjyGradeInfo selectedGrade = null;
				for (WkjyGradeInfo gradeInfo : this.gradeInfoList) {
					if (gradeInfo.getGrade().equals(UserPrefs.getCustomerLanreviaGrade())) {
						logger.debug("getGradeSemesterName 变量中查找到数据");
						selectedGrade = gradeInfo;
						break;
					}
				}
				if (selectedGrade == null) {
					DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
					dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
					selectedGrade = dataHelper.getWkjyGradeInfo(UserPrefs.getCustomerLanreviaGrade());
					dataHelper.closeDatabase();
					logger.debug("getGradeSemesterName 数据库中查找到数据：" + selectedGrade);
				}
				if (selectedGrade != null) {
					applyGradeFields(selectedGrade);
					// Takes the stored semester if the grade offers it, otherwise the grade's
					// first semester; a grade with no semesters leaves it empty.
					for (int i = 0; i < selectedGrade.getSemesterInfos().size(); i++) {
						WkjySemesterInfo semesterInfo = selectedGrade.getSemesterInfos().get(i);
						if (semesterInfo.getSemester().equals(UserPrefs.getCustomerLanreviaSemester())) {
							this.semester = semesterInfo.getSemester();
							this.semesterShortName = semesterInfo.getSemesterShortName();
							break;
						}
					}
					if (selectedGrade.getSemesterInfos().size() > 0 && TextUtils.isEmpty(this.semester)) {
						WkjySemesterInfo semesterInfo = selectedGrade.getSemesterInfos().get(0);
						this.semester = semesterInfo.getSemester();
						this.semesterShortName = semesterInfo.getSemesterShortName();
					}
				}
			} else {
				// With no stored grade the code becomes "", which still counts as empty, so every
				// later call checks prefs again until a grade is saved.
				this.gradeCode = "";
				this.gradeName = "";
				this.gradeShortName = "";
			}
			if (TextUtils.isEmpty(this.semester)) {
				this.semester = "";
				this.semesterShortName = "";
			}
		}

		GradeSemesterName gradeSemesterName = new GradeSemesterName();
		// With a semester the short name is appended, e.g. gradeName "A" and semesterShortName "B"
		// give "AB"; without one, the plain grade names are returned.
		if (TextUtils.isEmpty(this.semester)) {
			gradeSemesterName.setGradeName(this.gradeName);
			gradeSemesterName.setGradeShortName(this.gradeShortName);
		} else {
			gradeSemesterName.setGradeName(this.gradeName + this.semesterShortName);
			gradeSemesterName.setGradeShortName(this.gradeShortName + this.semesterShortName);
		}

		gradeSemesterName.setGrade(this.gradeCode);
		gradeSemesterName.setSemester(this.semester);

		return gradeSemesterName;
	}

	/**
	 * Clearing gradeCode and semester makes getGradeSemester reload both from prefs and the grade
	 * data.
	 */
	public void resetSelection() {
		this.gradeCode = null;
		this.semester = null;
		getGradeSemester();
	}

	/**
	 * Stores the id and name together and closes the textbook dialog, which
	 * showSelectTextBookDialog leaves open after a new pick.
	 */
	public void onTextBookSaved(String couseId, String couseName) {
		UserPrefs.setCustomerLanreviaTextbookId(couseId, couseName);

		if (xxzlTextBookDialog != null) {
			xxzlTextBookDialog.dismiss();
		}
	}

	/**
	 * Fills gradeInfoList from the database only when it is null or empty, then preselects the
	 * current gradeCode and semester in a new dialog each call.
	 */
	public void showSelectGradeDialog(final Context context, Activity activity, final GradeSelectListener listener) {
		if (this.gradeInfoList == null || this.gradeInfoList.size() == 0) {
			logger.debug("showSelectGradeDialog mGradeInfoList 没有数据，填充列表数据");
			DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
			dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
			this.gradeInfoList = dataHelper.getWkjyGradeInfos();
			dataHelper.closeDatabase();
		}

		gradeDialog = new SelectWkjyGradeDialog(context, activity);
		gradeDialog.setListener(new SelectWkjyGradeDialog.WkjyGradeSelectListener() {

			@Override
			public void onSelect(WkjyGradeInfo selectedGrade, WkjySemesterInfo selectedSemester) {
				// Picking the stored grade and semester again just closes the dialog, with no
				// request and no event.
				String selectedSemesterName = selectedSemester == null ? "" : selectedSemester.getSemester();
				if (UserPrefs.getCustomerLanreviaGrade().equals(selectedGrade.getGrade())
						&& UserPrefs.getCustomerLanreviaSemester().equals(selectedSemesterName)) {
					gradeDialog.dismiss();
				} else {
					if (1 == UserPrefs.getAccountType()) {
						saveSelectionRemote(selectedGrade, selectedSemester, listener);
					} else {
						applySelection(selectedGrade, selectedSemester, listener);
					}
				}
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
		gradeDialog.setSelectedGrade(this.gradeInfoList, gradeCode, semester);
		gradeDialog.scrollToSelectedAndShow();

		logger.debug("showSelectGradeDialog showDialog");
	}

	public void showSelectTextBookDialog(final Context context, List<XXZLTextBookInfo> textBookList,
										 final String selectedTextBook,
										 final TextBookSelectListener listener) {
		// Any earlier textbook dialog is closed first, so the field tracks only the newest one.
		if (xxzlTextBookDialog != null) {
			xxzlTextBookDialog.dismiss();
		}
		xxzlTextBookDialog = new SelectXXZLTextBookDialog(context);
		xxzlTextBookDialog.setListener(new SelectXXZLTextBookDialog.XXZLTextBookSelectListener() {

			@Override
			public void onSelect(XXZLTextBookInfo xxzlCourse) {
				// The current book is matched by name; picking it closes the dialog, while another
				// book goes to the listener as name then id, the reverse of onTextBookSaved's
				// order.
				if (selectedTextBook.equals(xxzlCourse.getName())) {
					xxzlTextBookDialog.dismiss();
				} else {
					listener.onTextBookSelected(xxzlCourse.getName(), xxzlCourse.getTextBookId());
				}
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
		xxzlTextBookDialog.setSelectedTextBook(textBookList, selectedTextBook);
		xxzlTextBookDialog.showDialog();

		logger.debug("showSelectWkjyTextBookDialog showDialog");
	}

	/**
	 * Replaces both the database grade tables and gradeInfoList with the server's grades; failures
	 * are ignored and the current data stays.
	 */
	public void loadGradeInfoRemote() {
		JSONObject request = new JSONObject();
		HttpManager.getInstance().sendRequest("contentwakongmanager/getLanreviaGradeInfo", request, new HttpManager.ResponseHandler() {

			@Override
			public void onResponse(int result, String resultDesc, JSONObject json) {
				if (result == 0) {
					List<WkjyGradeInfo> gradeInfos = new ArrayList<>();
					JSONArray gradeArray = json.optJSONArray("grades");
					if (gradeArray != null) {
						DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
						dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.counter);
						// Old grade rows are cleared before the loop, so the database ends up with
						// exactly the grades in this response.
						dataHelper.clearWkjyGrades();
						WkjyGradeInfo gradeInfo;
						for (int i = 0; i < gradeArray.length(); i++) {
							gradeInfo = GsonUtil.fromJson(gradeArray.optJSONObject(i).toString(), WkjyGradeInfo.class);
							for (int j = 0; j < gradeInfo.getSemesterInfos().size(); j++) {
								WkjySemesterInfo semesterInfo = gradeInfo.getSemesterInfos().get(j);
								// Each semester is tagged with its grade value before saving so
								// its row can be tied back to that grade.
								semesterInfo.setGrade(gradeInfo.getGrade());
								dataHelper.saveWkjySemesterInfo(semesterInfo);
							}
							dataHelper.saveWkjyGradeInfo(gradeInfo);
							gradeInfos.add(gradeInfo);
						}
						dataHelper.closeDatabase();
					}
					// Runs even when "grades" is absent, leaving an empty list while the database
					// is untouched; the next showSelectGradeDialog then reloads from the database.
					gradeInfoList = gradeInfos;
				}
			}

			@Override
			public void onFailure() {
			}
		});
	}
}
