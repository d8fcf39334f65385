/*
 * Plays a sequence of picture-and-sound items fetched for the content kind and id passed in the
 * intent, showing each item's picture while its sound plays and finishing after the last one.
 * onCreate reads the extras and registers a volume receiver, then loadContent picks a fetch by
 * type, and onPicAndContentsLoaded hands the list to EllaDorDownManager and starts the player.
 * playCurrentItem only asks the manager to check the item at currentIndex. The answer comes back
 * as a string through onResult and the handler into showTaskState, which plays the item, offers a
 * retry, or shows a progress dialog. currentIndex, picAndContentList and mediaPlayer are shared by
 * these steps, and back, completion and hint-closing each report an analytics event chosen by
 * type.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.PicAndContentDataInfo;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import app.ui.binding.StudioVideoBinding;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;
import app.audio2.EllaDorDownManager;
import app.audio2.ResultCallback;
import app.net.api.HttpManager;
import app.ellador.download.task.SentenceInfo;

import java.io.IOException;
import java.util.List;

public class StudioTWJActivity extends BaseActivity implements HttpManager.PicAndContentCallback ,ResultCallback {
    /**
     * Carries manager results from onResult to showTaskState; the activity is read back through
     * reference.get(), so a message arriving after it is gone is dropped.
     */
    private MessageHandler handler = new MessageHandler(this);
    /**
     * externalType chooses both the fetch in loadContent and the events reported; with a missing
     * or unknown type no request is started and no event is sent.
     */
    private String externalType,externalId;
    StudioVideoBinding binding;

    private VolumeReceiver volumeReceiver;
    static class MessageHandler extends WeakHandler<StudioTWJActivity> {
        public MessageHandler(StudioTWJActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StudioTWJActivity ee = reference.get();
            if (ee != null){
                // A finishing activity ignores results, and only messages with what 6, as built in
                // onResult, are handled.
                if(ee.isFinishing()){
                    return;
                }else if(msg.what == 6){
                    ee.showTaskState((String)msg.obj);
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StudioVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the screen on while the items play one after another.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTransparentStatusBar();

        externalType=getIntent().getStringExtra("EXTER_TYPE");
        externalId=getIntent().getStringExtra("EXTER_ID");
        //注册广播，监听音量变动
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);

        dialog=new DialogHelper();

        loadContent();
    }
    @Override
    protected void onDestroy(){
        // 在界面销毁时，取消广播接收者注册
        if(volumeReceiver!=null) {
            // Pairs with the registration in onCreate.
            unregisterReceiver(volumeReceiver);
        }
        if(mediaPlayer != null){
            // Frees the player and clears the field so it is not used after destruction.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onDestroy();
    }

    /**
     * Reloads the content from the error view; the View parameter lets it serve as a click
     * handler.
     */
    public void retry(View v){
        loadContent();
    }

    private void loadContent(){
        // The progress dialog shown here is hidden in onFinish.
        ProgressDialogUtil.show(getContext());
        if("CONTENT_EXPLAIN".equals(externalType)) {
            HttpManager.getInstance().fetchTextBookLtmInfo(this.externalId, this);
        }else if("CONTENT_APPRECIATION".equals(externalType)) {
            HttpManager.getInstance().fetchAppreciationInfo(this.externalId, this);
        }else if("VERBAL_TRANSLATION".equals(externalType)) {
            HttpManager.getInstance().fetchTextBookZjfyInfo(this.externalId, this);
        }else if("RECITE_CONTENT".equals(externalType)) {
            HttpManager.getInstance().fetchTextBookDnbInfo(this.externalId, this);
        }
    }
    List<PicAndContentDataInfo> picAndContentList = null;
    DialogHelper dialog;
    @Override
    public void onSuccess(){

    }
    @Override
    public void onPicAndContentsLoaded(List<PicAndContentDataInfo> picAndContents){
        //下载所有语音
        EllaDorDownManager.getInstance().enqueueSetInfos(picAndContents);
        // currentIndex is bounded by this list's size but used with getItem on EllaDorDownManager,
        // so both are read by the same position.
        picAndContentList = picAndContents;

        // Playback starts at currentIndex, which is 0 on the first load.
        preparePlayer();

        //刷新提示音量
        updateVolumeHint();

        showContentView();
    }

    public void back(View v){
        reportBackAndFinish();
    }
    @Override
    public void onBackPressed() {
        reportBackAndFinish();
    }
    /**
     * Sends the back event for the current type, or none for an unknown type, then finishes either
     * way.
     */
    private void reportBackAndFinish(){
        //埋点
        if("CONTENT_EXPLAIN".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS583", "");
        }else if("CONTENT_APPRECIATION".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS591", "");
        }else if("VERBAL_TRANSLATION".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS587", "");
        }else if("RECITE_CONTENT".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS600", "");
        }

        finish();
    }

    /**
     * Same shape as reportBackAndFinish, but with the completion events.
     */
    private void reportCompletionAndFinish(){
        //埋点
        if("CONTENT_EXPLAIN".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS584", "");
        }else if("CONTENT_APPRECIATION".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS592", "");
        }else if("VERBAL_TRANSLATION".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS588", "");
        }else if("RECITE_CONTENT".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS601", "");
        }
        finish();
    }

    /**
     * Position of the item being played; advanced by the completion listener and by a failed
     * prepare in showTaskState.
     */
    private int currentIndex = 0;
    private MediaPlayer mediaPlayer = null;
    private void preparePlayer(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // With three items, finishing the third makes currentIndex 3, which is not below
                // 3, so the completion event is sent and the activity finishes.
                currentIndex++;
                if(currentIndex<picAndContentList.size()){
                    playCurrentItem();
                }else{
                    reportCompletionAndFinish();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                logger.error("出错："+what);
                // Returning false makes MediaPlayer call the completion listener, so a playback
                // error moves on to the next item.
                return false;
            }
        });



        //开始播放
        playCurrentItem();
    }

    /**
     * Does not play anything itself: the manager checks the item and reports back through
     * onResult, and showTaskState does the playing.
     */
    private void playCurrentItem(){
        if(currentIndex<picAndContentList.size()){
            EllaDorDownManager.getInstance().enqueueCheckTask(this,currentIndex);
        }else{
            finish();
        }
    }
    //更新提示音量
    private void updateVolumeHint(){
        // Threshold in percent, 50 when the config has no value.
        int maxVolume= SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE",50);
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Despite its name, current holds the stream maximum and sys holds the present volume.
        int current = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int sys = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  //系统现在音量
        logger.debug("系统音量StartActivity SYSTEM:max : " + current+"   current: " + sys);
        //当前音量百分比低于设定值时显示提示
        if( sys*100/current < maxVolume)
        {
            // Integer percentage: with maximum 15 and volume 6, 6*100/15 = 40, below the default
            // 50, so the hint shows; at volume 8 it is 53 and the hint is hidden.
            binding.volumeHintLayout.setVisibility(View.VISIBLE);
        }else {
            binding.volumeHintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish(){
        ProgressDialogUtil.hide();
    }
    @Override
    public void onNetworkError(){
        showErrorView();
    }
    @Override
    public void onServerError(int code, String msg){
        // The server's message is shown before switching to the error layout.
        ToastUtil.showCenterToast(msg);
        showErrorView();
    }
    private void showErrorView(){
        setViewState(2);
    }
    private void showContentView(){
        setViewState(0);
    }
    // 0：显示内容，2：显示错误页
    private void setViewState(int state){
        // Both layouts are hidden first, so at most one is visible; any state other than 0 or 2
        // leaves both hidden.
        if(binding != null) {
            binding.hasContentLayout.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);
            if(0 == state){
                binding.hasContentLayout.setVisibility(View.VISIBLE);
            }else if(2 == state){
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void closeVolumeHint(View v){
        //埋点
        if("CONTENT_EXPLAIN".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS585", "");
        }else if("CONTENT_APPRECIATION".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS593", "");
        }else if("VERBAL_TRANSLATION".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS589", "");
        }else if("RECITE_CONTENT".equals(externalType)) {
            AliyunLogReporter.getInstance().reportEvent("BXS602", "");
        }

        // A later volume change calls updateVolumeHint, which can show the hint again.
        binding.volumeHintLayout.setVisibility(View.GONE);
    }

    //监听音量变动
    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //音量发生变化时刷新提示
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                updateVolumeHint();
            }
        }
    }

    /**
     * Handles the three result strings from the manager; any other string is only logged.
     */
    private void showTaskState(String action) {
        logger.debug("showTaskStateUI:" + action);
        if(action.equals("PREPARE_RESULT_SUCCESS")) {
            ProgressDialogUtil.hide();
            logger.debug("播放："+currentIndex);
            try {
                //展示画面
                SentenceInfo info = EllaDorDownManager.getInstance().getItem(currentIndex);
                if(info != null) {
                    GlideHelper.loadUrl(getContext(), info.getPicPath(), binding.albumImage);

                    // The one player is reused across items, and setDataSource is only allowed on
                    // a reset, idle player.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(info.getSoundPath());
                    // prepare blocks until the file is ready; when playback ends, the completion
                    // listener moves on to the next item.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An item that cannot be prepared is skipped, as a playback error is.
                currentIndex++;
                if(currentIndex<picAndContentList.size()){
                    playCurrentItem();
                }else{
                    reportCompletionAndFinish();
                }
            }

        }else if(action.equals("PREPARE_RESULT_FAIL")) {
            ProgressDialogUtil.hide();
            // Back reports and finishes; retry dismisses the dialog and asks the manager to start
            // preparing again, whose result returns through onResult.
            dialog.showConfirmCancel(getContext(), "加载失败！请检查网络后重试！", "返回", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportBackAndFinish();
                    dialog.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissConfirmCancel();
                    EllaDorDownManager.getInstance().enqueueStartPrepare();
                }
            });
        } else if(action.equals("PREPARE_RESULT_WAIT")) {
            // This progress dialog stays up until a success or failure result hides it.
            ProgressDialogUtil.show(getContext());
        }

    }

    @Override
    public void onResult(String result){
        // Wraps the manager's result as a what 6 message so it is handled in
        // MessageHandler.handleMessage rather than in this callback.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * The extra keys here must match those read in onCreate, or externalType and externalId arrive
     * null.
     */
    public static void start(Context from, String external_type, String external_id) {
        from.startActivity(new Intent(from, StudioTWJActivity.class)
                .putExtra("EXTER_TYPE", external_type)
                .putExtra("EXTER_ID", external_id));
    }
}
