// Stand-in for the app's backend, which can't be had: the students tab (notes/api.md §7.4):
// the teacher's courses, their students, a student's profile, learning record and archive of cards.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.s;

/** The stand-in server's operations of the student area. */
public class StudentOps {
    public static void register(Map<String, StubServer.Op> m) {
        m.put("GetTeachersCourseCategory", r -> {
            JsonArray out = new JsonArray();
            for (String id : String.valueOf(s(Store.teacher(r.need("teacher_id")), "courses")).split(",")) {
                JsonObject c = Store.find("courses", "course_id", id);
                if (c != null) out.add(Store.pick(c, "course_id", "course_title"));
            }
            return out;
        });
        m.put("GetStudentList", StudentOps::students);
        m.put("GetStudentInfo", StudentOps::info);
        m.put("GetStudentRecord", StudentOps::record);
        m.put("GetStudycard", StudentOps::studycard);
    }

    static JsonObject baby(String id) {
        JsonObject b = Store.find("students", "baby_id", id);
        if (b == null) throw new StubServer.Fail("学生不存在");
        return b;
    }

    /** The row with key == value, or null (also when value is null). */
    static JsonObject get(String table, String key, String value) {
        return value == null ? null : Store.find(table, key, value);
    }

    static JsonArray list(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** year (yyyy) and time (MM-dd) of a row from a date or a ctime. */
    static JsonObject dated(JsonObject o, String date) {
        LocalDate d = Store.day(date.substring(0, Math.min(10, date.length())));
        o.addProperty("year", String.valueOf(d.getYear()));
        o.addProperty("time", String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth()));
        return o;
    }

    /** Newest first: by year and date, then ctime. */
    static JsonObject pageNewestFirst(List<JsonObject> rows, StubServer.Req r) {
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "year") + s(o, "time") + s(o, "ctime")).reversed());
        return Store.pageWithYears(rows, r);
    }

    /** Students who bought a class of this teacher (of course_id when given), by baby_id. */
    static Object students(StubServer.Req r) {
        String tid = r.need("teacher_id"), course = r.get("course_id");
        Store.teacher(tid);
        Map<Integer, JsonObject> rows = new TreeMap<>();
        for (JsonObject c : Store.where("classes", "teacher_id", tid)) {
            if (course != null && !course.equals(s(c, "course_id"))) continue;
            for (JsonObject o : Store.where("orders", "detail_id", s(c, "detail_id"))) {
                JsonObject b = get("students", "baby_id", s(o, "baby_id"));
                if (b == null) continue;
                JsonArray ps = list(b, "parents");
                JsonObject row = Store.pick(b, "baby_id", "baby_name", "age", "avatar");
                row.add("phone", ps.size() > 0 ? ps.get(0).getAsJsonObject().get("phone") : null);
                row.add("relation", ps.size() > 0 ? ps.get(0).getAsJsonObject().get("relation") : null);
                row.addProperty("teacher_id", tid);
                row.addProperty("course_id", s(c, "course_id"));
                rows.putIfAbsent(Integer.parseInt(s(b, "baby_id")), row);
            }
        }
        return Store.page(new ArrayList<>(rows.values()), r);
    }

    /** Profile, parents, and lessons left: confirmed purchases (of course_id when given) minus lessons given. */
    static Object info(StubServer.Req r) {
        JsonObject b = baby(r.need("baby_id")), o = Store.pick(b, "baby_name", "aname", "age", "avatar");
        String course = r.get("course_id");
        JsonArray ps = list(b, "parents"), second = new JsonArray();
        JsonObject p0 = ps.size() > 0 ? ps.get(0).getAsJsonObject() : new JsonObject();
        o.addProperty("parentusername", s(p0, "username"));
        o.addProperty("relation", s(p0, "relation"));
        o.addProperty("parentphone", s(p0, "phone"));
        for (int i = 1; i < ps.size(); i++) second.add(Store.pick(ps.get(i).getAsJsonObject(), "username", "relation", "phone"));
        o.add("secondparent", second);
        int left = 0;
        for (JsonObject ord : Store.where("orders", "baby_id", s(b, "baby_id"))) {
            JsonObject c = get("classes", "detail_id", s(ord, "detail_id"));
            if (!"1".equals(s(ord, "order_status")) || course != null && (c == null || !course.equals(s(c, "course_id")))) continue;
            left += Integer.parseInt(s(ord, "num"));
            for (JsonObject l : Store.where("lessons", "order_id", s(ord, "order_id")))
                if (Store.ended(l) && !"2".equals(s(l, "class_status"))) left--;
        }
        o.addProperty("residue_course", String.valueOf(left));
        return o;
    }

    /** The class of a card: its own detail_id, else its lesson's, else its order's. */
    static JsonObject classOf(JsonObject card, JsonObject lesson, JsonObject order) {
        String d = s(card, "detail_id") != null ? s(card, "detail_id") : lesson != null ? s(lesson, "detail_id") : s(order, "detail_id");
        return get("classes", "detail_id", d);
    }

    /** The feedback cards (type 1/11) of a student, dated by their lesson, with replies. */
    static Object record(StubServer.Req r) {
        String id = s(baby(r.need("baby_id")), "baby_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.where("cards", "baby_id", id)) {
            if (!"1".equals(s(c, "type")) && !"11".equals(s(c, "type"))) continue;
            JsonObject l = get("lessons", "list_id", s(c, "list_id")), k = classOf(c, l, null);
            JsonObject o = Store.pick(c, "card_id", "list_id", "baby_id", "teacher_id", "type", "content", "ctime", "feedback_type");
            o.addProperty("feedback_type_name", s(Store.db.getAsJsonObject("feedback_types"), s(c, "feedback_type")));
            o.add("images", list(c, "images"));
            JsonArray replies = new JsonArray();
            for (JsonElement e : list(c, "replies")) {
                JsonObject x = Store.pick(e.getAsJsonObject(), "reply_id", "content", "username", "userid", "ctime");
                x.addProperty("card_id", s(c, "card_id"));
                replies.add(x);
            }
            o.add("feedbacklist", replies);
            if (l != null) {
                o.addProperty("open_time", s(l, "open_time").substring(0, 5));
                o.addProperty("close_time", s(l, "close_time").substring(0, 5));
            }
            if (k != null) {
                o.addProperty("class_name", s(k, "class_name"));
                o.addProperty("course_id", s(k, "course_id"));
            }
            rows.add(dated(o, l != null ? s(l, "date") : s(c, "ctime")));
        }
        return pageNewestFirst(rows, r);
    }

    /** Every card of a student (the parents' archive), dated by ctime, shaped for its holder in RollAdapter. */
    static Object studycard(StubServer.Req r) {
        String id = s(baby(r.need("baby_id")), "baby_id");
        JsonObject names = Store.db.getAsJsonObject("type_names");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.where("cards", "baby_id", id)) {
            String t = s(c, "type");
            JsonObject o = Store.pick(c, "card_id", "type", "baby_id", "teacher_id", "list_id", "order_id", "content", "ctime", "mtime",
                    "userid", "username", "feedback_type", "sub_title", "act_title", "act_address", "act_image");
            if (!o.has("sub_title")) o.addProperty("sub_title", s(names, names.has(t) ? t : "11".equals(t) ? "1" : "5"));
            o.add("images", list(c, "images"));
            JsonObject l = get("lessons", "list_id", s(c, "list_id")), ord = get("orders", "order_id", s(c, "order_id"));
            JsonObject k = classOf(c, l, ord);
            JsonObject te = get("teachers", "teacher_id", s(c, "teacher_id") != null ? s(c, "teacher_id") : s(k, "teacher_id"));
            if (k != null) {
                o.addProperty("class_name", s(k, "class_name"));
                o.addProperty("course_title", s(get("courses", "course_id", s(k, "course_id")), "course_title"));
                o.addProperty("shop_name", s(get("shops", "shop_id", s(k, "shop_id")), "shop_name"));
                o.addProperty("shop_address", s(get("shops", "shop_id", s(k, "shop_id")), "shop_address"));
            }
            if (te != null) {
                o.addProperty("teacher_name", s(te, "teacher_name"));
                o.addProperty("teacher_phone", s(te, "phone"));
            }
            if (ord != null) o.addProperty("date", s(ord, "class_start"));
            // The change card shows "原" = course_date + "-" + course_yuan_time and "现" = course_time:
            // stored course_yuan_time is the old slot "yyyy-MM-dd HH:mm-HH:mm", course_date + course_time the new one.
            String yuan = s(c, "course_yuan_time");
            if (yuan != null && yuan.contains(" ")) {
                o.addProperty("course_date", yuan.substring(0, yuan.indexOf(' ')));
                o.addProperty("course_yuan_time", yuan.substring(yuan.indexOf(' ') + 1));
                o.addProperty("course_time", s(c, "course_date") + " " + s(c, "course_time"));
            }
            rows.add(dated(o, s(c, "ctime")));
        }
        return pageNewestFirst(rows, r);
    }
}
