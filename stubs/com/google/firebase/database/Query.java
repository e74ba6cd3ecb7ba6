// Stand-in for Firebase Realtime Database's Query: an in-memory replacement for this app, because the real service can't be had here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Double start;
    private final Double end;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Double start, Double end,
            int limit) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
        this.limit = limit;
    }

    /**
     * A second orderBy, startAt or endAt call replaces the value here, unlike Firebase, which
     * throws.
     */
    public Query orderByChild(String name) {
        return new Query(database, path, name, start, end, limit);
    }

    public Query startAt(double value) {
        return new Query(database, path, orderBy, value, end, limit);
    }

    public Query endAt(double value) {
        return new Query(database, path, orderBy, start, value, limit);
    }

    /**
     * A count of zero or less means no limit here, unlike Firebase, which throws.
     */
    public Query limitToLast(int count) {
        return new Query(database, path, orderBy, start, end, count);
    }

    /**
     * Never calls onCancelled, unlike Firebase, which calls it when a read is refused.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            snapshot = new DataSnapshot(select());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Object select() {
        Object node = database.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        if (!(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            Double value = orderValue(child.getValue());
            if ((start != null || end != null) && (value == null
                    || start != null && value < start || end != null && value > end)) {
                continue;
            }
            children.add(child);
        }
        // The children come sorted by key, and this sort is stable: ties stay in key order.
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                Double x = orderValue(a.getValue());
                Double y = orderValue(b.getValue());
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            }
        });
        if (limit > 0 && children.size() > limit) {
            children = children.subList(children.size() - limit, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), copy(child.getValue()));
        }
        return result;
    }

    /**
     * Only numbers give an order value here, unlike Firebase, which also orders booleans, strings
     * and objects; here those tie with missing values.
     */
    private Double orderValue(Object child) {
        Object value = orderBy != null && child instanceof Map
                ? ((Map<?, ?>) child).get(orderBy) : null;
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
