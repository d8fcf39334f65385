/*
 * Shows a course's word-learning list. onCreate reads the course id from the launching intent,
 * sets up a vertical list backed by TxDetailAdapter, and requests the course's TXContent list from
 * HttpManager while a progress dialog is shown. When the contents arrive, bindContents takes the
 * first entry as the current content for the title, sums the four word lists across all entries
 * into presence flags, and passes everything to the adapter; the normal panel is then shown.
 * Server or network errors switch to the error panel, which retry reloads. Tapping a word or the
 * start button goes through openStudy, which either runs a VIP check before opening the detail
 * screen or starts one-click login.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.TxDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityStudioFunctionZcxxBinding;
import app.vip.VipHelper;

import java.util.List;

public class StudioFunctionZcxxActivity extends BaseActivity {

    ActivityStudioFunctionZcxxBinding binding;
    TxDetailAdapter adapter;
    private String externalId;

    private List<TXContent> contents;
    private boolean hasReadWord;
    private boolean hasWriteWord;
    private boolean hasReadWrite;
    private boolean hasTxWords;
    private int readWriteCount;
    private int txWordCount;
    private int writeWordCount;
    private int readWordCount;
    /**
     * Taken from the first entry on each bind. It stays null until a non-empty list arrives, and
     * while it is null openStudy does nothing for type-1 accounts. An empty reload keeps the
     * previous value.
     */
    private TXContent currentContent;


    /**
     * Recomputes the four flags from scratch on every load. Resetting them first stops a reload
     * with fewer lists from keeping a stale true. Example: two contents whose readWrite lists have
     * sizes 0 and 3 give readWriteCount 3, so hasReadWrite is true.
     */
    private void bindContents()
    {
        hasReadWord=false;
        hasWriteWord=false;
        hasReadWrite=false;
        hasTxWords =false;

        if (contents!=null && contents.size()>0)
        {
            currentContent=contents.get(0);
        }

        if (currentContent!=null)
        {
            binding.tvTitle.setTitle(currentContent.getTitle());
        }

        txWordCount=0;
        writeWordCount=0;
        readWordCount=0;
        readWriteCount=0;

        // Sums over every content, not just currentContent, so a flag is true if any entry has
        // words of that kind.
        for (int i=0;i< contents.size();i++)
        {
            TXContent content=contents.get(i);
            txWordCount+=content.getTxWords().size();
            writeWordCount+=content.getWriteWord().size();
            readWordCount+=content.getReadWord().size();
            readWriteCount+=content.getReadWrite().size();
        }

        if (readWriteCount>0)
        {
            hasReadWrite=true;
        }
        if (txWordCount>0)
        {
            hasTxWords =true;
        }
        if (writeWordCount>0)
        {
            hasWriteWord=true;
        }
        if (readWordCount>0)
        {
            hasReadWord=true;
        }

        logger.debug("mReadWord:"+hasReadWord+" mWriteWord:"+hasWriteWord+" mHasreadWrite:"+hasReadWrite+" mTxWords:"+hasTxWords);

        logger.debug("中文列表模式");
        // The adapter gets the whole list plus the flags, so it can decide which kinds of word
        // section to lay out.
        adapter.setData(contents,hasReadWrite, hasTxWords, hasWriteWord, hasReadWord);
    }

    private void loadContents(){
        ProgressDialogUtil.show(getContext());

        // On success the list is stored, bound and the normal panel shown. Both error paths switch
        // to the error panel. onFinish hides the dialog shown just above on every outcome.
        HttpManager.getInstance().getTxListByCourse(externalId, new HttpManager.TxContentCallback() {

            @Override
            public void onTxContents(List<TXContent> contents) {
                StudioFunctionZcxxActivity.this.contents=contents;
                bindContents();
                showContent();
            }

            @Override
            public void onTxInfoMissing(String msg) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showError();
            }

            @Override
            public void onNetworkError() {
                 showError();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

        });
    }

    /**
     * Both the system back key and the title back button come here, so the exit event is reported
     * before finishing.
     */
    private void logAndFinish() {
        AliyunLogReporter.getInstance().reportEvent("BXS446", "");
        finish();
    }

    /**
     * The id goes in under "EXTER_ID", which onCreate reads back.
     */
    public static void launch(Context context,String externalId){
        context.startActivity(new Intent(context, StudioFunctionZcxxActivity.class).putExtra("EXTER_ID",externalId));
    }

    // state 0 shows the content, state 2 shows the network error view
    private void showState(int state){

        // Both panels are hidden first, so any state other than 0 or 2 leaves both hidden.
        if (binding!=null){
            binding.clNormal.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            if (0==state){
                binding.clNormal.setVisibility(View.VISIBLE);
            }else if (2==state){
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Account type 1 runs the VIP check and opens the detail screen with the current content's
     * title on pass. When blocked, an empty word tells apart the start button from a word tap in
     * the logged event. Any other account type starts one-click login instead.
     */
    private void openStudy(String type,String word) {

        if (UserPrefs.getAccountType()==1) {

            if (currentContent!=null)
            {
                // 使用VIP助手类进行VIP校验
                VipHelper.checkVipAndShow(getContext(), externalId, "TEXT_BOOK_LEARN", "WORD_LEARN", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        // 校验通过后打开详情页
                        StudioFunctionZcxxDetailActivity.launch(getContext(), externalId,type,word,currentContent.getTitle());
                    }

                    @Override
                    public void onBlock() {
                        if (TextUtils.isEmpty(word)) {
                            AliyunLogReporter.getInstance().reportEvent("BXS449", "点击开始学习");
                        } else {
                            AliyunLogReporter.getInstance().reportEvent("BXS449", "点击字词");
                        }
                    }
                });
            }

        }else
        {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("字词学习");
            ProgressDialogUtil.hide();
        }
    }
    
    private void showError(){
        showState(2);
    }

    private void showContent(){
        showState(0);
    }

    @Override
    public void onBackPressed() {
        logAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityStudioFunctionZcxxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        externalId=getIntent().getStringExtra("EXTER_ID");

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logAndFinish();
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new TxDetailAdapter(getContext());
        // Each tap reports the tapped word and then opens study with that item's type and word.
        adapter.setListener(new TxDetailAdapter.TxDetailClickListener(){
            @Override
            public void onItemClick(int position, TXWord word,String type) {
                logger.debug("点击："+word.getWord());
                AliyunLogReporter.getInstance().reportEvent("BXS447", word.getWord());
                openStudy(type,word.getWord());

            }
        });

        binding.recyclerView.setAdapter(adapter);


        loadContents();
    }



    public void retry(View view) {
        loadContents();
    }

    /**
     * Passes an empty type and word. The detail screen treats an empty type as starting from the
     * first page.
     */
    public void toStudio(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS448", "");
        openStudy("","");
    }
}
