package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.s;

/** The stand-in server's operations of the mine area (notes/api.md §7.1, §7.3 lesson record, §7.8). */
public class MineOps {
    public static void register(Map<String, StubServer.Op> m) {
        // lessons given per month, newest first; the nums add up to Login_GetTeacherinfo's classnum
        m.put("GetMonthTeacherList", r -> {
            Map<String, Integer> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject l : Store.sessionsGiven(s(Store.teacher(r.need("teacher_id")), "teacher_id")))
                months.merge(Store.day(s(l, "date")).toString().substring(0, 7), 1, Integer::sum);
            JsonArray out = new JsonArray();
            months.forEach((month, n) -> {
                JsonObject o = new JsonObject();
                o.addProperty("month", month);
                o.addProperty("num", String.valueOf(n));
                out.add(o);
            });
            return out;
        });
        // the same lessons of one month, by day
        m.put("GetDayTeacherList", r -> {
            String month = Store.day(r.need("month")).toString().substring(0, 7);
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject l : Store.sessionsGiven(s(Store.teacher(r.need("teacher_id")), "teacher_id"))) {
                String date = Store.day(s(l, "date")).toString();
                if (!date.startsWith(month)) continue;
                JsonObject d = days.computeIfAbsent(date, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", k);
                    o.add("content", new JsonArray());
                    return o;
                });
                JsonObject c = Store.pick(l, "open_time", "close_time");
                c.addProperty("date", date);
                d.getAsJsonArray("content").add(c);
            }
            return days.values();
        });
        m.put("GetPage", r -> {
            String key = "1".equals(r.get("request_type")) ? "phone" : "3".equals(r.get("request_type")) ? "help" : null;
            if (key == null) throw new StubServer.Fail("页面不存在");
            return Store.db.getAsJsonObject("pages").get(key);
        });
        m.put("GetTeacherCourseCategory", r -> Store.table("categories"));
        m.put("GetSecondTeacherCourseCategory", r -> Store.where("courses", "course_category_id", r.need("category_id")));
        m.put("Login_UploadOnePhoto", r -> {
            if (r.files.isEmpty()) throw new StubServer.Fail("请选择图片");
            JsonObject o = new JsonObject();
            o.addProperty("url", r.files.get(0));
            return o;
        });
        // the fields given replace the stored ones; Login_GetTeacherinfo and the next login read them
        m.put("Login_UpdateTeacherInfo", r -> {
            JsonObject t = Store.teacher(r.need("teacher_id"));
            if (r.get("courses") != null)
                for (String id : r.get("courses").split(","))
                    if (Store.find("courses", "course_id", id) == null) throw new StubServer.Fail("课程不存在");
            for (String k : new String[]{"teacher_name", "avatar", "gender", "birthday", "courses"})
                if (r.get(k) != null) t.addProperty(k, r.get(k));
            t.addProperty("mtime", Store.nowText());
            return new JsonObject();
        });
        m.put("ShareInviteCode", r -> {
            JsonObject t = Store.teacher(r.need("teacher_id"));
            if (!r.need("code").equals(s(t, "invite_code"))) throw new StubServer.Fail("邀请码错误");
            JsonObject share = Store.pick(t, "teacher_id", "invite_code");
            share.addProperty("ctime", Store.nowText());
            Store.table("invite_shares").add(share);
            return new StubServer.Reply(0, "邀请码" + s(t, "invite_code") + "已分享", share);
        });
    }
}
