// Stand-in for the Firebase Realtime Database's Repo: the one in-memory engine (JSON tree, writes, queries, listeners, class mapping).
package com.google.firebase.database.core;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QueryParams;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Repo {
    public static final Repo INSTANCE = new Repo();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] pushRandom = new int[12];
    private static long lastPush;
    private static final List<ValueEventRegistration> registrations = new ArrayList<>();
    private static Object root; // null, or a HashMap tree of String/Long/Double/Boolean leaves
    private static final List<String> denied = new ArrayList<>(); // paths whose reads and writes a test made fail

    // Firebase key order: 32-bit integer keys first (numerically), then the rest as strings.
    private static final Comparator<String> KEYS = (x, y) -> {
        Integer i = asInt(x), j = asInt(y);
        if (i != null && j != null) return Integer.compare(i, j);
        return i != null ? -1 : j != null ? 1 : x.compareTo(y);
    };

    static {
        String file = System.getProperty("database.json");
        if (file != null) {
            try {
                load(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("database.json: " + e, e);
            }
        }
    }

    // ---- tests' entry points (through FirebaseDatabase.load/read)
    public static synchronized void load(String json) {
        registrations.clear();
        denied.clear();
        try {
            root = json == null || json.trim().isEmpty() ? null : plain(fromJson(new JSONTokener(json).nextValue()));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad database JSON: " + e.getMessage(), e);
        }
    }

    public static synchronized Object read(String path) {
        return copy(at(root, path));
    }

    public static synchronized void deny(String path) {
        denied.add(String.join("/", segments(path)));
    }

    public static synchronized boolean denied(String path) {
        String p = String.join("/", segments(path));
        for (String d : denied) if (d.isEmpty() || p.equals(d) || p.startsWith(d + "/")) return true;
        return false;
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, fromJson(((JSONObject) v).get(k)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) list.add(fromJson(((JSONArray) v).get(i)));
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }

    // ---- paths and the tree
    public static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    public static Object at(Object value, String path) {
        for (String s : segments(path)) value = value instanceof Map ? ((Map<?, ?>) value).get(s) : null;
        return value;
    }

    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        if (!(node instanceof Map) && value == null) return node;
        @SuppressWarnings("unchecked")
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    public static synchronized void set(String path, Object value) {
        root = put(root, segments(path), 0, plain(value));
        changed(path);
    }

    public static synchronized void update(String path, Map<String, Object> values) {
        // Overlapping keys such as "a" and "a/b" are applied in map order here, where Firebase's
        // updateChildren throws DatabaseException for them.
        for (Map.Entry<String, Object> e : values.entrySet()) root = put(root, segments(path + "/" + e.getKey()), 0, plain(e.getValue()));
        changed(path);
    }

    public static synchronized String pushKey() {
        long t = System.currentTimeMillis();
        if (t != lastPush) {
            for (int i = 0; i < 12; i++) pushRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && pushRandom[i] == 63) pushRandom[i--] = 0;
            if (i >= 0) pushRandom[i]++;
        }
        lastPush = t;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, t /= 64) key[i] = PUSH_CHARS.charAt((int) (t % 64));
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(pushRandom[i]);
        return new String(key);
    }

    // ---- listeners: callbacks go to the main looper through TaskExecutors.MAIN_THREAD
    public static synchronized void once(Query query, ValueEventListener listener) {
        if (denied(query.path.value)) cancel(listener);
        else post(listener, snapshot(query, view(query)));
    }

    public static synchronized void add(ValueEventRegistration registration) {
        if (denied(registration.query.path.value)) {
            cancel(registration.listener);
            return;
        }
        registrations.add(registration);
        fire(registration);
    }

    public static synchronized void remove(ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener);
    }

    /** How many continuing listeners are registered now. */
    public static synchronized int listeners() {
        return registrations.size();
    }

    private static void changed(String path) {
        for (ValueEventRegistration r : new ArrayList<>(registrations)) {
            String p = r.query.path.value;
            if (p.isEmpty() || path.isEmpty() || p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/")) fire(r);
        }
    }

    private static void fire(ValueEventRegistration r) {
        Object v = view(r.query);
        if (r.sent && Objects.equals(v, r.last)) return;
        r.sent = true;
        r.last = v;
        post(r.listener, snapshot(r.query, v));
    }

    private static void cancel(ValueEventListener listener) {
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onCancelled(new DatabaseError()));
    }

    private static void post(ValueEventListener listener, DataSnapshot snapshot) {
        TaskExecutors.MAIN_THREAD.execute(() -> listener.onDataChange(snapshot));
    }

    private static DataSnapshot snapshot(Query query, Object value) {
        String p = query.path.value;
        return new DataSnapshot(p.isEmpty() ? null : p.substring(p.lastIndexOf('/') + 1), value);
    }

    // ---- snapshots and queries: copies with children in key order, or in query order
    private static Object copy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>();
        for (Object k : ((Map<?, ?>) v).keySet()) keys.add((String) k);
        keys.sort(KEYS);
        for (String k : keys) out.put(k, copy(((Map<?, ?>) v).get(k)));
        return out;
    }

    private static Object view(Query query) {
        Object v = copy(at(root, query.path.value));
        QueryParams p = query.params;
        if (p.index == null && p.start == null && p.end == null && p.limit == null) return v;
        if (!(v instanceof Map)) return null;
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> list = new ArrayList<>(((Map<String, Object>) v).entrySet());
        if (p.index != null) list.sort((x, y) -> compare(index(x, p.index), index(y, p.index)));
        list.removeIf(e -> p.start != null && compare(index(e, p.index), p.start) < 0 || p.end != null && compare(index(e, p.index), p.end) > 0);
        if (p.limit != null && p.limit < list.size()) {
            list = p.viewFrom == QueryParams.ViewFrom.RIGHT ? list.subList(list.size() - p.limit, list.size()) : list.subList(0, p.limit);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : list) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    private static Object index(Map.Entry<String, Object> e, String order) {
        return order == null ? e.getKey() : order.equals(".value") ? e.getValue() : at(e.getValue(), order);
    }

    // Firebase value order: null, false, true, numbers, strings, objects (the stable sort keeps key order for ties).
    private static int compare(Object x, Object y) {
        int c = Integer.compare(rank(x), rank(y));
        if (c != 0) return c;
        if (x instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        return x instanceof String ? ((String) x).compareTo((String) y) : 0;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? ((Boolean) v ? 2 : 1) : v instanceof Number ? 3 : v instanceof String ? 4 : 5;
    }

    private static Integer asInt(String s) {
        try {
            int i = Integer.parseInt(s);
            return String.valueOf(i).equals(s) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- writing: Java values to the tree's plain values (POJOs by their getters and public fields)
    private static Object plain(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Double) return v;
        if (v instanceof Float) return ((Float) v).doubleValue();
        // Short, Byte and other Number types become Long here, where Firebase's class mapper
        // accepts only int, long, float and double and throws for the rest.
        if (v instanceof Number) return ((Number) v).longValue();
        // Firebase throws for Character values instead of writing them as strings.
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        // Any Collection or array is written as a map keyed "0", "1" and so on, where Firebase
        // writes only Lists that way and throws for arrays and other collections.
        if (v instanceof Collection) v = ((Collection<?>) v).toArray();
        if (v.getClass().isArray()) {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < Array.getLength(v); i++) map.put(String.valueOf(i), Array.get(v, i));
            v = map;
        } else if (!(v instanceof Map)) {
            v = properties(v);
        }
        Map<?, ?> map = (Map<?, ?>) v;
        if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object x = plain(e.getValue());
            // Non-String map keys are turned into strings here, where Firebase throws for them.
            if (x != null) out.put(String.valueOf(e.getKey()), x);
        }
        return out.isEmpty() ? null : out;
    }

    private static Map<String, Object> properties(Object o) {
        Map<String, Object> out = new HashMap<>();
        try {
            for (Field f : o.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) out.put(f.getName(), f.get(o));
            }
            for (Method g : o.getClass().getMethods()) {
                String name = g.getName();
                boolean is = name.startsWith("is") && name.length() > 2 && (g.getReturnType() == boolean.class || g.getReturnType() == Boolean.class);
                if (Modifier.isStatic(g.getModifiers()) || g.getParameterCount() > 0 || g.getDeclaringClass() == Object.class
                        || g.isAnnotationPresent(Exclude.class) || !is && !(name.startsWith("get") && name.length() > 3)) continue;
                String p = name.substring(is ? 2 : 3);
                out.put(Character.toLowerCase(p.charAt(0)) + p.substring(1), g.invoke(o));
            }
        } catch (ReflectiveOperationException e) {
            // Firebase throws DatabaseException where this and the other mapper failures below
            // throw IllegalArgumentException.
            throw new IllegalArgumentException("cannot write " + o.getClass().getName() + ": " + e, e);
        }
        return out;
    }

    // ---- reading: the class mapper (plain values to the wanted type; maps to POJOs by setters or public fields)
    public static Object convert(Object v, Type type) {
        Class<?> c = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type instanceof Class ? type : Object.class);
        if (v == null || c == Object.class) return v;
        String s = c.getSimpleName().toLowerCase();
        if (v instanceof Number && (c.isPrimitive() || Number.class.isAssignableFrom(c))) {
            Number x = (Number) v;
            if (s.startsWith("int")) return x.intValue();
            if (s.equals("long")) return x.longValue();
            if (s.equals("double")) return x.doubleValue();
            if (s.equals("float")) return x.floatValue();
            if (s.equals("short")) return x.shortValue();
            if (s.equals("byte")) return x.byteValue();
            if (c == Number.class) return x;
        }
        if (v instanceof Boolean && c == boolean.class || c.isInstance(v) && !(v instanceof Map)) return v;
        if (c.isEnum() && v instanceof String) return enumValue(c, (String) v);
        if (v instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) v;
            Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[] {Object.class};
            if (c.isAssignableFrom(LinkedHashMap.class)) {
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), convert(e.getValue(), args[args.length - 1]));
                return out;
            }
            if (c.isAssignableFrom(ArrayList.class)) {
                List<Object> out = new ArrayList<>();
                for (Object x : map.values()) out.add(convert(x, args[0]));
                return out;
            }
            return bean(map, c);
        }
        throw new IllegalArgumentException("Failed to convert a value of type " + v.getClass().getName() + " to " + c.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> c, String name) {
        return Enum.valueOf((Class) c, name);
    }

    private static Object bean(Map<?, ?> map, Class<?> c) {
        try {
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            Object o = k.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String key = (String) e.getKey();
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                Method w = null;
                for (Method x : c.getMethods()) {
                    if ((x.getName().equals(setter) || x.getName().equals("set" + key)) && x.getParameterCount() == 1 && !Modifier.isStatic(x.getModifiers())) w = x;
                }
                if (w != null) {
                    w.invoke(o, convert(e.getValue(), w.getGenericParameterTypes()[0]));
                    continue;
                }
                try {
                    Field f = c.getField(key);
                    if (!Modifier.isStatic(f.getModifiers())) f.set(o, convert(e.getValue(), f.getGenericType()));
                } catch (NoSuchFieldException ignored) {
                    // extra properties are ignored
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize to " + c.getName() + ": " + e, e);
        }
    }
}
