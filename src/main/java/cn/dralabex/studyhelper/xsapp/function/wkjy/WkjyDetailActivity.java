package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaContent;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.LanreViaSubContent;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.lanrevia.annotation.InputFilterConstants;
import app.lanrevia.annotation.LanreviaReaderView;
import app.lanrevia.annotation.RangeCallback;
import app.net.api.HttpManager;
import app.ui.binding.ActivityWkjyDetailBinding;

/**
 * Shows one cloze (挖空) content: fetches its PDF and blank data, lets the reader controller
 * download and open them, then shows the reader. type "0" is an imported content, any other value
 * a system content.
 */
public class WkjyDetailActivity extends BaseActivity {
    ActivityWkjyDetailBinding binding;
    private String contentId;
    private String type;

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
        binding.ivBack.setOnClickListener(v -> finish());
        binding.llNetFail.setOnClickListener(v -> loadContent());
        loadContent();
    }

    private void loadContent() {
        showState(1);
        HttpManager.getInstance().loadLanreViaInfo(contentId, type, new HttpManager.LanreViaCallback() {
            @Override
            public void onLanreViaContent(LanreViaContent content) {
                LanreViaSubContent sub = content.getSubContent();
                InputFilterConstants controller = InputFilterConstants.getInstance();
                controller.loadContent(contentId, sub.getUrl(), sub.getDataUrl(), sub.getLanreViaLabels(), getContext());
                controller.handleCheckState(prepareCallback);
            }

            @Override
            public void onNetworkError() {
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
     * "TASK_STATE_FAIL" arrives through onRangeError.
     */
    private final RangeCallback prepareCallback = new RangeCallback() {
        @Override
        public void onRangeSelected(long completed, long total, String infoType) {
            int percent = total > 0 ? (int) (completed * 100 / total) : 0;
            runOnUiThread(() -> {
                binding.pbView.setProgress(percent);
                binding.tvProgress.setText(percent + "%");
            });
        }

        @Override
        public void onRangeError(String state) {
            runOnUiThread(() -> {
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
        LanreviaReaderView reader = InputFilterConstants.getInstance().getReader();
        if (reader.getParent() != null) {
            ((ViewGroup) reader.getParent()).removeView(reader);
        }
        binding.rlPdf.addView(reader);
        showState(0);
    }

    // state: 0 = reader, 1 = loading, 2 = error
    private void showState(int state) {
        if (binding == null) {
            return;
        }
        binding.rlPdf.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        binding.llLoad.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        binding.llNetFail.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        binding.rlPdf.removeAllViews();
        binding = null;
        super.onDestroy();
    }
}
