// Stand-in for Baidu speech recognition (no engine here): answers asr commands with the events callers wait for; what is said to it (hear) comes out as its partial and final results.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {
    /** The one microphone goes to the recognizer started last. */
    private static volatile AsrManager listening;

    /** The microphone's place: while a recognizer is started, the words said come out as the SDK gives them, one partial result per character, then the final one. */
    public static void hear(String words) {
        String sn = UUID.randomUUID().toString();
        AsrManager manager = listening;
        if (manager != null) {
            for (int i = 1; i < words.length(); i++) {
                manager.post("asr.partial", result(words.substring(0, i), "partial_result", sn));
            }
            manager.post("asr.partial", result(words, "final_result", sn));
        }
    }

    private static String result(String text, String type, String sn) {
        try {
            JSONObject origin = new JSONObject().put("sn", sn).put("err_no", 0);
            return new JSONObject().put("results_recognition", new JSONArray().put(text))
                    .put("best_result", text).put("result_type", type).put("origin_result", origin).put("error", 0).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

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
                listening = this;
                try {
                    String outfile = new JSONObject(params).optString("outfile", "");
                    // Words are heard, not sound: the recording the SDK would save stays empty.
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
                listening = listening == this ? null : listening;
                post("asr.end", "{}");
                post("asr.finish", "{\"error\":0,\"desc\":\"Speech Recognize success.\"}");
                post("asr.exit", "{}");
            } else if ("asr.cancel".equals(name) && started) {
                started = false;
                listening = listening == this ? null : listening;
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
