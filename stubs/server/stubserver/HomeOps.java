// Stand-in for the app's backend, which can't be had: the home tab and the messages (notes/api.md §7.2, §7.5, §7.6).
// Messages are the teacher's cards of types 2/9 (leave), 7/3 (class change), 4/8 (purchase); the teacher's
// confirmations move them 2->9, 7->3, 4->8 and change the lessons. Free slots for a class change are the
// entries of the teacher's weekly plan (courseId|wayId|week|HH:mm, an hour each) for the class's course.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.s;

public class HomeOps {
    static final List<String> NEWS = Arrays.asList("2", "9", "7", "3", "4", "8");

    public static void register(Map<String, StubServer.Op> m) {
        m.put("GetTeacherContent", r -> Store.table("banners"));
        m.put("GetIndexHint", r -> {
            String t = s(Store.teacher(r.need("teacher_id")), "teacher_id");
            boolean news = !waiting(t).isEmpty();
            for (JsonObject c : Store.where("cards", "teacher_id", t)) news |= Arrays.asList("2", "4", "7").contains(s(c, "type"));
            JsonObject o = new JsonObject();
            o.addProperty("is_new", news ? "1" : "0");
            return o;
        });
        m.put("GetNextTeacherCourse", r -> {
            Map<String, JsonObject> sessions = new LinkedHashMap<>();
            for (JsonObject l : Store.lessonsOf(s(Store.teacher(r.need("teacher_id")), "teacher_id")))
                if (!Store.at(l, "open_time").isBefore(Store.now()) && !"2".equals(s(l, "class_status")))
                    sessions.putIfAbsent(s(l, "detail_id") + s(l, "date") + s(l, "open_time"), row(l));
            return Store.pageWithYears(new ArrayList<>(sessions.values()), r);
        });
        m.put("GetFloatHint", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : waiting(s(Store.teacher(r.need("teacher_id")), "teacher_id"))) rows.add(0, row(l));
            return Store.page(rows, r);
        });
        m.put("GetStudentNews", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Store.where("cards", "teacher_id", s(Store.teacher(r.need("teacher_id")), "teacher_id"))) {
                if (!NEWS.contains(s(c, "type"))) continue;
                JsonObject o = Store.pick(c, "card_id", "list_id", "teacher_id", "baby_id", "type", "content", "userid", "order_id", "ctime", "detail_id");
                JsonObject baby = Store.find("students", "baby_id", s(c, "baby_id")), cls = Store.find("classes", "detail_id", s(c, "detail_id"));
                o.addProperty("content_id", "");
                o.addProperty("baby_name", s(baby, "baby_name"));
                o.addProperty("parent_phone", s(baby.getAsJsonArray("parents").get(0).getAsJsonObject(), "phone"));
                o.addProperty("class_name", s(cls, "class_name"));
                o.addProperty("course_title", s(Store.find("courses", "course_id", s(cls, "course_id")), "course_title"));
                o.addProperty("type_name", s(Store.db.getAsJsonObject("type_names"), s(c, "type")));
                o.addProperty("class_start", s(Store.find("orders", "order_id", s(c, "order_id")), "class_start"));
                out.add(o);
            }
            out.sort((a, b) -> s(b, "ctime").compareTo(s(a, "ctime")));
            return out;
        });
        m.put("GetStudentLeaveInfo", r -> {
            JsonObject c = card(r, "2", "9"), l = Store.find("lessons", "list_id", s(c, "list_id"));
            JsonObject o = Store.pick(c, "order_id", "list_id", "teacher_id", "type", "card_id", "baby_id", "content", "detail_id", "ctime");
            o.addProperty("class_name", s(Store.find("classes", "detail_id", s(c, "detail_id")), "class_name"));
            o.addProperty("baby_name", s(Store.find("students", "baby_id", s(c, "baby_id")), "baby_name"));
            o.addProperty("leave_date", s(l, "date"));
            o.addProperty("leave_time", s(l, "open_time") + "-" + s(l, "close_time"));
            return o;
        });
        m.put("ConfirmStudentLeave", r -> {
            JsonObject c = card(r, "2", "9");
            if (!"2".equals(s(c, "type"))) throw new StubServer.Fail("该请假已确认");
            if (!s(c, "list_id").equals(r.need("list_id")) || !s(c, "baby_id").equals(r.need("baby_id"))) throw new StubServer.Fail("请假信息不符");
            JsonObject l = Store.find("lessons", "list_id", s(c, "list_id"));
            l.addProperty("class_status", "2");
            l.addProperty("feedback_status", "0");
            c.addProperty("type", "9");
            c.addProperty("mtime", Store.nowText());
            return new StubServer.Reply(0, "确认请假成功", new JsonObject());
        });
        m.put("GetStudentBuyClass", r -> {
            JsonObject c = card(r, "4", "8"), order = Store.find("orders", "order_id", s(c, "order_id"));
            JsonObject cls = Store.find("classes", "detail_id", s(order, "detail_id"));
            JsonObject o = Store.pick(cls, "teacher_id", "detail_id", "course_id", "way_id", "week", "open_time", "close_time", "class_type", "course_level");
            o.addProperty("course_title", s(Store.find("courses", "course_id", s(cls, "course_id")), "course_title"));
            o.addProperty("teacher_name", s(Store.teacher(s(cls, "teacher_id")), "teacher_name"));
            o.addProperty("course_time", hm(s(cls, "open_time")) + "-" + hm(s(cls, "close_time")));
            for (String k : new String[]{"baby_id", "order_id", "class_start"}) o.add(k, order.get(k));
            o.addProperty("is_adjust", 0);
            return Collections.singletonList(o);
        });
        m.put("ConfirmStudentClass", r -> {
            JsonObject c = card(r, "4", "8"), order = Store.find("orders", "order_id", s(c, "order_id"));
            if (!"4".equals(s(c, "type"))) throw new StubServer.Fail("该购买已确认");
            JsonObject cls = Store.find("classes", "detail_id", s(order, "detail_id"));
            LocalDate d = Store.day(s(order, "class_start"));
            while (d.getDayOfWeek().getValue() != Integer.parseInt(s(cls, "week"))) d = d.plusDays(1);
            for (int i = 0; i < Integer.parseInt(s(order, "num")); i++, d = d.plusWeeks(1)) {
                JsonObject l = Store.pick(order, "detail_id", "baby_id", "order_id");
                l.addProperty("list_id", Store.nextId("lessons", "list_id"));
                l.addProperty("date", d.toString());
                l.add("open_time", cls.get("open_time"));
                l.add("close_time", cls.get("close_time"));
                l.addProperty("class_status", "1");
                l.addProperty("feedback_status", "1");
                Store.table("lessons").add(l);
            }
            order.addProperty("order_status", "1");
            c.addProperty("type", "8");
            c.addProperty("mtime", Store.nowText());
            return new StubServer.Reply(0, "已确认学生购买课程", new JsonObject());
        });
        m.put("GetStudentClassList", r -> {
            LocalDate month = Store.day(r.need("date"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : Store.where("lessons", "order_id", r.need("order_id")))
                if (s(l, "baby_id").equals(r.need("baby_id")) && !"2".equals(s(l, "class_status"))
                        && Store.day(s(l, "date")).withDayOfMonth(1).equals(month)) out.add(Store.pick(l, "date", "open_time", "close_time"));
            out.sort((a, b) -> (s(a, "date") + s(a, "open_time")).compareTo(s(b, "date") + s(b, "open_time")));
            return out;
        });
        m.put("GetStudentApply", r -> {
            JsonObject c = card(r, "7", "3"), t = Store.teacher(s(c, "teacher_id")), cls = Store.find("classes", "detail_id", s(c, "detail_id"));
            JsonObject o = Store.pick(c, "card_id", "list_id", "userid", "baby_id", "content", "course_yuan_time", "course_date", "course_time",
                    "type", "order_id", "ctime", "teacher_id", "detail_id");
            o.addProperty("adjusted_course_date", s(c, "adjusted_course_date") == null ? "" : s(c, "adjusted_course_date"));
            o.addProperty("course_title", s(Store.find("courses", "course_id", s(cls, "course_id")), "course_title"));
            o.addProperty("class_name", s(cls, "class_name"));
            o.addProperty("baby_name", s(Store.find("students", "baby_id", s(c, "baby_id")), "baby_name"));
            o.addProperty("teacher_name", s(t, "teacher_name"));
            o.addProperty("teacher_phone", s(t, "phone"));
            return o;
        });
        m.put("GetTeacherAdjustableDate", r -> {
            JsonObject t = Store.teacher(r.need("teacher_id"));
            JsonArray times = new JsonArray();
            for (String[] slot : slots(t, r.need("detail_id"))) times.add(slot(slot));
            if (times.size() == 0) return new JsonArray();
            LocalDate start = Store.now().toLocalDate().plusDays(1);
            JsonObject o = new JsonObject();
            o.addProperty("teacher_id", s(t, "teacher_id"));
            o.addProperty("detail_id", r.get("detail_id"));
            o.addProperty("start_week", start.getDayOfWeek().getValue());
            o.addProperty("start_date", start.toString());
            o.addProperty("content_id", "");
            o.add("main_time", times);
            return Collections.singletonList(o);
        });
        m.put("GetStudentAdjustableClass", r -> {
            JsonObject t = Store.teacher(r.need("teacher_id"));
            JsonArray times = new JsonArray();
            for (String[] slot : free(t, r.need("detail_id"), Store.day(r.need("date")))) times.add(slot(slot));
            JsonObject o = Store.pick(t, "teacher_id", "teacher_name");
            o.addProperty("teacher_phone", s(t, "phone"));
            o.addProperty("detail_id", r.get("detail_id"));
            o.addProperty("content_id", "");
            o.add("main_time", times);
            return Collections.singletonList(o);
        });
        m.put("ConfirmClass", r -> {
            JsonObject c = card(r, "7", "3"), t = Store.teacher(r.need("teacher_id"));
            if (!"7".equals(s(c, "type"))) throw new StubServer.Fail("该调课已处理");
            if (!s(c, "list_id").equals(r.need("list_id")) || !s(c, "baby_id").equals(r.need("baby_id"))) throw new StubServer.Fail("调课信息不符");
            LocalDate d = Store.day(r.need("date"));
            String open = hm(r.need("open_time")), close = hm(r.need("close_time"));
            boolean offered = false;
            for (String[] slot : free(t, s(c, "detail_id"), d)) offered |= slot[1].equals(open) && slot[2].equals(close);
            if (!offered) throw new StubServer.Fail("该时间不可调课");
            JsonObject l = Store.find("lessons", "list_id", s(c, "list_id"));
            c.addProperty("course_yuan_time", s(l, "date") + " " + hm(s(l, "open_time")) + "-" + hm(s(l, "close_time")));
            l.addProperty("date", d.toString());
            l.addProperty("open_time", open + ":00");
            l.addProperty("close_time", close + ":00");
            c.addProperty("type", "3");
            c.addProperty("course_date", d.toString());
            c.addProperty("course_time", open + "-" + close);
            c.addProperty("adjusted_course_date", d + " " + open + "-" + close);
            c.addProperty("mtime", Store.nowText());
            return new StubServer.Reply(0, "调课完成", new JsonObject());
        });
        m.put("GetStudentModulatedClass", r -> {
            JsonObject c = card(r, "7", "3"), o = Store.pick(c, "baby_id", "card_id", "content", "type", "ctime", "order_id", "userid",
                    "list_id", "teacher_id", "mtime", "course_date", "course_time", "course_yuan_time");
            o.addProperty("adjusted_course_date", "3".equals(s(c, "type")) ? s(c, "adjusted_course_date") : "");
            o.addProperty("content_id", "");
            return o;
        });
    }

    /** The teacher's message card named by card_id, of one of the given types. */
    static JsonObject card(StubServer.Req r, String... types) {
        JsonObject c = Store.find("cards", "card_id", r.need("card_id"));
        if (c == null || !r.need("teacher_id").equals(s(c, "teacher_id")) || !Arrays.asList(types).contains(s(c, "type")))
            throw new StubServer.Fail("消息不存在");
        return c;
    }

    /** Ended lessons of the teacher whose feedback is still to write, oldest first. */
    static List<JsonObject> waiting(String teacherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : Store.lessonsOf(teacherId)) if (Store.ended(l) && "1".equals(s(l, "feedback_status"))) out.add(l);
        return out;
    }

    /** A lesson with its class, course, shop, student and teacher (NextBean and FloatBean rows). */
    static JsonObject row(JsonObject l) {
        JsonObject o = Store.pick(l, "list_id", "detail_id", "baby_id", "order_id", "date", "open_time", "close_time", "class_status", "feedback_status");
        JsonObject cls = Store.find("classes", "detail_id", s(l, "detail_id")), baby = Store.find("students", "baby_id", s(l, "baby_id"));
        for (String k : new String[]{"teacher_id", "course_id", "way_id", "shop_id", "class_type", "class_name"}) o.add(k, cls.get(k));
        o.addProperty("year", s(l, "date").substring(0, 4));
        o.addProperty("week", String.valueOf(Store.day(s(l, "date")).getDayOfWeek().getValue()));
        o.addProperty("course_time", hm(s(l, "open_time")) + "-" + hm(s(l, "close_time")));
        o.addProperty("course_title", s(Store.find("courses", "course_id", s(cls, "course_id")), "course_title"));
        o.addProperty("shop_name", s(Store.find("shops", "shop_id", s(cls, "shop_id")), "shop_name"));
        o.addProperty("way", s(Store.find("ways", "way_id", s(cls, "way_id")), "title"));
        o.addProperty("teacher_name", s(Store.teacher(s(cls, "teacher_id")), "teacher_name"));
        o.addProperty("baby_name", s(baby, "baby_name"));
        o.addProperty("avatar", s(baby, "avatar"));
        o.addProperty("parent_phone", s(baby.getAsJsonArray("parents").get(0).getAsJsonObject(), "phone"));
        return o;
    }

    /** The teacher's plan slots {week, start, end} (HH:mm, an hour long) for the course of the teacher's class. */
    static List<String[]> slots(JsonObject t, String detailId) {
        JsonObject cls = Store.find("classes", "detail_id", detailId);
        if (cls == null || !s(cls, "teacher_id").equals(s(t, "teacher_id"))) throw new StubServer.Fail("班级不存在");
        List<String[]> out = new ArrayList<>();
        for (String e : String.valueOf(s(t, "plan")).split(",")) {
            String[] p = e.split("\\|");
            if (p.length == 4 && p[0].equals(s(cls, "course_id"))) out.add(new String[]{p[2], hm(p[3]), LocalTime.parse(hm(p[3])).plusHours(1).toString()});
        }
        return out;
    }

    /** The slots open on a day: the plan's for its weekday, from tomorrow on. */
    static List<String[]> free(JsonObject t, String detailId, LocalDate d) {
        List<String[]> out = new ArrayList<>();
        for (String[] slot : slots(t, detailId))
            if (d.isAfter(Store.now().toLocalDate()) && slot[0].equals(String.valueOf(d.getDayOfWeek().getValue()))) out.add(slot);
        return out;
    }

    static JsonObject slot(String[] slot) {
        JsonObject o = new JsonObject();
        o.addProperty("start", slot[1]);
        o.addProperty("end", slot[2]);
        o.addProperty("week", slot[0]);
        return o;
    }

    /** "19:00:00" or "9:00" gives "19:00" / "09:00". */
    static String hm(String time) {
        String[] p = time.split(":");
        return String.format("%02d:%02d", Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
    }
}
