// Part of the backend's stand-in (see BackendServer): one handler per path that HttpManager posts to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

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

    final Store store;
    final Map<String, Handler> handlers = new HashMap<>();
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
        txreciteRoutes();
        PartRoutes.register(this);
    }

    /** Dictation and recitation records, correction notebooks and customer settings (txrecite). */
    private void txreciteRoutes() {
        handlers.put("usermanager/customerConfig", (req, c) -> {
            // Kept by account, so a later session's user carries them (CoreRoutes).
            String userId = owner(store, c);
            JsonArray configs = req.getAsJsonArray("customerConfigs");
            for (int i = 0; configs != null && i < configs.size(); i++) {
                JsonObject item = configs.get(i).getAsJsonObject();
                String ownerKey = userId + "|" + str(item, "key");
                store.remove("customerConfigs", "ownerKey", ownerKey);
                JsonObject config = new JsonObject();
                config.addProperty("ownerKey", ownerKey);
                config.addProperty("userId", userId);
                config.addProperty("key", str(item, "key"));
                config.addProperty("value", str(item, "value"));
                store.add("customerConfigs", null, config);
            }
            return new JsonObject();
        });
        handlers.put("contentmanager/getCorrectionNotebookList", (req, c) -> {
            JsonArray infos = new JsonArray();
            for (JsonObject book : store.where("notebooks", "owner", owner(store, c))) {
                if (str(book, "subject").equals(str(req, "subject"))) {
                    infos.add(notebookInfo(book));
                }
            }
            return with("notebookInfos", infos);
        });
        handlers.put("contentmanager/addCorrectionNotebook", (req, c) -> {
            String name = str(req, "notebookName").trim();
            if (name.isEmpty()) {
                throw new BackendServer.ApiError(100001, "请输入错词本名称");
            }
            JsonObject book = new JsonObject();
            book.addProperty("owner", owner(store, c));
            book.addProperty("subject", str(req, "subject"));
            book.addProperty("notebookName", name);
            return with("info", notebookInfo(store.add("notebooks", "notebookID", book)));
        });
        handlers.put("contentmanager/addCorrectionNotebookWord", (req, c) -> {
            String bookId = str(req, "notebookID");
            if (store.find("notebooks", "notebookID", bookId) == null) {
                throw new BackendServer.ApiError(100002, "错词本不存在");
            }
            JsonArray words = req.has("words") ? req.getAsJsonArray("words") : req.getAsJsonArray("txwords");
            for (int i = 0; words != null && i < words.size(); i++) {
                JsonObject in = words.get(i).getAsJsonObject();
                JsonObject word = new JsonObject();
                word.addProperty("notebookID", bookId);
                word.addProperty("word", str(in, "word"));
                word.addProperty("wordTranslation", str(in, "wordTranslation"));
                word.addProperty("wordDesc", str(in, "wordDesc"));
                store.add("notebookWords", "wordID", word);
            }
            return new JsonObject();
        });
        handlers.put("contentmanager/delCorrectionNotebookWord", (req, c) -> {
            for (String wordId : str(req, "multipleID").split(",")) {
                store.remove("notebookWords", "wordID", wordId.trim());
            }
            return new JsonObject();
        });
        handlers.put("contentmanager/correctionNotebookInfo", (req, c) -> {
            JsonArray contents = new JsonArray();
            for (String bookId : str(req, "multipleID").split(",")) {
                JsonObject book = store.find("notebooks", "notebookID", bookId.trim());
                if (book == null) {
                    continue;
                }
                JsonObject content = new JsonObject();
                content.addProperty("subContentID", str(book, "notebookID"));
                content.addProperty("title", str(book, "notebookName"));
                content.addProperty("subject", str(book, "subject"));
                JsonArray words = Store.array(store.where("notebookWords", "notebookID", str(book, "notebookID")));
                content.add("correctionNotebookWord", words);
                content.add("txWords", words);
                contents.add(content);
            }
            return with("correctionNotebookWordnfos", contents);
        });
        // Words sent are printed as sent; the Chinese detail screen sends none: its lessons and picked word types give them.
        handlers.put("filemanager/txWriteOfMemoryTask", (req, c) -> printTask(req.has("txWords")
                ? req.getAsJsonArray("txWords") : DictationRoutes.pickedWords(store, req), req, c));
        // Words sent are printed as sent; else every word of the notebooks named.
        handlers.put("filemanager/correctionNotebookWriteOfMemoryTask", (req, c) -> {
            if (req.has("txWords")) {
                return printTask(req.getAsJsonArray("txWords"), req, c);
            }
            JsonArray words = new JsonArray();
            for (String bookId : str(req, "multipleID").split(",")) {
                for (JsonObject w : store.where("notebookWords", "notebookID", bookId.trim())) {
                    words.add(w);
                }
            }
            return printTask(words, req, c);
        });
        handlers.put("filemanager/txWriteOfMemoryFile", (req, c) -> {
            JsonObject task = store.find("printTasks", "taskID", str(req, "taskID"));
            if (task == null) {
                throw new BackendServer.ApiError(100002, "任务不存在");
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", "https://127.0.0.1:" + c.port + str(task, "path"));
            JsonArray urls = new JsonArray();
            urls.add(url);
            JsonObject data = new JsonObject();
            data.addProperty("progress", 100);
            data.add("fileUrls", urls);
            return with("data", data);
        });
        handlers.put("recordmanager/saveTXResult", (req, c) -> record("txRecords", req, c));
        handlers.put("recordmanager/saveBSResult", (req, c) -> record("bsRecords", req, c));
    }

    /** Lays the words out on one printable A4 page (a numbered row of writing boxes per word) and keeps it. */
    private JsonObject printTask(JsonArray words, JsonObject req, Caller c) {
        if (words == null || words.size() == 0) {
            throw new BackendServer.ApiError(100003, "没有可打印的生词");
        }
        StringBuilder page = new StringBuilder("BT /F1 16 Tf 50 800 Td (" + str(req, "format") + ") Tj ET\n");
        for (int i = 0; i < words.size() && i < 20; i++) {
            String word = str(words.get(i).getAsJsonObject(), "word");
            int y = 760 - i * 36;
            page.append("BT /F1 12 Tf 50 ").append(y + 8).append(" Td (").append(i + 1).append(".) Tj ET\n");
            for (int k = 0; k < Math.max(1, word.length()); k++) {
                page.append(80 + k * 32).append(' ').append(y).append(" 28 28 re S\n");
            }
        }
        String[] objs = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + page.length() + ">>\nstream\n" + page + "endstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objs.length + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        JsonObject task = new JsonObject();
        task.addProperty("owner", owner(store, c));
        task.addProperty("multipleID", str(req, "multipleID"));
        store.add("printTasks", "taskID", task);
        task.addProperty("path", "/print/" + str(task, "taskID") + ".pdf");
        object("PUT", str(task, "path"), pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        return with("taskID", task.get("taskID"));
    }

    /** Whom what the caller keeps belongs to: its account, which outlives each login's token; a caller without one by its token. */
    static String owner(Store store, Caller c) {
        JsonObject user = c.token == null ? null : store.find("users", "token", c.token);
        return user != null ? str(user, "userId") : c.token == null ? "" : c.token;
    }

    private JsonObject notebookInfo(JsonObject book) {
        JsonObject info = new JsonObject();
        info.addProperty("notebookID", str(book, "notebookID"));
        info.addProperty("notebookName", str(book, "notebookName"));
        info.addProperty("wordCount", store.where("notebookWords", "notebookID", str(book, "notebookID")).size());
        return info;
    }

    /** Keeps a result as sent, with its owner, and answers the record id it is kept under. */
    private JsonObject record(String list, JsonObject req, Caller c) {
        JsonObject kept = req.deepCopy();
        kept.addProperty("owner", owner(store, c));
        return with("recordId", store.add(list, "recordId", kept).get("recordId"));
    }

    JsonObject call(String path, JsonObject req, Caller caller) {
        Handler h = handlers.get(path);
        if (h == null) {
            throw new BackendServer.ApiError(404001, "unknown path " + path);
        }
        JsonObject reply = h.handle(req, caller);
        pinyin(reply);
        return reply;
    }

    /** Each Chinese word of a reply carries the pinyin of its characters (their first reading), as the service gives it. */
    static void pinyin(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                pinyin(item);
            }
        }
        if (!e.isJsonObject()) {
            return;
        }
        JsonObject o = e.getAsJsonObject();
        String word = o.has("word") && o.get("word").isJsonPrimitive() ? o.get("word").getAsString() : "";
        if (!o.has("wordPolyphones") && word.matches(".*\\p{IsHan}.*")) {
            JsonArray polyphones = new JsonArray();
            HanyuPinyinOutputFormat marks = new HanyuPinyinOutputFormat();
            marks.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
            marks.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
            try {
                for (int i = 0; i < word.length(); i++) {
                    String[] numbered = PinyinHelper.toHanyuPinyinStringArray(word.charAt(i));
                    if (numbered == null) {
                        continue;
                    }
                    String first = numbered[0];
                    JsonObject polyphone = new JsonObject();
                    polyphone.addProperty("index", i);
                    polyphone.addProperty("pronunciationShow", PinyinHelper.toHanyuPinyinStringArray(word.charAt(i), marks)[0]);
                    polyphone.addProperty("voiceSection", first.substring(0, first.length() - 1).replace("u:", "v"));
                    polyphone.addProperty("voiceTone", Character.getNumericValue(first.charAt(first.length() - 1)) % 5);
                    polyphones.add(polyphone);
                }
            } catch (Exception bad) {
                throw new IllegalStateException(bad);
            }
            o.add("wordPolyphones", polyphones);
        }
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            pinyin(entry.getValue());
        }
    }

    /**
     * OBS-style object storage: PUT keeps the bytes under the path, GET returns them, or else the
     * file beside the seed data that the seed's "files" list names for the path, or else null.
     */
    synchronized byte[] object(String method, String path, byte[] body) {
        if (method.equals("PUT")) {
            objects.put(path, body);
            return new byte[0];
        }
        if (objects.containsKey(path)) {
            return objects.get(path);
        }
        for (JsonObject held : store.all("files")) {
            if (held.getAsJsonArray("paths").contains(new JsonPrimitive(path))) {
                try {
                    return java.nio.file.Files.readAllBytes(new java.io.File(store.dir, str(held, "file")).toPath());
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return null;
    }

    /** The account whose token the caller sent; an unknown or expired token answers 400005. */
    JsonObject user(Caller c) {
        JsonObject user = c.token == null ? null : store.find("users", "token", c.token);
        if (user == null) {
            throw new BackendServer.ApiError(TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * The caller's folders of a file type (its root folder left out), each with the number of the
     * held items of a list filed in it under countField.
     */
    static List<JsonObject> folders(Store store, String userId, String fileType, String items, String countField) {
        List<JsonObject> folders = new ArrayList<>();
        for (JsonObject f : store.where("userFiles", "fileType", fileType)) {
            if (userId.equals(str(f, "userId")) && !str(f, "rootDirFile").equals("true")) {
                JsonObject folder = new JsonObject();
                folder.addProperty("fileId", str(f, "fileId"));
                folder.addProperty("fileName", str(f, "fileName"));
                folder.addProperty(countField, store.where(items, "fileId", str(f, "fileId")).size());
                folders.add(folder);
            }
        }
        return folders;
    }

    /** The caller's items of a list that none of the given folders holds. */
    static List<JsonObject> loose(Store store, String userId, String items, List<JsonObject> folders) {
        List<String> folderIds = new ArrayList<>();
        for (JsonObject folder : folders) {
            folderIds.add(str(folder, "fileId"));
        }
        List<JsonObject> loose = new ArrayList<>();
        for (JsonObject item : store.where(items, "owner", userId)) {
            if (!folderIds.contains(str(item, "fileId"))) {
                loose.add(item);
            }
        }
        return loose;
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
