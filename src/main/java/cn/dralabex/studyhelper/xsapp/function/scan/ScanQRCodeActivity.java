/*
 * Lets the user scan a QR code with the camera and opens the answer-correction screen for a code
 * that matches a configurable pattern. Once the preview surface exists, the camera driver and a
 * scanner are started. Each scan result is posted through a handler to onScanResults. A single
 * code is checked against the pattern straight away. Zero or several codes stop the camera and
 * show them on the viewfinder so the user can tap one, and cancelSelect restarts the camera.
 * Camera state is shared through the scanner field and the CameraManager singleton, which
 * closeCamera resets together.
 */
package cn.dralabex.studyhelper.xsapp.function.scan;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.camera.CodeResult;
import cn.dralabex.studyhelper.xsapp.function.correction.CorrectionAnswerActivity;
import cn.dralabex.studyhelper.xsapp.manager.camera.CameraManager;
import cn.dralabex.studyhelper.xsapp.manager.camera.ScanCallback;
import cn.dralabex.studyhelper.xsapp.manager.camera.ScanResult;
import cn.dralabex.studyhelper.xsapp.manager.camera.selectScanCode;
import cn.dralabex.studyhelper.xsapp.util.NotchUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.paths.SysConfig;
import app.ui.binding.ActivityScanQrcodeBinding;
import app.aliyunlog.AliyunLogReporter;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫描二维码
 */
public class ScanQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback, ScanCallback {
    /**
     * Scanner created by initCamera and cleared by closeCamera; null means the camera is not
     * scanning, which turns resumeScanning and closeCamera into no-ops.
     */
    private cn.dralabex.studyhelper.xsapp.manager.camera.ScanHandler scanner;
    ActivityScanQrcodeBinding binding;
    /**
     * Pattern read from SysConfig in onCreate; a scanned or chosen code must match it in full.
     */
    private String qrCodeRegex;
    /**
     * Hint text kept so cancelSelect can restore it after the multi-code chooser replaced it.
     */
    private String tips;
    /**
     * Guards surfaceCreated so the camera is opened once per surface lifetime; surfaceDestroyed
     * resets it.
     */
    private boolean surfaceReady;
    /**
     * Receives the results posted by onResult, so onScanResults runs from the handler's message
     * loop and not inside the scanner callback.
     */
    private ScanQRCodeActivity.ScanHandler handler = new ScanQRCodeActivity.ScanHandler(this);

    /**
     * Opens the camera on the preview surface, then creates the scanner only if none exists. Any
     * failure shows the same toast and returns false; surfaceCreated then finishes the activity,
     * while cancelSelect ignores the result.
     */
    private boolean initCamera(SurfaceView surfaceView) {
        logger.debug("initCamera===start");
        try {
            CameraManager.getInstance().openDriver(surfaceView);
        } catch (IOException e) {
            logger.error(e);
            ToastUtil.showToast("打开摄像头失败");
            return false;
        } catch (RuntimeException e) {
            logger.error(e);
            ToastUtil.showToast("打开摄像头失败");
            return false;
        }
        if (scanner == null) {
            try {
                scanner = new cn.dralabex.studyhelper.xsapp.manager.camera.ScanHandler(this, this);
            } catch (Exception e) {
                logger.error(e);
                ToastUtil.showToast("打开摄像头失败");
                return false;
            }
        }
        logger.debug("initCamera===end");
        return true;
    }

    @Override
    public void onPreviewReady() {

    }

    private void resumeScanning() {
        cn.dralabex.studyhelper.xsapp.manager.camera.ScanHandler mScanner = scanner;
        if (mScanner != null) {
            mScanner.restartScanning();
        }
    }

    /**
     * Exactly one code is handled at once. An empty list or several codes take the else branch:
     * the camera is closed and the codes are handed to the viewfinder as tappable items, with back
     * and flash hidden and cancel shown.
     */
    private void onScanResults(List<CodeResult> codeResults) {
        if (codeResults.size() == 1) {
            AliyunLogReporter.getInstance().reportEvent("BXS38", "");
            handleScanResult(codeResults.get(0).getCode());
        } else {
            // Closing here nulls the scanner, so a failed match in handleScanResult cannot resume
            // scanning until cancelSelect reopens the camera.
            closeCamera();
            binding.viewfinder.setList(codeResults);
            binding.hintText.setText("轻触小绿点，打开页面");
            binding.backButton.setVisibility(View.GONE);
            binding.flashIcon.setVisibility( View.GONE);
            binding.cancelIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the scanner and the shared camera only when a scanner exists, so repeated calls
     * from surfaceDestroyed, onDestroy and the chooser path are harmless.
     */
    private void closeCamera() {
        cn.dralabex.studyhelper.xsapp.manager.camera.ScanHandler mScanner = scanner;
        if (mScanner != null) {
            mScanner.reset();
            scanner.stopScanning();
            scanner = null;
            CameraManager.getInstance().closeCamera();
        }
    }

    /**
     * The camera's own flash state decides the direction, and the icon's selected state is updated
     * to mirror it.
     */
    private void toggleFlash() {
        if (CameraManager.getInstance().isFlashOn()) {
            turnOffFlash();
        } else {
            binding.flashIcon.setSelected(true);
            CameraManager.getInstance().turnOnFlash();
        }
    }
    private void turnOffFlash(){
        binding.flashIcon.setSelected(false);
        CameraManager.getInstance().turnOffFlash();
    }
    private void handleScanResult(String code) {
        logger.debug("扫描结果或选择结果：" + code);
        Pattern pattern = Pattern.compile(qrCodeRegex);
        Matcher matcher = pattern.matcher(code);
        if (matcher.matches()) {
            CorrectionAnswerActivity.start(getContext(), code);
            finish();
        } else {
            ToastUtil.showCenterToast("请扫描【示例课堂】的二维码");
            resumeScanning();
        }
    }

    @Override
    public void onResult(ScanResult result) {
        // Message 201 is the only what value ScanHandler acts on; keepBitmap is set on the result
        // before it is handed over.
        Message message = handler.obtainMessage(201);
        result.keepBitmap = true;
        message.obj = result;
        handler.sendMessage(message);

    }

    public void back(View view){
        finish();
    }
    /**
     * Undoes the chooser state set by onScanResults and reopens the camera on the same preview
     * surface.
     */
    public void cancelSelect(View view){
        binding.hintText.setText(tips);
        binding.backButton.setVisibility(View.VISIBLE);
        binding.flashIcon.setVisibility( View.VISIBLE);
        binding.cancelIcon.setVisibility(View.GONE);
        binding.viewfinder.clearViews();
        initCamera(binding.previewView);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and requestWindowFeature run before super.onCreate and setContentView,
        // because a window feature must be requested before content is added. Fullscreen is
        // applied only on devices without a notch.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!NotchUtil.hasNotch(window)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置全屏
            int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.addFlags(flag);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_333333));
        }
        binding = ActivityScanQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        tips = SysConfig.getString("SCAN_QRCODE_TIPS", "请扫描【示例课堂】的二维码");
        qrCodeRegex = SysConfig.getString("XXZL_QRCODE_REGX", ".*qrcode\\.example.*");
        binding.hintText.setText(tips);
        binding.viewfinder.setOnItemClickListener(new selectScanCode.OnItemClickListener() {
            @Override
            public void onItemClick(String result) {
                AliyunLogReporter.getInstance().reportEvent("BXS39", "");
                handleScanResult(result);
            }
        });
        // Only registers the surface callback here; the camera itself opens in surfaceCreated once
        // the surface exists.
        CameraManager.init(getContext(), "", 11);
        SurfaceHolder surfaceHolder = binding.previewView.getHolder();
        surfaceHolder.addCallback(this);
    }


    @Override
    protected void onDestroy() {
        closeCamera();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // On success the flash is forced off so the icon and the camera agree from the start.
        if (!surfaceReady) {
            surfaceReady = true;
            if (initCamera(binding.previewView)) {
                turnOffFlash();
            } else {
                finish();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        closeCamera();

    }

    public void switchFlash(View v) {
        toggleFlash();
    }

    /**
     * Looks up the activity through the reference on every message and drops the message if it is
     * gone or finishing.
     */
    static class ScanHandler extends WeakHandler<ScanQRCodeActivity> {
        public ScanHandler(ScanQRCodeActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScanQRCodeActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 201:
                        activity.onScanResults(((ScanResult) msg.obj).codes);
                        break;
                }
            }
        }
    }
}
