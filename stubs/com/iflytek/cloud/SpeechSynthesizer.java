// Stand-in for iFlytek's SpeechSynthesizer: synthesises with Debian's espeak-ng into the file asked for (raw PCM when the format is "pcm", else WAV).
package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** Reports SUCCESS to the listener when espeak-ng can be run, else an init error. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(new File("/usr/bin/espeak-ng").canExecute()
                    ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return synthesizer;
    }

    /** PARAMS with null clears every parameter set before. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Starts espeak-ng on a worker thread; the listener hears onCompleted when the file is written. */
    public int synthesizeToUri(final String text, final String uri, final SynthesizerListener listener) {
        String voice = params.get(SpeechConstant.VOICE_NAME);
        // iFlytek voice names: x3_john and other English voices -> en, everything else Mandarin.
        final String lang = voice != null && voice.contains("john") ? "en" : "cmn";
        // SDK speed and volume run 0..100 with 50 the default; espeak-ng takes words per minute and 0..200.
        final int wpm = 80 + 2 * parse(params.get(SpeechConstant.SPEED));
        final int amplitude = 2 * parse(params.get(SpeechConstant.VOLUME));
        // AUDIO_FORMAT "pcm": raw 16-bit mono samples at SAMPLE_RATE, as the SDK writes them.
        final boolean pcm = "pcm".equals(params.get(SpeechConstant.AUDIO_FORMAT));
        final String rate = params.get(SpeechConstant.SAMPLE_RATE);
        // iFlytek's inline marks ([p500] pause, [=de1] pinyin, ...) are not spoken.
        final String spoken = text.replaceAll("\\[[^\\]]*\\]", " ");
        new Thread(() -> {
            SpeechError error = null;
            try {
                File out = new File(uri);
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                File wav = pcm ? new File(uri + ".wav") : out;
                Process p = new ProcessBuilder("espeak-ng", "-v", lang, "-s", String.valueOf(wpm),
                        "-a", String.valueOf(amplitude), "-w", wav.getPath(), spoken).redirectErrorStream(true).start();
                p.getInputStream().readAllBytes();
                if (p.waitFor() != 0 || !wav.isFile()) {
                    error = new SpeechError(ErrorCode.ERROR_UNKNOWN, "espeak-ng failed");
                } else if (pcm) {
                    Files.write(out.toPath(), resample(Files.readAllBytes(wav.toPath()), TextUtils.isEmpty(rate) ? 16000 : Integer.parseInt(rate)));
                    wav.delete();
                }
            } catch (Exception e) {
                error = new SpeechError(ErrorCode.ERROR_UNKNOWN, String.valueOf(e));
            }
            if (listener != null) {
                listener.onCompleted(error);
            }
        }).start();
        return ErrorCode.SUCCESS;
    }

    /** espeak-ng's WAV (16-bit mono, rate at byte 24, samples after the 44-byte header) to raw PCM at toRate. */
    private static byte[] resample(byte[] wav, int toRate) {
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int fromRate = in.getInt(24);
        int n = (wav.length - 44) / 2;
        int m = (int) ((long) n * toRate / fromRate);
        ByteBuffer out = ByteBuffer.allocate(m * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < m; i++) {
            double pos = (double) i * fromRate / toRate;
            int k = (int) pos;
            short a = in.getShort(44 + 2 * k), b = k + 1 < n ? in.getShort(44 + 2 * (k + 1)) : a;
            out.putShort((short) (a + (b - a) * (pos - k)));
        }
        return out.array();
    }

    private static int parse(String value) {
        return TextUtils.isEmpty(value) ? 50 : Integer.parseInt(value);
    }
}
