// Part of the backend's stand-in (see BackendServer): the paths that the "materials" part's screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's folders and moving content into them; the study-material catalogue ("xxzlItems" under
 * a category, per grade, semester, textbook and region), its contents with price, purchase and reading
 * progress; the printable-material search; the listening and reading-aloud catalogues. File URLs in the data are
 * paths on this server, whose bytes it serves.
 */
final class MaterialsRoutes {

    /** xxzlPay's answer when the account cannot pay: the app asks the user to top up. */
    static final int PAY_REQUIRED = 400013;

    private MaterialsRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;

        // ----- folders and moving content into them
        routes.handlers.put("contentmanager/getUserFileList", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            List<JsonObject> folders = new ArrayList<>();
            for (JsonObject f : store.where("userFiles", "fileType", Routes.str(req, "fileType"))) {
                if (userId.equals(Routes.str(f, "userId"))) {
                    folders.add(f);
                }
            }
            return Routes.with("fileInfos", Store.array(folders));
        });
        routes.handlers.put("contentmanager/createUserFile", (req, c) -> {
            JsonObject folder = new JsonObject();
            folder.addProperty("userId", Routes.str(routes.user(c), "userId"));
            folder.addProperty("fileType", Routes.str(req, "fileType"));
            folder.addProperty("fileName", Routes.str(req, "fileName"));
            folder.addProperty("rootDirFile", false);
            return Routes.with("addFileInfo", store.add("userFiles", "fileId", folder));
        });
        move(routes, "contentmanager/moveKCContent2File", "kcInfos", "contentID");
        move(routes, "contentmanager/moveBSContent2File", "bsContents", "subContentID");
        move(routes, "contentmanager/moveTXContent2File", "txContents", "subContentID");

        // ----- study-material catalogue, content, price, purchase, progress
        routes.handlers.put("contentmanagerxxzl/getXXZLList", (req, c) -> {
            String categoryId = Routes.str(req, "categoryId");
            // Content of a textbook or a region is listed only when that textbook or region is asked for.
            String textBookId = Routes.str(req, "textBookID");
            String addressId = Routes.str(req, "addressID");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : store.where("xxzlItems", "categoryId", categoryId)) {
                if (matches(item, "grade", Routes.str(req, "grade"))
                        && matches(item, "semester", Routes.str(req, "semester"))
                        && (Routes.str(item, "textBookID").isEmpty() || Routes.str(item, "textBookID").equals(textBookId))
                        && (Routes.str(item, "addressID").isEmpty() || Routes.str(item, "addressID").equals(addressId))) {
                    JsonObject out = new JsonObject();
                    out.addProperty("type", Routes.str(item, "type"));
                    if (item.has("category")) {
                        // A category counts the contents it holds.
                        JsonObject category = item.getAsJsonObject("category").deepCopy();
                        int held = 0;
                        for (JsonObject content : store.where("xxzlItems", "categoryId", Routes.str(category, "categoryID"))) {
                            held += content.has("info") ? 1 : 0;
                        }
                        category.addProperty("contentTotalCount", held);
                        out.add("category", category);
                    }
                    if (item.has("info")) {
                        out.add("info", item.get("info"));
                    }
                    items.add(out);
                }
            }
            JsonObject out = Routes.with("data",
                    Store.page(items, Routes.num(req, "pageNo", 1), Routes.num(req, "pageSize", 20)));
            out.add("textBooks", Store.array(store.where("xxzlTextBooks", "categoryId", categoryId)));
            out.add("address", Store.array(store.where("xxzlAddresses", "categoryId", categoryId)));
            out.addProperty("totalCount", items.size());
            return out;
        });
        routes.handlers.put("contentmanagerxxzl/getXXZLInfo", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            JsonObject content = AudioRoutes.existing(store, "xxzlContents", "contentID", Routes.str(req, "contentID"));
            JsonObject out = content.deepCopy();
            out.addProperty("isPaid", paid(store, userId, content));
            if (out.has("subContent")) {
                for (JsonElement sub : out.getAsJsonArray("subContent")) {
                    JsonObject s = sub.getAsJsonObject();
                    s.addProperty("url", serve(routes, c, Routes.str(s, "url")));
                }
            }
            return Routes.with("data", out);
        });
        routes.handlers.put("contentmanagerxxzl/getXXZLPrice", (req, c) -> {
            JsonObject user = routes.user(c);
            JsonObject content = AudioRoutes.existing(store, "xxzlContents", "contentID", Routes.str(req, "contentID"));
            JsonObject price = new JsonObject();
            price.addProperty("contentID", Routes.str(content, "contentID"));
            price.addProperty("contentName", Routes.str(content, "contentName"));
            price.addProperty("price", Routes.str(content, "price"));
            price.addProperty("vipPrice", Routes.str(content, "vipPrice"));
            price.addProperty("isNeedPay", !paid(store, Routes.str(user, "userId"), content));
            JsonObject out = Routes.with("data", price);
            out.addProperty("remainedSongZi", Routes.num(user, "songZi", 0));
            out.addProperty("contentNum", store.where("xxzlPaid", "userId", Routes.str(user, "userId")).size());
            return out;
        });
        // Free content ("0") is claimed; priced content is never paid here (no payment service).
        routes.handlers.put("contentmanagerxxzl/xxzlPay", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            JsonObject content = AudioRoutes.existing(store, "xxzlContents", "contentID", Routes.str(req, "contentID"));
            if (!"0".equals(Routes.str(content, "price"))) {
                throw new BackendServer.ApiError(PAY_REQUIRED, "松子余额不足，请先充值");
            }
            if (!paid(store, userId, content)) {
                JsonObject claim = new JsonObject();
                claim.addProperty("userId", userId);
                claim.addProperty("contentID", Routes.str(content, "contentID"));
                store.add("xxzlPaid", null, claim);
            }
            return new JsonObject();
        });
        routes.handlers.put("contentmanagerxxzl/syncXXZLReadedInfo", (req, c) -> {
            // The studio's knowledge-point screen reports under the id of the course the material belongs to.
            JsonObject course = store.find("xxzlCourses", "courseID", Routes.str(req, "contentID"));
            JsonObject content = AudioRoutes.existing(store, "xxzlContents", "contentID",
                    Routes.str(course != null ? course : req, "contentID"));
            content.addProperty("curReadedSerialNum", Routes.num(req, "curReadedSerialNum", 0));
            return new JsonObject();
        });

        // ----- printable materials: a search matches category names first, then content titles
        routes.handlers.put("contentmanager/getSYSZlSearch", (req, c) -> {
            String keyword = Routes.str(req, "keyword");
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject cat : store.all("zlCategories")) {
                if (Routes.str(cat, "categoryName").contains(keyword)) {
                    categories.add(cat);
                }
            }
            if (!categories.isEmpty()) {
                JsonObject out = Routes.with("categories", Store.array(categories));
                out.addProperty("dataType", 1);
                return out;
            }
            List<JsonObject> contents = new ArrayList<>();
            for (JsonObject zl : store.all("zlContents")) {
                if (Routes.str(zl, "title").contains(keyword)) {
                    contents.add(zl);
                }
            }
            int pageNo = Routes.num(req, "pageNo", 1), pageSize = Routes.num(req, "pageSize", 20);
            JsonObject data = Routes.with("contents", StudioRoutes.served(routes, c, Store.page(contents, pageNo, pageSize).deepCopy()));
            data.addProperty("totalCount", contents.size());
            data.addProperty("haseNext", pageNo * pageSize < contents.size());
            JsonObject out = Routes.with("contentData", data);
            out.addProperty("dataType", 2);
            return out;
        });

        // ----- printable materials by category: the roots of a type, a category's children, or
        // the contents of a category without children
        routes.handlers.put("contentmanager/getSYSZlList", (req, c) -> {
            String categoryId = Routes.str(req, "categoryId");
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject cat : store.where("zlCategories", "pcategoryId", categoryId)) {
                if (!categoryId.isEmpty() || Routes.str(cat, "type").equals(Routes.str(req, "type"))) {
                    categories.add(cat);
                }
            }
            if (categoryId.isEmpty() || !categories.isEmpty()) {
                JsonObject out = Routes.with("categories", Store.array(categories));
                out.addProperty("dataType", 1);
                return out;
            }
            List<JsonObject> contents = store.where("zlContents", "categoryID", categoryId);
            int pageNo = Routes.num(req, "pageNo", 1), pageSize = Routes.num(req, "pageSize", 20);
            JsonObject data = Routes.with("contents", StudioRoutes.served(routes, c, Store.page(contents, pageNo, pageSize).deepCopy()));
            data.addProperty("totalCount", contents.size());
            data.addProperty("haseNext", pageNo * pageSize < contents.size());
            JsonObject out = Routes.with("contentData", data);
            out.addProperty("dataType", 2);
            return out;
        });

        // ----- textbooks (businessType "1": the listening textbooks), by each field the request sends
        routes.handlers.put("usermanager/getTextBookInfo", (req, c) -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : store.all("textBooks")) {
                if (matches(book, "subject", Routes.str(req, "subject")) && matches(book, "grade", Routes.str(req, "grade"))
                        && matches(book, "semester", Routes.str(req, "semester"))
                        && matches(book, "businessType", Routes.str(req, "businessType"))) {
                    books.add(book);
                }
            }
            return Routes.with("textBooks", Store.array(books));
        });

        // ----- reading aloud: textbooks of a subject and grade, and the articles of one
        routes.handlers.put("usermanager/ldTextbookInfo", (req, c) -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : store.where("ldTextBooks", "subject", Routes.str(req, "subject"))) {
                if (matches(book, "grade", Routes.str(req, "grade"))) {
                    books.add(book);
                }
            }
            return Routes.with("textBooks", Store.array(books));
        });
        routes.handlers.put("contentmanager/ldList", (req, c) -> {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : store.where("ldContents", "textBookId", Routes.str(req, "textBookId"))) {
                if (matches(article, "grade", Routes.str(req, "grade")) && matches(article, "semester", Routes.str(req, "semester"))) {
                    articles.add(article);
                }
            }
            JsonObject out = Routes.with("ldList", Store.array(articles));
            out.addProperty("totalCount", articles.size());
            return out;
        });

        // The caller's reading speed as saved (saveUserLDAudioConfig), "1" before any, and the article's recording.
        routes.handlers.put("contentmanager/ldInfo", (req, c) -> {
            JsonObject ld = AudioRoutes.existing(store, "ldContents", "subContentID", Routes.str(req, "subContentID"));
            JsonObject saved = store.find("ldAudioConfigs", "ownerKey", Routes.owner(store, c) + "|" + Routes.str(ld, "subContentID"));
            JsonObject out = Routes.with("info", ld);
            out.add("soundSpeedOptions", Store.array(store.all("ldSpeeds")));
            out.addProperty("soundSpeed", saved == null ? "1" : Routes.str(saved, "soundSpeed"));
            out.addProperty("soundSourceUrl", serve(routes, c, Routes.str(ld, "contentSoundUrl")));
            out.addProperty("soundSourceFileMD5", Routes.str(ld, "contentSoundMD5"));
            return out;
        });

        // ----- listening: units and courses of a textbook for a grade and semester
        routes.handlers.put("contentmanager/sysTLContentList", (req, c) -> {
            JsonArray items = new JsonArray();
            int count = 0;
            for (JsonObject item : store.where("tlItems", "textBookId", Routes.str(req, "textBookId"))) {
                if (matches(item, "grade", Routes.str(req, "grade")) && matches(item, "semester", Routes.str(req, "semester"))) {
                    JsonObject out = item.deepCopy();
                    for (JsonObject course : courses(out)) {
                        course.addProperty("fileUri", serve(routes, c, Routes.str(course, "fileUri")));
                        count++;
                    }
                    items.add(out);
                }
            }
            JsonObject list = Routes.with("tlItemList", items);
            list.addProperty("contentCount", count);
            return Routes.with("tlContentInfoListInfo", list);
        });
    }

    private static void move(Routes routes, String path, String list, String idField) {
        routes.handlers.put(path, (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            String fileId = Routes.str(req, "fileId");
            JsonObject folder = routes.store.find("userFiles", "fileId", fileId);
            if (folder == null || !userId.equals(Routes.str(folder, "userId"))) {
                throw new BackendServer.ApiError(100002, "文件夹不存在");
            }
            JsonObject content = AudioRoutes.existing(routes.store, list, idField, Routes.str(req, idField));
            content.addProperty("fileId", fileId);
            return new JsonObject();
        });
    }

    /** A record field that is absent or empty matches any asked value; an empty ask matches all. */
    private static boolean matches(JsonObject record, String field, String asked) {
        String value = Routes.str(record, field);
        return value.isEmpty() || asked.isEmpty() || value.equals(asked);
    }

    private static boolean paid(Store store, String userId, JsonObject content) {
        for (JsonObject p : store.where("xxzlPaid", "contentID", Routes.str(content, "contentID"))) {
            if (userId.equals(Routes.str(p, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** The listening courses of an item: its own, or the children of a unit (type "1"). */
    private static List<JsonObject> courses(JsonObject item) {
        List<JsonObject> out = new ArrayList<>();
        if (item.has("courseInfo")) {
            out.add(item.getAsJsonObject("courseInfo"));
        }
        if (item.has("category") && item.getAsJsonObject("category").has("data")) {
            for (JsonElement child : item.getAsJsonObject("category").getAsJsonArray("data")) {
                out.addAll(courses(child.getAsJsonObject()));
            }
        }
        return out;
    }

    /** A file path of the seed data ("/files/...") as a URL on this server, which answers it from what it holds (see Routes.object); anything else is returned as it is. */
    static String serve(Routes routes, Routes.Caller c, String path) {
        if (!path.startsWith("/")) {
            return path;
        }
        return "https://127.0.0.1:" + c.port + path;
    }
}
