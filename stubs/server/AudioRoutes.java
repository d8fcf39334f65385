// Part of the backend's stand-in (see BackendServer): the paths that the "audio" part's screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Imported recitation, dictation and knowledge-card content (each with its owner's user id), and the synthesised sounds reported back. */
final class AudioRoutes {

    private AudioRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;
        routes.handlers.put("contentmanager/importBS", (req, c) -> {
            JsonObject bs = new JsonObject();
            bs.addProperty("owner", Routes.str(routes.user(c), "userId"));
            bs.addProperty("fileId", Routes.str(req, "fileId"));
            bs.addProperty("subject", Routes.str(req, "subject"));
            bs.addProperty("subContentID", store.newId());
            fillBs(bs, req);
            return Routes.with("bsContent", store.add("bsContents", "subContentID", bs));
        });
        routes.handlers.put("contentmanager/updateBSContent", (req, c) -> {
            JsonObject bs = existing(store, "bsContents", "subContentID", Routes.str(req, "subContentID"));
            fillBs(bs, req);
            return Routes.with("bsContent", bs);
        });
        routes.handlers.put("contentmanager/importTXV140", (req, c) -> {
            JsonObject tx = new JsonObject();
            tx.addProperty("owner", Routes.str(routes.user(c), "userId"));
            tx.addProperty("fileId", Routes.str(req, "fileId"));
            tx.addProperty("subject", Routes.str(req, "subject"));
            tx.addProperty("subContentID", store.newId());
            fillTx(store, tx, req);
            store.add("txContents", "subContentID", tx);
            return Routes.with("txContent", tx);
        });
        routes.handlers.put("contentmanager/updateTXContentV140", (req, c) -> {
            JsonObject tx = existing(store, "txContents", "subContentID", Routes.str(req, "subContentID"));
            fillTx(store, tx, req);
            return Routes.with("txContent", tx);
        });
        routes.handlers.put("contentmanager/importKC", (req, c) -> {
            JsonObject kc = new JsonObject();
            kc.addProperty("owner", Routes.str(routes.user(c), "userId"));
            kc.addProperty("fileId", Routes.str(req, "fileId"));
            kc.addProperty("contentID", store.newId());
            fillKc(kc, req, store, c);
            store.add("kcInfos", "contentID", kc);
            return Routes.with("kcDataInfo", kc);
        });
        routes.handlers.put("contentmanager/updateKCContent", (req, c) -> {
            JsonObject kc = existing(store, "kcInfos", "contentID", Routes.str(req, "contentID"));
            fillKc(kc, req, store, c);
            return Routes.with("kcDataInfo", kc);
        });
        // Sounds the app synthesised and uploaded: kept as reported.
        for (String path : new String[]{"contentmanager/reportBSSoundUri", "contentmanager/reportTXWordUrl",
                "contentmanager/reportTXWordDescUrl"}) {
            routes.handlers.put(path, (req, c) -> {
                JsonObject report = req.deepCopy();
                report.addProperty("path", path);
                store.add("soundReports", null, report);
                return new JsonObject();
            });
        }
    }

    static JsonObject existing(Store store, String list, String idField, String id) {
        JsonObject found = store.find(list, idField, id);
        if (found == null) {
            throw new BackendServer.ApiError(100002, "内容不存在");
        }
        return found;
    }

    /** Title, author and the text, one paragraph a line, one section a paragraph. */
    static void fillBs(JsonObject bs, JsonObject req) {
        String title = Routes.str(req, "title").trim();
        if (title.isEmpty()) {
            throw new BackendServer.ApiError(100001, "请输入标题");
        }
        bs.addProperty("title", title);
        bs.addProperty("author", Routes.str(req, "author"));
        JsonArray paragraphs = new JsonArray();
        String[] lines = Routes.str(req, "content").split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].trim().isEmpty()) {
                continue;
            }
            JsonObject section = new JsonObject();
            section.addProperty("sectionID", i + 1);
            section.addProperty("sectionSerialNum", 1);
            section.addProperty("sectionContent", lines[i].trim());
            JsonArray sections = new JsonArray();
            sections.add(section);
            JsonObject paragraph = new JsonObject();
            paragraph.addProperty("paragraphID", Routes.str(bs, "subContentID") + "-" + (paragraphs.size() + 1));
            paragraph.addProperty("paragraphSerialNum", paragraphs.size() + 1);
            paragraph.addProperty("sectionCount", 1);
            paragraph.add("sections", sections);
            paragraphs.add(paragraph);
        }
        bs.addProperty("paragraphCount", paragraphs.size());
        bs.add("paragraphs", paragraphs);
    }

    static void fillTx(Store store, JsonObject tx, JsonObject req) {
        String title = Routes.str(req, "title").trim();
        if (title.isEmpty()) {
            throw new BackendServer.ApiError(100001, "请输入标题");
        }
        tx.addProperty("title", title);
        JsonArray words = new JsonArray();
        JsonArray sent = req.getAsJsonArray("words");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JsonObject word = new JsonObject();
            word.addProperty("wordID", store.newId());
            word.addProperty("word", sent.get(i).getAsString());
            word.addProperty("subject", Routes.str(tx, "subject"));
            word.addProperty("subContentID", Routes.str(tx, "subContentID"));
            words.add(word);
        }
        tx.addProperty("wordCount", words.size());
        tx.add("txWords", words);
    }

    /** One card a picture sent: the original, its cut and the cut parameters. */
    static void fillKc(JsonObject kc, JsonObject req, Store store, Routes.Caller c) {
        kc.addProperty("title", Routes.str(req, "title"));
        JsonArray cards = new JsonArray();
        JsonArray sent = req.getAsJsonArray("cardImgUris");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JsonObject in = sent.get(i).getAsJsonObject();
            JsonObject card = new JsonObject();
            card.addProperty("serialNum", i + 1);
            card.addProperty("subContentID", Routes.str(kc, "contentID") + "-" + (i + 1));
            card.addProperty("oriCardUrl", cardUrl(store, c, Routes.str(in, "oriCardUri")));
            card.addProperty("cardUrl", cardUrl(store, c, Routes.str(in, "cutCardUri")));
            card.addProperty("cutParam", Routes.str(in, "cutParam"));
            cards.add(card);
        }
        kc.addProperty("cardCount", cards.size());
        kc.add("kcInfoItems", cards);
    }

    /** An uploaded picture's address in the knowledge-card bucket; a kept picture comes back with its address. */
    private static String cardUrl(Store store, Routes.Caller c, String uri) {
        return uri.startsWith("https://") ? uri : "https://127.0.0.1:" + c.port + WakongRoutes.objectPath(store, uri);
    }
}
