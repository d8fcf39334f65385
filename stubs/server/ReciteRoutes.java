// Part of the backend's stand-in (see BackendServer): the recite paths that the screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ReciteRoutes {

    private ReciteRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;
        // ----- system recitation catalogue (seed list "sysBsContents"), filtered by the request
        routes.handlers.put("contentmanager/sysBSList", (req, c) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bs : store.all("sysBsContents")) {
                if (matches(bs, req, "grade", "semester", "subject", "textBookId")) {
                    out.add(bs);
                }
            }
            return list("bsList", out);
        });
        routes.handlers.put("contentmanager/sysMustBSList", (req, c) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject bs : store.where("sysBsContents", "mustRecite", "true")) {
                if (matches(bs, req, "grade")) {
                    out.add(bs);
                }
            }
            return list("bsList", out);
        });
        routes.handlers.put("contentmanager/sysBSEnglishList", (req, c) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : store.all("sysBsEnglish")) {
                if (matches(item, req, "grade", "semester", "textBookId")) {
                    out.add(item);
                }
            }
            return list("data", out);
        });
        routes.handlers.put("contentmanager/sysBSContentInfo",
                (req, c) -> contentInfo(routes, c, content(store, "sysBsContents", Routes.str(req, "subContentID"))));

        // ----- imported recitations (kept by contentmanager/importBS under "bsContents")
        routes.handlers.put("contentmanager/importBSList", (req, c) -> {
            String userId = Routes.str(routes.user(c), "userId");
            List<JsonObject> folders = Routes.folders(store, userId, "1", "bsContents", "contentCount");
            List<JsonObject> loose = Routes.loose(store, userId, "bsContents", folders);
            JsonObject out = list("bsList", loose);
            out.add("bsFileList", Store.array(folders));
            out.addProperty("totalCount", store.where("bsContents", "owner", userId).size());
            return out;
        });
        routes.handlers.put("contentmanager/importFileBSList",
                (req, c) -> list("bsList", store.where("bsContents", "fileId", Routes.str(req, "fileId"))));
        routes.handlers.put("contentmanager/importBSContentInfo",
                (req, c) -> contentInfo(routes, c, content(store, "bsContents", Routes.str(req, "subContentID"))));

        // ----- audio settings, kept per caller and content and answered by the later reads
        routes.handlers.put("usermanager/saveUserBSAudioConfig", (req, c) -> {
            String subContentId = Routes.str(req, "subContentID");
            JsonObject bs = store.find("sysBsContents", "subContentID", subContentId);
            if (bs == null) {
                bs = content(store, "bsContents", subContentId);
            }
            JsonObject config = saveConfig(store, c, "bsAudioConfigs", subContentId, req);
            JsonObject out = Routes.with("data", sounds(bs, Routes.str(config, "soundType")));
            out.add("config", audioConfig(config, bs));
            return out;
        });
        routes.handlers.put("usermanager/saveUserLDAudioConfig", (req, c) -> {
            String subContentId = Routes.str(req, "subContentID");
            JsonObject ld = store.find("ldContents", "subContentID", subContentId);
            if (ld == null) {
                ld = content(store, "sysBsContents", subContentId);
            }
            saveConfig(store, c, "ldAudioConfigs", subContentId, req);
            JsonObject out = new JsonObject();
            out.addProperty("soundSourceUrl", Routes.str(ld, "contentSoundUrl"));
            out.addProperty("soundSourceFileMD5", Routes.str(ld, "contentSoundMD5"));
            return out;
        });
        routes.handlers.put("contentmanager/saveUserTextLDAudioConfig", (req, c) -> {
            JsonObject course = course(store, req);
            saveConfig(store, c, "textLdAudioConfigs", Routes.str(course, "courseID"), req);
            JsonArray data = new JsonArray();
            for (JsonElement bs : course.getAsJsonArray("bsInfos")) {
                data.add(Routes.with("ldContentSoundInfos", ldSounds(bs.getAsJsonObject(), routes, c)));
            }
            return Routes.with("data", data);
        });
        routes.handlers.put("contentmanager/getTextSYSLDContentInfo", (req, c) -> {
            JsonObject course = course(store, req);
            JsonObject saved = store.find("textLdAudioConfigs", "ownerKey", Routes.owner(store, c) + "|" + Routes.str(course, "courseID"));
            JsonArray options = new JsonArray();
            JsonObject custom = null;
            List<JsonObject> speeds = store.all("ldSpeeds");
            for (int i = 0; i < speeds.size(); i++) {
                JsonObject option = speeds.get(i).deepCopy();
                option.addProperty("audioConfigID", i + 1);
                options.add(option);
                boolean chosen = saved != null ? Routes.num(saved, "audioConfigID", 0) == i + 1
                        : Routes.str(option, "soundSpeed").equals("1");
                if (chosen || custom == null) {
                    custom = option;
                }
            }
            JsonArray contents = new JsonArray();
            for (JsonElement bs : course.getAsJsonArray("bsInfos")) {
                JsonObject content = Routes.with("info", bs);
                content.add("ldContentSoundInfos", ldSounds(bs.getAsJsonObject(), routes, c));
                contents.add(content);
            }
            JsonObject out = Routes.with("ldContents", contents);
            out.add("soundSpeedOptions", options);
            out.add("customeSoundSpeedOption", custom == null ? new JsonObject() : custom);
            return out;
        });

        // ----- silent-writing tests (seed list "mxTests"): the test after testID, "" for the first
        routes.handlers.put("contentmanager/getContentMXInfo", (req, c) -> nextTest(store, Routes.str(req, "subContentID"), req));
        routes.handlers.put("contentmanager/getTextContentMXInfo", (req, c) -> nextTest(store, Routes.str(req, "courseID"), req));

        // ----- reports, kept with their sender
        String[][] reports = {
                {"recordmanager/reportUserMXResult", "mxResults"},
                {"contentmanager/reportBaiduSpeecherUse", "speecherUses"},
                {"usermanager/uploadUsageRecordReport", "usageRecords"},
                {"contentmanager/clickEvent", "clickEvents"}};
        for (String[] report : reports) {
            routes.handlers.put(report[0], (req, c) -> {
                JsonObject kept = req.deepCopy();
                kept.addProperty("owner", Routes.owner(store, c));
                store.add(report[1], null, kept);
                return new JsonObject();
            });
        }
    }

    private static boolean matches(JsonObject record, JsonObject req, String... fields) {
        for (String field : fields) {
            String wanted = Routes.str(req, field);
            if (!wanted.isEmpty() && !wanted.equals(Routes.str(record, field))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject list(String field, List<JsonObject> records) {
        JsonObject out = Routes.with(field, Store.array(records));
        out.addProperty("totalCount", records.size());
        return out;
    }

    private static JsonObject content(Store store, String list, String subContentId) {
        JsonObject bs = store.find(list, "subContentID", subContentId);
        if (bs == null) {
            throw new BackendServer.ApiError(100002, "内容不存在");
        }
        return bs;
    }

    private static JsonObject course(Store store, JsonObject req) {
        JsonObject course = store.find("studioCourses", "courseID", Routes.str(req, "courseID"));
        if (course == null || !course.has("bsInfos")) {
            throw new BackendServer.ApiError(100002, "课程不存在");
        }
        return course;
    }

    /** The content (its whole-text sound served), its sounds, its play type (1 by sentence, 2 one whole recording) and the caller's saved audio setting for it (the default one, empty, when none). */
    private static JsonObject contentInfo(Routes routes, Routes.Caller c, JsonObject bs) {
        JsonObject saved = routes.store.find("bsAudioConfigs", "ownerKey", Routes.owner(routes.store, c) + "|" + Routes.str(bs, "subContentID"));
        JsonObject out = Routes.with("info", bs.deepCopy());
        out.getAsJsonObject("info").addProperty("contentSoundUrl", MaterialsRoutes.serve(routes, c, Routes.str(bs, "contentSoundUrl")));
        out.add("data", sounds(bs, saved == null ? "" : Routes.str(saved, "soundType")));
        out.addProperty("playType", Routes.num(bs, "playType", 1));
        out.add("config", audioConfig(saved == null ? new JsonObject() : saved, bs));
        if (saved != null) {
            out.addProperty("soundType", Routes.str(saved, "soundType"));
            out.addProperty("soundSpeed", Routes.str(saved, "soundSpeed"));
        }
        return out;
    }

    private static JsonObject saveConfig(Store store, Routes.Caller c, String list, String contentId, JsonObject req) {
        String ownerKey = Routes.owner(store, c) + "|" + contentId;
        store.remove(list, "ownerKey", ownerKey);
        JsonObject config = req.deepCopy();
        config.addProperty("ownerKey", ownerKey);
        return store.add(list, "audioConfigId", config);
    }

    private static JsonObject audioConfig(JsonObject saved, JsonObject bs) {
        JsonObject config = new JsonObject();
        config.addProperty("audioConfigId", Routes.str(saved, "audioConfigId"));
        config.addProperty("source", Routes.str(saved, "source"));
        config.addProperty("subject", Routes.str(bs, "subject"));
        config.addProperty("per", Routes.str(saved, "soundType"));
        config.addProperty("spd", Routes.str(saved, "soundSpeed"));
        config.addProperty("def", false);
        return config;
    }

    /** One sound source of the chosen voice, one entry (type 3, a paragraph) per paragraph whose sound it holds. */
    private static JsonArray sounds(JsonObject bs, String soundType) {
        JsonArray infos = new JsonArray();
        for (JsonObject p : paragraphs(bs)) {
            if (Routes.str(p, "soundUri").isEmpty()) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("paragraphID", Routes.str(p, "paragraphID"));
            info.addProperty("paragraphSerialNum", Routes.num(p, "paragraphSerialNum", infos.size() + 1));
            info.addProperty("soundUri", Routes.str(p, "soundUri"));
            info.addProperty("type", 3);
            infos.add(info);
        }
        JsonObject source = Routes.with("infos", infos);
        source.addProperty("soundType", soundType);
        JsonArray out = new JsonArray();
        out.add(source);
        return out;
    }

    private static JsonArray ldSounds(JsonObject bs, Routes routes, Routes.Caller c) {
        JsonArray out = new JsonArray();
        for (JsonObject p : paragraphs(bs)) {
            if (Routes.str(p, "soundUri").isEmpty()) {
                continue;
            }
            JsonObject sound = new JsonObject();
            sound.addProperty("paragraphID", Routes.str(p, "paragraphID"));
            sound.addProperty("paragraphSerialNum", Routes.num(p, "paragraphSerialNum", out.size() + 1));
            sound.addProperty("soundUrl", MaterialsRoutes.serve(routes, c, Routes.str(p, "soundUri")));
            sound.addProperty("fileMD5", "");
            sound.addProperty("soundDuration", Routes.num(p, "soundDuration", 0));
            // Segment type 3: a paragraph (0 title, 1 author, 2 dynasty), as StudioLDManager reads it.
            sound.addProperty("type", 3);
            sound.add("contentSoundDetails", new JsonArray());
            out.add(sound);
        }
        return out;
    }

    private static List<JsonObject> paragraphs(JsonObject bs) {
        List<JsonObject> out = new ArrayList<>();
        if (bs.has("paragraphs")) {
            for (JsonElement p : bs.getAsJsonArray("paragraphs")) {
                out.add(p.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject nextTest(Store store, String contentId, JsonObject req) {
        List<JsonObject> tests = store.where("mxTests", "contentID", contentId);
        tests.sort(Comparator.comparingInt(t -> Routes.num(t, "serialNum", 0)));
        String testId = Routes.str(req, "testID");
        int next = 0;
        for (int i = 0; i < tests.size() && !testId.isEmpty(); i++) {
            if (Routes.str(tests.get(i), "testID").equals(testId)) {
                next = i + 1;
            }
        }
        if (tests.isEmpty()) {
            throw new BackendServer.ApiError(100002, "内容不存在");
        }
        if (next >= tests.size()) {
            // Past the last test: the app's code for "all done".
            throw new BackendServer.ApiError(500004, "没有更多默写题");
        }
        JsonObject out = Routes.with("mxInfo", tests.get(next));
        out.addProperty("hasNext", next + 1 < tests.size());
        return out;
    }
}
