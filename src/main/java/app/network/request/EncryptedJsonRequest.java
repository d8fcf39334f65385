/*
 * Volley request that sends a JSON object AES-encrypted and decrypts the JSON reply, using one
 * CryptoHelper for both directions. The constructor passes the encrypted hex body to JsonRequest
 * and keeps the plaintext for logging and for the transaction-id digest. getHeaders adds device,
 * account and key headers, including the RSA-wrapped form of the same AES key. Selected network
 * failures rotate AccessPointManager's current point, and each parsed response renews the
 * endpoint's id in RequestIdCache.
 */
package app.network.request;

import android.text.TextUtils;

import app.net.api.AccessPointManager;
import app.net.api.CryptoHelper;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.util.AppUtil;
import cn.dralabex.studyhelper.xsapp.util.Md5Utils2;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest extends JsonRequest<JSONObject> {

    private static Logger logger = Logger.getLogger("MyJsonObjectRequest");
    private CryptoHelper cipher;
    private final String requestBody;
    int timeout = 5000;
    int maxRetries = 0;
    float backoffMultiplier = 0.0f;

    public EncryptedJsonRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, CryptoHelper cipher) {
        // Uses the constructor parameter because the field is not yet assigned; a null jsonRequest
        // sends no body.
        super(method, url, jsonRequest == null ? null : cipher.encrypt(jsonRequest.toString()), listener,
                errorListener);

        // Instance fields are initialized once super returns, so this sees 5000 ms, no retries and
        // no backoff: each request is attempted once.
        this.setRetryPolicy(new DefaultRetryPolicy(timeout, maxRetries, backoffMultiplier));
        // Plaintext kept for the debug log and the transid digest; "" when there is no body.
        this.requestBody = jsonRequest == null ? "" : jsonRequest.toString();
        logger.debug(lastPathSegment(url) + "=" + requestBody);

        this.cipher = cipher;
    }

    /**
     * Returns the text after the last "/": "a/b/login" gives "login", and "a/b/" gives "b" because
     * split drops trailing empty parts. The result is the RequestIdCache key.
     */
    private String lastPathSegment(String url) {
        try {
            String[] array = url.split("/");
            return array[array.length - 1];
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    @Override
    public Map<String, String> getHeaders() {

        Map<String, String> headers = new ArrayMap<String, String>();
        headers.put("Content-Type", "application/json;charset=utf-8");
        if (AppUtil.isTablet(MainApplication.getInstance())) {
            headers.put("mossctx-AppType", "ARD_PAD");
        } else {
            headers.put("mossctx-AppType", "ARD_PHONE");
        }
        headers.put("mossctx-AppVersion", "2070003");
        headers.put("mossctx-Channel", "3");

        headers.put("mossctx-ScreenSize", ScreenUtil.getScreenWidth() + "x" + ScreenUtil.getScreenHeight());

        // The value is the endpoint's cached UUID followed by the MD5 digest of the plaintext
        // body. Sending the same body to the same endpoint before any response is parsed therefore
        // repeats the same value.
        headers.put("mossctx-transid", RequestIdCache.getInstance().getOrCreateTransId(lastPathSegment(getUrl())) +
                Md5Utils2.digest(requestBody));

        if (!TextUtils.isEmpty(UserPrefs.getAppToken())) {
            headers.put("mossctx-Token", UserPrefs.getAppToken());
        }
        if (!TextUtils.isEmpty(UserPrefs.getAccountUserId())) {
            headers.put("mossctx-UserId", UserPrefs.getAccountUserId());
        }
        if (!TextUtils.isEmpty(UserPrefs.getAccountSubUserId())) {
            // Only the sub-user id is AES-encrypted; the token and user id are sent as stored.
            headers.put("mossctx-SubUserId", cipher.encrypt(UserPrefs.getAccountSubUserId()));
        }
        // Recomputed on every getHeaders call. It carries the same AES key that encrypted the body
        // and that will decrypt the reply.
        headers.put("mossctx-Ciphertext", cipher.rsaEncryptKey());

        return headers;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        logger.warn(getUrl() + " 发生请求错误");
        logger.warn("错误信息：" + volleyError);

        // These failure types rotate the shared access point; other errors, such as a ParseError,
        // leave it unchanged.
        if (volleyError instanceof TimeoutError ||
                volleyError instanceof ServerError ||
                volleyError instanceof NoConnectionError ||
                volleyError instanceof AuthFailureError) {
            AccessPointManager.switchToNextPoint();
        }

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            // The reset runs before decryption and parsing, so any received response starts a new
            // id for this endpoint, even one that later fails to parse. Errors that deliver no
            // response keep the old id.
            RequestIdCache.getInstance().resetTransId(lastPathSegment(getUrl()));

            try {
                // decrypt catches its own failures and returns "". A bad reply then reaches the
                // JSON parser as an empty string, which throws JSONException and becomes a
                // ParseError below.
                jsonString = this.cipher.decrypt(jsonString);
                logger.debug(lastPathSegment(getUrl()) + "=" + jsonString);
            } catch (Exception ex) {
                logger.warn("AES解密失败");
            }

            JSONObject jsonObj = new JSONObject(jsonString);

            // A missing retCode reads as -1. When the code is 400005 the account manager is
            // notified, but the response is still delivered as a success.
            if (jsonObj.optInt("retCode", -1) == 400005) {
                // token 失效
                AccountManager.getInstance().onTokenInvalid();
            }

            return Response.success(jsonObj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
