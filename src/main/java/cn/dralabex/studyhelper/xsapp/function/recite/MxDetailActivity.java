/*
 * Runs one sentence-filling exercise at a time: loadTest fetches a test for examId and the current
 * testId, then fills the title, the word option pool (selectAdapter) and the answer sentence
 * (answerAdapter) on a grid sized to the screen. Tapping an option marks the pending answer slot.
 * The answer adapter reports the next pending word back to the option adapter, or reports that it
 * has finished, which sets allAnswered. toComplete and toNext submit through submitTest, asking
 * for confirmation first when the sentence is incomplete. After a successful report the screen
 * either loads the next test or shows a completion dialog. testId, currentTest, allAnswered and
 * answerChecked are the state these steps share.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.ui.binding.ActivityMxDetailBinding;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXAnswerWordInfo;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXSelectInfo;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.AnswerAdapter;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.SelectAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

public class MxDetailActivity extends BaseActivity {
    /**
     * Extras are read back in onCreate under the same keys; a missing type reads as 0.
     */
    public static void start(Context context, String examId, int examType) {
        context.startActivity(new Intent(context, MxDetailActivity.class)
                .putExtra("EXTER_ID", examId)
                .putExtra("EXTER_TYPE", examType)
        );
    }

    ActivityMxDetailBinding binding;
    private String examId;
    private MXContent currentTest;
    private int examType;
    /**
     * How many fixed-width answer cells fit in one row, computed once in onCreate and used as the
     * default grid span.
     */
    private int maxWordsPerRow;
    /**
     * Starts empty and is set back to empty by the "do it again" action. Each successful load
     * stores the loaded test's ID here, and it is sent with the next loadTest and with
     * reportMxResult.
     */
    private String testId;
    /**
     * Reset to false on each load and set to true only by AnswerAdapter's onFinished; it decides
     * whether submitting needs a confirmation dialog.
     */
    private boolean allAnswered;
    /**
     * Comes from each load. It chooses between the complete and next buttons, and in submitTest it
     * chooses between loading another test and showing the completion dialog.
     */
    private boolean answerChecked;
    private SelectAdapter selectAdapter;
    private AnswerAdapter answerAdapter;
    private DialogHelper confirmDialog;

    /**
     * Only 0 (content) and 2 (error) show a layout; any other value hides both.
     */
    private void setViewState(int state) {
        if (binding == null) {
            return;
        }
        binding.contentLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
        if (0 == state) {
            binding.contentLayout.setVisibility(View.VISIBLE);
        } else {
            if (2 == state) {
                binding.errorLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void showErrorState() {
        setViewState(2);
    }

    private void showContentState() {
        setViewState(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMxDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        examId = getIntent().getStringExtra("EXTER_ID");
        examType = getIntent().getIntExtra("EXTER_TYPE", 0);

        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = ScreenUtil.dpToPx(36);
        int itemMargin = ScreenUtil.dpToPx(20 + 20);
        // Integer division drops partial cells: on a 1080px screen at density 3, cells are 108px
        // and margins 120px, so (1080 - 120) / 108 = 8 cells per row.
        maxWordsPerRow = (windowWidth - itemMargin) / itemWidth;

        testId = "";
        confirmDialog = new DialogHelper();

        binding.backButton.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
             exitPage();
            }
        });

        selectAdapter = new SelectAdapter(getContext());
        selectAdapter.setListener(new SelectAdapter.SelectListener() {
            @Override
            public void onOptionClick(int position, MXSelectInfo selectInfo, int optionPosition) {
                // The option grid does not keep answers itself; the picked position goes to
                // answerAdapter, which then reports the next pending word through onNextPending.
                answerAdapter.markAnswer(optionPosition);
            }
        });
        GridLayoutManager selectLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.selectList.addItemDecoration(new GridSpaceItemDecoration(4,
                0,
                ScreenUtil.dpToPx(20)));
        binding.selectList.setLayoutManager(selectLayoutManager);
        binding.selectList.setAdapter(selectAdapter);

        loadTest();

        answerAdapter = new AnswerAdapter(getContext());
        answerAdapter.setListener(new AnswerAdapter.AnswerListener() {
            @Override
            public void onNextPending(int position, MXAnswerWordInfo nextPending) {
                // The word of the next empty slot is handed to the option adapter as the answer to
                // expect.
                selectAdapter.setAnswer(nextPending.getWord());
            }

            @Override
            public void onFinished() {
                // Hiding the option grid stops further picks once every slot is filled;
                // onMxContent makes it visible again for the next test.
                allAnswered = true;
                binding.selectList.setVisibility(View.GONE);
            }
        });
        binding.answerList.addItemDecoration(new GridSpaceItemDecoration(4,
                ScreenUtil.dpToPx(20),
                0));
        binding.answerList.setAdapter(answerAdapter);
        LinearLayout.LayoutParams answerListLp = (LinearLayout.LayoutParams) binding.answerList.getLayoutParams();
        // Type 1 centers the answer grid and type 0 aligns it left; any other type keeps the
        // gravity from the layout.
        if (1 == examType) {
            answerListLp.gravity = Gravity.CENTER;
        } else if (0 == examType) {
            answerListLp.gravity = Gravity.LEFT;
        }
        binding.answerList.setLayoutParams(answerListLp);
    }

    private void submitTest() {
        ProgressDialogUtil.show(getContext());
        // Sends the current testId and the answer adapter's error count to the server.
        HttpManager.getInstance().reportMxResult(testId, answerAdapter.getErrCounts(), "0", new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                // A network failure only shows a toast, so the user stays on the same test and can
                // submit again.
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                // Closes any confirmation dialog still open, such as the one from toComplete or
                // toNext, before moving on.
                confirmDialog.dismissConfirmCancel();
                // When answerChecked is true, loadTest runs again with the current testId;
                // otherwise the completion dialog is shown.
                if (answerChecked) {
                    loadTest();
                } else {
                    confirmDialog.showConfirmCancel(getContext(),
                            "太棒了！你已完成所有的默写题目！",
                            "再做一遍",
                            "返回",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS398", currentTest.getTestTitle());
                                    // Clears testId so that the next loadTest is sent with an
                                    // empty test ID.
                                    testId = "";
                                    loadTest();
                                    confirmDialog.dismissConfirmCancel();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS399", currentTest.getTestTitle());
                                    finish();
                                    confirmDialog.dismissConfirmCancel();
                                }
                            });
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });

    }

    private void loadTest() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getContentMXInfo(examId, testId, new HttpManager.MxContentCallback() {
            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showErrorState();
            }

            @Override
            public void onMxContent(MXContent mxContent, boolean answerChecked) {
                // Each load replaces the shared state in one place, so the button and dialog
                // handlers always act on the test shown last.
                currentTest = mxContent;
                MxDetailActivity.this.answerChecked = answerChecked;
                testId = mxContent.getTestID();
                allAnswered = false;

                binding.testTitleText.setText(mxContent.getSerialNum() + "、" + mxContent.getTestTitle());
                binding.selectList.setVisibility(View.VISIBLE);
                if (answerChecked) {
                    binding.completeButton.setVisibility(View.GONE);
                    binding.nextButton.setVisibility(View.VISIBLE);
                } else {
                    binding.completeButton.setVisibility(View.VISIBLE);
                    binding.nextButton.setVisibility(View.GONE);
                }

                selectAdapter.setOptionPool(mxContent.getTestAnswerGRWords());

                int columnCount = maxWordsPerRow;

                // Line breaks are removed before the sentence is split, so they do not count as
                // characters in the column count.
                String answerSentence = mxContent.getTestAnswer().replace("\r\n", "");
                if (1 == examType) {
                    // For type 1 the span is fitted to the first clause. "床前明月光，疑是地上霜。" splits
                    // into two parts; the first has 5 characters, so 5 + 1 = 6 < 8 gives 6
                    // columns. A sentence with no punctuation, such as "春眠不觉晓", gives one part and
                    // 5 columns, even when that part is wider than maxWordsPerRow. A sentence made
                    // only of punctuation splits into an empty array and keeps maxWordsPerRow.
                    String[] wordsArray = answerSentence.split("[。.,，、：:；;?？！!…]");
                    if (wordsArray.length > 0) {
                        if (wordsArray.length > 1) {
                            //答案可以从当前行显示完
                            if (wordsArray[0].length() + 1 < maxWordsPerRow) {
                                //长度1保持字和其后的标点在同一行
                                columnCount = wordsArray[0].length() + 1;
                            }
                        } else {
                            columnCount = wordsArray[0].length();
                        }
                    }
                }

                // A new layout manager is set on each load so the span follows the new sentence's
                // column count.
                binding.answerList.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
                answerAdapter.setSentence(answerSentence);

                showContentState();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onMXContentNotFound() {
                // Used when the server has no test for this exam and test ID: it shows the same
                // completion dialog as submitTest, with the same "again" and "back" actions.
                confirmDialog.dismissConfirmCancel();
                confirmDialog.showConfirmCancel(getContext(),
                        "太棒了！你已完成所有的默写题目！",
                        "再做一遍",
                        "返回",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AliyunLogReporter.getInstance().reportEvent("BXS398", currentTest.getTestTitle());
                                testId = "";
                                loadTest();
                                confirmDialog.dismissConfirmCancel();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AliyunLogReporter.getInstance().reportEvent("BXS399", currentTest.getTestTitle());
                                finish();
                                confirmDialog.dismissConfirmCancel();
                            }
                        });
            }
        });
    }

    public void retry(View v) {
        loadTest();
    }

    /**
     * The back button and the system back key both come here, so both are logged the same way
     * before the screen closes.
     */
    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS392", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * If every slot is filled the test is submitted at once. Otherwise a dialog asks first: its
     * first listener only logs and closes the dialog, and its second submits. The dialog is closed
     * later, in submitTest's onSuccess.
     */
    public void toComplete(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS397", "");
        if (allAnswered) {
            submitTest();
        } else {
            confirmDialog.showConfirmCancel(getContext(),
                    "该题还未回答完，确认完成默写么？",
                    "取消",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS395", currentTest.getTestTitle());
                            confirmDialog.dismissConfirmCancel();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS396", currentTest.getTestTitle());
                            submitTest();
                        }
                    });
        }
    }

    /**
     * Follows the same flow as toComplete, but logs with the current test's title before checking
     * allAnswered.
     */
    public void toNext(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS394", currentTest.getTestTitle());
        if (allAnswered) {
            submitTest();
        } else {
            confirmDialog.showConfirmCancel(getContext(),
                    "该题还未回答完，确认下一题么？",
                    "取消",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS395", currentTest.getTestTitle());
                            confirmDialog.dismissConfirmCancel();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS396", currentTest.getTestTitle());
                            submitTest();
                        }
                    });
        }
    }
}
