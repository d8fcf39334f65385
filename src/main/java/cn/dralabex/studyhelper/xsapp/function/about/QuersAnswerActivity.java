/*
 * Lists the answers for one FAQ entry. start passes an id and a title through the Intent. onCreate
 * colours the status bar white, shows the title, sets up a vertical RecyclerView backed by
 * FqaAnswerAdapter, and calls loadAnswers. loadAnswers shows a progress dialog and asks
 * HttpManager for the answers. A result shows the content panel and hands the list to the adapter,
 * while network or server errors show the error panel, where retry repeats the request. Both the
 * system back key and the title bar's back button go through closePage, so event "BXS232" is
 * reported before every exit.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.about.FQAAnswer;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.FqaAnswerAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.QuersAnswerActivityBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

import java.util.List;

public class QuersAnswerActivity extends BaseActivity {
    QuersAnswerActivityBinding binding;
    FqaAnswerAdapter answerAdapter;
    private String examId;

    /**
     * Both extra keys must match those read in onCreate; a missing extra arrives there as null.
     */
    public static void start(Context fr, String examid, String examtitle) {
        Intent intent = new Intent(fr, QuersAnswerActivity.class);
        intent.putExtra("EXTER_ID", examid);
        intent.putExtra("EXTER_TITLE", examtitle);
        fr.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back handling so the hardware key is logged the same way as the
        // title bar's back button.
        closePage();
    }

    private void closePage() {
        AliyunLogReporter.getInstance().reportEvent("BXS232", "");
        finish();
    }

    private void showError() {
        setContentState(2);
    }

    private void showContent() {
        setContentState(0);
    }

    // 0 显示内容，2 显示网络错误
    private void setContentState(int state) {
        // This screen uses codes 0 and 2 only. Both panels are hidden first, so a call with 1 or
        // any other value leaves neither visible.
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);

            if (state == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The white colour is applied only from Lollipop on; older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }


        binding = QuersAnswerActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        examId = getIntent().getStringExtra("EXTER_ID");
        String examTitle = getIntent().getStringExtra("EXTER_TITLE");
        // The title comes straight from the Intent, so it shows before the answers have loaded.
        binding.tvName.setText(examTitle);
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                closePage();
            }
        });

        // The adapter is attached before loadAnswers runs, so onFaqAnswers can always hand its
        // list to an existing adapter.
        answerAdapter = new FqaAnswerAdapter(getContext());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvList.setAdapter(answerAdapter);

        loadAnswers();
    }

    private void loadAnswers() {
        ProgressDialogUtil.show(getContext());

        final HttpManager.FaqAnswerCallback callback = new HttpManager.FaqAnswerCallback() {
            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                showError();
            }

            @Override
            public void onFaqAnswers(List<FQAAnswer> answers) {
                // The content panel is made visible before the list is set, so even an empty list
                // shows the content panel rather than a placeholder.
                showContent();
                answerAdapter.setAnswers(answers);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {
            }
        };

        // examId is the id read from the Intent in onCreate; retry sends the same id again.
        HttpManager.getInstance().getFaqAnswer(examId, callback);
    }

    public void retry(View view) {
        loadAnswers();
    }
}
