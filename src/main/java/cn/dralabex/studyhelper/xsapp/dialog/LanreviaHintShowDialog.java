/*
 * Plays a bundled hint video in a full-screen, undimmed, non-cancelable dialog, sizing the
 * VideoView and its tap overlay to fit the screen less margins. showVideo loads and starts the
 * clip and then shows the dialog. The player's prepared callback resizes the view, and its error
 * and completion callbacks both rewind to 0 with the play icon showing. onStop saves the playback
 * position for restorePosition, and closing logs how the dialog was opened, sets a preference flag
 * and stops playback.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.function.xxzl.ImageSizeUtil;

import app.ui.binding.LanreviaHintShowBinding;
import app.prefs.UserPrefs;
import app.aliyunlog.AliyunLogReporter;

import org.apache.log4j.Logger;

public class LanreviaHintShowDialog extends Dialog {

    private static Logger logger = Logger.getLogger("LanreviaHintShowDialog");
    private LanreviaHintShowBinding binding;
    private Context context;
    private int maxWidth;  // 最大宽度
    private int maxHeight;  // 最大高度

    public LanreviaHintShowDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public LanreviaHintShowDialog(Context context, int style) {
        super(context, style);
        initView(context);
    }

    /**
     * 记录是否自动弹出
     */
    private boolean autoShown;
    private int savedPosition;

    /**
     * 初始化弹窗
     */
    private void initView(Context context) {
        this.context = context;
        binding = LanreviaHintShowBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setDimAmount(0.0f);
        setCancelable(false);
        // The video box may use the screen width less 32dp and the screen height less 92dp;
        // adjustVideoSize fits the clip inside this area.
        maxWidth = context.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dpToPx(32.0f);
        maxHeight = context.getResources().getDisplayMetrics().heightPixels - ScreenUtil.dpToPx(92.0f);
        // Sizes the view to an 886×1920 frame up front so it has a shape before the clip is
        // prepared; onPrepared then resizes it to the clip's real dimensions.
        adjustVideoSize(886, 1920);
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                adjustVideoSize(videoWidth, videoHeight);
            }
        });

        binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                logger.error("what:" + what);
                // On error the view returns to the start with the play icon visible, so tapping
                // the button calls start() again as a retry; the toast shows the what code.
                binding.btnPlay.setVisibility(View.VISIBLE);
                binding.videoView.seekTo(0);
                binding.btnPlay.setImageResource(R.mipmap.ic_dialog_play);
                ToastUtil.showCenterToast("播放视频出错，请点击重试，错误码：" + what);
                return false;
            }
        });

        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                binding.btnPlay.setVisibility(View.VISIBLE);
                binding.videoView.seekTo(0);
                binding.btnPlay.setImageResource(R.mipmap.ic_dialog_play);
            }
        });


        binding.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle the button only while the video plays; when paused or finished the
                // button stays visible so playback can be resumed.
                if (binding.videoView.isPlaying()) {
                    if (binding.btnPlay.getVisibility() == View.VISIBLE) {
                        binding.btnPlay.setVisibility(View.GONE);
                    } else {
                        binding.btnPlay.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.videoView.isPlaying()) {
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_dialog_play);
                } else {
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_dialog_pause);
                }
            }
        });

        binding.btnClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Both cases report the same event code; only the text separates an automatic
                // first-entry popup from one opened through the question-mark icon.
                if (autoShown) {
                    AliyunLogReporter.getInstance().reportEvent("BXS272", "首次进入页面自动弹出");
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS272", "点击“？”图标弹出");
                }
                logger.debug("点击弹窗关闭");
                UserPrefs.setShowLanreviaHintDialog(true);
                binding.videoView.stopPlayback();
                dismiss();
            }
        });
    }

    /**
     * 根据视频尺寸调整VideoView尺寸
     */
    private void adjustVideoSize(int videoWidth, int videoHeight) {
        // A zero dimension, which MediaPlayer reports when no video size is known, leaves the
        // current size unchanged.
        if (videoHeight == 0 || videoWidth == 0) {
            return;
        }

        // 计算根据目标宽度缩放后的高度
        int scaledHeight = ImageSizeUtil.calcScaledHeight(maxWidth, videoWidth, videoHeight);
        // The second call swaps the roles, passing maxHeight with height and width reversed, to
        // get the width that goes with the full available height.
        int scaledWidth = ImageSizeUtil.calcScaledHeight(maxHeight, videoHeight, videoWidth);

        // If the full-width fit stays under maxHeight, the view takes the full width and that
        // height. The second check runs afterwards and, when it also holds, overrides the first
        // with the full height and its matching width. In each branch the overlay gets the same
        // size as the video, so its taps cover the picture.
        if (scaledHeight < maxHeight) {
            ViewGroup.LayoutParams layoutParams = binding.videoView.getLayoutParams();
            layoutParams.height = scaledHeight;
            layoutParams.width = maxWidth;
            binding.videoView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams overlayParams = binding.overlay.getLayoutParams();
            overlayParams.height = scaledHeight;
            overlayParams.width = maxWidth;
            binding.overlay.setLayoutParams(overlayParams);
        }

        if (scaledWidth < maxWidth) {
            ViewGroup.LayoutParams layoutParams = binding.videoView.getLayoutParams();
            layoutParams.height = maxHeight;
            layoutParams.width = scaledWidth;
            binding.videoView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams overlayParams = binding.overlay.getLayoutParams();
            overlayParams.height = maxHeight;
            overlayParams.width = scaledWidth;
            binding.overlay.setLayoutParams(overlayParams);
        }
    }

    /**
     * 恢复视频的播放位置
     */
    public void restorePosition() {

        // Only seeks and shows the play button with the play icon, so playback stays paused until
        // the user taps it; savedPosition is 0 until onStop has run once.
        if (isShowing() && binding != null) {

            binding.videoView.seekTo(savedPosition);
            binding.btnPlay.setVisibility(View.VISIBLE);
            binding.btnPlay.setImageResource(R.mipmap.ic_dialog_play);
        }

    }

    /**
     * 显示视频弹窗
     * @param autoShow 是否自动弹出
     */
    public void showVideo(boolean autoShow) {
        // The button starts hidden with the pause icon because the clip starts at once, so an
        // overlay tap during playback reveals a pause action.
        binding.btnPlay.setVisibility(View.GONE);
        binding.btnPlay.setImageResource(R.mipmap.ic_dialog_pause);
        autoShown = autoShow;
        // Builds an android.resource URI from the package name and the raw resource id, then
        // rewinds to 0 and starts before the dialog is shown.
        Uri videUri = Uri.parse("android.resource://cn.dralabex.studyhelper/" + R.raw.video_hint);
        binding.videoView.setVideoURI(videUri);
        binding.videoView.seekTo(0);
        binding.videoView.start();
        show();
    }


    @Override
    public void onStop() {
        // Pauses and records the position only while the dialog is showing and the binding exists,
        // for restorePosition to seek back to later.
        if (isShowing() && binding != null) {
            binding.videoView.pause();
            savedPosition = binding.videoView.getCurrentPosition();
        }
    }
}
