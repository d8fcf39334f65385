/*
 * Runs one speech-practice step: it shows a prompt and its text, plays an intro clip, and records
 * the learner's spoken answer while a recording area is held down. Setup runs in onActivityCreated
 * after onCreate has parsed the JSON argument, and nothing is wired when that parse yields null. A
 * press goes from ensureRecordPermission to requestRecordPermission and then to startRecording,
 * with dialogs, the system prompt or the settings screen in between when permission is missing.
 * The recognizer singleton reports through eventListener, which drives the volume wave and the
 * failure dialog. The finish button tells the host to move on through EventBus.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.dralabex.studyhelper.xsapp.bean.jb.JbSklInfo;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import com.baidu.speech.EventListener;

import app.paths.FilePaths;
import app.paths.SessionData;
import app.speech.recognizer.AsrResult;
import app.speech.recognizer.SpeechRecognizer;
import app.ui.binding.JbSkFragmentBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JbSpeechFragment extends Fragment {

    /**
     * Parsed from the "JSON" argument in onCreate; all screen setup in onActivityCreated depends
     * on it being non-null.
     */
    private JbSklInfo sklInfo;
    private JbSkFragmentBinding binding;
    /**
     * Plays the intro clip as soon as the screen is set up; onDestroy releases it and sets it to
     * null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created only in onActivityCreated when sklInfo is non-null; every permission and error
     * dialog goes through this one instance, so dismissConfirmCancel closes whichever is open.
     */
    private DialogHelper dialogHelper;


    /**
     * Stores the JSON text under the "JSON" key so that onCreate can rebuild sklInfo from the
     * arguments.
     */
    public static JbSpeechFragment newInstance(String json) {
        JbSpeechFragment fragment = new JbSpeechFragment();
        Bundle args = new Bundle();
        args.putString("JSON", json);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives recognizer events by name once init in onActivityCreated registers it; of the names
     * checked here, only volume and finish change the screen.
     */
    EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            if (name.equals("asr.ready")) {
                // 引擎就绪，可以开始说话
            } else if (name.equals("asr.begin")) {
                // 识别开始
            } else if (name.equals("asr.end")) {
                // 识别结束
            } else if (name.equals("asr.audio")) {
                // 识别数据回调
            } else if (name.equals("asr.volume")) {
                // 音量反馈
                try {
                    // For volume events, params is JSON text carrying an integer "volume" field.
                    JSONObject jsonObject = new JSONObject(params);
                    short value = (short) jsonObject.getInt("volume");
                    // A zero reading is replaced by 10 so the wave still moves; for example,
                    // volume 0 draws at 10 and volume 37 draws at 37.
                    binding.waveImage.setVolume(value == 0 ? 10 : value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (name.equals("asr.finish")) {
                // 识别结束： 成功或失败
                AsrResult asrResult = AsrResult.parse(params);
                // On a failed finish the volume panel is hidden, the recognizer is stopped and a
                // one-button dialog is shown; a successful finish changes nothing here.
                if (asrResult.hasError()) {
                    asrResult.getErrorCode();
                    binding.volumeLayout.setVisibility(View.GONE);
                    SpeechRecognizer.getInstance().stop();
                    dialogHelper.showSign(getContext(), "加载失败！请检查网络后重试！", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    });
                }
            }
        }
    };

    /**
     * Used both for the system permission request and for launching the settings screen, so
     * onRequestPermissionsResult and onActivityResult each recognise results from this flow.
     */
    private int permissionRequestCode = 998;

    /**
     * Starts recording at once when the microphone is already granted; otherwise it asks the
     * system, and the answer comes back through onRequestPermissionsResult.
     */
    private void requestRecordPermission() {
        if (PackageManager.PERMISSION_GRANTED
                == ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            startRecording();
        } else {
            ActivityCompat.requestPermissions(
                    getActivity(), new String[]{Manifest.permission.RECORD_AUDIO},
                    permissionRequestCode
            );
        }
    }

    /**
     * Entry point from a press: when permission is held it goes through requestRecordPermission,
     * which checks again and starts recording; otherwise an explanation dialog comes first, and
     * only its agree button leads on to the system request.
     */
    private void ensureRecordPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            requestRecordPermission();
        } else {
            dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestAction, "麦克风", "录制您说的答案"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancel();
                    requestRecordPermission();
                }
            });
        }
    }


    /**
     * Shows the volume panel and has the recognizer write to a new file in the temp voice
     * directory, named from the compact current time, a random UUID and ".pcm", so each press gets
     * its own file.
     */
    private void startRecording() {
        binding.volumeLayout.setVisibility(View.VISIBLE);
        String fileName = DateUtils.formatNowCompact() + UUID.randomUUID().toString() + ".pcm";
        SpeechRecognizer.getInstance().start(FilePaths.tmpVoiceDir() + fileName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = JbSkFragmentBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    /**
     * Releases the player, then unregisters the connectivity listener before releasing the
     * recognizer singleton, undoing in reverse the register-then-init order used in
     * onActivityCreated.
     */
    @Override
    public void onDestroy() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        SpeechRecognizer.getInstance().unregisterConnectivityListener(getContext());
        SpeechRecognizer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results carrying this fragment's code are handled; the first entry is checked
        // because exactly one permission is requested.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                // After a refusal, false means the system will not show its prompt again, so the
                // user is offered the app's settings page; otherwise an explanation dialog offers
                // to ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithAction, "麦克风", "录制您说的答案"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getContext().getPackageName(), null));
                            // Started with the same request code so that onActivityResult runs the
                            // permission check again when the user comes back from settings.
                            startActivityForResult(intent, permissionRequestCode);
                        }
                    });
                } else {
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestAction, "麦克风", "录制您说的答案"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            requestRecordPermission();
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs after onCreate and onCreateView, so sklInfo and binding are both available here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the arguments are missing or did not parse, no listeners are set and dialogHelper
        // stays null.
        if (sklInfo != null) {
            dialogHelper = new DialogHelper();
            binding.connectionButton.setVisibility(View.VISIBLE);
            binding.finishButton.setVisibility(View.VISIBLE);

            binding.recodeLayout.setVisibility(View.VISIBLE);
            binding.volumeLayout.setVisibility(View.GONE);
            binding.detailLayout.setVisibility(View.GONE);
            binding.answerView.setText(sklInfo.getContent());
            binding.contentText.setText(sklInfo.getIntroduce());
            // prepare() blocks until the file is ready; if it cannot be read, the IOException is
            // logged and the rest of the screen is still set up without intro audio.
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(FilePaths.ellaDorFileForUrl(sklInfo.getIntroduceUrl()));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connectivity listener is registered before init. The "1" and true arguments are passed as they
            // stand.
            SpeechRecognizer.getInstance().registerConnectivityListener(getContext(), new SpeechRecognizer.ConnectivityListener() {
                @Override
                public void onConnected() {

                }
            });
            SpeechRecognizer.getInstance().init(getContext(), "1", true, eventListener);
            // Swaps the introduction text for the detail layout.
            binding.connectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.contentText.setVisibility(View.GONE);
                    binding.detailLayout.setVisibility(View.VISIBLE);
                }
            });
            // Press-and-hold recording: a down event starts the permission flow, which begins
            // recording when it is granted; an up or cancel event hides the panel and stops the
            // recognizer.
            binding.recodeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN: {
                            ensureRecordPermission();
                            System.out.println("按下");
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            System.out.println("松开");
                            binding.volumeLayout.setVisibility(View.GONE);
                            SpeechRecognizer.getInstance().stop();
                            break;
                        }
                    }
                    // Consuming every event, the down event included, is what lets this view
                    // receive the later up or cancel.
                    return true;
                }
            });
            // Posts "EVENT_JB_NEXT" on the default EventBus for whichever subscriber advances to
            // the next step.
            binding.finishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new KeyValue<>("EVENT_JB_NEXT"));
                }
            });
        }
    }

    /**
     * Reached when the user returns from the settings screen; requestRecordPermission then starts
     * recording if access is now granted, or asks again if not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == permissionRequestCode) {
            requestRecordPermission();
        }
    }

    /**
     * Parses the JSON argument into sklInfo before the view exists; a missing argument bundle
     * leaves it null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sklInfo = GsonUtil.fromJson(getArguments().getString("JSON"), JbSklInfo.class);
        }

    }

}
