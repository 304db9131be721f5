// Stand-in for the app's backend, which can't be had: its data (seed.json, held in memory as JsonObjects)
// and the helpers the ops share (lookups, dates, paging, year headers).
// Ops run one at a time (StubServer locks Store.class around each), so they read and write freely.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Store {
    /** The seed's root: one array per table (see seed.json), "pngs", "pages", "type_names", "feedback_types".
     *  Codes: lessons class_status 1 normal, 2 leave; feedback_status 1 to write, 2 written, 0 none (leave);
     *  orders order_status 1 confirmed, 0 awaiting the teacher (card 4); cards "type" as api.md §0. */
    public static JsonObject db;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void load() throws Exception {
        try (InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = StubServer.GSON.fromJson(in, JsonObject.class);
        }
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("pngs").entrySet()) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, Integer.decode(e.getValue().getAsString()));
            ImageIO.write(img, "png", new File(StubServer.dir, e.getKey()));
        }
        db = (JsonObject) urls(db);
        long weeks = ChronoUnit.WEEKS.between(day(db.get("seed_monday").getAsString()), now().toLocalDate().with(DayOfWeek.MONDAY));
        if (weeks != 0) shift(db, weeks);
    }

    /** Moves the seed's dates (not birthdays) by whole weeks, so that its lessons stay around today, weekdays kept. */
    static void shift(JsonElement e, long weeks) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) shift(c, weeks);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            String v = c.getValue().isJsonPrimitive() ? c.getValue().getAsString() : "";
            if (v.matches("\\d{4}-\\d{2}-\\d{2}.*") && !c.getKey().equals("birthday")) {
                c.setValue(new JsonPrimitive(LocalDate.parse(v.substring(0, 10)).plusWeeks(weeks) + v.substring(10)));
            } else {
                shift(c.getValue(), weeks);
            }
        }
    }

    /** Seed strings "files/NAME" become absolute URLs of this server. */
    static JsonElement urls(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) c.setValue(urls(c.getValue()));
        else if (e.isJsonArray()) { JsonArray a = e.getAsJsonArray(); for (int i = 0; i < a.size(); i++) a.set(i, urls(a.get(i))); }
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) return new JsonPrimitive(StubServer.base + e.getAsString());
        return e;
    }

    /** The rows of a table (created empty when the seed has none; add to it to insert). */
    public static JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public static List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (Objects.equals(s(e.getAsJsonObject(), key), value)) out.add(e.getAsJsonObject());
        return out;
    }

    /** First row with key == value, or null. */
    public static JsonObject find(String table, String key, String value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A string field, null when absent or JSON null. */
    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A new object with the given keys copied from src (those it has). */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k));
        return o;
    }

    /** Next numeric id of a table, as a String. */
    public static String nextId(String table, String key) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    public static JsonObject teacher(String id) {
        JsonObject t = find("teachers", "teacher_id", id);
        if (t == null) throw new StubServer.Fail("老师不存在");
        return t;
    }

    /** Now and today in Asia/Shanghai, as the app counts them. */
    public static LocalDateTime now() { return LocalDateTime.now(ZoneId.of("Asia/Shanghai")).withNano(0); }
    public static String nowText() { return now().format(TIME); }

    /** A date in any padding the app sends: yyyy-M-d, yyyy-MM-d, yyyy-MM-dd (day 1 for yyyy-MM). */
    public static LocalDate day(String s) {
        String[] p = s.trim().split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), p.length > 2 ? Integer.parseInt(p[2]) : 1);
    }

    /** Start or end of a lesson (rows with date, open_time, close_time; times HH:mm or HH:mm:ss). */
    public static LocalDateTime at(JsonObject lesson, String timeKey) {
        return day(s(lesson, "date")).atTime(LocalTime.parse(s(lesson, timeKey)));
    }

    public static boolean ended(JsonObject lesson) { return !at(lesson, "close_time").isAfter(now()); }

    /** The teacher's lessons (one per student and date), through their classes, sorted by start. */
    public static List<JsonObject> lessonsOf(String teacherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where("classes", "teacher_id", teacherId)) out.addAll(where("lessons", "detail_id", s(c, "detail_id")));
        out.sort((a, b) -> at(a, "open_time").compareTo(at(b, "open_time")));
        return out;
    }

    /** Class sessions given: ended, not on leave; one lesson row per (detail_id, date, open_time). classnum counts them. */
    public static List<JsonObject> sessionsGiven(String teacherId) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject l : lessonsOf(teacherId))
            if (ended(l) && !"2".equals(s(l, "class_status"))) m.putIfAbsent(s(l, "detail_id") + s(l, "date") + s(l, "open_time"), l);
        return new ArrayList<>(m.values());
    }

    public static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Page p (1-based, field "p", size "psize", default 10) of rows: totalnum, totalpage, currentpage, info. */
    public static JsonObject page(List<JsonObject> rows, StubServer.Req r) {
        int p = r.get("p") == null ? 1 : Integer.parseInt(r.get("p"));
        int size = r.get("psize") == null ? 10 : Integer.parseInt(r.get("psize"));
        JsonArray info = new JsonArray();
        for (int i = (p - 1) * size; i >= 0 && i < Math.min(rows.size(), p * size); i++) info.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("totalnum", rows.size());
        o.addProperty("totalpage", (rows.size() + size - 1) / size);
        o.addProperty("currentpage", p);
        o.add("info", info);
        return o;
    }

    /** page() plus yearchange for the header lists: rows sorted by date, each with "year";
     *  1 iff some row at index >= 1 of the page has a year other than row 0's. */
    public static JsonObject pageWithYears(List<JsonObject> rows, StubServer.Req r) {
        JsonObject o = page(rows, r);
        JsonArray info = o.getAsJsonArray("info");
        int change = 0;
        for (int i = 1; i < info.size(); i++)
            if (!Objects.equals(s(info.get(i).getAsJsonObject(), "year"), s(info.get(0).getAsJsonObject(), "year"))) change = 1;
        o.addProperty("yearchange", change);
        return o;
    }
}
