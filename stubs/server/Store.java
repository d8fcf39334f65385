// Part of the backend's stand-in (see BackendServer): what the server holds, seeded from one plain data file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Named lists of JSON records; the seed file is one object whose keys are list names. */
public final class Store {

    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    /** The folder of the seed file, which holds the files the seed's "files" list names. */
    final java.io.File dir;

    Store(String seedPath) {
        dir = new java.io.File(seedPath).getAbsoluteFile().getParentFile();
        try (Reader r = new InputStreamReader(new FileInputStream(seedPath), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> list = all(e.getKey());
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    list.add(item.getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed data not read: " + seedPath, e);
        }
    }

    public synchronized List<JsonObject> all(String list) {
        return lists.computeIfAbsent(list, k -> new ArrayList<>());
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Adds a record, giving it a fresh value under idField when it has none. */
    public synchronized JsonObject add(String list, String idField, JsonObject record) {
        if (idField != null && !record.has(idField)) {
            record.addProperty(idField, newId());
        }
        all(list).add(record);
        return record;
    }

    public synchronized List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(list)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized JsonObject find(String list, String field, String value) {
        List<JsonObject> found = where(list, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized int remove(String list, String field, String value) {
        List<JsonObject> found = where(list, field, value);
        all(list).removeAll(found);
        return found.size();
    }

    /** Page pageNo (from 1) of pageSize records. */
    public static JsonArray page(List<JsonObject> records, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < records.size() && i < from + pageSize; i++) {
            out.add(records.get(i));
        }
        return out;
    }

    /** The records after the one whose idField is lastId (all when lastId is empty), at most size. */
    public static JsonArray after(List<JsonObject> records, String idField, String lastId, int size) {
        JsonArray out = new JsonArray();
        boolean on = lastId == null || lastId.isEmpty() || lastId.equals("0");
        for (JsonObject o : records) {
            if (on && out.size() < size) {
                out.add(o);
            } else if (!on && o.has(idField) && o.get(idField).getAsString().equals(lastId)) {
                on = true;
            }
        }
        return out;
    }

    public static JsonArray array(List<JsonObject> records) {
        JsonArray out = new JsonArray();
        records.forEach(out::add);
        return out;
    }
}
