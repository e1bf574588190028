/* Local stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of the value at
 * one location of the in-memory LocalTree, with its children in key order or in a query's order. */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataSnapshot {
    private final String key;
    private final Object value;       // stored form; maps in it are never changed
    private final List<String> order; // child keys in query order, or null for key order

    DataSnapshot(String key, Object value, List<String> order) {
        this.key = key;
        this.value = value;
        this.order = order;
    }

    /** The snapshot at a relative path ("a/b" allowed); its value is null when absent. */
    public DataSnapshot child(String path) {
        List<String> parts = LocalTree.split(path);
        String childKey = parts.isEmpty() ? key : parts.get(parts.size() - 1);
        return new DataSnapshot(childKey, LocalTree.valueAt(value, parts), null);
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            for (String childKey : childKeys()) {
                children.add(new DataSnapshot(childKey, map.get(childKey), null));
            }
        }
        return children;
    }

    /** String, Long, Double, Boolean, Map (a fresh copy) or null. */
    public Object getValue() {
        // Maps always come back as maps, in key order or query order. The real client returns a
        // List when the keys look like array indices, so code that expects a List for array-shaped
        // data gets a Map here.
        return copy(value, order);
    }

    /** The value as type: String, Long, Integer, Double, Boolean, Map, Object, or a class with a
     * no-argument constructor whose public fields or setters are filled from the children. */
    public <T> T getValue(Class<T> type) {
        @SuppressWarnings("unchecked")
        T result = (T) convert(value, type, key);
        return result;
    }

    boolean sameValue(DataSnapshot other) {
        return other != null && Objects.equals(value, other.value);
    }

    private List<String> childKeys() {
        return order != null ? order : LocalTree.sortedKeys((Map<?, ?>) value);
    }

    private static Object copy(Object value, List<String> order) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        Map<String, Object> result = new LinkedHashMap<>();
        for (String k : order != null ? order : LocalTree.sortedKeys(map)) {
            result.put(k, copy(map.get(k), null));
        }
        return result;
    }

    private static Object convert(Object value, Class<?> type, String name) {
        if (value == null) {
            return null;
        }
        if (type == Object.class) {
            return copy(value, null);
        }
        if (type == String.class) {
            if (value instanceof String) {
                return value;
            }
        } else if (type == Boolean.class || type == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
        } else if (type == Long.class || type == long.class) {
            if (value instanceof Long) {
                return value;
            }
        } else if (type == Integer.class || type == int.class) {
            if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
                return ((Long) value).intValue();
            }
        } else if (type == Double.class || type == double.class) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
        } else if (type.isAssignableFrom(LinkedHashMap.class)) {
            if (value instanceof Map) {
                return copy(value, null);
            }
        } else if (value instanceof Map && !type.isPrimitive()) {
            return toObject((Map<?, ?>) value, type);
        }
        throw new DatabaseException("Cannot convert " + value.getClass().getSimpleName() + " at \""
                + name + "\" to " + type.getName());
    }

    private static Object toObject(Map<?, ?> map, Class<?> type) {
        Object object;
        try {
            object = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(type.getName() + " needs a public no-argument constructor");
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String name = (String) entry.getKey();
            try {
                Method setter = findSetter(type, name);
                // A child with no matching setter and no public field is skipped silently, whereas
                // the real class mapper logs a warning about it.
                Field field = setter == null ? findField(type, name) : null;
                if (setter != null) {
                    setter.invoke(object, convert(entry.getValue(), setter.getParameterTypes()[0], name));
                } else if (field != null) {
                    field.set(object, convert(entry.getValue(), field.getType(), name));
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new DatabaseException("Cannot set \"" + name + "\" on " + type.getName());
            }
        }
        return object;
    }

    private static Method findSetter(Class<?> type, String name) {
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        try {
            Field field = type.getField(name);
            return Modifier.isStatic(field.getModifiers()) ? null : field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
