// Stand-in for the university's web services: the in-memory data store behind the stub server.
// Each table is a list of rows (String to String maps), loaded on first use from the seed file
// stubdata/<table>.json (a JSON array of objects; "{base}" in a value becomes the server's base URL).
// Files served under /files/<name> come from uploads kept here, else from stubdata/files/<name>.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public final class Store {

    private final String base;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Store(String base) {
        this.base = base;
    }

    /** The server's base URL, e.g. http://127.0.0.1:PORT. */
    public String base() {
        return base;
    }

    /** URL under which /files/<name> is served. */
    public String fileUrl(String name) {
        return base + "/files/" + name;
    }

    /** The live rows of a table (seeded on first use; empty if there is no seed file). */
    public List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table);
        if (rows == null) {
            rows = load(table);
            tables.put(table, rows);
        }
        return rows;
    }

    /** Copies of the rows whose values equal the given key, value pairs (all rows when none are given). */
    public List<Map<String, String>> select(String table, String... where) {
        return select(table, r -> matches(r, where));
    }

    /** Copies of the rows the condition accepts. */
    public List<Map<String, String>> select(String table, Predicate<Map<String, String>> where) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(table)) {
            if (where.test(r)) out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    /** A copy of the first row matching the key, value pairs, or null. */
    public Map<String, String> get(String table, String... where) {
        List<Map<String, String>> l = select(table, where);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row; its idKey gets the next number (1 + the highest one in the table). Returns the new id. */
    public String insert(String table, String idKey, Map<String, String> row) {
        long max = 0;
        for (Map<String, String> r : rows(table)) max = Math.max(max, num(r.get(idKey)));
        String id = String.valueOf(max + 1);
        Map<String, String> copy = new LinkedHashMap<>();
        copy.put(idKey, id);
        for (Map.Entry<String, String> e : row.entrySet()) {
            if (!e.getKey().equals(idKey)) copy.put(e.getKey(), e.getValue());
        }
        rows(table).add(copy);
        return id;
    }

    /** Puts the values of set into every row matching the key, value pairs; returns how many rows changed. */
    public int update(String table, Map<String, String> set, String... where) {
        int n = 0;
        for (Map<String, String> r : rows(table)) {
            if (matches(r, where)) {
                r.putAll(set);
                n++;
            }
        }
        return n;
    }

    /** Removes the rows matching the key, value pairs; returns how many. */
    public int delete(String table, String... where) {
        List<Map<String, String>> rows = rows(table);
        int before = rows.size();
        rows.removeIf(r -> matches(r, where));
        return before - rows.size();
    }

    /** Takes away the rows matching key, or when there are none adds one made of key; true when it added. */
    public boolean toggle(String table, String idKey, String... key) {
        if (delete(table, key) > 0) return false;
        insert(table, idKey, row(key));
        return true;
    }

    /** Newest first by idKey; with lastId set (not empty, not "0") only rows older than it; at most size rows. */
    public static List<Map<String, String>> page(List<Map<String, String>> rows, String idKey, String lastId, int size) {
        List<Map<String, String>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((Map<String, String> r) -> num(r.get(idKey))).reversed());
        boolean after = lastId != null && !lastId.isEmpty() && !lastId.equals("0");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : sorted) {
            if (out.size() >= size) break;
            if (!after || num(r.get(idKey)) < num(lastId)) out.add(r);
        }
        return out;
    }

    /** A row from key, value pairs: row("message", "done"). */
    public static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    /** Case-insensitive "contains" (null-safe). */
    public static boolean like(String text, String part) {
        return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
    }

    /** The number in s ("12", "12.0"), or 0. */
    public static long num(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Keeps an uploaded file for /files/<name>. */
    public void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    /**
     * Keeps base64 content (an upload) as a file and returns its URL; name is reduced to a safe last
     * path segment and made unique with prefix. Null when the content is empty or not base64.
     */
    public String saveUpload(String prefix, String name, String base64) {
        if (base64 == null || base64.trim().isEmpty()) return null;
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        String n = name == null ? "" : name.substring(name.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        String file = prefix + "_" + (n.isEmpty() ? "upload.jpg" : n);
        putFile(file, data);
        return fileUrl(file);
    }

    /** An uploaded file, else a seed file stubdata/files/<name>, else null. */
    public byte[] file(String name) throws IOException {
        byte[] data = files.get(name);
        if (data != null) return data;
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("stubdata/files/" + name)) {
            return in == null ? null : StubServer.readAll(in);
        }
    }

    private static boolean matches(Map<String, String> r, String... where) {
        for (int i = 0; i + 1 < where.length; i += 2) {
            if (!where[i + 1].equals(r.get(where[i]))) return false;
        }
        return true;
    }

    private List<Map<String, String>> load(String table) {
        List<Map<String, String>> rows = new ArrayList<>();
        InputStream in = Store.class.getClassLoader().getResourceAsStream("stubdata/" + table + ".json");
        if (in == null) return rows;
        try (JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                Map<String, String> r = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
                    JsonElement v = f.getValue();
                    String s = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                    r.put(f.getKey(), s.replace("{base}", String.valueOf(base)));
                }
                rows.add(r);
            }
        } catch (IOException | RuntimeException ex) {
            throw new IllegalStateException("bad seed file stubdata/" + table + ".json", ex);
        }
        return rows;
    }
}
