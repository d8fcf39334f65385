/*
 * Steps through the tests of one exam one at a time, fetching each from the server by exam id,
 * current test id and direction. The first load, with empty id and direction, also sets the title,
 * total and progress bar maximum, and reveals the top and bottom bars. Next, previous and restart
 * only redraw through showTest. showTest swaps a content fragment chosen by test type, passing the
 * test as JSON. The bottom buttons then cast the fragment in fl_content to the type matching
 * currentTest. Finishing offers a restart or a closing request, whose response ends the screen.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.KHTestInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.ui.binding.ActivityStudioFunctionKhlxBinding;

public class StudioFunctionKhlxActivity extends BaseActivity {
    ActivityStudioFunctionKhlxBinding binding;

    private String examId;

    /**
     * Set only by the initial load; the total passed to showTest comes from each response.
     */
    private int totalCount;
    /**
     * The test most recently passed to showTest. The button handlers read its id, title and type,
     * so they depend on a test having loaded.
     */
    private KHTestInfo currentTest;
    private DialogHelper confirmDialog;
    /**
     * Type codes compared with getTestType: "0" selects TestChooseFragment, "1"
     * TestAnswerFragment, "2" TestResultFragment and "3" MultiChooseTestFragment.
     */
    private String typeChoose = "0";
    private String typeAnswer = "1";
    private String typeResult = "2";
    private String typeMultiChoose = "3";

    /**
     * The id passed here becomes examId for every request on this screen.
     */
    public static void start(Context context, String testId) {
        context.startActivity(new Intent(context, StudioFunctionKhlxActivity.class).putExtra("EXTER_ID", testId));

    }

    /**
     * Overrides the base activity's status bar colour with the white colour resource.
     */
    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_ffffff;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStudioFunctionKhlxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        examId = getIntent().getStringExtra("EXTER_ID");

        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitWithLog();
            }
        });

        confirmDialog = new DialogHelper();

        // Both bars stay hidden until the first test arrives, so their buttons cannot run before
        // currentTest is set.
        binding.topBarLayout.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);

        loadInitialTest();


    }

    private void exitWithLog() {
        AliyunLogReporter.getInstance().reportEvent("BXS462", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        exitWithLog();
    }

    /**
     * Bound as a click handler; it repeats the first-load request, including the title and total
     * setup.
     */
    public void retry(View view) {
        loadInitialTest();
    }

    private void loadInitialTest() {
        ProgressDialogUtil.show(getContext());
        // An empty test id and direction ask for the initial test; only this path switches to the
        // error layout when a request fails.
        HttpManager.getInstance().getKhTestInfo(examId, "", "", new HttpManager.KhTestCallback() {
            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showError();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onKhTest(KHTestInfo testInfo, String examTitle, int totalNumber, boolean hasNext, boolean hasPrevious) {
                binding.titleView.setTitle(examTitle);
                totalCount = totalNumber;
                binding.progressSeekBar.setMax(totalNumber);
                showTest(testInfo, totalNumber, hasNext, hasPrevious);
                binding.topBarLayout.setVisibility(View.VISIBLE);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                showContent();
            }
        });
    }

    /**
     * Callers pass "1" for next and "0" for previous. A failure only shows a toast, and the
     * current test stays on screen.
     */
    private void loadAdjacentTest(String currentTestId, String direction) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getKhTestInfo(examId, currentTestId, direction, new HttpManager.KhTestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");

            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onKhTest(KHTestInfo testInfo, String examTitle, int totalNumber, boolean hasNext, boolean hasPrevious) {
                showTest(testInfo, totalNumber, hasNext, hasPrevious);
            }
        });
    }

    /**
     * Requests with an empty id and direction "1". The screen finishes only when that response
     * delivers a test; on a failure the confirm dialog stays open.
     */
    private void closeAfterCompletion() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getKhTestInfo(examId, "", "1", new HttpManager.KhTestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");

            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onKhTest(KHTestInfo testInfo, String examTitle, int totalNumber, boolean hasNext, boolean hasPrevious) {
                finish();
                confirmDialog.dismissConfirmCancel();
            }
        });
    }

    /**
     * Type 0 shows the test layout and 2 the error layout; any other value hides both, and a null
     * binding returns before touching views.
     */
    private void switchView(int type) {
        if (binding == null) return;
        binding.normalLayout.setVisibility(View.GONE);


        binding.netErrorLayout.setVisibility(View.GONE);

        if (type == 0) {
            binding.normalLayout.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            binding.netErrorLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showError() {
        switchView(2);
    }

    private void showContent() {
        switchView(0);
    }

    /**
     * The serial number drives both the seek bar and the label. Example: serial 3 with total 10
     * sets progress 3 and shows "3/10".
     */
    private void showTest(KHTestInfo data, int totalCount, boolean hasNext, boolean hasPrevious) {

        currentTest = data;

        binding.progressSeekBar.setProgress(data.getSerialNum());
        binding.positionText.setText(data.getSerialNum() + "/" + totalCount);

        // Every answer and navigation layout is hidden first, so a new test never keeps the answer
        // state of the previous one.
        binding.hideAnswerLayout.setVisibility(View.GONE);
        binding.lookAnswerLayout.setVisibility(View.GONE);
        binding.noWhyLayout.setVisibility(View.GONE);
        binding.nextLayout.setVisibility(View.GONE);
        binding.completeLayout.setVisibility(View.GONE);

        if (hasNext) {
            binding.nextLayout.setVisibility(View.VISIBLE);
        } else {
            binding.completeLayout.setVisibility(View.VISIBLE);
        }

        if (hasPrevious) {
            binding.prevLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the bottom bar does not shift on the first
            // test.
            binding.prevLayout.setVisibility(View.INVISIBLE);
        }

        // The two choice types show the noWhy layout; every other type shows the look-answer
        // toggle.
        if (typeChoose.equals(data.getTestType()) || typeMultiChoose.equals(data.getTestType())) {
            binding.noWhyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.lookAnswerLayout.setVisibility(View.VISIBLE);
        }

        // A type outside the four codes adds no operation, so the previous fragment stays in
        // fl_content.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        if (typeChoose.equals(data.getTestType())) {
            transaction.replace(R.id.fl_content,
                    TestChooseFragment.newInstance(GsonUtil.toJsonNoNulls(data), examId));
        } else if (typeResult.equals(data.getTestType())) {
            transaction.replace(R.id.fl_content,
                    TestResultFragment.newInstance(GsonUtil.toJsonNoNulls(data), examId));
        } else if (typeAnswer.equals(data.getTestType())) {
            transaction.replace(R.id.fl_content,
                    TestAnswerFragment.newInstance(GsonUtil.toJsonNoNulls(data), examId));
        } else if (typeMultiChoose.equals(data.getTestType())) {
            transaction.replace(R.id.fl_content,
                    MultiChooseTestFragment.newInstance(GsonUtil.toJsonNoNulls(data), examId));
        }
        // A test can arrive after the screen went to the background.
        transaction.commitAllowingStateLoss();

    }


    /**
     * Asks for the test after currentTest, using direction "1".
     */
    public void toNext(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS465", currentTest.getTestTitle());
        loadAdjacentTest(currentTest.getTestID(), "1");

    }

    /**
     * Asks for the test before currentTest, using direction "0".
     */
    public void toPre(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS466", currentTest.getTestTitle());
        loadAdjacentTest(currentTest.getTestID(), "0");

    }

    /**
     * The cast matches the fragment type because showTest placed that type in fl_content for the
     * same currentTest type; other types only log the event.
     */
    public void toNoWhay(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS463", currentTest.getTestTitle());
        if (typeChoose.equals(currentTest.getTestType())) {
            ((TestChooseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content)).showAnalysisIfAnswered();
        } else if (typeMultiChoose.equals(currentTest.getTestType())) {
            ((MultiChooseTestFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content)).resetChoices();
        }
    }

    /**
     * The first listener logs, requests with an empty current id and direction "1", and dismisses.
     * The second listener logs and starts the closing request, leaving the dialog open until its
     * response.
     */
    public void toComplete(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS469", currentTest.getTestTitle());
        confirmDialog.showConfirmCancel(getContext(),
                "太棒了！你已完成所有题目！", "再做一遍", "返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS470", "");
                        loadAdjacentTest("", "1");

                        confirmDialog.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AliyunLogReporter.getInstance().reportEvent("BXS471", "");
                        closeAfterCompletion();
                    }
                });
    }

    /**
     * Swaps the two toggle layouts back and calls the current result or answer fragment; the other
     * types only swap layouts.
     */
    public void toHideAnswer(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS468", currentTest.getTestTitle());
        binding.lookAnswerLayout.setVisibility(View.VISIBLE);
        binding.hideAnswerLayout.setVisibility(View.GONE);
        if (typeResult.equals(currentTest.getTestType())) {
            ((TestResultFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content)).showAnswers();
        } else if (typeAnswer.equals(currentTest.getTestType())) {
            ((TestAnswerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content)).showAnalysis();
        }
    }

    /**
     * Swaps the toggle layouts so the hide button shows and calls the matching fragment; the
     * choice types never show this button, because showTest gives them the noWhy layout.
     */
    public void toLookAnswer(View view) {

        AliyunLogReporter.getInstance().reportEvent("BXS467", currentTest.getTestTitle());
        binding.lookAnswerLayout.setVisibility(View.GONE);
        binding.hideAnswerLayout.setVisibility(View.VISIBLE);
        if (typeResult.equals(currentTest.getTestType())) {
            ((TestResultFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content)).showAnalysis();
        } else if (typeAnswer.equals(currentTest.getTestType())) {
            ((TestAnswerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content)).hideAnalysis();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


}
