/*
 * Walks the user through surveys passed in as a JSON array string, one survey per pager page, and
 * reports the chosen options to the server after the last page. The adapter owns the answers: a
 * list of selected option IDs for each survey position. The activity reads them through
 * getOptionAnswers to style the action button, to block moving on from an unanswered page and to
 * build the submission. Paging is driven only by toBack and toConnect, and the page change
 * callback keeps currentPage in step.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.sys.OptionSurveyResult;
import cn.dralabex.studyhelper.xsapp.bean.sys.Survey;
import cn.dralabex.studyhelper.xsapp.bean.sys.SurveyOption;
import cn.dralabex.studyhelper.xsapp.bean.sys.SurveyResult;
import cn.dralabex.studyhelper.xsapp.function.InitActivity;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.ui.binding.SurveyActivityBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SurveyActivity extends BaseActivity {

    SurveyActivityBinding binding;

    private SurveyAdapter adapter;
    /**
     * Index of the visible survey, updated by onPageSelected and read by refreshPage, toBack and
     * toConnect.
     */
    private int currentPage = 0;

    /**
     * Builds one SurveyResult per adapter position. Each result keeps the survey's options whose
     * IDs appear in that page's answer list, in the survey's own option order. Answer IDs that
     * match no option are dropped.
     */
    private void submitSurveys(){
        ProgressDialogUtil.show(getContext());

        List<SurveyResult> surveyResults = new ArrayList<>();
        for (int i1 = 0; i1 < adapter.getItemCount(); i1++) {
            Survey survey = adapter.getSurvey(i1);
            List<String> optionTests = adapter.getOptionAnswers().get(i1);
            SurveyResult surveyResult = new SurveyResult();
            surveyResult.setSurveyID(survey.getSurveyID());
            List<OptionSurveyResult> surveyResultList = new ArrayList<>();
            for (int i = 0; i < survey.getSurveyOptions().size(); i++) {
                SurveyOption option = survey.getSurveyOptions().get(i);
                if (optionTests.contains(option.getOptionSurveyID())){
                    OptionSurveyResult result = new OptionSurveyResult();
                    result.setContent(option.getContent());
                    result.setOptionSurveyID(option.getOptionSurveyID());
                    surveyResultList.add(result);
                }
            }
            surveyResult.setOptionResults(surveyResultList);
            surveyResults.add(surveyResult);
        }
        // The progress dialog shown at the start is hidden in onFinish. Success opens the main tab
        // screen; a network error shows a fixed centred toast, and a server error shows its own
        // message.
        HttpManager.getInstance().reportSurvey(surveyResults, new HttpManager.BaseCallback(){
            @Override
            public void onSuccess() {
                startActivity(new Intent(getContext(), TabBarViewControllerActivity.class));
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onServerError(int result, String errmsg) {
                ToastUtil.showCenterToast(errmsg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }


    /**
     * The content string is stored under EXTER_TITLE and parsed by onCreate as a JSON array of
     * surveys.
     */
    public static void startSurvey(Context context, String conetent) {
        Intent intent = new Intent(context, SurveyActivity.class);
        intent.putExtra("EXTER_TITLE", conetent);
        context.startActivity(intent);
    }
   //刷新进度内容
    private void refreshPage(){
        // An unanswered page gets the first background and an answered page the second, matching
        // the check in toConnect that refuses to advance with no answer.
        if (adapter.getOptionAnswers().get(currentPage).size() == 0){
            binding.btnConnection.setBackgroundResource(R.drawable.shape_83e6ce_13);
        }else {
            binding.btnConnection.setBackgroundResource(R.drawable.shape_1bc29b_13);
        }
        if (currentPage == adapter.getItemCount()-1){
            binding.btnConnection.setText("完成");
        }else {
            binding.btnConnection.setText("继续");
        }

        // Shows a one-based position, for example 2/5 on the second of five surveys.
        binding.tvCount.setText(String.format("%d/%d",currentPage+1,adapter.getItemCount()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SurveyActivityBinding.inflate(getLayoutInflater());
        if (isStatusBarColorEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
            }
        }
        // onSaveInstanceState always stores IS_CHANCE as true. Any recreation with saved state
        // therefore restarts from InitActivity in a new task instead of rebuilding this screen,
        // whose answers are not saved.
        if (savedInstanceState != null){
            boolean isChance = savedInstanceState.getBoolean("IS_CHANCE");
            if (isChance) {
                logger.debug("进程被回收，需要重启APP");
                startActivity(new Intent(this, InitActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                return;
            }
        }
        setContentView(binding.getRoot());
        String stringExtra = getIntent().getStringExtra("EXTER_TITLE");

        List<Survey> surveys = new ArrayList<>();
        //解析JSon
        try {
            JSONArray jsonArray = new JSONArray(stringExtra);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is read as a string and parsed with Gson. If the JSONArray
                // constructor throws, the list stays empty and the check below leaves the screen.
                Survey model = GsonUtil.fromJson(jsonArray.optString(i), Survey.class);
                surveys.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    //如果没有题目直接跳转到主页面
        if (surveys.size() == 0){
            logger.debug("没有题目内容的不正常case");
            startActivity(new Intent(getContext(), TabBarViewControllerActivity.class));
            finish();
            return;
        }
        currentPage = 0;
        adapter = new SurveyAdapter(getContext(), surveys);
        adapter.setOnSurveyAnswerListener(new SurveyAdapter.SurveyAnswerListener() {
            @Override
            public void onAnswerChanged(int questionPosition, int selectedPosition) {
                refreshPage();
            }
        });
        // Swiping is disabled, so the only ways to move are toConnect, which requires an answer,
        // and toBack.
        binding.vpView.setUserInputEnabled(false);
        binding.vpView.setAdapter(adapter);
        binding.vpView.setCurrentItem(currentPage);
        binding.vpView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                currentPage = i;
                if (currentPage == 0){
                    binding.llBack.setVisibility(View.GONE);
                }else {
                    binding.llBack.setVisibility(View.VISIBLE);
                }
                refreshPage();
            }
        });
        // The first page's back button and action button state are set directly here, since the
        // page change callback is registered after the first item is set.
        binding.llBack.setVisibility(View.GONE);
        refreshPage();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("IS_CHANCE",true);
        super.onSaveInstanceState(outState);
    }



    public void toBack(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS262", "");
        binding.vpView.setCurrentItem(currentPage-1);
    }

    public void toConnect(View view) {
        // Does nothing until the current page has at least one answer; on the last page it submits
        // instead of moving forward.
        List<String> optionTests = adapter.getOptionAnswers().get(currentPage);
        if (optionTests.size() == 0){
            return;
        }
        if (currentPage == adapter.getItemCount()-1){
            AliyunLogReporter.getInstance().reportEvent("BXS264", "");
            submitSurveys();
            return;
        }
        Survey survey = adapter.getSurvey(currentPage);
        AliyunLogReporter.getInstance().reportEvent("BXS263", survey.getStem() + "," + (currentPage+1));
        binding.vpView.setCurrentItem(currentPage+1);
    }
}
