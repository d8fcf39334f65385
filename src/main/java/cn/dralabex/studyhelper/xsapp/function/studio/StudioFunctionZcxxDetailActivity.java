/*
 * Pages through the word-learning entries of one exam and word type, playing each word's sounds as
 * its page is selected. onCreate reads the extras set by launch, registers a volume-change
 * receiver, builds the guide dialog and the ViewPager2 adapter, then loadWordLearn fetches the
 * WordLearnInfo list. On first use the guide dialog is shown, and its dismissal records the hint
 * tag and calls initWordList; later visits call initWordList directly, which fills the adapter and
 * jumps to the target word. The activity is the PlayCallback, so onComplete clears the playing
 * flag and icon. dispatchTouchEvent records the swipe direction that the page callback uses for
 * edge toasts and event logging.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.WordLearnAdapter;
import cn.dralabex.studyhelper.xsapp.function.studio.dialog.StudioZcxxGuideDialog;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.aliyunlog.AliyunLogReporter;
import app.audio3.Mp3PlayManager;
import app.audio3.PlayCallback;
import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.StudioFunctionZcxxDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class StudioFunctionZcxxDetailActivity extends BaseActivity implements PlayCallback {

    StudioFunctionZcxxDetailBinding binding;
    private String examId;
    /**
     * Starts at -1 so the first onPageSelected, even for page 0, counts as new and plays.
     */
    int lastPosition=-1;
    private String wordType;
    private String targetWord;
    private List<WordLearnInfo> wordInfos;
    private WordLearnAdapter pagerAdapter;
    /**
     * Index of the page whose sounds were last started. It is set only in playWordSounds and is
     * used by the arrows, event logging and onComplete.
     */
    private int position;
    /**
     * Set when the pager starts settling and cleared when a drag begins. Reaching idle with it
     * still false means the drag moved no page.
     */
    private boolean pageSettling = false;
    
    private float downX;
    private StudioZcxxGuideDialog guideDialog;
    private VolumeChangeReceiver volumeReceiver;
    /**
     * True from playList until onComplete. While true, item taps do not replay and volume
     * broadcasts refresh the hint.
     */
    private boolean soundPlaying = false;

    /**
     * Set on ACTION_UP in dispatchTouchEvent. It is true when the finger ended at or left of where
     * it went down, so zero movement also counts as "next".
     */
    private boolean swipeToNext=false;

    /**
     * True from a user drag until the pager settles or goes idle.
     */
    private boolean userDragging=false;

    private void logAndFinish() {
        AliyunLogReporter.getInstance().reportEvent("BXS453", "");
        this.finish();
    }

    /**
     * The first page greys the previous arrow and the last page greys the next arrow. A single
     * page greys both.
     */
    private void updateArrows(int i){

        if (i==0){
            binding.ivPre.setImageResource(R.mipmap.icon_zcxx_left_arrow_gray);
            binding.tvPre.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));
        }else{
            binding.ivPre.setImageResource(R.mipmap.icon_zcxx_left_arrow_black);
            binding.tvPre.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        }

        if (i==pagerAdapter.getItemCount()-1){
            binding.ivNext.setImageResource(R.mipmap.icon_zcxx_right_arrow_gray);
            binding.tvNext.setTextColor(ContextCompat.getColor(getContext(), R.color.color_a8a8a8));

        }else{
            binding.ivNext.setImageResource(R.mipmap.icon_zcxx_right_arrow_black);
            binding.tvNext.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        }
    }

    
    /**
     * Resetting lastPosition makes onPageSelected treat the next selected page as new. With a type
     * given, the first entry whose tx word equals the target word is chosen, for example a match
     * at index 3 selects page 3. No match, or no type, selects page 0.
     */
    private void initWordList(){

        lastPosition=-1;

        pagerAdapter.setItems(wordInfos);

        updateVolumeHint();

        if (!TextUtils.isEmpty(wordType)){
            int pos=0;
            for (int i=0;i<wordInfos.size();i++){
                WordLearnInfo info=wordInfos.get(i);

                if (targetWord.equals(info.getTxWordInfo().getWord())){
                    pos=i;
                    break;
                }
            }
            binding.vpView.setCurrentItem(pos);
        }else{
            binding.vpView.setCurrentItem(0);
        }

    }
    
    
    /**
     * The content panel is shown before the guide dialog, so the pager sits behind the guide. The
     * word list is filled only when the guide is skipped or after it is dismissed.
     */
    private void loadWordLearn(){
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getLearnWordInfo(examId,wordType, new HttpManager.LearnWordCallback() {

            @Override
            public void onLearnWords(List<WordLearnInfo> wordInfos) {
                StudioFunctionZcxxDetailActivity.this.wordInfos=wordInfos;
                showContent();

                if (!UserPrefs.isShowHintForTag("WORD_LEARN")){
                    //呈现模态引导层
                    guideDialog.show();
                }else {
                    initWordList();
                }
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
     * Integer percentage of the music stream against a configurable threshold, which defaults to
     * 50. Example: max 15 and current 7 give 700/15 = 46, which is below 50, so the hint is shown.
     */
    private void updateVolumeHint() {

        int maxPercent= SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);

        AudioManager mAudioManager;
        mAudioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume= mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC );
        int streamVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        logger.debug("系统音量StartActivity SYSTEM:max : "+streamMaxVolume+"   current: "+streamVolume);


        if (((streamVolume*100)/streamMaxVolume)<maxPercent){
            binding.llVolumeHint.setVisibility(View.VISIBLE);
        }else{
            binding.llVolumeHint.setVisibility(View.GONE);
        }
    }

    /**
     * Out-of-range positions are ignored. Sound URLs are collected in order from details whose
     * type is "0", "1" or "2"; other types are skipped. The icon is shown before playing and
     * hidden again if nothing is left to play. info goes to playList as the callback object.
     */
    private void playWordSounds(int position){

        if (position>-1 && position<pagerAdapter.getItemCount()){
            this.position=position;
            WordLearnInfo info=wordInfos.get(position);
            pagerAdapter.setShowIcon(true,position);

            List<String> list=new ArrayList<>();

            for (int i=0;i<info.getWordLearnDetailInfos().size();i++){
                String type= info.getWordLearnDetailInfos().get(i).getType();
                if ("0".equals(type) || "1".equals(type) || "2".equals(type)){
                    list.add(info.getWordLearnDetailInfos().get(i).getWordSoundUrl());
                }
            }

            if (list.size()>0) {
                soundPlaying = true;
                Mp3PlayManager.getInstance().playList(list, this, info);
            }else{
                pagerAdapter.setShowIcon(false,position);
                logger.error("长度为0的不正常case");
            }
        }
    }

    /**
     * The four extras are read back in onCreate under the same keys.
     */
    public static void launch(Context context,String examId, String wordType,String targetWord,String title){
        context.startActivity(new Intent(context, StudioFunctionZcxxDetailActivity.class).putExtra("EXTER_ID",examId).putExtra("EXTER_TYPE",wordType).putExtra("EXTER_TYPE2",targetWord).putExtra("EXTER_TYPE3",title));
    }

    // state 0 shows the content, state 2 shows the network error view
    private void showState(int state){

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

    private void showError(){
        showState(2);
    }

    private void showContent(){
        showState(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=StudioFunctionZcxxDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        examId=getIntent().getStringExtra("EXTER_ID");
        wordType=getIntent().getStringExtra("EXTER_TYPE");
        targetWord=getIntent().getStringExtra("EXTER_TYPE2");
        String title=getIntent().getStringExtra("EXTER_TYPE3");

        AliyunLogReporter.getInstance().reportEvent("BXS452", title);

        volumeReceiver = new VolumeChangeReceiver();
        // Registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);


        binding.tvTitle.setTitle(title);

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logAndFinish();
            }
        });

        guideDialog =new StudioZcxxGuideDialog(getContext());

        // Fires on any dismissal. Setting the tag makes later loads skip the guide, then the list
        // is filled.
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AliyunLogReporter.getInstance().reportEvent("BXS454", "");
                UserPrefs.setShowHintForTag("WORD_LEARN",true);
                initWordList();
            }
        });

        pagerAdapter=new WordLearnAdapter(getContext());

        pagerAdapter.setListener(new WordLearnAdapter.WordLearnClickListener() {
             @Override
             public void onItemClick(int position, WordLearnInfo info) {

                 AliyunLogReporter.getInstance().reportEvent("BXS455", "");

                 // A tap while sounds play is ignored so playback does not restart.
                 if (!soundPlaying) {
                     playWordSounds(position);
                 }

             }

        });

        

        binding.vpView.setAdapter(pagerAdapter);
        binding.vpView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                logger.debug("onPageScrollStateChanged : "+state);

                // A drag marks the gesture as the user's and clears pageSettling, so the idle
                // check below can tell whether the pages moved.
                if (state==ViewPager2.SCROLL_STATE_DRAGGING){
                    pageSettling=false;
                    userDragging=true;
                }

                // Programmatic moves from toleft and toright settle without a drag, so they log
                // nothing here. Direction comes from swipeToNext, set in dispatchTouchEvent before
                // the event reaches the pager.
                if (state==ViewPager2.SCROLL_STATE_SETTLING){
                    pageSettling=true;

                    if(userDragging && swipeToNext) {
                        AliyunLogReporter.getInstance().reportEvent("BXS458", wordInfos.get(position).getTxWordInfo().getWord());
                    }else if(userDragging){
                        AliyunLogReporter.getInstance().reportEvent("BXS459", wordInfos.get(position).getTxWordInfo().getWord());
                    }

                }

                // Any non-drag state ends the drag, so each drag logs at most once.
                if (state!=ViewPager2.SCROLL_STATE_DRAGGING){
                    userDragging=false;
                }

                // an idle state without settling means the swipe hit the first or last page
                if (state == ViewPager2.SCROLL_STATE_IDLE && !pageSettling) {
                    if (swipeToNext){
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            if (binding.vpView.getCurrentItem() == pagerAdapter.getItemCount() - 1) {
                                ToastUtil.showCenterToast("已经是最后一个了！");
                            }
                        }
                    }else{
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            if (binding.vpView.getCurrentItem() == 0 ) {
                                ToastUtil.showCenterToast("已经是第一个！");
                            }
                        }
                    }

                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                logger.debug("onPageSelected position:"+position+" mPostion:"+lastPosition);
                // Repeated selection of the same page neither replays nor redraws the arrows.
                if (StudioFunctionZcxxDetailActivity.this.lastPosition!=position) {
                    StudioFunctionZcxxDetailActivity.this.lastPosition=position;
                    playWordSounds(position);
                    updateArrows(position);
                }

            }
        });
        

        loadWordLearn();
    }

    /**
     * Unregisters the receiver and stops playback so neither outlives the screen.
     */
    @Override
    protected void onDestroy() {
        // 取消注册音量广播接收器
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        Mp3PlayManager.getInstance().stop();
        super.onDestroy();
    }

    public void retry(View view) {
        loadWordLearn();
    }

    @Override
    public void onProgress(Object object, String url, int position, int total) {

    }

    /**
     * The parameters are ignored; the icon is cleared on this.position, the page whose sounds were
     * started.
     */
    @Override
    public void onComplete(Object o, String s, int i, int i1, boolean b) {
        pagerAdapter.setShowIcon(false,position);
        soundPlaying=false;
    }

    @Override
    public void onCancelled(Object object, String url, boolean isUser, int position) {

    }

    public class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The hint is re-evaluated only while sounds play.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (soundPlaying){
                    updateVolumeHint();
                }
            }

        }
    }

    /**
     * The empty check comes before indexing wordInfos. The move is relative to position, the last
     * played page, and the first page only gets a toast.
     */
    public void toleft(View view) {
        if (pagerAdapter.getItemCount()==0){
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS456", wordInfos.get(position).getTxWordInfo().getWord());
        if (binding.vpView.getCurrentItem()==0){
            ToastUtil.showCenterToast("已经是第一个！");
            return;
        }

        binding.vpView.setCurrentItem(position-1);
    }

    /**
     * Mirrors toleft: on the last page it only toasts, otherwise it moves to position + 1.
     */
    public void toright(View view) {
        if (pagerAdapter.getItemCount()==0){
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS457", wordInfos.get(position).getTxWordInfo().getWord());
        if (binding.vpView.getCurrentItem()==pagerAdapter.getItemCount()-1){
            ToastUtil.showCenterToast("已经是最后一个了！");
            return;
        }

        binding.vpView.setCurrentItem(position+1);
    }

    public void closeVolumeHint(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS460", "");
        binding.llVolumeHint.setVisibility(View.GONE);
    }

    /**
     * Only the x coordinates of down and up are used to set swipeToNext. Every event is still
     * passed on, so the pager's own handling is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (ev.getX() - downX > 0) {
                    swipeToNext=false;
                } else {
                    swipeToNext=true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        logAndFinish();
    }
}
