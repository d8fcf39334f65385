// Stand-in for the LAME mp3 encoder: no mp3 encoding here, it passes the PCM through as raw 16-bit little-endian samples.
package com.ibbhub.mp3recorderlib.utils;

public class LameUtil {

    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
    }

    /** Writes the left channel's samples into mp3buf; returns the number of bytes written. */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        int n = Math.min(samples, mp3buf.length / 2);
        for (int i = 0; i < n; i++) {
            mp3buf[2 * i] = (byte) bufferLeft[i];
            mp3buf[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return 2 * n;
    }

    public static int flush(byte[] mp3buf) {
        return 0;
    }

    public static void close() {
    }
}
