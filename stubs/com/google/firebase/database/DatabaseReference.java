// Stand-in for Firebase Realtime Database's DatabaseReference: an in-memory replacement for this app, because the real service can't be had here.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null, 0);
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        synchronized (database) {
            // Keys here are a dash and a zero-padded counter, unlike Firebase, whose push keys mix
            // a timestamp with random characters.
            return child(String.format("-%019d", ++database.pushCount));
        }
    }

    /**
     * Writes synchronously and returns nothing, unlike Firebase, which returns a Task.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Object data = toData(value);
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (String key : path.subList(0, path.size() - 1)) {
                if (!(node.get(key) instanceof Map)) {
                    node.put(key, new TreeMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(key);
            }
            node.put(path.get(path.size() - 1), data);
        }
    }

    private static Object toData(Object value) {
        if (value == null || value instanceof Map || value instanceof String
                || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> data = new TreeMap<>();
        try {
            for (Field field : DataSnapshot.fields(value.getClass())) {
                Object fieldValue = toData(field.get(value));
                if (fieldValue != null) {
                    data.put(field.getName(), fieldValue);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return data;
    }
}
