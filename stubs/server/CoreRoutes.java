// Part of the backend's stand-in (see BackendServer): the paths that the "core" part's screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

final class CoreRoutes {

    /** Seconds a token lives; the app refreshes it at half that time. */
    static final int TOKEN_LIFETIME = 7200;

    private CoreRoutes() {
    }

    static void register(final Routes routes) {
        final Store store = routes.store;

        // A device without an account gets a guest user (type 0) of its own.
        routes.handlers.put("usermanager/getToken", (req, c) -> {
            String deviceId = Routes.str(req, "deviceID");
            JsonObject user = null;
            for (JsonObject u : store.where("users", "deviceID", deviceId)) {
                if (Routes.num(u, "type", 0) == 0) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser(store, 0, "", deviceId);
            }
            return session(user);
        });
        routes.handlers.put("usermanager/tokenUpdate", (req, c) -> session(routes.user(c)));
        routes.handlers.put("usermanager/loginByAuthCode", (req, c) -> {
            String phone = Routes.str(req, "phoneNum");
            JsonObject issued = store.find("authCodes", "phoneNum", phone);
            if (issued == null || !Routes.str(issued, "code").equals(Routes.str(req, "authCode"))) {
                throw new BackendServer.ApiError(100002, "验证码错误");
            }
            store.remove("authCodes", "phoneNum", phone);
            JsonObject user = store.find("users", "phoneNum", phone);
            if (user == null) {
                user = newUser(store, 1, phone, Routes.str(req, "deviceID"));
            }
            return session(user);
        });
        routes.handlers.put("usermanager/logOff", (req, c) -> {
            routes.user(c).addProperty("token", "");
            return new JsonObject();
        });
        routes.handlers.put("usermanager/deleteAccount", (req, c) -> {
            store.remove("users", "userId", Routes.str(routes.user(c), "userId"));
            return new JsonObject();
        });
        routes.handlers.put("usermanager/sysConfig", (req, c) -> {
            JsonObject out = Routes.with("data", array(store.all("sysConfigs")));
            out.add("audioConfigs", array(store.all("audioConfigs")));
            return out;
        });
        // The newest published version, if any; the app compares it with its own.
        routes.handlers.put("accessmanager/upgradeInfo", (req, c) -> {
            List<JsonObject> versions = store.all("appVersions");
            JsonObject data = new JsonObject();
            data.addProperty("isUpgrade", !versions.isEmpty());
            if (!versions.isEmpty()) {
                JsonObject newest = versions.get(versions.size() - 1);
                for (String key : newest.keySet()) {
                    data.add(key, newest.get(key));
                }
            }
            return Routes.with("data", data);
        });
    }

    private static JsonObject newUser(Store store, int type, String phone, String deviceId) {
        JsonObject user = new JsonObject();
        user.addProperty("type", type);
        user.addProperty("phoneNum", phone);
        user.addProperty("deviceID", deviceId);
        user.addProperty("nickname", phone.isEmpty() ? "" : "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("headUrl", "");
        user.addProperty("grade", "7");
        user.addProperty("semester", "0");
        user.addProperty("showTextBookLearnIntroduce", true);
        JsonObject added = store.add("users", "userId", user);
        added.addProperty("subUserId", Routes.str(added, "userId"));
        return added;
    }

    /** A new token for the user, with the user as the app keeps it. */
    private static JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("tokenExpireTime", TOKEN_LIFETIME);
        out.addProperty("type", Routes.num(user, "type", 0));
        JsonObject shown = user.deepCopy();
        shown.remove("token");
        out.add("user", shown);
        return out;
    }

    private static JsonArray array(List<JsonObject> records) {
        return Store.array(records);
    }
}
