// Part of the backend's stand-in (see BackendServer): the wakong paths that the screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cloze memory (lanrevia): the catalogue ("lanreviaCategories" and "lanreviaContents" in seed.json), one content with the
 * free-view gate, the use records ("lanreviaViews"), the update log with its openings ("lanreviaLogReads"), the user's
 * imported files ("lanreviaImports", "lanreviaTasks") and reading progress; plus the third-party logins, which can't be had here.
 */
final class WakongRoutes {

    /** Distinct catalogue contents a user without SVIP may open. */
    static final int FREE_VIEWS = 3;
    /** Cloze / full-text hints a user without SVIP gets per session. */
    static final int TRIAL_COUNT = 5;

    private WakongRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;
        routes.handlers.put("contentwakongmanager/getLanreViaList", (req, c) -> {
            if (Routes.str(req, "categoryId").isEmpty()) {
                List<JsonObject> roots = categories(store, "", req);
                JsonObject out = Routes.with("data", Store.array(roots));
                out.addProperty("totalCount", roots.size());
                return out;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject content : store.all("lanreviaContents")) {
                if (matches(content, "grade", Routes.str(req, "grade")) && matches(content, "semester", Routes.str(req, "semester"))
                        && matches(content, "categoryId", Routes.str(req, "categoryId"))
                        && matches(content, "textBookId", Routes.str(req, "textBookID"))) {
                    found.add(content);
                }
            }
            Map<String, JsonObject> books = new LinkedHashMap<>();
            for (JsonObject content : found) {
                JsonObject book = new JsonObject();
                book.addProperty("textBookId", Routes.str(content, "textBookId"));
                book.addProperty("name", Routes.str(content, "textbookName"));
                books.putIfAbsent(Routes.str(content, "textBookId"), book);
            }
            List<JsonObject> items = categories(store, Routes.str(req, "categoryId"), req);
            for (JsonObject content : found) {
                JsonObject info = new JsonObject();
                for (String key : new String[]{"contentID", "contentName", "coverImg", "textbookName"}) {
                    info.add(key, content.get(key));
                }
                info.addProperty("contentType", "2");
                JsonObject item = Routes.with("info", info);
                item.addProperty("type", "2");
                items.add(item);
            }
            int pageNo = Routes.num(req, "pageNo", 1), pageSize = Routes.num(req, "pageSize", Math.max(1, items.size()));
            JsonObject out = Routes.with("data", Store.page(items, pageNo, pageSize));
            out.add("textBooks", Store.array(new ArrayList<>(books.values())));
            out.addProperty("totalCount", found.size());
            return out;
        });
        routes.handlers.put("contentwakongmanager/getLanreViaInfo", (req, c) -> {
            JsonObject user = routes.user(c);
            String contentId = Routes.str(req, "contentID");
            JsonObject content = AudioRoutes.existing(store, "lanreviaContents", "contentID", contentId);
            String key = Routes.str(user, "userId") + "|" + contentId;
            JsonObject seen = store.find("lanreviaViews", "key", key);
            if (seen == null && !svip(user) && store.where("lanreviaViews", "owner", Routes.str(user, "userId")).size() >= FREE_VIEWS) {
                throw new BackendServer.ApiError(Routes.FREE_VIEW_LIMIT, "免费查看次数已用完，开通SVIP可继续使用");
            }
            store.remove("lanreviaViews", "key", key);
            JsonObject view = new JsonObject();
            view.addProperty("key", key);
            view.addProperty("owner", Routes.str(user, "userId"));
            view.addProperty("contentID", contentId);
            view.addProperty("contentName", Routes.str(content, "contentName"));
            view.addProperty("secondCategoryName", Routes.str(content, "secondCategoryName"));
            view.addProperty("categoryId", Routes.str(content, "categoryId"));
            view.addProperty("dateByDay", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            view.addProperty("curReadedSerialNum", seen == null ? 0 : Routes.num(seen, "curReadedSerialNum", 0));
            store.add("lanreviaViews", "recordID", view);
            JsonObject data = new JsonObject();
            data.addProperty("contentID", contentId);
            data.addProperty("contentName", Routes.str(content, "contentName"));
            data.addProperty("curReadedSerialNum", Routes.num(view, "curReadedSerialNum", 0));
            JsonObject sub = content.getAsJsonObject("subContent").deepCopy();
            callerMarks(store, c, user, sub);
            data.add("subContent", withLabels(store, StudioRoutes.served(routes, c, sub).getAsJsonObject(), contentId));
            return trial(user, req, data);
        });
        // An updated category's log: what the catalogue added under its parent category and the parent's other
        // sub-categories, newest day first; readLastDay is the day this caller last opened it.
        routes.handlers.put("contentwakongmanager/getLanreViaOperateRecord", (req, c) -> {
            String parentId = Routes.str(AudioRoutes.existing(store, "lanreviaCategories", "categoryID", Routes.str(req, "categoryId")), "pcategoryId");
            List<String> categoryIds = new ArrayList<>(Collections.singletonList(parentId));
            for (JsonObject sub : store.where("lanreviaCategories", "pcategoryId", parentId)) {
                categoryIds.add(Routes.str(sub, "categoryID"));
            }
            String key = Routes.str(routes.user(c), "userId") + "|" + Routes.str(req, "categoryId");
            JsonObject read = store.find("lanreviaLogReads", "key", key);
            String readLastDay = read == null ? "" : Routes.str(read, "day");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject content : store.all("lanreviaContents")) {
                if (categoryIds.contains(Routes.str(content, "categoryId"))) {
                    JsonObject record = new JsonObject();
                    record.addProperty("recordID", Routes.str(content, "contentID"));
                    for (String field : new String[]{"contentID", "contentName", "secondCategoryName", "dateByDay"}) {
                        record.addProperty(field, Routes.str(content, field));
                    }
                    record.addProperty("newFlag", Routes.str(content, "dateByDay").compareTo(readLastDay) > 0);
                    records.add(record);
                }
            }
            records.sort((a, b) -> Routes.str(b, "dateByDay").compareTo(Routes.str(a, "dateByDay")));
            int pageNo = Routes.num(req, "pageNo", 1);
            if (pageNo == 1) {
                store.remove("lanreviaLogReads", "key", key);
                JsonObject opened = Routes.with("key", new JsonPrimitive(key));
                opened.addProperty("day", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                store.add("lanreviaLogReads", null, opened);
            }
            JsonObject out = Routes.with("data", Store.page(records, pageNo, Routes.num(req, "pageSize", 20)));
            out.addProperty("readLastDay", readLastDay);
            return out;
        });
        routes.handlers.put("contentwakongmanager/delLanreViaUseRecord", (req, c) -> {
            store.remove("lanreviaViews", "key", Routes.str(routes.user(c), "userId") + "|" + Routes.str(req, "contentID"));
            return new JsonObject();
        });
        routes.handlers.put("contentwakongmanager/synLanreViaReadedInfo", (req, c) -> {
            JsonObject view = store.find("lanreviaViews", "key", Routes.str(routes.user(c), "userId") + "|" + Routes.str(req, "contentID"));
            if (view != null) {
                view.addProperty("curReadedSerialNum", Routes.num(req, "curReadedSerialNum", 0));
            }
            return new JsonObject();
        });
        // Imports: the file is PUT to the knowledge-card bucket first; a task is made for its key.
        routes.handlers.put("contentwakongmanager/checkImportLanreViaProgress", (req, c) -> {
            routes.user(c);
            JsonObject task = Routes.str(req, "taskID").isEmpty() ? null : store.find("lanreviaTasks", "taskID", Routes.str(req, "taskID"));
            if (task == null) {
                if (Routes.str(req, "uri").isEmpty() || routes.object("GET", objectPath(store, Routes.str(req, "uri")), null) == null) {
                    throw new BackendServer.ApiError(400001, "文件未上传，请重新选择文件");
                }
                task = new JsonObject();
                task.addProperty("uri", Routes.str(req, "uri"));
                store.add("lanreviaTasks", "taskID", task);
            }
            JsonObject out = Routes.with("taskID", task.get("taskID"));
            out.addProperty("progress", routes.object("GET", objectPath(store, Routes.str(task, "uri")), null) == null ? 0 : 100);
            return out;
        });
        routes.handlers.put("contentwakongmanager/importLanreViaContent", (req, c) -> {
            JsonObject user = routes.user(c);
            JsonObject task = store.find("lanreviaTasks", "taskID", Routes.str(req, "taskID"));
            String uri = task == null ? Routes.str(req, "uri") : Routes.str(task, "uri");
            if (uri.isEmpty() || routes.object("GET", objectPath(store, uri), null) == null) {
                throw new BackendServer.ApiError(400001, "文件未上传，请重新选择文件");
            }
            JsonObject file = new JsonObject();
            file.addProperty("owner", Routes.str(user, "userId"));
            file.addProperty("contentName", Routes.str(req, "title").isEmpty() ? Routes.str(req, "fileName") : Routes.str(req, "title"));
            file.addProperty("fileName", Routes.str(req, "fileName"));
            file.addProperty("uri", uri);
            file.addProperty("isAnalysisFinash", true);
            file.addProperty("curReadedSerialNum", 0);
            file.addProperty("maxReadedServialNum", 0);
            store.add("lanreviaImports", "contentID", file);
            // Its marks file, empty (one entry a page), beside its PDF, as saveContentLanreViaRecord leaves one.
            String pdf = objectPath(store, uri);
            JsonArray marks = new JsonArray();
            for (int i = 0, n = pages(routes.object("GET", pdf, null)); i < n; i++) {
                JsonObject page = Routes.with("annotates", new JsonArray());
                page.addProperty("pageIndex", i);
                marks.add(page);
            }
            file.addProperty("dataUri", pdf.substring(1, pdf.lastIndexOf('/') + 1) + Routes.str(file, "contentID") + ".json");
            routes.object("PUT", objectPath(store, Routes.str(file, "dataUri")), Routes.with("data", marks).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new JsonObject();
        });
        routes.handlers.put("contentwakongmanager/importLanreViaContentList", (req, c) -> {
            List<JsonObject> files = store.where("lanreviaImports", "owner", Routes.str(routes.user(c), "userId"));
            int pageNo = Math.max(1, Routes.num(req, "pageNo", 1)), pageSize = Math.max(1, Routes.num(req, "pageSize", 20));
            JsonObject out = Routes.with("importLanreViaInfos", Store.page(files, pageNo, pageSize));
            out.addProperty("totalCount", files.size());
            out.addProperty("hasNext", pageNo * pageSize < files.size());
            return out;
        });
        routes.handlers.put("contentwakongmanager/importLanreViaContentInfo", (req, c) -> {
            JsonObject user = routes.user(c);
            JsonObject file = own(store, user, Routes.str(req, "contentID"));
            JsonObject sub = new JsonObject();
            sub.addProperty("subContentID", Routes.str(file, "contentID"));
            byte[] held = routes.object("GET", objectPath(store, Routes.str(file, "uri")), null);
            sub.addProperty("textType", "1");
            sub.addProperty("layoutAdapterType", "1");
            sub.addProperty("url", "https://127.0.0.1:" + c.port + objectPath(store, Routes.str(file, "uri")));
            sub.addProperty("totalPageNo", pages(held));
            sub.addProperty("fileSize", held.length);
            if (!Routes.str(file, "dataUri").isEmpty()) {
                sub.addProperty("dataUrl", "https://127.0.0.1:" + c.port + objectPath(store, Routes.str(file, "dataUri")));
            }
            JsonObject data = new JsonObject();
            data.add("contentID", file.get("contentID"));
            data.add("contentName", file.get("contentName"));
            data.add("curReadedSerialNum", file.get("curReadedSerialNum"));
            data.add("subContent", withLabels(store, sub, Routes.str(file, "contentID")));
            return trial(user, req, data);
        });
        routes.handlers.put("contentwakongmanager/synUserImportLanreViaReadedInfo", (req, c) -> {
            JsonObject file = own(store, routes.user(c), Routes.str(req, "contentID"));
            int page = Routes.num(req, "curReadedSerialNum", 0);
            file.addProperty("curReadedSerialNum", page);
            file.addProperty("maxReadedServialNum", Math.max(page, Routes.num(file, "maxReadedServialNum", 0)));
            return new JsonObject();
        });
        routes.handlers.put("contentwakongmanager/renameImportLanreviaContent", (req, c) -> {
            own(store, routes.user(c), Routes.str(req, "contentID")).addProperty("contentName", Routes.str(req, "title"));
            return new JsonObject();
        });
        routes.handlers.put("contentwakongmanager/delImportLanreViaContentInfo", (req, c) -> {
            own(store, routes.user(c), Routes.str(req, "contentID"));
            store.remove("lanreviaImports", "contentID", Routes.str(req, "contentID"));
            return new JsonObject();
        });
        // WeChat, QQ and China Mobile sign-in can't be had here: a stand-in that refuses.
        for (String path : new String[]{"usermanager/loginByWechat", "usermanager/loginByQQ", "usermanager/loginByChinaMobil"}) {
            routes.handlers.put(path, (req, c) -> {
                throw new BackendServer.ApiError(400002, "请使用手机验证码登录");
            });
        }
    }

    /** Points a catalogue cloze (its seed paths) at the marks the caller last uploaded on it (saveContentLanreViaRecord), kept beside its PDF. */
    static void callerMarks(Store store, Routes.Caller c, JsonObject user, JsonObject sub) {
        for (JsonObject marks : store.where("lanreviaRecords", "subContentID", Routes.str(sub, "subContentID"))) {
            if (Routes.str(marks, "owner").equals(Routes.str(user, "userId"))) {
                String pdf = Routes.str(sub, "url");
                sub.addProperty("dataUrl", "https://127.0.0.1:" + c.port + objectPath(store, pdf.substring(1, pdf.lastIndexOf('/') + 1) + Routes.str(marks, "dataID") + ".json"));
            }
        }
    }

    /**
     * The held categories ("lanreviaCategories") under a parent ("" for the roots), one category item
     * (type "1") each, with whether it has children and its contents for the grade and semester.
     */
    private static List<JsonObject> categories(Store store, String parentId, JsonObject req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject held : store.where("lanreviaCategories", "pcategoryId", parentId)) {
            JsonObject category = held.deepCopy();
            category.addProperty("hasNextCategory", !store.where("lanreviaCategories", "pcategoryId", Routes.str(held, "categoryID")).isEmpty());
            int count = 0;
            for (JsonObject content : store.where("lanreviaContents", "categoryId", Routes.str(held, "categoryID"))) {
                if (matches(content, "grade", Routes.str(req, "grade")) && matches(content, "semester", Routes.str(req, "semester"))) {
                    count++;
                }
            }
            category.addProperty("contentTotalCount", count);
            JsonObject item = Routes.with("category", category);
            item.addProperty("type", "1");
            items.add(item);
        }
        return items;
    }

    private static boolean matches(JsonObject record, String field, String asked) {
        return asked.isEmpty() || asked.equals(Routes.str(record, field));
    }

    /** The pages of a PDF: its page objects ("/Type /Page", not "/Pages"). */
    static int pages(byte[] pdf) {
        return new String(pdf, java.nio.charset.StandardCharsets.ISO_8859_1).split("/Type\\s*/Page(?!s)", -1).length - 1;
    }

    private static boolean svip(JsonObject user) {
        long expire = user.has("vipExpireTime") ? user.get("vipExpireTime").getAsLong() : 0;
        return expire > System.currentTimeMillis() && "2".equals(Routes.str(user, "vipStatus"));
    }

    /** The held object of an upload key: /bucket/key in the knowledge-card bucket. */
    static String objectPath(Store store, String uri) {
        JsonObject conf = store.find("sysConfigs", "key", "KEY_OBS_KC_CONTENT_BUCKET");
        String bucket = conf == null ? "" : Routes.str(conf, "value");
        return "/" + (bucket.isEmpty() ? "" : bucket + "/") + uri;
    }

    private static JsonObject own(Store store, JsonObject user, String contentId) {
        JsonObject file = store.find("lanreviaImports", "contentID", contentId);
        if (file == null || !Routes.str(file, "owner").equals(Routes.str(user, "userId"))) {
            throw new BackendServer.ApiError(400001, "内容不存在");
        }
        return file;
    }

    /** The labels the user saved on this content (ReaderRoutes keeps them in "lanreviaLabels"). */
    private static JsonObject withLabels(Store store, JsonObject sub, String contentId) {
        JsonArray labels = new JsonArray();
        for (JsonObject label : store.where("lanreviaLabels", "contentID", contentId)) {
            labels.add(label);
        }
        sub.add("lanreViaLabels", labels);
        return sub;
    }

    /** Hint trials: what the client used since the last answer is taken off what remains. */
    private static JsonObject trial(JsonObject user, JsonObject req, JsonObject data) {
        boolean svip = svip(user);
        int usedShow = Routes.num(user, "lanreviaShowUsed", 0) + Routes.num(req, "showTrialCount", 0);
        int usedAll = Routes.num(user, "lanreviaAllShowUsed", 0) + Routes.num(req, "allShowTrialCount", 0);
        user.addProperty("lanreviaShowUsed", usedShow);
        user.addProperty("lanreviaAllShowUsed", usedAll);
        JsonObject out = Routes.with("data", data);
        out.addProperty("totalShowTrialCount", TRIAL_COUNT);
        out.addProperty("remainShowTrialCount", svip ? TRIAL_COUNT : Math.max(0, TRIAL_COUNT - usedShow));
        out.addProperty("totalAllShowTrialCount", TRIAL_COUNT);
        out.addProperty("remainAllShowTrialCount", svip ? TRIAL_COUNT : Math.max(0, TRIAL_COUNT - usedAll));
        long expire = user.has("vipExpireTime") ? user.get("vipExpireTime").getAsLong() : 0;
        JsonObject info = new JsonObject();
        info.addProperty("status", expire > System.currentTimeMillis() ? Routes.str(user, "vipStatus") : "0");
        info.add("expireTime", new JsonPrimitive(expire == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(expire))));
        out.add("info", info);
        return out;
    }
}
