/*
 * Customer-help screen that loads FAQ data, shows hot questions and categorized questions in two
 * lists, and reports analytics events for entry, exit, hot-question taps and the chat button. The
 * caller's simple class name arrives in the EXTER_TITLE extra and picks the label of the entry
 * event. loadFaqs drives the page: it shows the progress dialog, and its callbacks fill the
 * adapters and switch between the content and error layouts through showState. A question tap in
 * either list opens QuersAnswerActivity with the question's ID and text.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.about.FQACategory;
import cn.dralabex.studyhelper.xsapp.bean.about.Question;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.FqaListAdapter;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.HotFqaAdapter;
import cn.dralabex.studyhelper.xsapp.function.main.MainFragment;
import cn.dralabex.studyhelper.xsapp.function.main.MyFragment;
import cn.dralabex.studyhelper.xsapp.function.recite.ReciteDetailActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.ReciteDetailShowActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.MultipleTXDetailActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.TXEnglishDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.ActivityCustomerBinding;
import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;
import app.wxapi.WxApi;

import java.util.List;

public class CustomerActivity extends BaseActivity {
    ActivityCustomerBinding binding;
    FqaListAdapter categoryAdapter;
    HotFqaAdapter questionAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // from.equals is called below, so this extra must be present; start always sets it to the
        // launching context's class name.
        String from = getIntent().getStringExtra("EXTER_TITLE");
        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitPage();
            }
        });
        // The service-hours text comes from SysConfig, with a fixed default when the key is
        // absent.
        binding.customerHint.setText(SysConfig.getString("KEFU_BUTTEN_DESC","服务时间：9:00-22:00"));
        questionAdapter = new HotFqaAdapter(getContext());
        questionAdapter.setOnItemClickListener(new HotFqaAdapter.HotFqaClickListener() {
            @Override
            public void onItemClick(int position, Question question) {
                // Only hot-question taps report BXS230; taps in the category list open the answer
                // without an event.
                AliyunLogReporter.getInstance().reportEvent("BXS230", "热门问题");
                QuersAnswerActivity.start(getContext(),question.getQuestionID(),question.getQuestion());
            }
        });
        categoryAdapter = new FqaListAdapter(getContext());
        categoryAdapter.setOnQuestionClickListener(new FqaListAdapter.OnQuestionClickListener()
        {
            @Override
            public void onQuestionClick(int position, Question question) {
                QuersAnswerActivity.start(getContext(),question.getQuestionID(),question.getQuestion());
            }
        });
        binding.hotList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.hotList.setAdapter(questionAdapter);
        binding.normalList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.normalList.setAdapter(categoryAdapter);

        // Maps the entry source to a label. Both recite detail screens share one label and both TX
        // detail screens share another; a name not listed here reports no entry event.
        if (from.equals(ReportActivity.class.getSimpleName())) {
            AliyunLogReporter.getInstance().reportEvent("BXS227", "投诉与举报");
        } else if (from.equals(MainFragment.class.getSimpleName())) {
            AliyunLogReporter.getInstance().reportEvent("BXS227", "主页");
        } else if (from.equals(MyFragment.class.getSimpleName())) {
            AliyunLogReporter.getInstance().reportEvent("BXS227", "我的");
        } else if (from.equals(ReciteDetailActivity.class.getSimpleName())) {
            AliyunLogReporter.getInstance().reportEvent("BXS227", "课文详情");
        } else if (from.equals(ReciteDetailShowActivity.class.getSimpleName())) {
            AliyunLogReporter.getInstance().reportEvent("BXS227", "课文详情");
        } else if (from.equals(MultipleTXDetailActivity.class.getSimpleName())) {
            AliyunLogReporter.getInstance().reportEvent("BXS227", "生词详情");
        } else if (from.equals(TXEnglishDetailActivity.class.getSimpleName())) {
            AliyunLogReporter.getInstance().reportEvent("BXS227", "生词详情");
        }
        loadFaqs();
    }
    /**
     * Puts the caller's simple class name into EXTER_TITLE, and onCreate compares it against known
     * screen names.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerActivity.class);
        intent.putExtra("EXTER_TITLE", context.getClass().getSimpleName());
        context.startActivity(intent);
    }
    /**
     * Starts another loadFaqs with nothing reset first, so the error layout stays until the new
     * response calls showState.
     */
    public void retry(View view) {
        loadFaqs();
    }
    /**
     * Reports BXS231 before handing off to WxApi for the customer-service chat.
     */
    public void toWeiChar(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS231", "");
        WxApi.openCustomerService(getContext());
    }
    /**
     * System back and the title bar's back button both go through exitPage, so BXS228 is reported
     * on either kind of exit.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }
    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS228", "");
        finish();
    }

    /**
     * Shows the progress dialog before the request. onFinish hides it on every outcome,
     * and retry calls this again from the error layout.
     */
    private void loadFaqs() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getFaq(new HttpManager.FaqListCallback() {
            @Override
            public void onFaqLoaded(List<FQACategory> categories, List<Question> questions) {
                // The content layout is shown first, then each section is hidden when its list is
                // empty, or shown and filled otherwise. For example, no hot questions and three
                // categories leaves only the category section visible.
                showList();
                if (questions.size() == 0) {
                    binding.hotQuestionText.setVisibility(View.GONE);
                    binding.hotList.setVisibility(View.GONE);
                }else{
                    binding.hotQuestionText.setVisibility(View.VISIBLE);
                    binding.hotList.setVisibility(View.VISIBLE);
                    questionAdapter.setQuestions(questions);
                }
                if (categories.size() == 0) {
                    binding.normalQuestionText.setVisibility(View.GONE);
                    binding.normalList.setVisibility(View.GONE);
                }else{
                    binding.normalQuestionText.setVisibility(View.VISIBLE);
                    binding.normalList.setVisibility(View.VISIBLE);
                    categoryAdapter.setCategories(categories);
                }
            }

            @Override
            public void onNetworkError() {
                showError();
            }

            // The server's message is shown as a toast, then the same error layout used for
            // network failures appears.
            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                showError();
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

    // 0 shows the content, 2 shows the network error layout
    private void showState(int state) {
        // Both layouts are hidden first, then at most one is shown, so any state other than 0 or 2
        // leaves both hidden. A null binding makes this a no-op.
        if (binding != null) {
            binding.contentScroll.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);
            if (state == 0) {
                binding.contentScroll.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showError() {
        showState(2);
    }

    private void showList() {
        showState(0);
    }
}
