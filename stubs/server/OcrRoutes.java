// Part of the backend's stand-in (see BackendServer): Baidu's OCR service (its token and general text recognition paths), read by Debian's tesseract.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

/**
 * POST /oauth/2.0/token issues an access token; POST /rest/2.0/ocr/v1/general_basic?access_token=...
 * takes the form field image (base64) and answers the lines tesseract (chi_sim+eng) reads in it as
 * words_result, the blank-line separated groups of lines as paragraphs_result.
 */
final class OcrRoutes {

    private OcrRoutes() {
    }

    static boolean handles(String path) {
        return path.equals("/oauth/2.0/token") || path.equals("/rest/2.0/ocr/v1/general_basic");
    }

    static JsonObject answer(Store store, String path, String query, String form) throws Exception {
        JsonObject out = new JsonObject();
        if (path.equals("/oauth/2.0/token")) {
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString());
            store.add("ocrTokens", null, token);
            out.add("access_token", token.get("token"));
            out.addProperty("expires_in", 2592000);
            return out;
        }
        if (query == null || store.find("ocrTokens", "token", query.replace("access_token=", "")) == null) {
            out.addProperty("error_code", 110);
            out.addProperty("error_msg", "Access token invalid or no longer valid");
            return out;
        }
        String image = "";
        for (String field : form.split("&")) {
            if (field.startsWith("image=")) {
                image = URLDecoder.decode(field.substring(6), "UTF-8");
            }
        }
        File file = File.createTempFile("ocr", ".img");
        Files.write(file.toPath(), Base64.getDecoder().decode(image));
        Process p = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        file.delete();
        JsonArray words = new JsonArray();
        JsonArray paragraphs = new JsonArray();
        JsonArray paragraph = new JsonArray();
        // tesseract writes the characters of one word together and one blank where words stand apart.
        for (String line : (text + "\n").split("\n", -1)) {
            line = line.trim();
            if (!line.isEmpty()) {
                paragraph.add(words.size());
                words.add(Routes.with("words", new com.google.gson.JsonPrimitive(line)));
            } else if (paragraph.size() > 0) {
                paragraphs.add(Routes.with("words_result_idx", paragraph));
                paragraph = new JsonArray();
            }
        }
        out.addProperty("log_id", store.newId());
        out.addProperty("words_result_num", words.size());
        out.add("words_result", words);
        out.add("paragraphs_result", paragraphs);
        return out;
    }
}
