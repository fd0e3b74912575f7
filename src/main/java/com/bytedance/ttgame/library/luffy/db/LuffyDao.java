/*
 * Appends an object by rewriting the whole file, and answers a query by reading the file in full
 * and filtering in memory. One static lock covers every LuffyDao in the process, so writes of any
 * class are serialized and a read under the lock never meets a half-written file. A Query collects
 * field=value pairs, and list() decodes each matching element with Gson.
 */
package com.bytedance.ttgame.library.luffy.db;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local object store for one class: its objects are kept as a JSON array in the app's files
 * dir, luffy/<class name>.json. A query answers the stored objects whose fields equal the given
 * values (compared as strings; a null field matches nothing). It needs the SDK started (the
 * core's application context).
 */
public class LuffyDao<T> {
    /**
     * Static, so one lock is shared by all element classes and there is no separate lock per file.
     */
    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;

    public LuffyDao(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void insert(T obj) {
        synchronized (LOCK) {
            // Read, add and write happen inside the lock; without it, two inserts could each read
            // the old array and one element would be lost.
            JsonArray all = read();
            all.add(GSON.toJsonTree(obj));
            try {
                File file = file();
                // Creates the luffy directory on first insert. Its result is ignored, so a failure
                // shows up as the write's IOException.
                file.getParentFile().mkdirs();
                // Each insert truncates and rewrites the whole file, so its cost grows with the
                // number of stored objects.
                Files.write(file.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot write " + clazz.getName(), e);
            }
        }
    }

    public Query query() {
        return new Query();
    }

    private File file() {
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        // The file name is the fully qualified class name, so two classes with the same simple
        // name never share a file.
        return new File(new File(context.getFilesDir(), "luffy"), clazz.getName() + ".json");
    }

    private JsonArray read() {
        File file = file();
        if (!file.exists()) {
            return new JsonArray();
        }
        try {
            // If the file does not hold a JSON array, getAsJsonArray throws IllegalStateException,
            // and nothing here catches it.
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        }
    }

    public class Query {
        private final Map<String, String> where = new HashMap<>();

        /**
         * Later calls add to the conditions; a field given twice keeps its last value.
         */
        public Query where(Map<String, String> fieldValues) {
            where.putAll(fieldValues);
            return this;
        }

        public List<T> list() {
            JsonArray all;
            // Only the read is locked; filtering and decoding run outside the lock on the returned
            // array.
            synchronized (LOCK) {
                all = read();
            }
            List<T> result = new ArrayList<>();
            for (JsonElement element : all) {
                if (matches(element.getAsJsonObject())) {
                    result.add(GSON.fromJson(element, clazz));
                }
            }
            return result;
        }

        /**
         * Every condition must hold, and with no conditions every object matches. For example,
         * where {level: "3"} matches {"level":3} because the number reads as "3", but it does not
         * match {"level":"03"}. Nested objects and arrays never match.
         */
        private boolean matches(JsonObject object) {
            for (Map.Entry<String, String> entry : where.entrySet()) {
                JsonElement value = object.get(entry.getKey());
                if (value == null || value.isJsonNull() || !value.isJsonPrimitive()
                        || !value.getAsString().equals(entry.getValue())) {
                    return false;
                }
            }
            return true;
        }
    }
}
