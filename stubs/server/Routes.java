// Part of the backend's stand-in (see BackendServer): one handler per path that HttpManager posts to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Each handler reads the request body and answers with the reply's fields (retCode and errMsg are
 * added by the server), computed from the {@link Store}. A path with no handler answers 404001.
 */
public final class Routes {

    /** Who is calling: the token and sub-user headers, and the server's own port. */
    public static final class Caller {
        public final String token;
        public final String subUserId;
        public final int port;

        Caller(String token, String subUserId, int port) {
            this.token = token;
            this.subUserId = subUserId;
            this.port = port;
        }
    }

    interface Handler {
        JsonObject handle(JsonObject req, Caller caller);
    }

    public static final int TOKEN_EXPIRED = 400005;
    public static final int FREE_VIEW_LIMIT = 500004;

    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();

    Routes(Store store) {
        this.store = store;
        handlers.put("accessmanager/accessPointGet", (req, c) -> {
            JsonArray points = new JsonArray();
            JsonObject point = new JsonObject();
            point.addProperty("url", "127.0.0.1:" + c.port);
            points.add(point);
            return with("data", points);
        });
        handlers.put("usermanager/authCode", (req, c) -> {
            String phone = str(req, "phoneNum");
            if (phone.isEmpty()) {
                throw new BackendServer.ApiError(100001, "手机号不能为空");
            }
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            store.remove("authCodes", "phoneNum", phone);
            JsonObject issued = new JsonObject();
            issued.addProperty("phoneNum", phone);
            issued.addProperty("code", code);
            store.add("authCodes", null, issued);
            System.out.println("backend replacement: auth code for " + phone + " is " + code);
            JsonObject out = new JsonObject();
            out.addProperty("retryInterval", 60);
            return out;
        });
    }

    JsonObject call(String path, JsonObject req, Caller caller) {
        Handler h = handlers.get(path);
        if (h == null) {
            throw new BackendServer.ApiError(404001, "unknown path " + path);
        }
        return h.handle(req, caller);
    }

    /** OBS-style object storage: PUT keeps the bytes under the path, GET returns them. */
    synchronized byte[] object(String method, String path, byte[] body) {
        if (method.equals("PUT")) {
            objects.put(path, body);
            return new byte[0];
        }
        return objects.get(path);
    }

    /** The account whose token the caller sent; an unknown or expired token answers 400005. */
    JsonObject user(Caller c) {
        JsonObject user = c.token == null ? null : store.find("users", "token", c.token);
        if (user == null) {
            throw new BackendServer.ApiError(TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        return user;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String field, int dflt) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? dflt : e.getAsInt();
    }

    static JsonObject with(String field, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(field, value);
        return out;
    }
}
