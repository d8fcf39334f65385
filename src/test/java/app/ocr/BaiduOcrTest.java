/*
 * Runs BaiduOcr.recognizeAsync against a local HTTPS server serving the token and general
 * recognition paths, reached through the studyhelper.baiduHost property. The test writes a small
 * PNG, waits for the callback while idling the main looper, then checks the parsed words and
 * paragraph indexes and that the posted image is the file's bytes in Base64. The array passed to
 * baidu() carries the received image back to the test.
 */
package app.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import app.ocr.result.OcrResult;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduOcrTest {

    private static void reply(HttpExchange ex, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        // The length passed is the UTF-8 byte count, not the char count, since the reply holds
        // non-ASCII text.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Baidu's OCR service can't be had: a local HTTPS host answers its two paths in its reply format. */
    private static HttpsServer baidu(String[] imageSent) throws Exception {
        // The keystore path comes from a system property; its key is the server's certificate, and
        // no trust managers are set since the server checks no clients.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("studyhelper.serverKeystore"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        // The token reply is fixed; the recognition path answers whatever token is sent.
        server.createContext("/oauth/2.0/token", ex -> reply(ex, "{\"access_token\":\"t1\",\"expires_in\":2592000}"));
        server.createContext("/rest/2.0/ocr/v1/general_basic", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Takes the text between "image=" and the first "&", URL-decoded, so the body must
            // start with the image field and have another field after it.
            imageSent[0] = URLDecoder.decode(form.substring("image=".length(), form.indexOf('&')), "UTF-8");
            // Two lines of words and one paragraph grouping indexes 0 and 1, matching the final
            // assertions.
            reply(ex, "{\"words_result\":[{\"words\":\"床前明月光\"},{\"words\":\"疑是地上霜\"}],"
                    + "\"paragraphs_result\":[{\"words_result_idx\":[0,1]}]}");
        });
        server.start();
        return server;
    }

    @Test
    public void importedPhotoIsSentAndTheRecognitionParsed() throws Exception {
        String[] imageSent = new String[1];
        HttpsServer server = baidu(imageSent);
        // The port is known only after start, so the property is set afterwards.
        System.setProperty("studyhelper.baiduHost", "127.0.0.1:" + server.getAddress().getPort());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 8 by 8 bitmap suffices; only the file's bytes are compared.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final OcrResult[] result = new OcrResult[1];
        final boolean[] done = new boolean[1];
        BaiduOcr.getInstance().recognizeAsync(Uri.fromFile(photo), "page", new BaiduOcr.OcrCallback() {
            @Override public void onSuccess(OcrResult ocrResult) { result[0] = ocrResult; done[0] = true; }
            @Override public void onFailure() { done[0] = true; }
        });
        // Up to 1000 rounds of 10 ms, idling the main looper so a callback posted there can run.
        for (int i = 0; i < 1000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stopped before the assertions so a failure does not leave the server running.
        server.stop(0);
        assertTrue(done[0]);
        assertEquals(Arrays.asList("床前明月光", "疑是地上霜"), result[0].getWords());
        assertArrayEquals(new int[]{0, 1}, result[0].getParagraphs().get(0));
        // The client must send the file's exact bytes, standard Base64, once form decoding is
        // undone.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(photo.toPath())), imageSent[0]);
    }
}
