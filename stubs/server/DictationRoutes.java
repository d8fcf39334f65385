// Part of the backend's stand-in (see BackendServer): the dictation paths that the screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Dictation catalogue and imports, course study material, printable-material orders and permission checks. */
final class DictationRoutes {

    /** Free views of the gap-fill reader (per hint, per full text) before VIP is asked for. */
    static final int TRIAL_SHOW = 5, TRIAL_ALL_SHOW = 3;
    /** A lesson's word lists by word type: 1 read-and-write, 2 read, 3 write, 4 dictation words. */
    static final String[] WORD_LISTS = {"", "readWrite", "readWord", "writeWord", "txWords"};

    private DictationRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;
        // ----- system dictation: units of a textbook, then the words of chosen lessons
        routes.handlers.put("contentmanager/sysTXListV140", (req, c) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : store.all("txItems")) {
                if (matches(item, "textBookId", req) && matches(item, "grade", req) && matches(item, "semester", req)
                        && matches(item, "subject", req) && matches(item, "textBookType", req)) {
                    items.add(item);
                }
            }
            JsonObject out = Routes.with("data", Store.array(items));
            out.addProperty("totalCount", items.size());
            return out;
        });
        // multipleID: subContentIDs joined by commas.
        routes.handlers.put("contentmanager/sysTXInfo", (req, c) -> {
            JsonArray infos = new JsonArray();
            for (String id : Routes.str(req, "multipleID").split(",")) {
                infos.add(sysTx(store, id.trim()));
            }
            return Routes.with("txInfos", infos);
        });

        // ----- imported dictations (contentmanager/importTXV140 keeps them in "txContents")
        routes.handlers.put("contentmanager/importTXList", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            List<JsonObject> files = Routes.folders(store, userId, "2", "txContents", "contentCount");
            for (JsonObject file : files) {
                file.addProperty("isFile", true);
            }
            List<JsonObject> loose = Routes.loose(store, userId, "txContents", files);
            JsonObject out = Routes.with("txFileList", Store.array(files));
            out.add("txList", Store.array(loose));
            out.addProperty("totalCount", store.where("txContents", "owner", userId).size());
            return out;
        });
        routes.handlers.put("contentmanager/importFileTXList", (req, c) -> {
            List<JsonObject> txs = store.where("txContents", "fileId", Routes.str(req, "fileId"));
            JsonObject out = Routes.with("txList", Store.array(txs));
            out.addProperty("totalCount", txs.size());
            return out;
        });
        routes.handlers.put("contentmanager/importTXInfo", (req, c) -> Routes.with("txInfo",
                AudioRoutes.existing(store, "txContents", "subContentID", Routes.str(req, "subContentID"))));

        // ----- course content of the studio: English dictation words, word learning, material, gap-fill
        routes.handlers.put("contentmanager/getTextEnglishTXWordList", (req, c) -> {
            JsonArray infos = new JsonArray();
            for (String id : Routes.str(req, "courseIDs").split(",")) {
                infos.addAll(list(AudioRoutes.existing(store, "studioCourses", "courseID", id.trim()), "txInfos"));
            }
            return Routes.with("txInfos", StudioRoutes.served(routes, c, infos.deepCopy()));
        });
        // The words of the list the tapped word is in (clickLearnType as pickedWords numbers them; none: the dictation words).
        routes.handlers.put("contentmanager/getTextSYSLearnWordInfo", (req, c) -> {
            JsonArray infos = new JsonArray();
            JsonObject course = AudioRoutes.existing(store, "studioCourses", "courseID", Routes.str(req, "courseID"));
            String type = Routes.str(req, "clickLearnType");
            String words = WORD_LISTS[type.matches("[1-4]") ? Integer.parseInt(type) : 4];
            for (JsonElement tx : list(course, "txInfos")) {
                for (JsonElement word : list(tx.getAsJsonObject(), words)) {
                    JsonObject info = Routes.with("txWordInfo", word);
                    info.add("wordTypes", list(word.getAsJsonObject(), "wordTypes"));
                    info.add("wordLearnDetailInfos", list(word.getAsJsonObject(), "wordLearnDetailInfos"));
                    infos.add(info);
                }
            }
            return Routes.with("txInfos", StudioRoutes.served(routes, c, infos.deepCopy()));
        });
        routes.handlers.put("contentmanager/getTextXXZLInfo", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            JsonObject link = AudioRoutes.existing(store, "xxzlCourses", "courseID", Routes.str(req, "courseID"));
            JsonObject out = AudioRoutes.existing(store, "xxzlContents", "contentID", Routes.str(link, "contentID")).deepCopy();
            out.addProperty("isPaid", xxzlPaid(store, userId, Routes.str(out, "contentID")));
            for (JsonElement sub : list(out, "subContent")) {
                sub.getAsJsonObject().addProperty("url", MaterialsRoutes.serve(routes, c, Routes.str(sub.getAsJsonObject(), "url")));
            }
            return Routes.with("xxzlData", out);
        });
        // The trial views left are the free views less those the device reports having used.
        routes.handlers.put("contentmanager/getTextLanreviaInfo", (req, c) -> {
            JsonObject user = routes.user(c);
            JsonObject link = AudioRoutes.existing(store, "lanreviaCourses", "courseID", Routes.str(req, "courseID"));
            JsonObject held = AudioRoutes.existing(store, "lanreviaContents", "contentID", Routes.str(link, "contentID"));
            JsonObject content = new JsonObject();
            content.addProperty("contentID", Routes.str(held, "contentID"));
            content.addProperty("contentName", Routes.str(held, "contentName"));
            content.addProperty("curReadedSerialNum", 0);
            JsonObject sub = held.getAsJsonObject("subContent").deepCopy();
            content.add("subContent", sub);
            WakongRoutes.callerMarks(store, c, user, sub);
            sub.addProperty("url", MaterialsRoutes.serve(routes, c, Routes.str(sub, "url")));
            sub.addProperty("dataUrl", MaterialsRoutes.serve(routes, c, Routes.str(sub, "dataUrl")));
            JsonArray labels = new JsonArray();
            for (JsonObject label : store.where("lanreviaLabels", "subContentID", Routes.str(sub, "subContentID"))) {
                labels.add(label);
            }
            sub.add("lanreViaLabels", labels);
            JsonObject out = Routes.with("wkData", Routes.with("data", new com.google.gson.JsonPrimitive(content.toString())));
            out.addProperty("info", vipInfo(user).toString());
            out.addProperty("totalShowTrialCount", TRIAL_SHOW);
            out.addProperty("remainShowTrialCount", Math.max(0, TRIAL_SHOW - Routes.num(req, "showTrialCount", 0)));
            out.addProperty("totalAllShowTrialCount", TRIAL_ALL_SHOW);
            out.addProperty("remainAllShowTrialCount", Math.max(0, TRIAL_ALL_SHOW - Routes.num(req, "allShowTrialCount", 0)));
            return out;
        });
        // A listening course with the unit it belongs to.
        routes.handlers.put("contentmanager/getSYSTLCourseDetail", (req, c) -> {
            JsonArray infos = new JsonArray();
            for (JsonObject item : store.all("tlItems")) {
                collectTl(routes, c, item, null, Routes.str(req, "courseID"), infos);
            }
            if (infos.size() == 0) {
                throw new BackendServer.ApiError(100002, "课程不存在");
            }
            return Routes.with("courseInfos", infos);
        });
        routes.handlers.put("contentmanagerxxzl/getMyXXZLList", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject content : store.all("xxzlContents")) {
                if (xxzlPaid(store, userId, Routes.str(content, "contentID")) && matches(content, "contentType", req)
                        && matches(content, "fileId", req)) {
                    mine.add(content);
                }
            }
            JsonObject out = Routes.with("data", Store.page(mine, Routes.num(req, "pageNo", 1), Routes.num(req, "pageSize", 20)));
            out.addProperty("totalCount", mine.size());
            return out;
        });
        // The materials the user claimed, newest first.
        routes.handlers.put("contentmanagerxxzl/getXXZLOperateRecord", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject claim : store.where("xxzlPaid", "userId", userId)) {
                JsonObject content = store.find("xxzlContents", "contentID", Routes.str(claim, "contentID"));
                if (content != null && matches(content, "firstCategoryID", Routes.str(req, "categoryId"))) {
                    JsonObject record = new JsonObject();
                    record.addProperty("recordID", userId + "-" + Routes.str(content, "contentID"));
                    record.addProperty("contentID", Routes.str(content, "contentID"));
                    record.addProperty("contentName", Routes.str(content, "contentName"));
                    record.addProperty("secondCategoryName", Routes.str(content, "textbookName"));
                    record.addProperty("dateByDay", Routes.str(claim, "date"));
                    record.addProperty("newFlag", false);
                    records.add(0, record);
                }
            }
            return Routes.with("data", Store.page(records, Routes.num(req, "pageNo", 1), Routes.num(req, "pageSize", 20)));
        });

        // ----- printable materials: content, its order, the download (only once paid), the user's orders
        routes.handlers.put("contentmanager/getSYSZlInfo", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            JsonObject out = AudioRoutes.existing(store, "zlContents", "contentID", Routes.str(req, "contentID")).deepCopy();
            JsonObject order = zlOrder(store, userId, Routes.str(out, "contentID"));
            out.addProperty("isPay", order != null && order.get("paid").getAsBoolean());
            return Routes.with("content", StudioRoutes.served(routes, c, out));
        });
        routes.handlers.put("contentmanager/getSYSZlOrderInfo", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            JsonObject order = Routes.str(req, "orderID").isEmpty()
                    ? zlOrder(store, userId, Routes.str(req, "contentID")) : store.find("orders", "orderNo", Routes.str(req, "orderID"));
            if (order == null || !userId.equals(Routes.str(order, "userId"))) {
                throw new BackendServer.ApiError(100002, "订单不存在");
            }
            return Routes.with("order", orderInfo(routes, c, store, order));
        });
        routes.handlers.put("contentmanager/getSYSZlDownloadUrl", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            JsonObject order = zlOrder(store, userId, Routes.str(req, "contentID"));
            if (order == null) {
                throw new BackendServer.ApiError(400007, "请先购买该资料");
            }
            JsonObject out = Routes.with("order", orderInfo(routes, c, store, order));
            out.addProperty("payStatus", order.get("paid").getAsBoolean() ? 1 : 0);
            return out;
        });
        routes.handlers.put("contentmanager/getCustomerOrderList", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : store.where("orders", "userId", userId)) {
                JsonObject zl = zlContent(store, order);
                if (zl != null && order.get("paid").getAsBoolean() && matches(zl, "type", req)) {
                    orders.add(orderInfo(routes, c, store, order));
                }
            }
            int pageNo = Routes.num(req, "pageNo", 1), pageSize = Routes.num(req, "pageSize", 20);
            JsonObject data = Routes.with("orders", Store.page(orders, pageNo, pageSize));
            data.addProperty("totalCount", orders.size());
            data.addProperty("haseNext", pageNo * pageSize < orders.size());
            return Routes.with("contentData", data);
        });

        // ----- answers by scanned code, permissions, customer service
        // A sheet's code names the lessons it was printed from; the answer file is their content, a JSON list.
        routes.handlers.put("filemanager/writeOfMemoryAnswerByScan", (req, c) -> {
            JsonObject answer = store.find("scanAnswers", "qrCodeText", Routes.str(req, "qrCodeText"));
            if (answer == null) {
                throw new BackendServer.ApiError(400011, "无法识别该二维码");
            }
            JsonArray contents = new JsonArray();
            for (String id : Routes.str(answer, "multipleID").split(",")) {
                contents.add(sysTx(store, id.trim()));
            }
            routes.object("PUT", Routes.str(answer, "url"), contents.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return Routes.with("url", new com.google.gson.JsonPrimitive(MaterialsRoutes.serve(routes, c, Routes.str(answer, "url"))));
        });
        // A feature passes while the account's membership is in force; otherwise VIP is asked for.
        routes.handlers.put("rechargemanager/checkPermissions", (req, c) -> {
            if ("0".equals(Routes.str(vipInfo(routes.user(c)), "status"))) {
                throw new BackendServer.ApiError(400007, "开通VIP后即可使用");
            }
            return new JsonObject();
        });
        routes.handlers.put("wechatmanager/getKFUrl", (req, c) -> Routes.with("url", new com.google.gson.JsonPrimitive(
                "https://127.0.0.1:" + c.port + "/kf?phoneNum=" + Routes.str(req, "phoneNum"))));
    }

    /** A record field that is absent or empty matches any asked value; an empty ask matches all. */
    private static boolean matches(JsonObject record, String field, JsonObject req) {
        return matches(record, field, Routes.str(req, field));
    }

    private static boolean matches(JsonObject record, String field, String asked) {
        String value = Routes.str(record, field);
        return value.isEmpty() || asked.isEmpty() || value.equals(asked);
    }

    private static JsonArray list(JsonObject o, String field) {
        return o.has(field) ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static JsonObject sysTx(Store store, String subContentID) {
        for (JsonObject item : store.all("txItems")) {
            for (JsonElement child : list(item.getAsJsonObject("category"), "data")) {
                JsonObject tx = child.getAsJsonObject().getAsJsonObject("txSubContentInfo");
                if (tx != null && subContentID.equals(Routes.str(tx, "subContentID"))) {
                    return tx;
                }
            }
        }
        for (JsonObject course : store.all("studioCourses")) {
            for (JsonElement tx : list(course, "txInfos")) {
                if (subContentID.equals(Routes.str(tx.getAsJsonObject(), "subContentID"))) {
                    return tx.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.ApiError(100002, "内容不存在");
    }

    /**
     * The words of the lessons in multipleID (the user's imports for source "0", else the system
     * catalogue) of the picked types: 1 read-and-write, 2 read, 3 write, 4 dictation words.
     */
    static JsonArray pickedWords(Store store, JsonObject req) {
        JsonArray words = new JsonArray();
        for (String id : Routes.str(req, "multipleID").split(",")) {
            JsonObject tx = "0".equals(Routes.str(req, "source"))
                    ? AudioRoutes.existing(store, "txContents", "subContentID", id.trim()) : sysTx(store, id.trim());
            for (String type : Routes.str(req, "selectedWordType").split(",")) {
                if (type.matches("[1-4]")) {
                    words.addAll(list(tx, WORD_LISTS[Integer.parseInt(type)]));
                }
            }
        }
        return words;
    }

    private static void collectTl(Routes routes, Routes.Caller c, JsonObject item, JsonObject unit, String courseID, JsonArray out) {
        if (item.has("courseInfo") && courseID.equals(Routes.str(item.getAsJsonObject("courseInfo"), "tlSubContentID"))) {
            JsonObject course = item.getAsJsonObject("courseInfo").deepCopy();
            course.addProperty("fileUri", MaterialsRoutes.serve(routes, c, Routes.str(course, "fileUri")));
            if (unit != null) {
                course.addProperty("unitName", Routes.str(unit, "unitName"));
                course.addProperty("unitTitle", Routes.str(unit, "unitTitle"));
            }
            out.add(course);
        }
        if (item.has("category")) {
            for (JsonElement child : list(item.getAsJsonObject("category"), "data")) {
                collectTl(routes, c, child.getAsJsonObject(), item.getAsJsonObject("category"), courseID, out);
            }
        }
    }

    private static boolean xxzlPaid(Store store, String userId, String contentID) {
        for (JsonObject p : store.where("xxzlPaid", "contentID", contentID)) {
            if (userId.equals(Routes.str(p, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** The printable material an order is for (its config names the content), or null. */
    private static JsonObject zlContent(Store store, JsonObject order) {
        JsonObject config = order.getAsJsonObject("config");
        return config == null ? null : store.find("zlContents", "contentID", Routes.str(config, "contentID"));
    }

    /** The user's order of a material, a paid one first; null when none was placed. */
    private static JsonObject zlOrder(Store store, String userId, String contentID) {
        JsonObject found = null;
        for (JsonObject order : store.where("orders", "userId", userId)) {
            JsonObject zl = zlContent(store, order);
            if (zl != null && contentID.equals(Routes.str(zl, "contentID"))
                    && (found == null || order.get("paid").getAsBoolean())) {
                found = order;
            }
        }
        return found;
    }

    /** An order as the app reads it; the file is given only for a paid order. */
    private static JsonObject orderInfo(Routes routes, Routes.Caller c, Store store, JsonObject order) {
        JsonObject zl = zlContent(store, order);
        JsonObject info = new JsonObject();
        info.addProperty("orderID", Routes.str(order, "orderNo"));
        for (String field : new String[]{"contentID", "title", "categoryID", "categoryName", "coverImg", "type"}) {
            info.addProperty(field, zl == null ? "" : Routes.str(zl, field));
        }
        boolean paid = order.get("paid").getAsBoolean();
        info.addProperty("fileUrl", paid && zl != null ? MaterialsRoutes.serve(routes, c, "/files/zl/" + Routes.str(zl, "contentID") + ".pdf") : "");
        byte[] file = info.get("fileUrl").getAsString().isEmpty() ? new byte[0]
                : routes.object("GET", "/files/zl/" + Routes.str(zl, "contentID") + ".pdf", null);
        info.addProperty("fileSize", file.length);
        info.add("urls", paid && zl != null && zl.has("urls") ? StudioRoutes.served(routes, c, zl.get("urls").deepCopy()) : new JsonArray());
        return info;
    }

    /** The account's membership as VipInfo: status "0" none, "1" VIP, "2" SVIP while unexpired. */
    private static JsonObject vipInfo(JsonObject user) {
        long expire = user.has("vipExpireTime") ? user.get("vipExpireTime").getAsLong() : 0;
        JsonObject info = new JsonObject();
        info.addProperty("status", expire > System.currentTimeMillis() && !Routes.str(user, "vipStatus").isEmpty()
                ? Routes.str(user, "vipStatus") : "0");
        return info;
    }
}
