/*
 * Checks DownloadManager against loopback HTTP servers: one resumes a leftover .tmp file with a
 * byte range, the other gets a plain 200 with the whole body. download() bridges the asynchronous
 * listener to the test thread with a one-count latch and a shared array, stops the server, and
 * returns the completed path or the error message. Both tests expect the result at downloadDir
 * plus the name plus ".data".
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.paths.FilePaths;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** A file host (the CDN the lesson URLs point at) that answers "range: bytes=N-" with 206. */
    private static HttpServer fileHost(byte[] content) throws Exception {
        // Port 0 lets the system pick a free port; the URL is later built from
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("range");
            // The regex keeps the first digits before "-", so "bytes=12345-" gives 12345; with no
            // header the body starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
            // For 50000 bytes resumed at 12345 this sends "bytes 12345-49999/50000" and a body of
            // 37655 bytes.
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
            // The status is 206 even when no range was asked for.
            ex.sendResponseHeaders(206, content.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(content, from, content.length - from);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void leftoverTmpIsResumedWithRangeAndRenamedToData() throws Exception {
        byte[] content = new byte[50000];
        for (int i = 0; i < content.length; i++) {
            // The values wrap and vary, so a wrong resume offset would show up in the array
            // comparison.
            content[i] = (byte) (i * 31);
        }
        HttpServer host = fileHost(content);
        new File(FilePaths.downloadDir()).mkdirs();
        File tmp = new File(FilePaths.downloadDir() + "lesson.tmp");
        // The leftover holds the first 12345 bytes, so the manager must request and append only
        // the rest.
        Files.write(tmp.toPath(), Arrays.copyOf(content, 12345));

        String done = download(host, "lesson");
        assertEquals(FilePaths.downloadDir() + "lesson.data", done);
        // Once the .data file is complete the .tmp must no longer exist.
        assertFalse(tmp.exists());
        assertArrayEquals(content, Files.readAllBytes(new File(done).toPath()));
    }

    /** A fresh download from a host that ignores the range and answers a plain 200 with the whole file. */
    @Test
    public void plainFullReplyIsSavedAsData() throws Exception {
        byte[] content = "lesson audio".getBytes(StandardCharsets.UTF_8);
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", ex -> {
            ex.sendResponseHeaders(200, content.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(content);
            }
        });
        host.start();
        // No .tmp exists here, so this is a fresh download.
        new File(FilePaths.downloadDir()).mkdirs();

        String done = download(host, "plain");
        assertEquals(FilePaths.downloadDir() + "plain.data", done);
        assertArrayEquals(content, Files.readAllBytes(new File(done).toPath()));
    }

    /** Downloads name.mp3 from the host and answers the local file, or the error message. */
    private static String download(HttpServer host, String name) throws InterruptedException {
        // The one-element array lets the listener hand back its result from another thread; the
        // latch orders that write before the read.
        final String[] done = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        new DownloadManager().enqueue("http://127.0.0.1:" + host.getAddress().getPort() + "/" + name + ".mp3", name,
                new DownloadListener() {
                    @Override public void onProgress(DownloadTask task, long total, long current) { }
                    @Override public void onComplete(DownloadTask task, String localFile) { done[0] = localFile; latch.countDown(); }
                    @Override public void onError(DownloadTask task, String msg) { done[0] = msg; latch.countDown(); }
                    @Override public void onCancel(DownloadTask task) { latch.countDown(); }
                });
        // Waits up to 20 seconds; onCancel also counts down, leaving the result null.
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        host.stop(0);
        return done[0];
    }
}
