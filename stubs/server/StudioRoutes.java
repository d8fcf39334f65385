// Part of the backend's stand-in (see BackendServer): the paths that the "studio" part's screens and services post to.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The textbook courses of the study functions ("studioCourses" in the seed: one record per course,
 * holding its functions and each function's content; "studioTextbooks": each textbook's course
 * directory), and the test answers reported back.
 */
final class StudioRoutes {

    private StudioRoutes() {
    }

    static void register(Routes routes) {
        Store store = routes.store;
        routes.handlers.put("contentmanager/getTextSYSBSContentInfo", (req, c) -> {
            JsonObject course = course(store, req);
            JsonObject out = Routes.with("infos", list(course, "bsInfos"));
            out.addProperty("courseTitle", Routes.str(course, "courseTitle"));
            return out;
        });
        // One list of the course answers each of these paths, under the field the app reads.
        String[][] lists = {
                {"contentmanager/getTextBookDNBInfo", "dnbPicInfo", "dnbPicInfo"},
                {"contentmanager/getTextBookLTMInfo", "ltmPicInfo", "ltmPicInfo"},
                {"contentmanager/getTextBookZJFYInfo", "zjfyPicInfo", "zjfyPicInfo"},
                {"contentmanager/getTextBookAppreciationInfo", "appreciationPicInfo", "appreciationPicInfo"},
                {"contentmanager/getTextSYSLearnWordList", "txInfos", "txInfos"},
                {"contentmanager/getTextSYSWordTXList", "txInfos", "txInfos"}};
        for (String[] path : lists) {
            routes.handlers.put(path[0], (req, c) -> Routes.with(path[1], served(routes, c, list(course(store, req), path[2]).deepCopy())));
        }
        // English dictation words of one or more courses (courseIDs joined by commas).
        routes.handlers.put("contentmanager/getTextEnglishWordTXList", (req, c) -> {
            JsonArray infos = new JsonArray();
            for (String id : Routes.str(req, "courseIDs").split(",")) {
                JsonObject course = store.find("studioCourses", "courseID", id.trim());
                if (course == null) {
                    throw new BackendServer.ApiError(100002, "课程不存在");
                }
                infos.addAll(list(course, "txInfos"));
            }
            return Routes.with("txInfos", served(routes, c, infos.deepCopy()));
        });
        // Word and sentence repeating: the course's words or sentences, and the last one the user
        // reported, where the screen resumes.
        routes.handlers.put("contentmanager/getEnglishWordInfo", (req, c) -> {
            JsonObject out = Routes.with("txInfos", served(routes, c, list(course(store, req), "repeatWords").deepCopy()));
            out.addProperty("word", last(store, "wordLearnReports", req, c, "word"));
            return out;
        });
        routes.handlers.put("recordmanager/reportWordLearn", (req, c) -> report(store, "wordLearnReports", req, c));
        routes.handlers.put("contentmanager/getEnglishContentInfoV260", (req, c) -> {
            JsonObject course = course(store, req);
            JsonObject out = Routes.with("englishContents", served(routes, c, list(course, "englishSentences").deepCopy()));
            out.addProperty("soundUrl", MaterialsRoutes.serve(routes, c, Routes.str(course, "sentenceSoundUrl")));
            out.addProperty("md5", "");
            out.addProperty("sentenceID", last(store, "sentenceLearnReports", req, c, "sentenceID"));
            return out;
        });
        routes.handlers.put("recordmanager/reportEnglishContentLearn", (req, c) -> report(store, "sentenceLearnReports", req, c));
        // The textbooks of a subject ("1" Chinese, "2" English) that the studio tab offers for the grade and semester.
        routes.handlers.put("contentmanager/getTextBookContentList", (req, c) -> {
            JsonArray infos = new JsonArray();
            for (JsonObject book : store.where("studioTextbooks", "subject", Routes.str(req, "subject"))) {
                if (!Routes.str(req, "grade").isEmpty() && !Routes.str(req, "grade").equals(Routes.str(book, "grade"))
                        || !Routes.str(req, "semester").isEmpty() && !Routes.str(req, "semester").equals(Routes.str(book, "semester"))) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("textBookContentID", Routes.str(book, "textBookContentID"));
                info.addProperty("textBookContentName", Routes.str(book, "textBookContentName"));
                infos.add(info);
            }
            return Routes.with("textInfos", infos);
        });
        routes.handlers.put("contentmanager/getTextBookContentDirectory", (req, c) -> {
            JsonObject book = store.find("studioTextbooks", "textBookContentID", Routes.str(req, "textBookContentID"));
            if (book == null) {
                throw new BackendServer.ApiError(100002, "教材不存在");
            }
            return Routes.with("contentItems", list(book, "contentItems"));
        });
        routes.handlers.put("contentmanager/getTextBookCourseContent", (req, c) -> {
            JsonObject course = course(store, req);
            JsonObject out = Routes.with("learnUtilFunctions", list(course, "learnUtilFunctions"));
            out.add("syncLearnFunctions", list(course, "syncLearnFunctions"));
            return out;
        });
        // Each preview script's item goes out as the JSON text the app parses, its files served here.
        routes.handlers.put("contentmanager/getTextBookPreviewContentInfo", (req, c) -> {
            JsonArray scripts = new JsonArray();
            for (JsonElement script : list(course(store, req), "previewScripts")) {
                JsonObject out = script.getAsJsonObject().deepCopy();
                out.addProperty("item", served(routes, c, out.get("item")).toString());
                scripts.add(out);
            }
            return Routes.with("data", scripts);
        });
        // The tests of a course in order: no testID gives the first, queryType "1" the one after
        // testID and "0" the one before it.
        routes.handlers.put("contentmanager/getTextKHTestInfo", (req, c) -> {
            JsonObject course = course(store, req);
            JsonArray tests = list(course, "khTests");
            if (tests.size() == 0) {
                throw new BackendServer.ApiError(100002, "暂无练习");
            }
            String testId = Routes.str(req, "testID");
            int index = 0;
            if (!testId.isEmpty()) {
                index = -1;
                for (int i = 0; i < tests.size(); i++) {
                    if (testId.equals(Routes.str(tests.get(i).getAsJsonObject(), "testID"))) {
                        index = i;
                    }
                }
                if (index == -1) {
                    throw new BackendServer.ApiError(100002, "题目不存在");
                }
                index += "0".equals(Routes.str(req, "queryType")) ? -1 : 1;
                if (index < 0 || index >= tests.size()) {
                    throw new BackendServer.ApiError(100003, "没有更多题目了");
                }
            }
            JsonObject test = tests.get(index).getAsJsonObject().deepCopy();
            test.addProperty("serialNum", index + 1);
            JsonObject out = Routes.with("testInfo", test);
            out.addProperty("courseTitle", Routes.str(course, "courseTitle"));
            out.addProperty("totalCount", tests.size());
            out.addProperty("hasNext", index < tests.size() - 1);
            out.addProperty("hasPre", index > 0);
            return out;
        });
        routes.handlers.put("recordmanager/reportTextKHTestResult", (req, c) -> {
            course(store, req);
            String key = Routes.owner(store, c) + "|" + Routes.str(req, "testID");
            store.remove("khResults", "key", key);
            JsonObject result = req.deepCopy();
            result.addProperty("key", key);
            store.add("khResults", null, result);
            return new JsonObject();
        });
    }

    private static JsonObject course(Store store, JsonObject req) {
        JsonObject course = store.find("studioCourses", "courseID", Routes.str(req, "courseID"));
        if (course == null) {
            throw new BackendServer.ApiError(100002, "课程不存在");
        }
        return course;
    }

    private static JsonObject report(Store store, String reports, JsonObject req, Routes.Caller c) {
        course(store, req);
        JsonObject report = req.deepCopy();
        report.addProperty("owner", Routes.owner(store, c));
        store.add(reports, null, report);
        return new JsonObject();
    }

    private static String last(Store store, String reports, JsonObject req, Routes.Caller c, String field) {
        String found = "";
        for (JsonObject report : store.where(reports, "courseID", Routes.str(req, "courseID"))) {
            if (Routes.str(report, "owner").equals(Routes.owner(store, c))) {
                found = Routes.str(report, field);
            }
        }
        return found;
    }

    /** The element with each file path ("/...") in it replaced by the URL this server serves it at. */
    static JsonElement served(Routes routes, Routes.Caller c, JsonElement e) {
        if (e.isJsonObject()) {
            for (String key : e.getAsJsonObject().keySet()) {
                e.getAsJsonObject().add(key, served(routes, c, e.getAsJsonObject().get(key)));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, served(routes, c, e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(MaterialsRoutes.serve(routes, c, e.getAsString()));
        }
        return e;
    }

    private static JsonArray list(JsonObject course, String field) {
        return course.has(field) ? course.getAsJsonArray(field) : new JsonArray();
    }
}
