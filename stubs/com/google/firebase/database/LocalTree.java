/* Local stand-in for Firebase Realtime Database's storage: one JSON tree per process, shared by
 * com.google.firebase.database and com.firebase.client. It is loaded from the file named by the
 * system property "firebase.database.file" and lives only in memory; nothing leaves the machine.
 * Stored maps are never changed in place (a write copies the maps along its path), so a snapshot
 * can keep a reference to them. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class LocalTree {
    static final String FILE_PROPERTY = "firebase.database.file";

    private static final Object LOCK = new Object();
    private static boolean loaded;
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private LocalTree() {
    }

    /** One listener attached to one query. */
    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        boolean active = true;
        DataSnapshot last;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    // ---- paths ----

    /** Splits "a/b c//d/" into [a, b c, d]; empty parts are dropped. */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        if (path == null) {
            return parts;
        }
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    static List<String> join(List<String> base, String path) {
        List<String> parts = new ArrayList<>(base);
        parts.addAll(split(path));
        return parts;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    // ---- reading and writing ----

    /** The stored value at path, or null. Must be called holding the lock (or on a snapshot value). */
    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    static DataSnapshot snapshot(Query query) {
        synchronized (LOCK) {
            load();
            return query.view(valueAt(root, query.path));
        }
    }

    /**
     * Writes stay in this process's memory only: they are never saved back to the loaded file or
     * sent to any server, unlike the real database, which syncs them to its backend.
     */
    static void write(List<String> path, Object value) {
        Object normalized = normalize(value);
        synchronized (LOCK) {
            load();
            root = setIn(root, path, 0, normalized);
            for (Registration r : registrations) {
                if (r.once || !(isPrefix(path, r.query.path) || isPrefix(r.query.path, path))) {
                    continue;
                }
                DataSnapshot now = r.query.view(valueAt(root, r.query.path));
                if (!now.sameValue(r.last)) {
                    r.last = now;
                    post(r, now);
                }
            }
        }
    }

    /** Returns a copy of node with value placed at path[i..]; empty maps become null. */
    private static Object setIn(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> copy = new HashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) e.getKey(), e.getValue());
            }
        }
        String key = path.get(i);
        Object child = setIn(copy.get(key), path, i + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Turns a written value into the stored form: String, Long, Double, Boolean or Map; null if empty. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return normalizeNumber((Number) value);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) {
                    map.put(String.valueOf(e.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            Map<String, Object> map = new HashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = normalize(list.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // The real setValue also accepts plain objects and stores their public fields and getters
        // as children. Here any type other than those above throws.
        throw new DatabaseException("Cannot store a value of type " + value.getClass().getName());
    }

    private static Object normalizeNumber(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        double d = n.doubleValue();
        if (d == Math.rint(d) && Math.abs(d) < 9.0e18) {
            return (long) d;
        }
        return d;
    }

    // ---- loading ----

    private static void load() {
        if (loaded) {
            return;
        }
        // The tree starts empty when the property is unset or names no file. If the file cannot be
        // read or parsed, loaded stays false, so every later read, write or listen tries again and
        // throws again.
        String name = System.getProperty(FILE_PROPERTY);
        if (name != null && new File(name).isFile()) {
            try {
                String text = new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8);
                root = normalize(fromJson(new JSONObject(text)));
            } catch (IOException | JSONException e) {
                throw new DatabaseException("Cannot read database file " + name + ": " + e.getMessage());
            }
        }
        loaded = true;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    // ---- ordering ----

    /** Keys that are 32-bit integers come first, numerically; then the others as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = intKey(a);
            Integer ib = intKey(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null || ib != null) {
                return ia != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private static Integer intKey(String key) {
        if (!key.matches("-?[1-9][0-9]{0,9}|0")) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String> sortedKeys(Map<?, ?> map) {
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add((String) key);
        }
        Collections.sort(keys, KEY_ORDER);
        return keys;
    }

    /** Order of child values: missing, false, true, numbers, strings, maps. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        if (v instanceof String) {
            return 4;
        }
        return 5;
    }

    // ---- push keys ----

    /** 64 characters in ascending ASCII order, so encoded keys sort as plain strings. */
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime = -1;
    private static final int[] pushTail = new int[12];

    /** 8 characters of millisecond time followed by 12 characters that grow within one millisecond. */
    static String pushKey() {
        synchronized (LOCK) {
            long now = Math.max(System.currentTimeMillis(), lastPushTime);
            if (now == lastPushTime && !incrementTail()) {
                now++;
            }
            if (now != lastPushTime) {
                for (int i = 0; i < pushTail.length; i++) {
                    pushTail[i] = random.nextInt(64);
                }
                // Only the first tail character is limited to 32 of the 64 values. In the real
                // client all twelve trailing characters are fully random.
                pushTail[0] &= 31; // leaves room to count up within one millisecond
                lastPushTime = now;
            }
            StringBuilder key = new StringBuilder();
            for (int i = 7; i >= 0; i--) {
                key.append(PUSH_CHARS.charAt((int) ((now >>> (6 * i)) & 63)));
            }
            for (int digit : pushTail) {
                key.append(PUSH_CHARS.charAt(digit));
            }
            return key.toString();
        }
    }

    /** Adds one to the tail; false when it overflows. */
    private static boolean incrementTail() {
        for (int i = pushTail.length - 1; i >= 0; i--) {
            if (pushTail[i] < 63) {
                pushTail[i]++;
                return true;
            }
            pushTail[i] = 0;
        }
        return false;
    }

    // ---- listeners ----

    static void addListener(Query query, ValueEventListener listener, boolean once) {
        synchronized (LOCK) {
            load();
            Registration r = new Registration(query, listener, once);
            r.last = query.view(valueAt(root, query.path));
            registrations.add(r);
            post(r, r.last);
        }
    }

    /** Removes every registration of listener at the query's path (only this query's if it has an order or limit). */
    static void removeListener(Query query, ValueEventListener listener) {
        synchronized (LOCK) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.listener.equals(listener) && r.query.path.equals(query.path)
                        && (query.isPlain() || r.query.sameSpec(query))) {
                    r.active = false;
                    it.remove();
                }
            }
        }
    }

    private static void post(final Registration r, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (!r.active) {
                        return;
                    }
                    if (r.once) {
                        r.active = false;
                        registrations.remove(r);
                    }
                }
                r.listener.onDataChange(snapshot);
            }
        });
    }
}
