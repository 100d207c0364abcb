// Stand-in for the Firebase Realtime Database client's CustomClassMapper: model objects to tree values and back.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A model's public instance fields are its properties: stored under the @PropertyName value or else the field name,
 * skipped when marked @Exclude, and left out while null. Reading a stored key that no property takes logs a warning,
 * unless the class is marked @IgnoreExtraProperties.
 */
final class CustomClassMapper {
    private CustomClassMapper() {
    }

    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Long || o instanceof Double) return o;
        if (o instanceof Integer || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character || o instanceof Enum) return o.toString();
        if (o instanceof Map) {
            Map<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                Object v = toTree(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (o instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object x : (Collection<?>) o) out.add(toTree(x));
            return out.isEmpty() ? null : out;
        }
        Map<String, Object> out = new TreeMap<>();
        try {
            for (Field f : properties(o.getClass())) {
                Object v = toTree(f.get(o));
                if (v != null) out.put(name(f), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out.isEmpty() ? null : out;
    }

    static <T> T toObject(Object value, Class<T> type) {
        @SuppressWarnings("unchecked")
        T t = (T) convert(value, type);
        return t;
    }

    private static Object convert(Object v, Type type) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (v == null) {
            return raw == boolean.class ? Boolean.FALSE : raw.isPrimitive() ? convert(0L, raw) : null;
        }
        if (raw == Object.class) return v;
        // Any value becomes its text here, where the library throws unless the stored value is
        // already a string.
        if (raw == String.class) return String.valueOf(v);
        // Any non-boolean value is read from its text, so "yes" gives false; the library throws
        // instead.
        if (raw == boolean.class || raw == Boolean.class) return v instanceof Boolean ? v : Boolean.parseBoolean(v.toString());
        if (raw == long.class || raw == Long.class) return number(v).longValue();
        // intValue wraps a long outside the int range, so 4294967296 gives 0; the library throws
        // for it.
        if (raw == int.class || raw == Integer.class) return number(v).intValue();
        if (raw == double.class || raw == Double.class) return number(v).doubleValue();
        if (raw == float.class || raw == Float.class) return number(v).floatValue();
        if (raw.isEnum()) return enumValue(raw, v.toString());
        Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> out = new ArrayList<>();
            for (Object x : v instanceof Map ? ((Map<?, ?>) v).values() : (Collection<?>) v) out.add(convert(x, item));
            return out;
        }
        // These failures throw IllegalArgumentException here, where the library throws
        // DatabaseException.
        if (!(v instanceof Map)) throw new IllegalArgumentException("Can't convert " + v.getClass().getName() + " to " + raw.getName());
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), valueType));
            return out;
        }
        try {
            java.lang.reflect.Constructor<?> c = raw.getDeclaredConstructor();
            c.setAccessible(true);
            Object o = c.newInstance();
            Map<String, Field> byName = new LinkedHashMap<>();
            for (Field f : properties(raw)) byName.put(name(f), f);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                Field f = byName.get(e.getKey());
                if (f != null) {
                    f.set(o, convert(e.getValue(), f.getGenericType()));
                } else if (!raw.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("ClassMapper", "No setter/field for " + e.getKey() + " found on class " + raw.getName());
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + raw.getName() + " can't be made from the database", e);
        }
    }

    /**
     * Strings are parsed as numbers here, where the library throws for them.
     */
    private static Number number(Object v) {
        return v instanceof Number ? (Number) v : Double.valueOf(v.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    /** Public, non-static, non-transient fields of the class and its superclasses, without the @Exclude ones. */
    private static List<Field> properties(Class<?> type) {
        // Only fields are gathered; the library also maps public getters and setters.
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isAnnotationPresent(Exclude.class)) out.add(f);
            }
        }
        return out;
    }

    private static String name(Field f) {
        PropertyName p = f.getAnnotation(PropertyName.class);
        return p != null ? p.value() : f.getName();
    }

    /** A deep copy of a tree value, so a snapshot doesn't change with later writes. */
    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> out = new TreeMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) out.put(e.getKey(), copy(e.getValue()));
            return out;
        }
        if (node instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) node) out.add(copy(x));
            return out;
        }
        return node;
    }
}
