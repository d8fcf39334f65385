/*
 * Drives a study-studio screen with a grade/semester label, a textbook, a course header with
 * previous/next arrows, and a fragment area that lists the chosen course's functions. onCreate
 * installs one of two fragments depending on the external type, then loadTextbookList resolves a
 * textbook through UserSubInfoManager. loadCourseList fetches that textbook's contents, flattens
 * them into a course list and picks the saved course, or forces the course dialog.
 * loadCourseDetail then fetches the course's function lists and passes them to the fragment. The
 * chosen course id and name are kept in UserPrefs under the external type, and the prev/next
 * handlers and the course dialog read them back from there.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.FunctionInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextContentItem;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;
import cn.dralabex.studyhelper.xsapp.manager.account.ContentSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.SelectCourseDialog;
import cn.dralabex.studyhelper.xsapp.manager.account.TextContentListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.StudioTabBinding;
import app.prefs.UserPrefs;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudioTabActivity extends BaseActivity {

    /**
     * Read from the "EXTER_TYPE" intent extra; it keys every UserPrefs course entry and textbook
     * save, and the value "1" selects StudioFunctionFragment over StudioFunctionMenuFragment.
     */
    private String externalType;

    /**
     * Raw content tree from the last successful fetch; loadTextbookList resets it to null, and
     * showCourseDialog does nothing while it is null or empty.
     */
    private List<TextContentItem> contentList;
    /**
     * Flattened courses in tree order; the arrow states and the prev/next handlers index into this
     * list.
     */
    private List<CourseInfo> courseList;
    /**
     * Callers set this before calling loadCourseDetail, and updateCourseHeader reads it, so it
     * must be non-null by then.
     */
    private CourseInfo currentCourse;

    /**
     * saveTextbookSelection dereferences this, so it has to be assigned before that call.
     */
    private TextContentInfo textBookContent;
    StudioTabBinding binding;
    SelectCourseDialog courseDialog;

    private void showContentState() {
        setViewState(0);
    }

    private void showTextbook(TextContentInfo textBookContent) {
        // The 6dp corner radius is converted to pixels before it reaches the image loader.
        GlideHelper.loadRoundedUrl(getContext(), textBookContent.getTextBookContentUrl(), binding.ivTextbook, ScreenUtil.dpToPx(6.0F));
        binding.tvTextBookName.setText(textBookContent.getTextBookContentName());
    }


    /**
     * Shared by the hardware back key and the title bar's back button, so both report the same
     * event before finishing.
     */
    private void exit() {
        AliyunLogReporter.getInstance().reportEvent("BXS406", "");
        finish();
    }

    private void refreshInfo() {
        // Refreshes only for account type 1, and the binding check skips the work once onDestroy
        // has run.
        if (binding == null || 1 != UserPrefs.getAccountType()) {
            return;
        }
        binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
        loadTextbookList(false);
    }

    /**
     * isFromDialog picks how failures show: false swaps in the full network-error panel, true only
     * toasts so the current screen stays. On success with true, the new textbook is also persisted
     * and displayed.
     */
    private void loadCourseList(String textBookContentId, boolean isFromDialog) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().fetchTextBookContents(textBookContentId, new HttpManager.TextContentCallback() {
            @Override
            public void onNetworkError() {
                if (!isFromDialog) {
                    showErrorState();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                if (!isFromDialog) {
                    showErrorState();
                }
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onTextContents(List<TextContentItem> list) {
                // The response can arrive after onDestroy has cleared the binding; in that case it
                // is dropped.
                if (binding == null) {
                    return;
                }
                // For a dialog-driven change, the textbook is stored and its name shown only once
                // its contents have loaded.
                if (isFromDialog) {
                    saveTextbookSelection();
                }
                contentList = list;
                // An empty tree shows the empty panel and sets the course label to "无"; courseList
                // keeps its previous value.
                if (list.size() == 0) {
                    logger.error("requestCourseList 结果长度为0不正常case");
                    showEmptyState();
                    binding.tvCourseName.setText("无");
                    return;
                }

                // Type "2" entries are courses, and type "1" entries are directories whose direct
                // type "2" children are courses; deeper levels and other types are skipped.
                // Example: [course A, dir{B, C}, course D] gives [A, B, C, D]. If the saved id
                // matches more than one course, the last match wins.
                CourseInfo selected = null;
                List<CourseInfo> courses = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    TextContentItem smartMenuItemBean = list.get(i);
                    String type = smartMenuItemBean.getType();
                    if ("2".equals(type)) {
                        courses.add(smartMenuItemBean.getCourse());
                        if (smartMenuItemBean.getCourse().getCourseID().equals(UserPrefs.getAccountCourseStudioId(externalType))) {
                            selected = smartMenuItemBean.getCourse();
                        }
                    } else if ("1".equals(type)) {
                        for (int j = 0; j < smartMenuItemBean.getDirectory().getData().size(); j++) {
                            TextContentItem smartMenuItemSubBean = smartMenuItemBean.getDirectory().getData().get(j);
                            if ("2".equals(smartMenuItemSubBean.getType())) {
                                String fileId = smartMenuItemSubBean.getCourse().getCourseID();
                                courses.add(smartMenuItemSubBean.getCourse());
                                if (fileId.equals(UserPrefs.getAccountCourseStudioId(externalType))) {
                                    selected = smartMenuItemSubBean.getCourse();
                                }
                            }
                        }
                    }
                }
                courseList = courses;
                // No saved course matched, for instance after a textbook or grade change cleared
                // the saved id, so the user is made to pick one.
                if (selected == null) {
                    showCourseDialog(true);
                } else {
                    // The header and stored id are written before the detail load, and false makes
                    // a failure show the in-content error panel.
                    currentCourse = selected;
                    updateCourseHeader();
                    loadCourseDetail(selected, false);
                }
            }
        });
    }

    /**
     * isCourseChange is true for user-driven switches: then the header and stored id update only
     * after the function lists arrive, and errors toast instead of showing the error panel.
     * Callers have already replaced currentCourse before this runs.
     */
    private void loadCourseDetail(CourseInfo course, boolean isCourseChange) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().fetchTextBookCourseContent(course.getCourseID(), new HttpManager.FunctionCallback() {
            @Override
            public void onNetworkError() {
                if (!isCourseChange) {
                    showCourseError();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                if (!isCourseChange) {
                    showCourseError();
                }
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onFunctionListsLoaded(List<FunctionInfo> audioClasseBeans, List<FunctionInfo> freeClasseBeans) {
                if (binding == null) {
                    return;
                }
                if (isCourseChange) {
                    updateCourseHeader();
                }
                showContentState();
                // The event payload joins the grade, textbook and course names with commas.
                AliyunLogReporter.getInstance().reportEvent("BXS405", binding.tvGradeSemesterName.getText() + "," + binding.tvTextBookName.getText() + "," + course.getCourseName());
                // The cast must match the fragment that onCreate placed in fl_content for the same
                // externalType.
                if ("1".equals(externalType)) {
                    StudioFunctionFragment function = (StudioFunctionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
                    function.setFunctionData(course.getCourseName(), course.getCourseID(), freeClasseBeans, audioClasseBeans);
                }else{
                    StudioFunctionMenuFragment menu = (StudioFunctionMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
                    menu.showFunctions(course.getCourseName(), course.getCourseID(), freeClasseBeans);
                }
            }
        });
    }

    /**
     * Persists currentCourse as the saved course, then builds the label as "sequence." + name + "
     * " + title, skipping empty parts. Example: sequence "3", name "Unit", title "Spring" gives
     * "3.Unit Spring", which is 13 characters and so drops to size 12.
     */
    private void updateCourseHeader() {
        UserPrefs.setAccountCourseStudioId(externalType, currentCourse.getCourseID());
        UserPrefs.setAccountCourseStudioName(externalType, currentCourse.getCourseName());
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(currentCourse.getCourseSequence())) {
            sb.append(currentCourse.getCourseSequence() + ".");
        }
        sb.append(currentCourse.getCourseName());
        if (!TextUtils.isEmpty(currentCourse.getCourseTitle())) {
            sb.append(" " + currentCourse.getCourseTitle());
        }
        binding.tvCourseName.setText(sb.toString());
        if (binding.tvCourseName.getText().length() > 12) {
            binding.tvCourseName.setTextSize(12);
        } else {
            binding.tvCourseName.setTextSize(15);
        }

        if (currentCourse.isFreeFlag()) {
            binding.ivFreeUse.setVisibility(View.VISIBLE);
        } else {
            binding.ivFreeUse.setVisibility(View.GONE);
        }

        // Position 0 greys out the previous arrow and the last position greys out the next arrow;
        // with a single course both are disabled.
        int index = courseList.indexOf(currentCourse);
        if (index == 0) {
            binding.ivCoursePre.setImageResource(R.mipmap.icon_studio_left_arrow_grey);
            binding.ivCoursePre.setClickable(false);
        } else {
            binding.ivCoursePre.setImageResource(R.mipmap.icon_studio_left_arrow_black);
            binding.ivCoursePre.setClickable(true);
        }

        if (index == courseList.size() - 1) {
            binding.ivCourseNext.setImageResource(R.mipmap.icon_studio_right_arrow_grey);
            binding.ivCourseNext.setClickable(false);
        } else {
            binding.ivCourseNext.setImageResource(R.mipmap.icon_studio_right_arrow_black);
            binding.ivCourseNext.setClickable(true);
        }

        // The course dialog stays open while a newly picked course loads; it is closed here once
        // the load succeeds.
        Dialog dialog = courseDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stores the textbook name under the external type and refreshes the cover and title.
     */
    private void saveTextbookSelection() {
        UserSubInfoManager.getInstance().saveTextContent(externalType, textBookContent.getTextBookContentName());
        showTextbook(textBookContent);
    }

    private void showCourseDialog(boolean force) {
        // Nothing can be offered until a content tree has loaded.
        if (contentList == null || contentList.size() <= 0) {
            return;
        }
        // Marks the saved course in the dialog before showing it; force is true only when no saved
        // course matched.
        courseDialog.markChosenCourse(contentList, UserPrefs.getAccountCourseStudioId(externalType));
        courseDialog.showDialog(force);
    }

    private void chooseTextbook() {
        // Picking a textbook clears the saved course, so the following loadCourseList finds no
        // match and forces the course dialog. It passes true so a failed load only toasts.
        UserSubInfoManager.getInstance().showSelectTextContentDialog(externalType, getContext(), new TextContentListener() {
            @Override
            public void onTextContentSelected(TextContentInfo info) {
                AliyunLogReporter.getInstance().reportEvent("BXS415", "修改前：" + (textBookContent == null ? "" : textBookContent.getTextBookContentName()) + "，修改后：" + info.getTextBookContentName());
                UserPrefs.setAccountCourseStudioName(externalType, "");
                UserPrefs.setAccountCourseStudioId(externalType, "");
                textBookContent = info;
                loadCourseList(info.getTextBookContentID(), true);
            }

            @Override
            public void onCancel() {
                AliyunLogReporter.getInstance().reportEvent("BXS413", "");
            }
        });
    }

    /**
     * The type is passed through the "EXTER_TYPE" extra that onCreate reads back.
     */
    public static void start(Context context, String externType) {
        Intent starter = new Intent(context, StudioTabActivity.class);
        starter.putExtra("EXTER_TYPE", externType);
        context.startActivity(starter);
    }

    // 0: content, 1: empty, 2: network error, 3: content network error
    private void setViewState(int index) {
        // Every panel is hidden first so only the chosen combination shows; an index outside 0 to
        // 3 leaves them all hidden.
        if (binding != null) {
            binding.llEmptyContent.setVisibility(View.GONE);
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llHasContentNetError.setVisibility(View.GONE);
            binding.flContent.setVisibility(View.GONE);
            if (index == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.flContent.setVisibility(View.VISIBLE);
            } else if (1 == index) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (2 == index) {
                binding.llNetError.setVisibility(View.VISIBLE);
            } else if (3 == index) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.llHasContentNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both arrows are greyed out because there is no course to step to.
     */
    private void showEmptyState() {
        binding.ivCoursePre.setImageResource(R.mipmap.icon_studio_left_arrow_grey);
        binding.ivCoursePre.setClickable(false);
        binding.ivCourseNext.setImageResource(R.mipmap.icon_studio_right_arrow_grey);
        binding.ivCourseNext.setClickable(false);
        setViewState(1);
    }

    private void showErrorState() {
        setViewState(2);
    }

    private void showCourseError() {
        setViewState(3);
    }

    /**
     * Finds the position from the saved id in UserPrefs, not from currentCourse, then loads the
     * next entry. Example: saved id at position 2 loads position 3; if no entry matches, index
     * stays 0 and position 1 is loaded.
     */
    public void nextCourse(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS420", UserPrefs.getAccountCourseStudioName(externalType));
        if (courseList != null) {
            int index = 0;
            for (int i = 0; i < courseList.size(); i++) {
                if (courseList.get(i).getCourseID().equals(UserPrefs.getAccountCourseStudioId(externalType))) {
                    index = i;
                    break;
                }
            }
            index++;
            currentCourse = courseList.get(index);
            loadCourseDetail(currentCourse, true);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Delivered on the main thread, so the view updates in refreshInfo run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            refreshInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created first because every later step and callback goes through it.
        binding = StudioTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // Must be read before the dialog is built and the fragment is chosen, since both depend on
        // it.
        externalType = getIntent().getStringExtra("EXTER_TYPE");
        binding.titleView2.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                exit();
            }
        });
        binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
        courseDialog = new SelectCourseDialog(getContext(), externalType);
        courseDialog.setOnCourseSelectListener(new SelectCourseDialog.OnCourseSelectListener() {
            @Override
            public void onCourseSelected(CourseInfo courseInfo) {
                AliyunLogReporter.getInstance().reportEvent("BXS418", "修改前：" + (currentCourse == null ? ""
                        : currentCourse.getCourseName()) + "，修改后：" + courseInfo.getCourseName());

                // Picking the course that is already saved just closes the dialog without
                // reloading.
                if (courseInfo.getCourseID().equals(UserPrefs.getAccountCourseStudioId(externalType))) {
                    courseDialog.dismiss();
                    return;
                }
                // Resets the stored studio index to 0 before the new course loads.
                UserPrefs.setTdcStudioIndex(0);
                currentCourse = courseInfo;
                loadCourseDetail(courseInfo, true);
            }

            @Override
            public void onCancel() {
                AliyunLogReporter.getInstance().reportEvent("BXS417", "");
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment type chosen here is the one loadCourseDetail later casts to.
        if ("1".equals(externalType)) {
            transaction.replace(R.id.fl_content, StudioFunctionFragment.newInstance());
        }else{
            transaction.replace(R.id.fl_content, StudioFunctionMenuFragment.newInstance());
        }
        transaction.commit();
        // The transaction commits asynchronously; course details arrive only after two network
        // round trips, by which point the fragment is normally attached.
        loadTextbookList(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_ffffff;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration at the end of onCreate, and nulling the
        // binding lets late network callbacks detect the destroyed screen.
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    /**
     * Clears the textbook, content tree and header, then has UserSubInfoManager resolve the
     * textbook, ending in error, empty, selected or no-selection. isFromGradeDialog is forwarded
     * as loadCourseList's isFromDialog flag.
     */
    public void loadTextbookList(boolean isFromGradeDialog) {
        if (binding != null) {
            textBookContent = null;
            contentList = null;
            binding.tvTextBookName.setText("无");
            binding.tvCourseName.setText("");
            binding.ivFreeUse.setVisibility(View.GONE);
            ProgressDialogUtil.show(getContext());
            UserSubInfoManager.getInstance().loadTextBookContents(externalType, new ContentSelectListener() {
                @Override
                public void onError(String msg) {
                    ToastUtil.showCenterToast(msg);
                    // Shows the full network-error panel, which offers retry.
                    showErrorState();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onEmpty() {
                    logger.error("getTextBookContentList 结果长度为0不正常case");
                    showEmptyState();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onSelected(TextContentInfo content) {
                    if (binding == null) {
                        return;
                    }
                    textBookContent = content;
                    // The resolved textbook is saved and shown right away, before its contents are
                    // fetched.
                    saveTextbookSelection();
                    loadCourseList(content.getTextBookContentID(), isFromGradeDialog);
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onNoSelection() {
                    // No stored textbook exists yet, so the textbook picker opens.
                    ProgressDialogUtil.hide();
                    chooseTextbook();
                }
            });
        }
    }

    /**
     * Mirrors nextCourse, but an unmatched saved id leaves index at size, so the step back lands
     * on the last course. Example: with 5 courses and no match, position 4 is loaded.
     */
    public void preCourse(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS419", UserPrefs.getAccountCourseStudioName(externalType));
        if (courseList != null) {
            int index = courseList.size();
            for (int i = 0; i < courseList.size(); i++) {
                if (courseList.get(i).getCourseID().equals(UserPrefs.getAccountCourseStudioId(externalType))) {
                    index = i;
                    break;
                }
            }
            index--;
            currentCourse = courseList.get(index);
            loadCourseDetail(currentCourse, true);
        }
    }

    /**
     * Restarts the whole chain from the textbook lookup after a network-error panel.
     */
    public void retry(View view) {
        loadTextbookList(false);
    }

    /**
     * Passes false so another failure keeps the in-content error panel; it relies on currentCourse
     * having been set by an earlier load.
     */
    public void retryContent(View view) {
        loadCourseDetail(currentCourse, false);
    }

    public void selectCourse(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS416", "");
        // Passes false, unlike the forced dialog shown when no saved course matched.
        showCourseDialog(false);
    }

    public void selectGrade(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS407", "");
        UserSubInfoManager.getInstance().showSelectGradeDialog(getContext(), this, new GradeSelectListener() {
            @Override
            public void onGradeSaved() {
                // A grade change invalidates the saved course, so it is cleared and the textbook
                // chain reloads with dialog-style error handling. The grade label updates at once
                // from UserSubInfoManager.
                UserPrefs.setAccountCourseStudioName(externalType, "");
                UserPrefs.setAccountCourseStudioId(externalType, "");
                loadTextbookList(true);
                binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
            }

            @Override
            public void onCancel() {
                AliyunLogReporter.getInstance().reportEvent("BXS408", "");
            }
        });
    }

    public void selectTextbook(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS412", "");
        // Shares chooseTextbook with the no-selection path of loadTextbookList; only the logged
        // event differs.
        chooseTextbook();
    }

}
