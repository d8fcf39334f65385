// Part of the backend's stand-in (see BackendServer): the paths that the "reader" part's screens and services post to.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Blank (lanrevia) labels and records, and the knowledge cards: lists, one card, reading progress. */
final class ReaderRoutes {

    private ReaderRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;
        routes.handlers.put("contentwakongmanager/saveLanreviaLabel", (req, c) -> {
            String key = Routes.str(req, "contentID") + "|" + Routes.str(req, "lanreViaDataID");
            store.remove("lanreviaLabels", "key", key);
            JsonObject label = req.deepCopy();
            label.addProperty("key", key);
            store.add("lanreviaLabels", null, label);
            return new JsonObject();
        });
        routes.handlers.put("contentwakongmanager/cancelLanreviaLabel", (req, c) -> {
            store.remove("lanreviaLabels", "key", Routes.str(req, "contentID") + "|" + Routes.str(req, "lanreViaDataID"));
            return new JsonObject();
        });
        routes.handlers.put("contentwakongmanager/saveContentLanreViaRecord", (req, c) -> {
            JsonObject record = req.deepCopy();
            record.addProperty("owner", Routes.str(routes.user(c), "userId"));
            store.add("lanreviaRecords", "recordId", record);
            // An import's marks are read from then on from the file the app uploaded beside its PDF.
            JsonObject file = store.find("lanreviaImports", "contentID", Routes.str(req, "subContentID"));
            if (file != null && Routes.str(file, "owner").equals(Routes.str(record, "owner"))) {
                String pdf = WakongRoutes.objectPath(store, Routes.str(file, "uri"));
                file.addProperty("dataUri", pdf.substring(1, pdf.lastIndexOf('/') + 1) + Routes.str(req, "dataID") + ".json");
            }
            return new JsonObject();
        });
        // Knowledge cards: the caller's "kcInfos" (fileId set for the cards filed in a folder) and
        // card folders (the caller's "userFiles" of fileType "3").
        routes.handlers.put("contentmanager/importKCList", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            List<JsonObject> folders = Routes.folders(store, userId, "3", "kcInfos", "contentCount");
            List<JsonObject> loose = Routes.loose(store, userId, "kcInfos", folders);
            int pageNo = Routes.num(req, "pageNo", 1), pageSize = Routes.num(req, "pageSize", 20);
            JsonObject out = Routes.with("kcInfos", Store.page(loose, pageNo, pageSize));
            out.add("kcFileInfos", pageNo == 1 ? Store.array(folders) : new com.google.gson.JsonArray());
            out.addProperty("totalCount", store.where("kcInfos", "owner", userId).size());
            out.addProperty("hasNext", pageNo * pageSize < loose.size());
            return out;
        });
        routes.handlers.put("contentmanager/importFileKCList", (req, c) -> {
            List<JsonObject> cards = store.where("kcInfos", "fileId", Routes.str(req, "fileId"));
            int pageNo = Routes.num(req, "pageNo", 1), pageSize = Routes.num(req, "pageSize", 20);
            JsonObject out = Routes.with("kcInfos", Store.page(cards, pageNo, pageSize));
            out.addProperty("totalCount", cards.size());
            out.addProperty("hasNext", pageNo * pageSize < cards.size());
            return out;
        });
        routes.handlers.put("contentmanager/getImportKCItemInfo", (req, c) -> {
            JsonObject kc = AudioRoutes.existing(store, "kcInfos", "contentID", Routes.str(req, "contentId"));
            JsonObject out = Routes.with("info", kc);
            out.addProperty("totalCount", Routes.num(kc, "cardCount", 0));
            out.addProperty("hasNext", false);
            return out;
        });
        routes.handlers.put("contentmanager/syncKCReadedInfo", (req, c) -> {
            JsonObject kc = AudioRoutes.existing(store, "kcInfos", "contentID", Routes.str(req, "contentId"));
            int page = Routes.num(req, "curReadedSerialNum", 0);
            kc.addProperty("curReadedSerialNum", page);
            kc.addProperty("maxReadedServialNum", Math.max(page, Routes.num(kc, "maxReadedServialNum", 0)));
            return new JsonObject();
        });
    }
}
