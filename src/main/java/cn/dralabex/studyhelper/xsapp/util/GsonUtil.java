/*
 * Holds two shared Gson instances with the same date format, complex map-key serialization and
 * IntegerTypeAdapter for int and Integer. They differ only in whether null fields are written.
 * Dates use millisecond precision with a colon before the milliseconds.
 */
package cn.dralabex.studyhelper.xsapp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtil {

    private static Gson gsonWithNulls = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .create();

    private static Gson gsonNoNulls = new GsonBuilder()
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .enableComplexMapKeySerialization()
            .setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
            .create();

    /**
     * Parsing always goes through gsonWithNulls; serializeNulls affects only output, so the choice
     * of instance makes no difference when reading.
     */
    public static <T> T fromJson(String jsonString, Type type) {
        return gsonWithNulls.fromJson(jsonString, type);
    }


    /**
     * Fields that are null are left out of the JSON text entirely.
     */
    public static String toJsonNoNulls(Object object) {
        return gsonNoNulls.toJson(object);
    }

    public static String toJsonWithNulls(Object object) {
        return gsonWithNulls.toJson(object);
    }
}
