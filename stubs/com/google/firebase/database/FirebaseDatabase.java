// Stand-in for the Firebase Realtime Database client, which no registry serves: one in-memory tree per
// process, filled by setValue, with its listeners answered on the main looper.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new TreeMap<>();
    /** The lasting listeners, each with the query it listens to. */
    private final Map<ValueEventListener, Query> lasting = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(new ArrayList<String>(), path));
    }

    static List<String> split(List<String> parent, String path) {
        List<String> joined = new ArrayList<>(parent);
        for (String part : path.split("/")) {
            if (!part.isEmpty()) joined.add(part);
        }
        return joined;
    }

    Object get(List<String> path) {
        return walk(root, path);
    }

    /** The value at path below node, or null. */
    static Object walk(Object node, List<String> path) {
        for (String part : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        value = stored(value);
        Map<String, Object> node = root;
        for (String part : path.subList(0, path.size() - 1)) {
            if (!(node.get(part) instanceof Map)) node.put(part, new TreeMap<String, Object>());
            node = (Map<String, Object>) node.get(part);
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last); else node.put(last, value);
        // a write changes what every listener at, under or above its path sees
        for (Map.Entry<ValueEventListener, Query> entry : new ArrayList<>(lasting.entrySet())) {
            List<String> at = entry.getValue().path;
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) entry.getValue().deliver(entry.getKey());
        }
    }

    void listen(Query query, ValueEventListener listener) {
        lasting.put(listener, query);
    }

    void unlisten(ValueEventListener listener) {
        lasting.remove(listener);
    }

    /** Copies maps, and keeps numbers as the database does: whole ones as Long, others as Double. */
    private static Object stored(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = stored(entry.getValue());
                if (child != null) copy.put(String.valueOf(entry.getKey()), child);
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        return value;
    }
}
