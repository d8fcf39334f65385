// Stand-in for Baidu speech recognition (no engine here): answers asr commands with the events callers wait for, recognising nothing.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new AsrManager();
    }

    static class AsrManager implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean started;

        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        /** asr.start: ready, begin; asr.stop: end, finish without result, exit; asr.cancel: cancel, exit. */
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                started = true;
                try {
                    String outfile = new JSONObject(params).optString("outfile", "");
                    // No microphone: the recording the SDK would save stays empty.
                    if (!outfile.isEmpty()) {
                        new File(outfile).getParentFile().mkdirs();
                        new File(outfile).createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                post("asr.ready", "{}");
                post("asr.begin", "{}");
            } else if ("asr.stop".equals(name) && started) {
                started = false;
                post("asr.end", "{}");
                post("asr.finish", "{\"error\":0,\"desc\":\"Speech Recognize success.\"}");
                post("asr.exit", "{}");
            } else if ("asr.cancel".equals(name) && started) {
                started = false;
                post("asr.cancel", "{}");
                post("asr.exit", "{}");
            }
        }

        private void post(final String event, final String params) {
            handler.post(() -> {
                for (EventListener listener : listeners) {
                    listener.onEvent(event, params, null, 0, 0);
                }
            });
        }
    }
}
