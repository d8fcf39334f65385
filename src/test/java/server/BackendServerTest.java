/*
 * Starts the in-process backend and sends it one request the way the app's network layer does: the
 * JSON body is encrypted with CryptoHelper, the session key is RSA-wrapped into a request header,
 * and everything travels over HTTPS. The reply is decrypted with the same helper, and the test
 * checks that the access-point route answers success with an address on the loopback interface, so
 * the envelope holds in both directions.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.api.CryptoHelper;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendServerTest {

    @Test
    public void envelopeRoundTripsOverTls() throws Exception {
        BackendServer.start();
        CryptoHelper crypto = new CryptoHelper();
        // The host comes from a system property rather than a literal, so the URL points wherever
        // the started server is set up to listen.
        URL url = new URL("https://" + System.getProperty("studyhelper.host") + "/mossapi/sdd.accessmanager/accessPointGet");
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The wrapped key travels in this header and the encrypted body follows in the stream; the
        // same CryptoHelper instance later decrypts the reply.
        conn.setRequestProperty("mossctx-Ciphertext", crypto.rsaEncryptKey());
        try (OutputStream os = conn.getOutputStream()) {
            os.write(crypto.encrypt("{\"requestType\":\"AccessPointGetHttp\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        JSONObject reply = new JSONObject(crypto.decrypt(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
        assertEquals(0, reply.getInt("retCode"));
        assertTrue(reply.getJSONArray("data").getJSONObject(0).getString("url").startsWith("127.0.0.1:"));
    }
}
