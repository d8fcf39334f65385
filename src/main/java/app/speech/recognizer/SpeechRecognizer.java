/*
 * Wraps one speech recognition EventManager behind a static shared instance. init creates the
 * manager and records the mode and the volume flag. start builds a JSON parameter object, logs it
 * without the credentials and sends "asr.start"; stop and cancel send their events only after
 * start has set the running flag. release unregisters the listener and drops the manager. A
 * separate broadcast receiver tells a ConnectivityListener when the mobile network is available.
 */
package app.speech.recognizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    /**
     * Static and volatile, so every instance sees the same flag. start sets it to true and release
     * sets it to false.
     */
    private static volatile boolean running;
    private static SpeechRecognizer instance;
    private EventManager eventManager;
    private EventListener eventListener;
    private String mode;
    private boolean volumeEnabled;
    ConnectivityListener connectivityListener;
    Logger logger = Logger.getLogger("MyRecognizer");
    private ConnectivityReceiver receiver = new ConnectivityReceiver();

    public interface ConnectivityListener {
        void onConnected();
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for CONNECTIVITY_ACTION, and this check skips any
            // other action.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //noinspection deprecation
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only the mobile network is checked, so an available Wi-Fi connection by itself
                // does not call onConnected.
                NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // WIFI:1

                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    // The listener is read into a local first, so the null check and the call use
                    // the same object.
                    ConnectivityListener listener = connectivityListener;
                    if (listener != null) {
                        listener.onConnected();
                    }
                }
            }
        }
    }

    /**
     * Lazily creates the instance on first use, and each later call returns that same object.
     */
    public static SpeechRecognizer getInstance() {
        if (instance == null) {
            instance = new SpeechRecognizer();
        }
        return instance;
    }

    public void cancel() {
        logger.debug("取消识别");
        // This is a no-op until start has run, because before that there is no recognition to
        // cancel.
        if (!running) {
            return;
        }
        eventManager.send("asr.cancel", "{}", null, 0, 0);
    }

    /**
     * Must be called before start, stop or cancel, since those use eventManager and start also
     * reads mode.
     */
    public void init(Context context, String speechMode, boolean volEnabled, EventListener listener) {
        eventListener = listener;
        eventManager = EventManagerFactory.create(context, "asr");
        eventManager.registerListener(listener);
        mode = speechMode;
        volumeEnabled = volEnabled;
    }

    public void registerConnectivityListener(Context context, ConnectivityListener listener) {
        connectivityListener = listener;

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(receiver, intentFilter);
    }

    public void release() {
        if (eventManager == null) {
            return;
        }
        // cancel runs while eventManager is still set, because it sends through the manager.
        cancel();
        eventManager.unregisterListener(this.eventListener);
        eventManager = null;
        running = false;
    }

    public void start(String filename) {
        running = true;
        JSONObject params = new JSONObject();
        try {
            params.put("appid", "YOUR_APP_ID");
            params.put("key", "YOUR_API_KEY");
            params.put("secret", "YOUR_SECRET_KEY");
            // Only modes "1" and "2" add a pid. Any other mode sends the request without one.
            if (mode.equals("1")) {
                params.put("pid", 15372);
            } else if (mode.equals("2")) {
                params.put("pid", 17372);
            }
            params.put("decoder", 0);
            params.put("enable.long.speech", true);
            params.put("accept-audio-volume", volumeEnabled);
            params.put("accept-audio-data", true);
            params.put("outfile", filename);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is serialized before the keys are removed, so the request sent below still
        // carries them.
        String json = params.toString();
        // keep the credentials out of the log
        params.remove("key");
        params.remove("secret");
        logger.debug("识别参数（反馈请带上此行日志）" + params);
        eventManager.send("asr.start", json, null, 0, 0);
    }

    public void stop() {
        logger.debug("停止录音");
        if (!running) {
            return;
        }
        eventManager.send("asr.stop", "{}", null, 0, 0);
    }

    /**
     * Unregisters the receiver added by registerConnectivityListener. The connectivityListener
     * field is kept.
     */
    public void unregisterConnectivityListener(Context context) {
        context.unregisterReceiver(receiver);
    }
}
