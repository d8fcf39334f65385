/*
 * Plays the preview scripts of one exam in order, one fragment per script. loadScripts fetches the
 * list through HttpManager and hands it to VoiceDownManager, and playFromStart asks that manager
 * to check the task state of index 0. Each state string comes back through onResult, goes through
 * MessageHandler and reaches onTaskStateChanged. That method shows the fragment for the script's
 * type, offers a retry dialog, or shows a progress dialog. Fragment events and the skip button
 * call playNextScript, and it closes the screen once the list runs out. A volume receiver shows a
 * hint while music volume is below a configured percentage.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.studio.PreviewScriptInfo;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import app.paths.SysConfig;
import app.ui.binding.ActivityJbListBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.audio2.ResultCallback;
import app.audio2.VoiceDownManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JbListActivity extends BaseActivity implements ResultCallback {
    /**
     * Type codes compared with PreviewScriptInfo.getType in showScriptFragment; each one selects a
     * different fragment class.
     */
    String typePt = "PT";
    String typeCckw = "CCKW";
    String typeSzsc = "SZSC";
    String typeLd = "LD";
    String typeBjzl = "BJZL";
    String typeSk = "SK";
    String typeWc = "WC";
    String typeYxdg = "YXDG";
    String typeKsxx = "KSXX";
    String typeDkw = "DKW";
    String typeBjzlXh = "BJZLXH";

    ActivityJbListBinding binding;
    private DialogHelper dialog;
    private VolumeReceiver volumeReceiver;
    private String examId;
    /**
     * Set only when the script list arrives; currentIndex points into it and starts at 0 in
     * playFromStart.
     */
    List<PreviewScriptInfo> scriptList;
    int currentIndex;
    /**
     * True between onSaveInstanceState and the next onResume; during that window
     * showScriptFragment commits no fragment transaction, because FragmentManager throws if one is
     * committed after state is saved.
     */
    private boolean stateSaved;
    /**
     * Records that showScriptFragment was skipped while stateSaved was true, so onResume can
     * request the same index again.
     */
    private boolean pendingResume;
    /**
     * True only after PREPARE_RESULT_SUCCESS for the current index. playNextScript clears it, so a
     * completion event and a skip tap arriving together advance the index once, not twice.
     */
    private boolean prepared;
    private MessageHandler messageHandler = new MessageHandler(this);

    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the volume change is ignored.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {//如果监听到了系统的音量改变的广播
                updateVolumeHint();
            }
        }
    }

    static class MessageHandler extends WeakHandler<JbListActivity> {
        public MessageHandler(JbListActivity obj) {
            super(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the activity is no longer referenced or is already finishing,
            // so no UI work runs on a closing screen.
            JbListActivity target = reference.get();
            if (target == null) {
                return;
            }
            if (target.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // What 6 is the only code this handler acts on; its obj carries the task state
                // string sent by onResult.
                case 6: {//任务状态变化
                    target.onTaskStateChanged((String) msg.obj);
                    break;
                }

                default:
                    break;
            }
        }
    }

    // 上报事件后关闭页面
    private void logAndFinish596() {
        // Event "BXS596" is reported when the script list is played to its end.
        AliyunLogReporter.getInstance().reportEvent("BXS596", "");
        finish();
    }

    // 上报事件后关闭页面
    private void logAndFinish595() {
        // Event "BXS595" is reported on each user exit: back press, back button, close event and
        // the "返回" choice in the failure dialog.
        AliyunLogReporter.getInstance().reportEvent("BXS595", "");
        finish();
    }

    //更新音量，弹出提示
    private void updateVolumeHint() {
        // Integer arithmetic decides the hint: with a maximum of 15 and a current volume of 7,
        // 7*100/15 = 46, below the default 50, so the hint shows; at volume 8 the value is 53, so
        // it hides.
        int maxVolumePercentage = SysConfig.getInt("KEY_SYS_APP_MAX_VOLUME_PERCENTAGE", 50);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  //获取系统最大音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前值
        logger.debug("系统音量StartActivity SYSTEM:max : " + maxVolume + "   current: " + currentVolume);
        //如果当前音量低于限定值，则开启加音量的提示
        if ((currentVolume * 100 / maxVolume) < maxVolumePercentage)
            binding.volumeHintLayout.setVisibility(View.VISIBLE);
        else
            binding.volumeHintLayout.setVisibility(View.GONE);
    }

    private void playNextScript() {
        // Ignored until the current item has been prepared, which stops repeated taps or events
        // from skipping several items.
        if (prepared) {
            prepared = false;
            currentIndex++;
            // Past the last index, or with no list, the screen closes. For example, with 3 scripts
            // and currentIndex 2, the increment gives 3 and the screen finishes.
            if (scriptList != null && scriptList.size() > 0 && currentIndex < scriptList.size()) {
                // Passes this as the ResultCallback; the state for the new index comes back
                // through onResult.
                VoiceDownManager.getInstance().requestCheckTaskState(this, currentIndex);
            }else{
                logAndFinish596();
            }
        }
    }

    private void loadScripts() {
        // The progress dialog shown here is hidden in onFinish on any outcome.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().fetchPreviewScripts(examId, new HttpManager.PreviewScriptCallback() {
            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onServerError(int status, String errMsg) {
                ToastUtil.showCenterToast(errMsg);
                showErrorState();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onPreviewScripts(List<PreviewScriptInfo> previewScriptInfos) {
                // VoiceDownManager gets the list before playFromStart asks it about an index, so
                // the request refers to these scripts.
                VoiceDownManager.getInstance().setContentDataInfos(previewScriptInfos);
                showLoadingState();
                // Volume is checked once the content is showing, then playback starts at index 0.
                scriptList = previewScriptInfos;
                updateVolumeHint();
                playFromStart();
            }
        });
    }

    private void playFromStart() {
        currentIndex = 0;
        VoiceDownManager.getInstance().requestCheckTaskState(this, currentIndex);
    }

    private void showScriptFragment() {//如果当前activity处于后台，则不处理
        // After state is saved, the fragment is not swapped; onResume requests this index again
        // instead.
        if (stateSaved) {
            pendingResume = true;
            return;
        }
        // If the type matches no code, no transaction is made and the previous fragment stays on
        // screen.
        PreviewScriptInfo info = scriptList.get(currentIndex);
        String type = info.getType();
        logger.debug("info.getType:" + info.getType());
        logger.debug("info.getItem:" + info.getItem());
        if (typePt.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbVideoFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeYxdg.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbYxdgFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeCckw.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbCdkwFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeSzsc.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbWordFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeLd.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbTextFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeBjzl.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbBjzlFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeSk.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbSpeechFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeWc.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbWcFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeKsxx.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbKsxxFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeDkw.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbDkwFragment.newInstance(info.getItem()));
            ft.commit();
        } else if (typeBjzlXh.equals(type)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_content, JbBjzlXhFragment.newInstance(info.getItem()));
            ft.commit();
        }
    }

    private void onTaskStateChanged(String state) {
        logger.debug("showTaskStateUI:" + state);
        // On success the item counts as prepared, so the next playNextScript may advance from it.
        if (state.equals("PREPARE_RESULT_SUCCESS")) {//目录已经加载稿
            prepared = true;
            ProgressDialogUtil.hide();
            showScriptFragment();
        } else if (state.equals("PREPARE_RESULT_FAIL")) {//加载失败
            prepared = false;
            ProgressDialogUtil.hide();
            // On failure the user can leave, which reports BXS595, or retry. Retrying shows
            // progress again and asks VoiceDownManager to restart its prepare task.
            dialog.showConfirmCancel(getContext(),
                    "加载失败！请检查网络后重试！", "返回", "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {// 返回
                            logAndFinish595();
                            dialog.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {// 重试
                            dialog.dismissConfirmCancel();
                            ProgressDialogUtil.show(getContext());
                            VoiceDownManager.getInstance().requestStartPrepareTask();
                        }
                    });
        } else if (state.equals("PREPARE_RESULT_WAIT")) {//等待加载
            // While waiting, the progress dialog stays up and the item is not prepared, so skip
            // requests are ignored.
            prepared = false;
            ProgressDialogUtil.show(getContext());
        }
    }

    /**
     * The exam id travels under the extra key "EXTER_ID", which onCreate reads back.
     */
    public static void launch(Context context, String examId) {
        context.startActivity(new Intent(context, JbListActivity.class)
                .putExtra("EXTER_ID", examId));
    }


    /**
     * 显示内容部分状态，0为普通加载数据，2为加载失败
     */
    private void showContentState(int state) {
        // Both layouts are hidden first and then at most one is shown; any state other than 0 or 2
        // leaves both hidden.
        if (null != binding) {
            // 正常显内容
            binding.contentLayout.setVisibility(View.GONE);
            // 错误状态
            binding.errorLayout.setVisibility(View.GONE);
            switch (state) {
                case 0:// 普通加载状态
                    binding.contentLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:;// 加载失败
                    binding.errorLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void showErrorState() {
        showContentState(2);
    }

    private void showLoadingState() {
        showContentState(0);
    }

    //返回
    public void back(View v) {
        logAndFinish595();
    }

    //关闭音量提示
    public void closeVolumeHint(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS597", "");
        binding.volumeHintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        logAndFinish595();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // Fragments post these keys: "EVENT_JB_NEXT" advances through playNextScript and its
        // prepared guard, and "EVENT_JB_CLOSE" leaves the screen.
        if ("EVENT_JB_NEXT".equals(event.getKey())) {
            playNextScript();
        } else if ("EVENT_JB_CLOSE".equals(event.getKey())) {
            logAndFinish595();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJbListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 获取当前窗口
        Window window = this.getWindow();// 在setContentView方法后调用
        // Keeps the screen on while scripts play, since playback needs no touches.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//让屏幕一直亮着
        setTransparentStatusBar();
        examId = getIntent().getStringExtra("EXTER_ID");
        dialog = new DialogHelper();
        // Registration is needed before loadScripts so fragment events can arrive; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        //设置音量变化监听
        volumeReceiver = new VolumeReceiver();
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");//设置广播的接受类型
        // The receiver is unregistered in onDestroy.
        registerReceiver(volumeReceiver, intentFilter);
        binding.headerView.setVisibility(View.VISIBLE);
        // All three flags start false, so the first successful prepare shows its fragment at once.
        pendingResume = false;
        stateSaved = false;
        prepared = false;

        //加载脚本列表
        loadScripts();
    }

    @Override
    protected void onDestroy() {
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 识别权限申请结果
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Permission results go only to a JbSpeechFragment currently in the content container;
        // other fragments do not receive them.
        if (fragment instanceof JbSpeechFragment) {
            ((JbSpeechFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when state was saved is the deferred index requested again, and its success result
        // then shows the fragment.
        if (this.stateSaved) {
            this.stateSaved = false;
            if (this.pendingResume) {
                VoiceDownManager.getInstance().requestCheckTaskState(this, currentIndex);
                this.pendingResume = false;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 标记状态已保存，此后暂不切换内容
        this.stateSaved = true;
    }

    /**
     * 点击重新加载
     */
    public void retry(View v) {
        // Reloads the whole list, which restarts playback from index 0.
        loadScripts();
    }

    //跳过当前项
    public void skipJb(View v) {
        // Uses the same prepared guard as the completion event, so a skip while loading does
        // nothing.
        playNextScript();
    }

    @Override
    public void onResult(String result) {
        // Hands the result string to messageHandler under what 6, the only code its handleMessage
        // acts on, instead of touching the UI directly from the callback.
        Message message = new Message();
        message.what = 6;
        message.obj = result;
        messageHandler.sendMessage(message);
    }
}
