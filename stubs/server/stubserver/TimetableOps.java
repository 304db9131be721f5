// Stand-in for the app's backend, which can't be had: the timetable tab's operations (notes/api.md §7.3).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stubserver.Store.s;

public class TimetableOps {
    public static void register(Map<String, StubServer.Op> m) {
        m.put("GetTeacherMonthList", r -> {
            LocalDate month = Store.day(r.need("date"));
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject l : held(r.need("teacher_id")))
                if (Store.day(s(l, "date")).withDayOfMonth(1).equals(month.withDayOfMonth(1))) days.add(s(l, "date"));
            JsonArray out = new JsonArray();
            for (String d : days) { JsonObject o = new JsonObject(); o.addProperty("date", d); out.add(o); }
            return out;
        });
        m.put("GetTeacherList", r -> {
            LocalDate day = Store.day(r.need("date"));
            Map<String, JsonObject> sessions = new LinkedHashMap<>();
            for (JsonObject l : held(r.need("teacher_id"))) {
                if (!Store.day(s(l, "date")).equals(day)) continue;
                JsonObject row = Store.pick(Store.find("classes", "detail_id", s(l, "detail_id")),
                        "detail_id", "course_id", "course_level", "class_type", "way_id", "shop_id", "teacher_id");
                for (String k : new String[]{"date", "open_time", "close_time", "list_id", "order_id"}) row.add(k, l.get(k));
                row.addProperty("week", String.valueOf(day.getDayOfWeek().getValue()));
                sessions.putIfAbsent(s(l, "detail_id") + s(l, "open_time"), row);
            }
            return new ArrayList<>(sessions.values());
        });
        m.put("GetClassStudent", r -> {
            JsonObject t = Store.teacher(r.need("teacher_id")), c = Store.find("classes", "detail_id", r.need("detail_id"));
            if (c == null || !s(c, "teacher_id").equals(s(t, "teacher_id"))) throw new StubServer.Fail("班级不存在");
            JsonObject course = Store.find("courses", "course_id", s(c, "course_id"));
            JsonArray students = new JsonArray();
            for (JsonObject l : held(s(t, "teacher_id"))) {
                if (!s(l, "detail_id").equals(s(c, "detail_id")) || !Store.day(s(l, "date")).equals(Store.day(r.need("date")))
                        || !s(l, "open_time").equals(r.need("open_time"))) continue;
                JsonObject st = Store.pick(l, "detail_id", "list_id", "baby_id", "date", "open_time", "close_time", "class_status", "feedback_status");
                for (String k : new String[]{"class_type", "course_id", "way_id", "teacher_id"}) st.add(k, c.get(k));
                JsonObject baby = Store.find("students", "baby_id", s(l, "baby_id"));
                st.addProperty("baby_name", s(baby, "baby_name"));
                st.addProperty("parent_phone", s(baby.getAsJsonArray("parents").get(0).getAsJsonObject(), "phone"));
                st.addProperty("course_title", s(course, "course_title"));
                st.addProperty("teacher_name", s(t, "teacher_name"));
                st.addProperty("week", String.valueOf(Store.day(s(l, "date")).getDayOfWeek().getValue()));
                students.add(st);
            }
            JsonObject o = Store.pick(c, "class_name", "open_time", "close_time");
            o.addProperty("way_name", s(Store.find("ways", "way_id", s(c, "way_id")), "title"));
            o.addProperty("num", String.valueOf(students.size()));
            o.add("student", students);
            return o;
        });
        m.put("Get_TeacherCourses", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : String.valueOf(s(Store.teacher(r.need("teacher_id")), "courses")).split(",")) {
                JsonObject c = Store.find("courses", "course_id", id);
                if (c != null) out.add(Store.pick(c, "course_id", "course_title"));
            }
            return out;
        });
        m.put("Get_Courseway", r -> Store.table("ways"));
        m.put("Get_TeacherPlan", r -> {
            String plan = s(Store.teacher(r.need("teacher_id")), "plan");
            return plan == null ? "" : plan;
        });
        m.put("Get_AddTeacherPlan", r -> {
            JsonObject t = Store.teacher(r.need("teacher_id"));
            t.addProperty("plan", r.need("plan"));
            return Store.pick(t, "plan");
        });
    }

    /** The teacher's lessons that take place (not on leave), as Store.sessionsGiven counts them. */
    static List<JsonObject> held(String teacherId) {
        Store.teacher(teacherId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : Store.lessonsOf(teacherId)) if (!"2".equals(s(l, "class_status"))) out.add(l);
        return out;
    }
}
