/*
 * Part of the stand-in for the Firebase Realtime Database client: no Firebase server is reachable
 * from this machine. The tree's paths and nodes, and the mapping of Java objects to and from them.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A node is null (nothing there), a leaf (String, Long, Double or Boolean) or a TreeMap in
 * {@link #KEY_ORDER} of non-null nodes, never empty. Nodes are never changed once built.
 */
final class LocalTree {
    /** Keys that are 32-bit integers first, by number; then the other keys, as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asIndex(a), y = asIndex(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private LocalTree() {
    }

    private static Integer asIndex(String key) {
        try {
            int index = Integer.parseInt(key);
            return String.valueOf(index).equals(key) ? index : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "users/abc/", "/valyuta" and "users//abc" give their non-empty parts. */
    static List<String> parse(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    /** A copy of node with value at path (from index i on); the maps along the path are new, empty ones dropped. */
    static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) map.put((String) child.getKey(), child.getValue());
        }
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    /** A Java value as a node: Lists keyed 0, 1, 2...; other objects by their public getters and fields. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double d = ((Number) value).doubleValue();
                return d == Math.rint(d) && Math.abs(d) < 9.0e18 ? (Object) (long) d : (Object) d;
            }
            return ((Number) value).longValue();
        }
        Map<String, Object> source = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) source.put(String.valueOf(entry.getKey()), entry.getValue());
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object element : (Collection<?>) value) source.put(String.valueOf(index++), element);
        } else {
            readProperties(value, source);
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) map.put(entry.getKey(), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** getPerson_name() gives "person_name", isPaid() "paid"; public fields keep their names. */
    private static void readProperties(Object bean, Map<String, Object> into) {
        try {
            for (Field field : bean.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) into.put(field.getName(), field.get(bean));
            }
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                        || method.getDeclaringClass() == Object.class) continue;
                String property;
                if (name.startsWith("get") && name.length() > 3) property = name.substring(3);
                else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) property = name.substring(2);
                else continue;
                into.put(decapitalize(property), method.invoke(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot read the properties of " + bean.getClass().getName(), e);
        }
    }

    /** "Person_name" gives "person_name", "URL" gives "url". */
    private static String decapitalize(String name) {
        int upper = 0;
        while (upper < name.length() && Character.isUpperCase(name.charAt(upper))) upper++;
        return name.substring(0, upper).toLowerCase() + name.substring(upper);
    }

    /** A node as plain Java: HashMap, or ArrayList when the keys are 0, 1, 2... (gaps as null). */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object key : map.keySet()) {
            Integer index = asIndex((String) key);
            if (index == null || index < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, index);
        }
        if (max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(map.get(String.valueOf(i))));
            return list;
        }
        HashMap<String, Object> plain = new HashMap<>();
        for (Map.Entry<?, ?> child : map.entrySet()) plain.put((String) child.getKey(), toPlain(child.getValue()));
        return plain;
    }

    /** A node as the given type, converting numbers and text to what the type needs. */
    static Object toType(Object node, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (node == null) return null;
        if (raw == Object.class) return toPlain(node);
        if (raw == String.class) {
            if (node instanceof Map) throw new RuntimeException("Expected text but found children: " + node);
            // Numbers and Booleans become their text here, where the Firebase client throws a
            // DatabaseException for any value that is not a String.
            return String.valueOf(node);
        }
        // Any other leaf is parsed as text here (a Long 1 gives false), where the Firebase client
        // throws unless the value is a Boolean.
        if (raw == Boolean.class || raw == boolean.class) return node instanceof Boolean ? node : Boolean.valueOf(String.valueOf(node));
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) return toNumber(node, raw);
        Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (raw.isAssignableFrom(ArrayList.class)) {
            List<Object> list = new ArrayList<>();
            Type element = arguments != null ? arguments[0] : Object.class;
            // A node with children is read as a list of its values in key order, and a single leaf
            // as a one-item list; the Firebase client throws unless the data has list form (keys
            // 0, 1, 2...).
            if (node instanceof Map) for (Object child : ((Map<?, ?>) node).values()) list.add(toType(child, element));
            else list.add(toType(node, element));
            return list;
        }
        if (!(node instanceof Map)) throw new RuntimeException("Cannot make a " + raw.getName() + " from " + node);
        Map<?, ?> map = (Map<?, ?>) node;
        if (raw.isAssignableFrom(HashMap.class)) {
            Map<String, Object> result = new HashMap<>();
            Type valueType = arguments != null ? arguments[1] : Object.class;
            for (Map.Entry<?, ?> child : map.entrySet()) result.put((String) child.getKey(), toType(child.getValue(), valueType));
            return result;
        }
        return toBean(map, raw);
    }

    private static Object toNumber(Object node, Class<?> raw) {
        if (node instanceof Map) throw new RuntimeException("Expected a number but found children: " + node);
        // Text such as " 42" is parsed as a number here, and intValue() or longValue() wraps
        // silently when out of range; the Firebase client throws on text and on numbers outside an
        // int's or long's range.
        Number number = node instanceof Number ? (Number) node : Double.valueOf(String.valueOf(node).trim());
        if (raw == Integer.class || raw == int.class) return number.intValue();
        if (raw == Long.class || raw == long.class) return number.longValue();
        if (raw == Float.class || raw == float.class) return number.floatValue();
        if (raw == Short.class || raw == short.class) return number.shortValue();
        if (raw == Byte.class || raw == byte.class) return number.byteValue();
        return number.doubleValue();
    }

    /** A new object of the class (by its no-argument constructor) with each child set through setX(...) or field x. */
    private static Object toBean(Map<?, ?> map, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> child : map.entrySet()) {
                String property = (String) child.getKey();
                Method setter = null;
                for (Method method : type.getMethods()) {
                    if (method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())
                            && method.getName().equalsIgnoreCase("set" + property)) setter = method;
                }
                if (setter != null) {
                    setter.invoke(bean, toType(child.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                for (Field field : type.getFields()) {
                    if (field.getName().equals(property) && !Modifier.isStatic(field.getModifiers())) {
                        field.set(bean, toType(child.getValue(), field.getGenericType()));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot make a " + type.getName() + " from " + map, e);
        }
    }
}
