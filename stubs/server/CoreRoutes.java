// Part of the backend's stand-in (see BackendServer): the paths that the "core" part's screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
            return session(store, user);
        });
        routes.handlers.put("usermanager/tokenUpdate", (req, c) -> session(store, routes.user(c)));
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
            keepTextBooks(user, req.getAsJsonObject("info"));
            return session(store, user);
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
        // The user's grade and semester, and the grade lists the app offers (as the store holds them).
        routes.handlers.put("usermanager/modifyUserGradeInfo", (req, c) -> {
            JsonObject user = routes.user(c);
            user.addProperty("grade", Routes.str(req, "grade"));
            user.addProperty("semester", Routes.str(req, "semester"));
            return new JsonObject();
        });
        routes.handlers.put("usermanager/getGradeInfo", (req, c) -> Routes.with("grades", array(store.all("grades"))));
        // The materials and cloze catalogues offer the same grades and semesters.
        routes.handlers.put("contentmanagerxxzl/getXXZLGradeInfo", (req, c) -> Routes.with("grades", array(store.all("grades"))));
        routes.handlers.put("contentwakongmanager/getLanreviaGradeInfo", (req, c) -> Routes.with("grades", array(store.all("grades"))));
        routes.handlers.put("contentmanagerxxzl/saveXXZLGradeInfo", (req, c) -> saveChoice(routes, c, "xxzl", req));
        routes.handlers.put("contentwakongmanager/saveLanreviaGradeInfo", (req, c) -> saveChoice(routes, c, "wkjy", req));
        // Textbooks of a subject for a grade (and semester where the textbook names one).
        routes.handlers.put("usermanager/getTextBookInfoExtra", (req, c) -> textBooks(store, req, "textBooksExtra"));
        routes.handlers.put("rechargemanager/remainedSongZi", (req, c) -> {
            JsonObject out = new JsonObject();
            out.addProperty("remainedSongZi", Routes.num(routes.user(c), "songZi", 0));
            return out;
        });
        routes.handlers.put("usermanager/systemWindows", (req, c) -> Routes.with("systemWindowsInfos", array(store.all("systemWindows"))));
        routes.handlers.put("usermanager/activityWindowsConfigInfoList", (req, c) -> Routes.with("winConfigInfoList", array(store.all("activityWindows"))));
        routes.handlers.put("rechargemanager/reportVipUsed", (req, c) -> {
            JsonObject use = req.deepCopy();
            use.addProperty("userId", Routes.str(routes.user(c), "userId"));
            store.add("vipUses", null, use);
            return new JsonObject();
        });
        // Deleting and renaming what the list pop-ups act on; a folder goes with the content filed in it.
        routes.handlers.put("contentmanager/deleteUserFile", (req, c) -> {
            routes.user(c);
            if (store.remove("userFiles", "fileId", Routes.str(req, "fileId")) == 0) {
                throw new BackendServer.ApiError(100004, "内容不存在");
            }
            for (String list : new String[]{"bsContents", "txContents", "kcInfos"}) {
                store.remove(list, "fileId", Routes.str(req, "fileId"));
            }
            return new JsonObject();
        });
        remove(routes, "contentmanager/delKCContent", "kcInfos", "contentID");
        remove(routes, "contentmanager/delTXContent", "txContents", "subContentID");
        remove(routes, "contentmanager/delBSContent", "bsContents", "subContentID");
        remove(routes, "contentmanager/delCorrectionNotebook", "notebooks", "notebookID");
        rename(routes, "contentmanager/modifyUserFileName", "userFiles", "fileId", "fileName");
        rename(routes, "contentmanager/updateCorrectionNotebook", "notebooks", "notebookID", "notebookName");
    }

    private static void remove(Routes routes, String path, final String list, final String idField) {
        routes.handlers.put(path, (req, c) -> {
            routes.user(c);
            if (routes.store.remove(list, idField, Routes.str(req, idField)) == 0) {
                throw new BackendServer.ApiError(100004, "内容不存在");
            }
            return new JsonObject();
        });
    }

    private static void rename(Routes routes, String path, final String list, final String idField, final String nameField) {
        routes.handlers.put(path, (req, c) -> {
            routes.user(c);
            JsonObject record = routes.store.find(list, idField, Routes.str(req, idField));
            if (record == null) {
                throw new BackendServer.ApiError(100004, "内容不存在");
            }
            record.addProperty(nameField, Routes.str(req, nameField));
            return new JsonObject();
        });
    }

    private static JsonObject saveChoice(Routes routes, Routes.Caller c, String prefix, JsonObject req) {
        JsonObject user = routes.user(c);
        for (String key : req.keySet()) {
            user.add(prefix + "_" + key, req.get(key));
        }
        return new JsonObject();
    }

    private static JsonObject textBooks(Store store, JsonObject req, String list) {
        JsonArray out = new JsonArray();
        for (JsonObject book : store.where(list, "subject", Routes.str(req, "subject"))) {
            if (matches(book, "grade", Routes.str(req, "grade")) && matches(book, "semester", Routes.str(req, "semester"))) {
                out.add(book);
            }
        }
        return Routes.with("textBooks", out);
    }

    /** A record field matches when the record leaves it out or the request leaves it out or they agree. */
    private static boolean matches(JsonObject record, String field, String wanted) {
        String value = Routes.str(record, field);
        return value.isEmpty() || wanted.isEmpty() || value.equals(wanted);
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

    /** The textbooks named at login (by subject; an empty name leaves the kept one), kept on the account. */
    private static void keepTextBooks(JsonObject user, JsonObject info) {
        for (String field : new String[]{"textbooks", "tlTextbooks", "textExtrabooks"}) {
            JsonArray kept = user.has(field) ? user.getAsJsonArray(field) : new JsonArray();
            for (JsonElement sent : info != null && info.has(field) ? info.getAsJsonArray(field) : new JsonArray()) {
                JsonObject book = sent.getAsJsonObject();
                if (!Routes.str(book, "textbookName").isEmpty()) {
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (Routes.str(kept.get(i).getAsJsonObject(), "subject").equals(Routes.str(book, "subject"))) {
                            kept.remove(i);
                        }
                    }
                    kept.add(book);
                }
            }
            user.add(field, kept);
        }
    }

    /** A new token for the user, with the user as the app keeps it and the settings kept for the account. */
    private static JsonObject session(Store store, JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("tokenExpireTime", TOKEN_LIFETIME);
        out.addProperty("type", Routes.num(user, "type", 0));
        JsonObject shown = user.deepCopy();
        shown.remove("token");
        JsonArray config = new JsonArray();
        for (JsonObject kept : store.where("customerConfigs", "userId", Routes.str(user, "userId"))) {
            JsonObject item = new JsonObject();
            item.add("key", kept.get("key"));
            item.add("value", kept.get("value"));
            config.add(item);
        }
        shown.add("config", config);
        out.add("user", shown);
        return out;
    }

    private static JsonArray array(List<JsonObject> records) {
        return Store.array(records);
    }
}
