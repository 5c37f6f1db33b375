// Part of the backend stand-in (see Backend): its in-memory state, tables of JSON-like rows, seeded from seed.json.
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Db {
    private final Map<String, List<Map<String, Object>>> tables;
    private final Map<String, Integer> ids = new HashMap<>();

    private Db(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    static Db seed() throws IOException {
        String json = new String(resource("seed.json"), StandardCharsets.UTF_8);
        Map<String, List<Map<String, Object>>> t = Backend.GSON.fromJson(json,
                new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
        Db db = new Db(t);
        // Gson reads every number as a double: whole numbers become ints again.
        for (List<Map<String, Object>> rows : t.values()) for (Map<String, Object> r : rows) wholeNumbers(r);
        return db;
    }

    @SuppressWarnings("unchecked")
    private static void wholeNumbers(Map<String, Object> r) {
        for (Map.Entry<String, Object> e : r.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) e.setValue(((Double) v).intValue());
            else if (v instanceof Map) wholeNumbers((Map<String, Object>) v);
            else if (v instanceof List) for (Object o : (List<Object>) v) if (o instanceof Map) wholeNumbers((Map<String, Object>) o);
        }
    }

    /** A file of stubs/server (seed.json, logo.png), from the folder or the class path. */
    static byte[] resource(String name) throws IOException {
        java.nio.file.Path p = Paths.get("stubs/server", name);
        if (Files.exists(p)) return Files.readAllBytes(p);
        try (InputStream in = Db.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IOException("missing " + name);
            return Backend.readAll(in);
        }
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        return table(table).stream().filter(p).collect(Collectors.toList());
    }

    public Map<String, Object> first(String table, Predicate<Map<String, Object>> p) {
        for (Map<String, Object> r : table(table)) if (p.test(r)) return r;
        return null;
    }

    /** The row whose "Id" equals id (compared as text), or null. */
    public Map<String, Object> byId(String table, Object id) {
        String s = s(id);
        if (s.isEmpty()) return null;
        return first(table, r -> s.equals(s(r.get("Id"))));
    }

    /** A new id for the table, above every id it holds. */
    public int nextId(String table) {
        int max = ids.getOrDefault(table, 0);
        for (Map<String, Object> r : table(table)) max = Math.max(max, i(r.get("Id")));
        ids.put(table, max + 1);
        return max + 1;
    }

    /** Adds a row with a new Id and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("Id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** One page (index from 1) of rows. */
    public static <T> List<T> page(List<T> rows, int index, int size) {
        int from = Math.max(0, (Math.max(index, 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static String s(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    public static int i(Object o) {
        try {
            return (int) Double.parseDouble(s(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A shallow copy with only the given keys (or all when none are given). */
    public static Map<String, Object> copy(Map<String, Object> r, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (keys.length == 0) m.putAll(r);
        else for (String k : keys) m.put(k, r.get(k));
        return m;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put(String.valueOf(kv[k]), kv[k + 1]);
        return m;
    }
}
