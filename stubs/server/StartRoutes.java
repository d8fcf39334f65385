// Part of the backend's stand-in (see BackendServer): the paths that the "start" part's screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;
        // A device is asked the seeded survey until it has reported its answers.
        routes.handlers.put("usermanager/getSurvey", (req, c) -> {
            JsonObject out = new JsonObject();
            boolean need = !store.all("surveys").isEmpty()
                    && store.find("surveyReports", "deviceID", Routes.str(req, "deviceID")) == null;
            out.addProperty("isNeed", need);
            out.addProperty("data", need ? Store.array(store.all("surveys")).toString() : "");
            return out;
        });
        routes.handlers.put("usermanager/reportSurvey", (req, c) -> {
            JsonArray results = req.getAsJsonArray("results");
            if (results == null || results.size() == 0) {
                throw new BackendServer.ApiError(100001, "请完成问卷");
            }
            store.add("surveyReports", null, req);
            return new JsonObject();
        });
        routes.handlers.put("usermanager/getSysRecommendList", (req, c) -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : store.all("recommends")) {
                if (!r.has("grade") || Routes.str(r, "grade").equals(Routes.str(req, "grade"))) {
                    out.add(r);
                }
            }
            return Routes.with("recommends", out);
        });
        // The ad list's sign is the digest of the list, so a client holding an old sign updates.
        routes.handlers.put("contentmanager/getADList", (req, c) -> {
            JsonObject out = Routes.with("data", Store.array(store.all("ads")));
            out.addProperty("signValue", sign(store));
            return out;
        });
        routes.handlers.put("contentmanager/getADUpdateFlag", (req, c) -> {
            JsonObject out = new JsonObject();
            out.addProperty("updateFlag", !sign(store).equals(Routes.str(req, "signValue")));
            return out;
        });
    }

    private static String sign(Store store) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(Store.array(store.all("ads")).toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
