/*
 * Records mono 16-bit PCM from the microphone at 8000 Hz and encodes it to MP3 through LameUtil
 * into the file at audioPath. The volatile int state is shared across threads; 1 means recording
 * and 2 stopped. resumeRecording and finishRecording set the state, then post message 1 or 2 to
 * the handler, which starts or stops capture and notifies the RecordListener. While state is 1, an
 * encoding thread reads and encodes audio, and a timer thread advances elapsed and posts message 5
 * for volume and progress updates. When elapsed reaches maxSeconds, the timer forces a stop.
 */
package cn.dralabex.studyhelper.xsapp.util;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dralabex.studyhelper.xsapp.util.view.CustomProgressDialog;

import com.ibbhub.mp3recorderlib.utils.LameUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class Mp3Recorder {

	/**
	 * Sample rate in Hz, used for AudioRecord and as both the LAME input and output rate.
	 */
	private static int sampleRate = 8000; //录制频率
	/**
	 * These limits are static, so resetState on one instance changes them for every instance.
	 */
	public static int maxSeconds = 30;
	public static int minSeconds = 5;

	private AudioRecord recorder;        //录音器
	private byte[] mp3Buffer;
	private short[] pcmBuffer;
	private Context context = null;
	private String audioPath = null;  //录音mp3,pcm存放文本地址
	private String mp3Path = null;   //录音mp3,pcm存放文本地址

	private RecorderCallback callback = null;
	// MP３录音状态及音量
	private volatile int state = 0;
	private int recordedSeconds = 0;
	private double volume = 0;

	// 计数并返回时间
	private Thread timerThread = null;
	private Runnable timingTask = null;
	private Runnable pendingTask = null;
	/**
	 * Seconds counted by the timer thread and read by the handler. It is reset to 0 each time a
	 * timer thread starts.
	 */
	public float elapsed = 0;
	DecimalFormat timeFormat;
	// 录音窗口组件
	private Dialog dialog = null;
	private ImageView startImage = null;
	private ImageView stopImage = null;

	private TextView recordLabel = null;
	private TextView timeText = null;
	private LinearLayout recordLayout = null;
	private Button recordButton = null;

	private TextView statusText = null;

	private LinearLayout playLayout = null;
	private Button playButton = null;
	private TextView playTimeText = null;
	private Button stopButton = null;
	private Button cancelButton = null;
	private final String timeFormats = "00 : %s";
	private Thread playbackThread = null;

	// 进度对话框
	private CustomProgressDialog progressDialog = null;

	/**
	 * Each case re-checks state, so a message posted before a later state change is dropped
	 * instead of acting on stale state.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1 : // 开始录音
					if (state != 1) {
						return;
					}

					if (listener != null) listener.onStart();
					startRecording();
					break;

				case 2 : // 停止录音

					if (state != 2) {
						return;
					}

					// Stopping capture, storing recordedSeconds, dismissing and calling onStop
					// happen only when a listener is set.
					if (listener != null) {
						stopRecording();

						volume = 0;
						// The cast truncates to whole seconds, so 12.6 s of elapsed time is stored
						// as 12.
						recordedSeconds = (int) elapsed;

						requestDismiss();
						listener.onStop();

					}
					break;
				case 5 : // 刷新音量和时间
					if (listener != null) {
						listener.onVolumeChanged((int) volume);
						updateTimeText();
					}
					break;
				case 6 : // 关闭进度框
					// When a listener is set this message is ignored, so the progress dialog is
					// dismissed only in the mode without a listener.
					if (listener != null) return;
					dismissProgressDialog();
					break;
			}

			super.handleMessage(msg);
		}
	};

	public Mp3Recorder(Context context, String audioPath, RecorderCallback callback, RecordListener listener) {
		this.context = context;
		this.callback = callback;
		this.audioPath = audioPath;
		this.mp3Path = audioPath;
		this.listener = listener;
		timeFormat = new DecimalFormat("00");

	}

	private void startPlayTimer() {
		timingTask = new Runnable() {
			@Override
			public void run() {
				elapsed = 0;
				if (state == 1) {
					runCountdownLoop();
				} else if (state == 3) {
					runTimingLoop();
				}
			}
		};

		timerThread = new Thread(timingTask);
		timerThread.start();
	}

	private void updateTimeText() {
		// The label shows time remaining while onProgress receives time elapsed. With maxSeconds
		// 30 and elapsed 12.4, remaining is 17.6, so the label reads "00 : 17" and onProgress gets
		// 12.
		float remainingTime = maxSeconds - elapsed;

		int elapsedSeconds = (int) elapsed;

		int displaySeconds = (int) remainingTime;

		String timeString = String.format(timeFormats, timeFormat.format(displaySeconds));

		// timeText is written only when no listener is set; with a listener, the value goes to
		// onProgress instead.
		if (listener == null) {
			timeText.setText(timeString);
		}

		if (listener != null) {
			listener.onProgress(elapsedSeconds);
		}
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void chmodFiles() {
		final String chmod = "chmod 777 ";
		try {
			execShellCommand(chmod + this.audioPath);
			execShellCommand(chmod + this.mp3Path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initRecorder() {

		// getMinBufferSize returns a byte count, and the same number is used as the length of the
		// short[] pcmBuffer.
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// Follows LAME's worst-case output bound of 1.25 × samples + 7200 bytes. For example, a
		// bufferSize of 640 gives 7200 + 1600 = 8800 bytes.
		mp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
		pcmBuffer = new short[bufferSize];

	}

	/**
	 * Runs while state is 3. At maxSeconds it switches to state 4 and posts message 4; continue
	 * then re-tests state, and the loop exits.
	 */
	private void runTimingLoop() {
		while (state == 3) {
			if (elapsed >= maxSeconds) {
				state = 4;
				Log.e("CHAudioRecorder2Mp3", "playTiming: send,state = " + state);
				handler.sendEmptyMessage(4);
				continue;
			}

			try {
				Thread.sleep(100);
				elapsed += .2;

				if (state == 3) {
					handler.sendEmptyMessage(5);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	private void runCountdownLoop() {
		while (state == 1) {
			// At maxSeconds the loop sets state 2 and posts message 2, which the handler turns
			// into a stop. continue re-tests state, which is no longer 1, so the thread ends. Each
			// tick sleeps 200 ms and adds 0.2, so 30 seconds takes about 150 ticks.
			if (elapsed >= maxSeconds) {
				state = 2;
				handler.sendEmptyMessage(2);
				continue;
			}

			try {
				Thread.sleep(200);
				elapsed += .2;

				if (state == 1) {
					handler.sendEmptyMessage(5);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the command, waits for it to exit, and returns true when no exception was thrown. The
	 * exit code is not checked.
	 */
	private boolean execShellCommand(String command) {
		Process process = null;
		boolean executed = false;
		try {
			process = Runtime.getRuntime().exec(command);
			process.waitFor();
			executed = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return executed;
	}

	/**
	 * Encodes on its own thread until state leaves 1, then flushes the remaining MP3 frames and
	 * closes the file and LAME.
	 */
	private void startEncodingThread(final File mp3file) {
		// release() may drop the field while this thread still reads, so it reads from its own reference.
		final AudioRecord recorder = this.recorder;
		new Thread(new Runnable() {

			public void run() {
				DataOutputStream os = null;
				try {
					os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(mp3file)));
					int bytesRead = 0, bytesEncoded = 0;
					while (state == 1) {
						bytesRead = recorder.read(pcmBuffer, 0, pcmBuffer.length);

						if (bytesRead > 0) {
							// pcmBuffer is passed as both the left and right channel because the
							// input is mono.
							bytesEncoded = LameUtil.encode(pcmBuffer, pcmBuffer, bytesRead, mp3Buffer);
							if (bytesEncoded > 0) {
								try {
									os.write(mp3Buffer, 0, bytesEncoded);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							long v = 0;
							for (int i = 0; i < bytesRead; i++) {
								v += pcmBuffer[i] * pcmBuffer[i];
							}
							// Volume is mean sample power in dB. Samples of amplitude 100 give v/n
							// = 10000, which is 40 dB. The handler reads this field on message 5.
							volume = 10.0 * Math.log10((double) v / bytesRead);
						}

					}

					// The flush after the loop writes the frames LAME still holds; without it the
					// end of the audio would be lost.
					bytesEncoded = LameUtil.flush(mp3Buffer);
					if (bytesEncoded > 0) {
						os.write(mp3Buffer, 0, bytesEncoded);
					}

				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (os != null) {
						try {
							os.flush();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// LAME is closed on every exit path, and startRecording calls init again
					// before the next recording.
					LameUtil.close();
				}
			}
		}).start();

	}

	//资源释放
	public void release() {
		// Recording is stopped before the AudioRecord is freed. recorder is then null, so startRecording
		// builds a new one.
		stopRecording();
		if (null != recorder) {
			recorder.release();
			recorder = null;
		}

	}

	//发送关闭进度框的消息
	public void requestDismiss() {
		// Message 6 reaches the handler, which dismisses the progress dialog only when no listener
		// is set.
		Message msg = handler.obtainMessage();
		msg.what = 6;
		msg.obj = true;
		handler.sendMessage(msg);
	}

	/**
	 * 重置状态
	 * durationRelated 为true时只重置状态，否则同时重新设置录制的时长
	 */
	public void resetState(boolean durationRelated, int maxSecond) {
		// When durationRelated is true, only state is cleared. Otherwise the static limits change
		// too, and minSeconds drops to 0.
		if (durationRelated) {
			state = 0;
			return;
		}

		state = 0;
		maxSeconds = maxSecond;
		minSeconds = 0;
	}

	/**
	 * 录音开始
	 */
	public void startRecording() {
		try {
			// The AudioRecord is created lazily and reused until release sets it to null.
			if (null == recorder) {
				initRecorder();
			}

			chmodFiles();

			// LAME is initialised before capture starts and before the encoding thread reads.
			// State must already be 1, or the encoder and timer loops exit immediately.
			LameUtil.init(sampleRate, 1, sampleRate, 32, 7);
			recorder.startRecording();
			File mp3 = new File(audioPath);
			startEncodingThread(mp3);

			startPlayTimer();

		} catch (Exception e) {
			// Any failure during setup resets state to 0 and shows a toast instead of throwing.
			state = 0;
			Toast.makeText(context, "使用话筒录音失败，请检查权限设置,允许快递员助手使用话筒录音!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 重新开始录制 恢复录制
	 */
	public void resumeRecording() {
		// State is set before posting because the handler ignores message 1 unless state is 1.
		state = 1;
		handler.sendEmptyMessage(1);
	}

	// 终止录音,可放到线程中
	public void stopRecording() {
		try {
			// Only an initialised AudioRecord is stopped. Setting state 2 here also ends the
			// encoding and timer loops.
			if (null != recorder && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
				recorder.stop();
				state = 2;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 完成录制
	 */
	public void finishRecording() {
		// Set before posting because the handler ignores message 2 unless state is 2.
		state = 2;
		handler.sendEmptyMessage(2);
	}


	private RecordListener listener;

	public interface RecordListener {
		/**
		 * 停止回调
		 */
		void onStop();

		/**
		 * 开始录制回调
		 */
		void onStart();

		/**
		 * 音量大小改变回调
		 *
		 * @param volume
		 */
		void onVolumeChanged(int volume);

		/**
		 * Receives the whole seconds elapsed on each timer tick.
		 */
		void onProgress(int seconds);
	}
}
