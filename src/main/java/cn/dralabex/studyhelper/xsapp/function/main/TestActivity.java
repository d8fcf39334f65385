/*
 * Offers a set of manual test actions: sharing text and images, showing a dialog, opening other
 * screens, synthesizing fixed phrases to PCM files and playing a raw PCM file with a seek bar. The
 * player keeps its position in playPosition as a byte offset, while the seek bar works in whole
 * seconds. The two convert at 16,000 samples a second with 2 bytes a sample, which is 32,000 bytes
 * per second. playPcm toggles between playing from playPosition and stopping, onStopTrackingTouch
 * restarts from the dragged second, and onCancelled reports where playback stopped so the label
 * and seek bar follow it.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.sys.SystemWindowsInfo;
import cn.dralabex.studyhelper.xsapp.dialog.SysWindowShowDialog;
import cn.dralabex.studyhelper.xsapp.function.correction.CorrectionAnswerActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.ImportTextByCameraActivity;
import cn.dralabex.studyhelper.xsapp.function.tzg.TzgMainActivity;

import app.audio.TtsManager;
import app.audio3.PlayCallback;
import app.audio3.VoiceFilePlayManager;
import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import app.paths.FilePaths;
import app.ui.binding.ActivityTestBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements PlayCallback, SeekBar.OnSeekBarChangeListener {

    ActivityTestBinding binding;

    /**
     * Byte offset in the PCM file where the next playPcm starts.
     */
    private int playPosition = 0;
    String pcmPath = "/storage/emulated/0/Android/data/cn.dralabex.studyhelper/files/upload/uploadVoice/202302151126581e20284d-5c81-41fa-b275-68e6dc1e976e.pcm";
    /**
     * True while nothing is playing; playPcm reads it to choose between starting and stopping.
     */
    private boolean isStopped = true;

    public void totestActivity(View view) {

    }


    /**
     * 字节流转换为秒
     */
    private int bytesToSeconds(long numBytes) {
        // 假设音频文件的采样率为16kHz，并且是16位单声道的原始格式
        int sampleRate = 16_000;
        int bytesPerSample = 2; // 16位 = 2字节
        // Integer division truncates, so 320,000 bytes gives 10 seconds and 335,999 bytes also
        // gives 10.
        return (int) (numBytes / sampleRate / bytesPerSample);
    }

    public void compressPcm(View view) {
    }

    public void toCrash(View view) {
        // Throwing null raises a NullPointerException from the click handler.
        throw null;
    }

    public void sharePhoto(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        intent.setType("text/plain");
        startActivity(intent);
    }

    public void sharePhotoMulit(View view) {
        // 多张图片分享 png格式
        List<String> paths = new ArrayList<>();
        paths.add("/storage/emulated/0/Android/data/cn.dralabex.studyhelper/files/xxzlfile/0598b5ccb6d4cf4006bde8500f935ea6.png");
        paths.add("/storage/emulated/0/Android/data/cn.dralabex.studyhelper/files/xxzlfile/b7619dd084d52a43e51df6b5b43fb329.png");
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/png");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // From Android 7.0 (API 24) the images are shared as FileProvider content URIs under
            // the given authority, and the grant flags let the receiving app read them. Older
            // versions pass plain file URIs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                uris.add(FileProvider.getUriForFile(getContext(), "cn.dralabex.studyhelper.fileprovider", new File(path)));
            } else {
                uris.add(Uri.parse("file://" + path));
            }
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(intent, "示例应用"));
    }

    public void showZSSZ(View view) {
        SysWindowShowDialog dialog = new SysWindowShowDialog(getContext());
        SystemWindowsInfo windowsInfo = new SystemWindowsInfo();
        windowsInfo.setContent("大萨达所大所大大所大所大所大所大所大所");
        windowsInfo.setTitle("赠送你呢");
        windowsInfo.setSubTitle("1000松籽");
        dialog.showWindowInfo(windowsInfo);
    }

    public void showCCZG(View view) {
        CorrectionAnswerActivity.start(getContext(),"https://content-test.example/file%2Ftx%2Fpdf%2Fpinyintochinese%2F0434a4cb-2974-450e-8038-e24c10778f44%2FBFiT8A.json?auth_key=AUTH_KEY_PLACEHOLDER");
    }

    public void ImportKc(View view) {
        ImportManager.configure("", "1", 2, 1, 1);
        KCImportManager.getInstance()
                .reset();
        Intent intent = new Intent(getContext(), ImportTextByCameraActivity.class);
        startActivity(intent);
    }

    public void tzgTest(View view) {
        Intent intent = new Intent(getContext(), TzgMainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 999 is logged; every result still reaches the superclass.
        if (requestCode == 999) {
            logger.debug("resultCode:" + resultCode);
            logger.debug("data:" + data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void hecheng(View view) {
        // The eight synthesis calls run one after another on a new thread, off the main thread.
        // Each writes a PCM file in the temporary directory named after its text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "背诵即将开始，请准备", FilePaths.tmpDir() + "背诵即将开始，请准备" + ".pcm");
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "听写即将开始，请准备", FilePaths.tmpDir() + "听写即将开始，请准备" + ".pcm");
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "3", FilePaths.tmpDir() + "3.pcm");
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "2", FilePaths.tmpDir() + "2.pcm");
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "1", FilePaths.tmpDir() + "1.pcm");
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "开始", FilePaths.tmpDir() + "开始.pcm");
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "已经是最后一项了", FilePaths.tmpDir() + "已经是最后一项了" + ".pcm");
                TtsManager.getInstance()
                        .synthesizeToFileWithBusType("1", "1", "已经是第一项了", FilePaths.tmpDir() + "已经是第一项了" + ".pcm");

            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //获取分享内容
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // When opened through a plain text share, only logs the shared text.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                logger.debug("结果：" + sharedText);
            }
        }

        File file = new File(pcmPath);
        // File.length() returns 0 for a missing file, which gives 0 seconds, a 0:0 end label and a
        // seek bar maximum of 0.
        logger.debug("pcmFile.length():" + file.length());
        int playSecond = bytesToSeconds(file.length());
        logger.debug("playSecond:" + playSecond);

        // Splits seconds for the label without zero padding: 3725 seconds gives 1:2:5 and 65
        // seconds gives 1:5.
        int hours = playSecond / 3600;
        int minutes = (playSecond % 3600) / 60;
        int secs = playSecond % 60;
        if (hours > 0){
            binding.tvEndTime.setText(String.format("%d:%d:%d", hours, minutes, secs));
        }else {
            binding.tvEndTime.setText(String.format("%d:%d", minutes, secs));
        }
        binding.tvStartTime.setText("00:00");

        // The seek bar range is in whole seconds, so its progress later goes through
        // secondsToBytes to get a byte offset.
        binding.pbView.setMax(playSecond);
        binding.pbView.setProgress(0);
        binding.pbView.setOnSeekBarChangeListener(this);
        //语音合成
        TtsManager.getInstance();
        //播放视频
        Uri uri = Uri.parse("android.resource://cn.dralabex.studyhelper/" + R.raw.video_hint);
        binding.vvView.setVideoURI(uri);
        binding.vvView.start(); //开始播放视频
    }

    @Override
    protected void onDestroy() {
        // Stops the shared player so it does not keep playing after the screen is gone.
        VoiceFilePlayManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onProgress(Object o, String s, int position, int total) {

    }

    @Override
    public void onCancelled(Object o, String s, boolean finsh, int position) {
        // If playback stopped before the end, remembers the reported position and shows it
        // converted to seconds. At the end, the position and seek bar return to zero and the
        // button goes back to play. UI changes are posted through runOnUiThread so they run on the
        // main thread whichever thread calls back.
        if (!finsh) {
            playPosition = position;
            int playSecond = bytesToSeconds(position);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int hours = playSecond / 3600;
                    int minutes = (playSecond % 3600) / 60;
                    int secs = playSecond % 60;
                    if (hours > 0){
                        binding.tvStartTime.setText(String.format("%d:%d:%d", hours, minutes, secs));
                    }else {
                        binding.tvStartTime.setText(String.format("%d:%d", minutes, secs));
                    }
                    binding.pbView.setProgress(playSecond);
                }
            });
        } else {
            playPosition = 0;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.pbView.setProgress(0);
                    isStopped = true;
                    binding.btnPlayVolume.setText("播放");
                }
            });
        }
    }

    private int secondsToBytes(int seconds) {
        // 假设音频文件的采样率为16kHz，并且是16位单声道的原始格式
        int sampleRate = 16_000;
        int bytesPerSample = 2; // 16位 = 2字节
        // 10 seconds gives 320,000 bytes; the int product exceeds its range above 67,108 seconds.
        return seconds * sampleRate * bytesPerSample;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stops playback and marks it stopped first, so the playPcm call below takes the start
        // branch and resumes from the dragged second.
        VoiceFilePlayManager.getInstance().stop();
        isStopped = true;
        int process = seekBar.getProgress();// 获取播放进度
        playPosition = secondsToBytes(process);
        logger.debug("mStartPostion:" + playPosition);
        playPcm(null);
    }

    public void playPcm(View view) {

        // Pausing leaves playPosition unchanged here. Only onCancelled and seeking change it, so
        // the next play starts from the last position they recorded.
        if (isStopped) {
            isStopped = false;
            VoiceFilePlayManager.getInstance().playAtPosition(pcmPath,playPosition,this,null);
            binding.btnPlayVolume.setText("暂停");
        } else {
            isStopped = true;
            VoiceFilePlayManager.getInstance().stop();
            binding.btnPlayVolume.setText("播放");
        }

    }

    @Override
    public void onComplete(Object o, String s, int process, int i1, boolean b) {
    }
}
