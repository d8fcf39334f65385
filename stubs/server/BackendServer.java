// Stand-in for the app's backend, which can't be had: a small HTTPS server on loopback that speaks the app's protocol and answers from what it holds.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every request is {@code POST /mossapi/sdd.<manager>/<method>} with a body that is the JSON text
 * AES/ECB/PKCS5-encrypted as hex; the AES key comes RSA-encrypted (hex) in the mossctx-Ciphertext
 * header. The reply, retCode and errMsg beside the fields of the answer, goes back encrypted with
 * the same key.
 * {@link #start()} listens on a free loopback port and points the app's settings at it: the
 * system properties studyhelper.host, studyhelper.rsaPublicKey, studyhelper.obsEndpoint,
 * studyhelper.baiduHost (the OCR paths, {@link OcrRoutes}, are answered here too) and
 * studyhelper.mediaHost (the fixed pictures and sounds of StudioDNBActivity).
 * Its certificate is the key store named by studyhelper.serverKeystore (made by the build with
 * keytool); a run trusts it through javax.net.ssl.trustStore.
 */
public final class BackendServer {

    /** A reply with a non-zero retCode. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static BackendServer running;

    private final HttpsServer http;
    private final KeyPair rsa;
    public final Store store;
    public final Routes routes;

    private BackendServer() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        rsa = gen.generateKeyPair();
        store = new Store(System.getProperty("studyhelper.seed", "stubs/server/seed.json"));
        routes = new Routes(store);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server once per JVM and points the app at it. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (Exception e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
            String host = "127.0.0.1:" + running.port();
            System.setProperty("studyhelper.host", host);
            System.setProperty("studyhelper.obsEndpoint", "https://" + host);
            System.setProperty("studyhelper.baiduHost", host);
            System.setProperty("studyhelper.mediaHost", host);
            System.setProperty("studyhelper.rsaPublicKey",
                    Base64.getEncoder().encodeToString(running.rsa.getPublic().getEncoded()));
            System.out.println("backend replacement listening on https://" + host);
        }
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("studyhelper.serverKeystore", "target/server.p12");
        char[] pass = System.getProperty("studyhelper.serverKeystorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) {
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            if (OcrRoutes.handles(path)) {
                send(ex, 200, OcrRoutes.answer(store, path, ex.getRequestURI().getQuery(), body).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (ex.getRequestMethod().equals("PUT") || ex.getRequestMethod().equals("GET")) {
                byte[] out = routes.object(ex.getRequestMethod(), path, raw);
                String range = ex.getRequestHeaders().getFirst("Range");
                if (out != null && range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                    // A resumable download asks for the bytes from an offset and gets 206.
                    int from = Math.min(out.length, Integer.parseInt(range.substring(6, range.length() - 1)));
                    ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
                    send(ex, 206, java.util.Arrays.copyOfRange(out, from, out.length));
                    return;
                }
                send(ex, out == null ? 404 : 200, out == null ? new byte[0] : out);
                return;
            }
            String aesKey = rsaDecrypt(ex.getRequestHeaders().getFirst("mossctx-Ciphertext"));
            JsonObject request = body.isEmpty() ? new JsonObject()
                    : JsonParser.parseString(aes(Cipher.DECRYPT_MODE, aesKey, body)).getAsJsonObject();
            String method = path.substring(path.indexOf("/sdd.") + 5);
            String token = ex.getRequestHeaders().getFirst("mossctx-Token");
            String subUser = ex.getRequestHeaders().getFirst("mossctx-SubUserId");
            if (subUser != null) {
                subUser = aes(Cipher.DECRYPT_MODE, aesKey, subUser);
            }
            JsonObject reply;
            try {
                reply = routes.call(method, request, new Routes.Caller(token, subUser, port()));
                reply.addProperty("retCode", 0);
                reply.addProperty("errMsg", "");
            } catch (ApiError e) {
                reply = new JsonObject();
                reply.addProperty("retCode", e.code);
                reply.addProperty("errMsg", e.getMessage());
            }
            send(ex, 200, aes(Cipher.ENCRYPT_MODE, aesKey, reply.toString()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client went away
            }
        }
    }

    private static void send(HttpExchange ex, int status, byte[] out) throws Exception {
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private String rsaDecrypt(String hex) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        byte[] in = hexToBytes(hex);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += 128) {
            out.write(cipher.doFinal(in, off, Math.min(128, in.length - off)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.DECRYPT_MODE) {
            return new String(cipher.doFinal(hexToBytes(text)), StandardCharsets.UTF_8);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
