/*
 * Reads the content id, type and title from the launch intent and asks HttpManager for the
 * content. Its PDF URL, data URL and labels go to the shared LanreviaReaderController singleton,
 * and handleCheckState then reports progress and a final state to prepareCallback. On success
 * showReader moves the controller's reader view into rlPdf and routes its taps to
 * lanreviaListener. The buttons switch between plain, custom, label and look modes through
 * setMode, and leaving custom mode or the screen first uploads any changed marks. Because the
 * reader and controller outlive the activity, onDestroy detaches them and nulls binding, which the
 * UI-thread callbacks check.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaContent;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaSubContent;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.SddAnnotion;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.lanrevia.annotation.LanreviaReaderController;
import app.lanrevia.annotation.LanreviaListener;
import app.lanrevia.annotation.LanreviaReaderView;
import app.lanrevia.annotation.MarkCallback;
import app.lanrevia.annotation.PrepareCallback;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityWkjyDetailBinding;
import app.vip.LanreviaVipGate;
import app.vip.VipHelper;

import java.util.UUID;

/**
 * Shows one cloze (挖空) content: fetches its PDF and blank data, lets the reader controller
 * download and open them, then shows the reader. type "0" is an imported content, any other value
 * a system content.
 */
public class WkjyDetailActivity extends BaseActivity {
    /**
     * Set to null in onDestroy; callbacks that may arrive later check it before touching views.
     */
    ActivityWkjyDetailBinding binding;
    private String contentId;
    private String type;
    /**
     * Known only after the content arrives; uploadMarks sends it with the marks.
     */
    private String subContentId;

    /**
     * The extra keys must match those read in onCreate.
     */
    public static void launch(Context context, String contentId, String type, String title) {
        context.startActivity(new Intent(context, WkjyDetailActivity.class)
                .putExtra("EXTER_ID", contentId)
                .putExtra("EXTER_TYPE", type)
                .putExtra("EXTER_TITLE", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWkjyDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        contentId = getIntent().getStringExtra("EXTER_ID");
        type = getIntent().getStringExtra("EXTER_TYPE");
        binding.tvTitle.setText(getIntent().getStringExtra("EXTER_TITLE"));
        binding.ivBack.setOnClickListener(v -> onBackPressed());
        // The error view doubles as a retry button that reruns the whole load.
        binding.llNetFail.setOnClickListener(v -> loadContent());
        binding.llCustom.setOnClickListener(v -> {
            setMode("VIEW_MOD_CUSTOM_LANREVIA");
            // The hint overlay is attached only while isShowCustomLanreviaGuide returns false.
            if (!UserPrefs.isShowCustomLanreviaGuide()) {
                LanreviaReaderController.getInstance().attachOverlay(binding.rlHint, false);
            }
        });
        // Leaving custom mode waits for the upload: on an error the toast shows and the screen
        // stays in custom mode.
        binding.ivBackCustom.setOnClickListener(v -> uploadMarks(() -> setMode("VIEW_MOD_LANREVIA")));
        binding.tvClearnLanrevia.setOnClickListener(v -> LanreviaReaderController.getInstance().removeSourceZeroAnnotations());
        binding.ivCustomHint.setOnClickListener(v -> LanreviaReaderController.getInstance().attachOverlay(binding.rlHint, false));
        binding.llLabel.setOnClickListener(v -> {
            setMode("VIEW_MOD_LABEL");
            LanreviaReaderController.getInstance().goToFirstLabel();
        });
        binding.ivBackLabel.setOnClickListener(v -> setMode("VIEW_MOD_LANREVIA"));
        binding.llLook.setOnClickListener(v -> {
            // In look mode the tap returns to the cloze view with no gate. Otherwise look mode
            // needs the LANREVIA_ALL_SHOW gate, and onBlock leaves the mode as it was.
            if ("VIEW_MOD_LOOK".equals(LanreviaReaderController.getInstance().getViewMode())) {
                setMode("VIEW_MOD_LANREVIA");
            } else {
                LanreviaVipGate.gateFeature(this, "LANREVIA_ALL_SHOW", "", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        setMode("VIEW_MOD_LOOK");
                    }

                    @Override
                    public void onBlock() {
                    }
                });
            }
        });
        loadContent();
    }

    private void loadContent() {
        // State 1 shows the loading view and hides both the reader and the error view.
        showState(1);
        HttpManager.getInstance().loadLanreViaInfo(contentId, type, new HttpManager.LanreViaCallback() {
            @Override
            public void onLanreViaContent(LanreViaContent content) {
                LanreViaSubContent sub = content.getSubContent();
                // Stored before loading so later uploads refer to this sub-content.
                subContentId = sub.getSubContentID();
                LanreviaReaderController controller = LanreviaReaderController.getInstance();
                controller.loadContent(contentId, sub.getUrl(), sub.getDataUrl(), sub.getLanreViaLabels(), getContext());
                // From here on, progress and the final state come only through prepareCallback.
                controller.handleCheckState(prepareCallback);
            }

            @Override
            public void onNetworkError() {
                // State 2 shows llNetFail, whose tap retries.
                showState(2);
            }

            @Override
            public void onServerError(int retCode, String msg) {
                ToastUtil.showCenterToast(msg);
                showState(2);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Progress comes from the download thread; the final state "TASK_STATE_SUCCESS" or
     * "TASK_STATE_FAIL" arrives through onPrepareState.
     */
    private final PrepareCallback prepareCallback = new PrepareCallback() {
        @Override
        public void onPrepareProgress(long completed, long total, String infoType) {
            // Computed in long before the cast: 512 of 2048 gives 25, and a total of 0 gives 0
            // instead of dividing by zero.
            int percent = total > 0 ? (int) (completed * 100 / total) : 0;
            // The callback may run after onDestroy, hence the null check inside.
            runOnUiThread(() -> {
                if (binding == null) {
                    return;
                }
                binding.pbView.setProgress(percent);
                binding.tvProgress.setText(percent + "%");
            });
        }

        @Override
        public void onPrepareState(String state) {
            runOnUiThread(() -> {
                // Any other state string is ignored and leaves the loading view up.
                if ("TASK_STATE_SUCCESS".equals(state)) {
                    showReader();
                } else if ("TASK_STATE_FAIL".equals(state)) {
                    showState(2);
                }
            });
        }
    };

    private void showReader() {
        if (binding == null) {
            return;
        }
        LanreviaReaderView reader = LanreviaReaderController.getInstance().getReader();
        // The reader view belongs to the singleton and may still sit in an earlier parent; addView
        // throws if the child already has a parent.
        if (reader.getParent() != null) {
            ((ViewGroup) reader.getParent()).removeView(reader);
        }
        binding.rlPdf.addView(reader);
        LanreviaReaderController controller = LanreviaReaderController.getInstance();
        // Cleared again in onDestroy so the controller stops calling into this activity.
        controller.setResultCallback(lanreviaListener);
        reader.attachIndicator(this, binding.rlPdf);
        setMode("VIEW_MOD_LANREVIA");
        showState(0);
        if (!UserPrefs.isShowLanreviaGuide()) {
            controller.detachOverlay(binding.rlHint);
        }
    }

    /**
     * A tap on a blank shows its word, within the free views the gate allows, and a second tap
     * hides it again.
     */
    private final LanreviaListener lanreviaListener = new LanreviaListener() {
        @Override
        public void onAnnotationSelected(SddAnnotion annotion) {
            // When isShow is false the toggle happens at once. When it is true the toggle goes
            // through the LANREVIA_SHOW gate, and onBlock leaves the annotation as it was.
            if (!annotion.isShow()) {
                LanreviaReaderController.getInstance().toggleAnnotation(annotion);
                return;
            }
            LanreviaVipGate.gateFeature(WkjyDetailActivity.this, "LANREVIA_SHOW", "", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    LanreviaReaderController.getInstance().toggleAnnotation(annotion);
                }

                @Override
                public void onBlock() {
                }
            });
        }

        // The remaining events need no handling here.
        @Override
        public void onPageSelected(int pageIndex) {
        }

        @Override
        public void onAnnotationToggled(SddAnnotion annotation) {
        }

        @Override
        public void onAnnotationLongPressed(SddAnnotion annotion) {
        }

        @Override
        public void onPageCleared(int pageIndex) {
        }

        @Override
        public void onLabelIndexChanged(int labelIndex) {
        }

        @Override
        public void onAnnotationHidden(SddAnnotion annotion) {
        }
    };

    // Each mode has its own title and bottom bar; lanrevia and look mode share the plain ones.
    private void setMode(String mode) {
        // The controller keeps the mode, and the llLook handler reads it back to decide which way
        // to switch.
        LanreviaReaderController.getInstance().setViewMode(mode);
        boolean custom = "VIEW_MOD_CUSTOM_LANREVIA".equals(mode);
        boolean label = "VIEW_MOD_LABEL".equals(mode);
        // Custom and label modes hide the plain bars. With VIEW_MOD_LABEL only llTitleLabel and
        // llBottomLabel stay visible, while lanrevia and look modes show just llTitle and
        // llBottom.
        binding.llTitle.setVisibility(custom || label ? View.GONE : View.VISIBLE);
        binding.llBottom.setVisibility(custom || label ? View.GONE : View.VISIBLE);
        binding.llTitleCustom.setVisibility(custom ? View.VISIBLE : View.GONE);
        binding.llBottomCustom.setVisibility(custom ? View.VISIBLE : View.GONE);
        binding.llTitleLabel.setVisibility(label ? View.VISIBLE : View.GONE);
        binding.llBottomLabel.setVisibility(label ? View.VISIBLE : View.GONE);
        binding.tvLook.setText("VIEW_MOD_LOOK".equals(mode) ? "返回挖空" : "查看原文");
    }

    /**
     * Takes a View to match a click handler's signature, and ignores it.
     */
    public void goToPrevLabel(View v) {
        LanreviaReaderController.getInstance().goToPrevLabel();
    }

    public void goToNextLabel(View v) {
        LanreviaReaderController.getInstance().goToNextLabel();
    }

    // Changed marks (isNeedReload) are uploaded before next runs; an error leaves them changed.
    private void uploadMarks(Runnable next) {
        LanreviaReaderController controller = LanreviaReaderController.getInstance();
        // Nothing changed, so next runs at once with no network call.
        if (!controller.isNeedReload()) {
            next.run();
            return;
        }
        // A fresh random UUID is passed with each upload.
        controller.uploadAnnotations(UUID.randomUUID().toString(), subContentId, type, new MarkCallback() {
            @Override
            public void onMarkError(String msg) {
                // Only a toast; next is skipped.
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onMarkSuccess() {
                next.run();
            }
        });
    }

    // Changed marks go up on the way out; leaving doesn't wait for them, so no error keeps the user here.
    @Override
    public void onBackPressed() {
        uploadMarks(() -> { });
        // super runs at once, so the upload's result, including any error toast, arrives after the
        // screen starts closing.
        super.onBackPressed();
    }

    // state: 0 = reader, 1 = loading, 2 = error
    private void showState(int state) {
        if (binding == null) {
            return;
        }
        // Exactly one of the three views shows for 0, 1 or 2; any other value hides all three.
        binding.rlPdf.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        binding.llLoad.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        binding.llNetFail.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Detached first so the singleton doesn't report to a destroyed activity.
        LanreviaReaderController.getInstance().setResultCallback(null);
        // Removing the reader lets the next screen add it to its own container.
        binding.rlPdf.removeAllViews();
        // Nulling binding makes the queued UI-thread runnables and showReader return early.
        binding = null;
        super.onDestroy();
    }
}
