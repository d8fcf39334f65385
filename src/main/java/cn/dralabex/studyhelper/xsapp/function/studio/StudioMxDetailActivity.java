/*
 * Runs an exercise screen where the user rebuilds a sentence by picking options from a pool, for
 * the exam ID passed in through start. loadQuestion fetches one exercise, and its callback stores
 * it in content, testId and retryable, then rebuilds both grids. Choices flow from selectAdapter
 * into answerAdapter, and answerAdapter sends the next pending word back to selectAdapter, so the
 * two adapters drive each other. When answerAdapter reports it is done, allAnswered becomes true.
 * toNext and toComplete then either submit at once or ask first. After a successful submit, the
 * screen loads the next exercise or shows the completion dialog, depending on retryable.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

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

import app.ui.binding.StudioMxDetailBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

public class StudioMxDetailActivity extends BaseActivity {
    /**
     * Created in onCreate before any other field is used. showState checks it for null so late
     * callbacks cannot touch a missing view.
     */
    StudioMxDetailBinding binding;
    private SelectAdapter selectAdapter;
    private AnswerAdapter answerAdapter;
    /**
     * Repeatable flag from the last loaded exercise. It picks which button is shown and whether a
     * successful submit loads another exercise or shows the completion dialog.
     */
    private boolean retryable;
    /**
     * Largest answer-grid column count that fits the screen width, computed once in onCreate. It
     * may be lowered for each exercise in onMxContent.
     */
    private int columnCount;
    private String examId;
    /**
     * Empty until the first exercise arrives. It is reset to empty before the "do again" reload,
     * so that request no longer carries the previous test ID.
     */
    private String testId;
    /**
     * Set by answerAdapter's onFinished and cleared on every newly loaded exercise. It decides
     * whether submitting needs a confirmation dialog.
     */
    private boolean allAnswered;
    private MXContent content;
    private DialogHelper dialog;

    /**
     * 上报日志并退出
     */
    private void exit() {
        // Both the back key and the title bar's back button end up here, so each way out reports
        // the same event before finishing.
        AliyunLogReporter.getInstance().reportEvent("BXS392", "");
        this.finish();
    }

    /**
     * 获取默写内容
     */
    private void loadQuestion() {
        // Each show here is paired with the hide in onFinish below.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getMxContentInfo(examId, testId, new HttpManager.MxContentCallback() {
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
            public void onMXContentNotFound() {
                // Closes any dialog still open before the completion dialog is shown, so two do
                // not stack.
                dialog.dismissConfirmCancel();
                dialog.showConfirmCancel(getContext(), "太棒了！你已完成所有的默写题目！", "再做一遍", "返回",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != content) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS398", content.getTestTitle());
                                }
                                // The first button clears testId and reloads, starting the
                                // exercise set over. The second button finishes the screen.
                                testId = "";
                                loadQuestion();
                                dialog.dismissConfirmCancel();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != content) {
                                    AliyunLogReporter.getInstance().reportEvent("BXS399", content.getTestTitle());
                                }

                                finish();
                                dialog.dismissConfirmCancel();
                            }
                        });
            }

            @Override
            public void onMxContent(MXContent mxContent, boolean isRepeatable) {
                content = mxContent;
                retryable = isRepeatable;
                testId = content.getTestID();
                // A new exercise starts unanswered. The select grid hidden by onFinished is shown
                // again just below.
                allAnswered = false;
                binding.tvMxName.setText(mxContent.getSerialNum() + "、" + mxContent.getTestTitle());

                //视图调整
                binding.rvSelect.setVisibility(View.VISIBLE);
                // The layout params object is reused across exercises. A showType other than "1"
                // or "0" keeps the gravity left by the previous exercise.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.rvList.getLayoutParams();
                if ("1".equals(mxContent.getShowType())) {
                    params.gravity = Gravity.CENTER;
                } else if ("0".equals(mxContent.getShowType())) {
                    params.gravity = Gravity.LEFT;
                }
                binding.rvList.setLayoutParams(params);
                if (isRepeatable) {
                    binding.btnNext.setVisibility(View.VISIBLE);
                    binding.btnComplete.setVisibility(View.GONE);
                } else {
                    binding.btnNext.setVisibility(View.GONE);
                    binding.btnComplete.setVisibility(View.VISIBLE);
                }

                selectAdapter.setOptionPool(mxContent.getTestAnswerGRWords());

                int finalColumns = columnCount;
                if ("1".equals(mxContent.getShowType())) {
                    // 居中显示时，列数不超过首句长度加一
                    String[] split = mxContent.getTestAnswer().split("[。.,，、：:；;?？！!…]");
                    if (split.length > 0 && split[0].length() + 1 < columnCount) {
                        finalColumns = split[0].length() + 1;
                    }
                }
                // A new layout manager is set on every load because the column count can change
                // between exercises.
                binding.rvList.setLayoutManager(new GridLayoutManager(getContext(), finalColumns));
                answerAdapter.setSentence(mxContent.getTestAnswer());

                showContentState();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    private void submitAnswer() {
        ProgressDialogUtil.show(getContext());
        // Sends answerAdapter's error count for the current testId. A network or server error only
        // shows a toast, so the user stays on the same exercise and can submit again.
        HttpManager.getInstance().reportMxResult(testId, answerAdapter.getErrCounts(), "1", new HttpManager.BaseCallback() {

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                // Closes the confirmation dialog that may still be open from toNext or toComplete,
                // whose confirm handlers call submitAnswer without closing it.
                dialog.dismissConfirmCancel();
                if (retryable) {
                    // A repeatable exercise goes straight on to the next one. Otherwise the same
                    // completion dialog as in onMXContentNotFound is shown.
                    loadQuestion();
                } else {
                    dialog.showConfirmCancel(getContext(), "太棒了！你已完成所有的默写题目！", "再做一遍", "返回",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (null != content) {
                                        AliyunLogReporter.getInstance().reportEvent("BXS398", content.getTestTitle());
                                    }
                                    testId = "";
                                    loadQuestion();
                                    dialog.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (null != content) {
                                        AliyunLogReporter.getInstance().reportEvent("BXS399", content.getTestTitle());
                                    }

                                    finish();
                                    dialog.dismissConfirmCancel();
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

    public static void start(Context context, String examId) {
        // The extra key must match the one read in onCreate, otherwise examId is null.
        context.startActivity(new Intent(context, StudioMxDetailActivity.class).putExtra("EXTER_ID", examId));
    }

    /**
     * 切换页面显示状态
     */
    private void showState(int state) {
        // State 0 shows the content, 2 shows the network-error layout, and any other value hides
        // both.
        if (null == binding) {
            return;
        }
        binding.llHasContent.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        if (0 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
        } else if (2 == state) {
            binding.llNetError.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorState() {
        showState(2);
    }

    private void showContentState() {
        showState(0);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = StudioMxDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        examId = getIntent().getStringExtra("EXTER_ID");
        // Screen width minus 40dp of margin, divided by a 36dp cell, with integer division. For
        // example, if dpToPx gives 120 and 108, a 1080px-wide screen gets 960 / 108 = 8 columns.
        columnCount = (getResources().getDisplayMetrics().widthPixels - ScreenUtil.dpToPx(40.0F)) / ScreenUtil.dpToPx(36.0F);
        // The first request is made with an empty test ID.
        testId = "";
        dialog = new DialogHelper();

        binding.llTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exit();
            }
        });


        selectAdapter = new SelectAdapter(getContext());
        selectAdapter.setListener(new SelectAdapter.SelectListener() {
            @Override
            public void onOptionClick(int position, MXSelectInfo selectInfo, int useful) {
                // A picked option only passes its useful value to answerAdapter. Any change to the
                // answer grid comes from answerAdapter.
                answerAdapter.markAnswer(useful);
            }
        });
        GridLayoutManager selectLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.rvSelect.addItemDecoration(new GridSpaceItemDecoration(4, 0, ScreenUtil.dpToPx(20.0F)));
        binding.rvSelect.setLayoutManager(selectLayoutManager);
        binding.rvSelect.setAdapter(selectAdapter);

        // Starts the first request. answerAdapter and its listener are created after this call
        // returns.
        loadQuestion();

        answerAdapter = new AnswerAdapter(getContext());
        answerAdapter.setListener(new AnswerAdapter.AnswerListener() {
            @Override
            public void onNextPending(int position, MXAnswerWordInfo word) {
                // When answerAdapter moves to the next blank, it hands that word to selectAdapter
                // as the expected answer, which closes the loop with onOptionClick above.
                selectAdapter.setAnswer(word.getWord());
            }

            @Override
            public void onFinished() {
                // Hiding the option grid stops further picks once every blank is filled.
                allAnswered = true;
                binding.rvSelect.setVisibility(View.GONE);
            }
        });
        binding.rvList.addItemDecoration(new GridSpaceItemDecoration(4, ScreenUtil.dpToPx(20.0F), 0));
        binding.rvList.setAdapter(answerAdapter);
    }

    public void retry(View view) {
        // Reloads with the current testId, so a failed load retries the same exercise.
        loadQuestion();
    }

    public void toComplete(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS397", "");
        // A fully answered exercise is submitted at once. Otherwise the first button only closes
        // the dialog, and the second submits anyway.
        if (allAnswered) {
            submitAnswer();
        } else {
            dialog.showConfirmCancel(getContext(), "该题还未回答完，确认完成默写么？", "取消", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != content) {
                                AliyunLogReporter.getInstance().reportEvent("BXS395", content.getTestTitle());
                            }

                            dialog.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != content) {
                                AliyunLogReporter.getInstance().reportEvent("BXS396", content.getTestTitle());
                            }
                            submitAnswer();
                        }
                    });
        }
    }

    public void toNext(View view) {
        // Unlike the other handlers, this reads content without a null check, so it assumes an
        // exercise has already loaded.
        AliyunLogReporter.getInstance().reportEvent("BXS394", content.getTestTitle());
        if (allAnswered) {
            submitAnswer();
        } else {
            dialog.showConfirmCancel(getContext(), "该题还未回答完，确认下一题么？", "取消", "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != content) {
                                AliyunLogReporter.getInstance().reportEvent("BXS395", content.getTestTitle());
                            }

                            dialog.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != content) {
                                AliyunLogReporter.getInstance().reportEvent("BXS396", content.getTestTitle());
                            }
                            submitAnswer();
                        }
                    });
        }
    }
}
