/*
 * Fetches one study-material item, whose ID arrives in the "EXTER_TYPE" extra, and sends the user
 * on according to the reply. A knowledge item (content type "1") shows the knowledge view. For
 * other types the subsections are scanned for an answer part and a listening part. An unpaid item
 * then shows the not-paid view, a paid item with listening opens the player and closes this
 * screen, and a paid item with an answer opens the answer screen. FLAG_SECURE is set on the window
 * in onCreate, which blocks screenshots of this screen.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.shared.core.lib.databinding.ActivityXxzlCodeReultBinding;
import app.shared.core.lib.manager.api.ApiManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSubContent;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import java.util.List;

public class XXZLCodeReultActivity extends BaseActivity {

    ActivityXxzlCodeReultBinding binding;
    private String contentId;

    /**
     * 购买后得到得小节
     */
    private XXZLContentInfo contentInfo;
    /**
     * 购买后得到得答案小节
     */
    private XXZLSubContent answerContent;
    /**
     * 购买后得到得听力小节
     */
    private XXZLSubContent listenContent;

    /**
     * 从小节中找出答案和听力小节
     */
    private void selectSubContents(List<XXZLSubContent> subContents){
        // A type "3" entry always takes the answer slot, replacing an earlier match, while a type
        // "2" entry fills it only when it is still empty. Type "4" sets the listening part, and a
        // later "4" replaces an earlier one. Example: types "3","2","4" give the "3" entry as
        // answer and the "4" entry as listening. Types "2","3" end with the "3" entry as answer.
        for (int i = 0; i < subContents.size(); i++) {
            if ("2".equals(subContents.get(i).getType())&&answerContent==null){
                answerContent = subContents.get(i);
            }else if("3".equals(subContents.get(i).getType())){
                answerContent = subContents.get(i);
            }else if("4".equals(subContents.get(i).getType())){
                listenContent = subContents.get(i);
            }
        }
    }


    /**
     * The content ID goes under "EXTER_TYPE", which onCreate reads back into contentId.
     */
    public static  void start(Context context,String contentId){
        Intent intent = new Intent(context,XXZLCodeReultActivity.class);
        intent.putExtra("EXTER_TYPE",contentId);
        context.startActivity(intent);
    }

    /**
     * 1 shows the error view, 2 the not-paid view, 3 the answer view and 4 the knowledge view,
     * each after all four are hidden. The not-paid title and message depend on listenContent, so
     * selectSubContents must run before showNotPaid.
     */
    private void showState(int index){
        if (binding!=null) {
            binding.errorView.setVisibility(View.GONE);
            binding.knowledgeView.setVisibility(View.GONE);
            binding.answerView.setVisibility(View.GONE);
            binding.notPaidView.setVisibility(View.GONE);
            if (1 == index){
                binding.errorView.setVisibility(View.VISIBLE);
            }else if (2 == index){
                if (listenContent !=null){
                    binding.titleBar.setTitle("播放听力");
                    binding.tvNotPaidTip.setText("您还未购买此学习资料\n无法播放听力！");
                }else {
                    binding.titleBar.setTitle("参考答案");
                    binding.tvNotPaidTip.setText("您还未购买此学习资料\n无法查看答案！");
                }
                binding.notPaidView.setVisibility(View.VISIBLE);
            }else if (3 == index){
                binding.titleBar.setTitle("参考答案");
                binding.answerView.setVisibility(View.VISIBLE);
            }else if (4 == index){
                binding.titleBar.setTitle("参考答案");
                binding.knowledgeView.setVisibility(View.VISIBLE);
            }
        }
    }
    private void showError(){
        showState(1);
    }
    private void showAnswer(){
        showState(3);
    }
    private void showNotPaid(){
        showState(2);
    }
    private void showKnowledge(){
        showState(4);
    }

    public void toPay(View view){
    }

    public void findMoreXXZL(View view){
        startActivity(new Intent(getContext(), XXZLV160ListActivity.class));
    }

    public void loadContent(){
        ProgressDialogUtil.show(getContext());
        ApiManager.getInstance().requestContentInfo("", contentId, new ApiManager.ContentInfoCallback() {
            @Override
            public void onNetError() {
                showError();
            }

            // This reply only switches to the answer view and leaves contentInfo and both
            // subsection fields unchanged.
            @Override
            public void onTextResult(String coPrice) {
                showAnswer();
            }

            @Override
            public void onContentInfoLoaded(XXZLContentInfo result) {
                if ("1".equals(result.getContentType())) {
                    showKnowledge();
                } else {
                    contentInfo = result;
                    selectSubContents(contentInfo.getSubContent());


                    // Payment is checked before the subsections are used, so an unpaid item never
                    // opens the player or the answer screen. When both parts exist, listening
                    // takes precedence over the answer.
                    if (!contentInfo.isPaid()) {
                        showNotPaid();
                    } else if (listenContent != null) {
                        XXZLPLayTLActivity.start(getContext(), listenContent.getUrl());
                        // Only the listening branch closes this screen; after the answer branch it
                        // stays underneath the answer screen.
                        finish();
                    } else if (answerContent != null) {
                        XXZLAnswoerActivity.start(getContext(), answerContent.getUrl());
                    } else {
                        // Reached for a paid, non-knowledge item with no type "2", "3" or "4"
                        // subsection; no view state is changed here.
                        logger.error("没有答案和听力的不正常case");
                    }

                }
            }
            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onTokenExpired() {
            }

            @Override
            public void onFail(int retCode, String retDesc) {
                ToastUtil.showToast(retDesc);
                showError();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The secure flag is applied before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        binding = ActivityXxzlCodeReultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The title stays blank until showState sets one that fits the outcome.
        binding.titleBar.setTitle("");

        contentId = getIntent().getStringExtra("EXTER_TYPE");
        loadContent();
    }

    /**
     * Repeats the request with the same contentId, taken from the intent in onCreate.
     */
    public void retry(View view){
        loadContent();
    }

}
