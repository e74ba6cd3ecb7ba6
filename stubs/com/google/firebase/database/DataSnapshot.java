// Stand-in for Firebase Realtime Database's DataSnapshot: an in-memory replacement for this app, because the real service can't be had here.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        // A value that is not a map comes back as stored, through an unchecked cast, unlike
        // Firebase, which converts numbers to the requested class.
        if (!(value instanceof Map)) {
            return (T) value;
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // Fields are set directly by reflection, private ones included, and setters are
            // ignored. Firebase maps only public fields and setters.
            for (Field field : fields(type)) {
                Object fieldValue = ((Map<?, ?>) value).get(field.getName());
                Class<?> fieldType = field.getType();
                if (fieldValue instanceof Number) {
                    Number number = (Number) fieldValue;
                    if (fieldType == long.class || fieldType == Long.class) {
                        fieldValue = number.longValue();
                    } else if (fieldType == int.class || fieldType == Integer.class) {
                        fieldValue = number.intValue();
                    } else if (fieldType == double.class || fieldType == Double.class) {
                        fieldValue = number.doubleValue();
                    }
                }
                if (fieldValue != null) {
                    field.set(object, fieldValue);
                }
            }
            return object;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // The non-static, non-transient fields of the class and its superclasses, made accessible.
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
