/*
 * Minimal HttpURLConnection helpers for the OCR requests. post chains through postWithCharset,
 * which chooses GBK when the API URL contains "nlp" and UTF-8 otherwise, then through
 * postWithAccessToken, which appends the token as a query parameter, and ends in doPost. doPost
 * writes the body in that charset and returns the whole reply decoded with the same charset. get
 * makes a plain UTF-8 GET, and both readers join the reply's lines without separators.
 */
package app.ocr;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * Post方式请求
     */
    public static String post(String api, String accessToken, String params)
            throws IOException {
        return postWithCharset(api, accessToken, "application/x-www-form-urlencoded", params);
    }

    /**
     * Post方式请求
     */
    public static String postWithCharset(String api, String accessToken, String contentType,
                                         String params) throws IOException {
        String charset = "UTF-8";
        // The match is on the whole URL string, so "nlp" anywhere in it, host included, switches
        // both the body and the reply to GBK.
        if (api.contains("nlp")) {
            charset = "GBK";
        }
        return postWithAccessToken(api, accessToken, contentType, params, charset);
    }

    public static String postWithAccessToken(String api, String accessToken, String contentType,
                                             String params, String charset) throws IOException {
        // The token is appended as is, so it must already be URL-safe.
        String url = api + "?access_token=" + accessToken;
        return doPost(url, contentType, params, charset);
    }

    /**
     * 发送get请求
     */
    public static String get(String urlPath) throws IOException {
        URL url = new URL(urlPath);
        // 打开连接
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // 编码格式
        String charset = "UTF-8";
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
        String line;
        String resultbuffer = "";
        try {
            // readLine drops line breaks, so a multi-line reply comes back as one joined string.
            while ((line = reader.readLine()) != null) {
                resultbuffer += line;
            }
        } finally {
            reader.close();
            connection.disconnect();
        }
        return resultbuffer;
    }

    public static String doPost(String url, String contentType, String params, String charset)
            throws IOException {
        URL realUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", contentType);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        DataOutputStream writer = new DataOutputStream(conn.getOutputStream());
        try {
            writer.write(params.getBytes(charset));
            writer.flush();
        } finally {
            writer.close();
        }
        // The connection is already open from getOutputStream, so this call has no further effect.
        conn.connect();

        // For an error status, getInputStream throws IOException, so callers get an exception
        // rather than the error body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));

        String line;
        String resultBuffer = "";
        try {
            while ((line = reader.readLine()) != null) {
                resultBuffer += line;
            }
        } finally {
            reader.close();
            conn.disconnect();
        }
        return resultBuffer;
    }
}
