// Stand-in for the app's backend, which can't be had: the login and account operations (notes/api.md §7.1).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.s;

public class LoginOps {
    /** Codes sent, by phone|mark: {code, exptime}. They go by SMS, never in the answer; there is no SMS here, so this
     *  map is the phone's inbox. */
    public static final Map<String, String[]> CODES = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();
    /** Teacher fields that Login_GetTeacherinfo keeps to itself. */
    static final List<String> PRIVATE = Arrays.asList("password", "courses", "plan", "device_no");

    public static void register(Map<String, StubServer.Op> m) {
        m.put("Login_SendCode", LoginOps::sendCode);
        m.put("TeacherCodeLogin", r -> {
            JsonObject t = byPhone(r);
            useCode(r, "login");
            return login(t, r);
        });
        m.put("Login_TeacherLogin", r -> {
            JsonObject t = byPhone(r);
            if (!r.need("password").equalsIgnoreCase(s(t, "password"))) throw new StubServer.Fail("密码错误");
            return login(t, r);
        });
        m.put("Login_GetTeacherTempPassword", r -> {
            JsonObject t = byPhone(r);
            if (!r.need("password").equalsIgnoreCase(r.need("repassword"))) throw new StubServer.Fail("两次密码不一致");
            useCode(r, "forgotpassword");
            t.addProperty("password", r.get("password").toLowerCase());
            return new JsonObject();
        });
        m.put("Login_GetTeacherinfo", LoginOps::info);
        m.put("Login_TeacherLogout", r -> {
            Store.teacher(r.need("teacher_id")).addProperty("device_no", "");
            return new JsonObject();
        });
        m.put("Login_AddFeedback", r -> {
            if (r.need("body").trim().isEmpty()) throw new StubServer.Fail("请填写反馈内容");
            Store.teacher(r.need("userid"));
            JsonObject f = new JsonObject();
            f.addProperty("userid", r.get("userid"));
            f.addProperty("body", r.get("body"));
            f.addProperty("ctime", Store.nowText());
            f.addProperty("user_type", r.get("user_type"));
            f.addProperty("status", "0");
            Store.table("app_feedbacks").add(f);
            return f;
        });
    }

    static JsonObject byPhone(StubServer.Req r) {
        JsonObject t = Store.find("teachers", "phone", r.need("phone"));
        if (t == null) throw new StubServer.Fail("该手机号未注册");
        return t;
    }

    static Object sendCode(StubServer.Req r) {
        JsonObject t = byPhone(r);
        String mark = r.get("mark") == null ? "login" : r.get("mark");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String exptime = Store.now().plusMinutes(5).format(Store.TIME);
        CODES.put(r.get("phone") + "|" + mark, new String[]{code, exptime});
        JsonObject o = Store.pick(t, "phone");
        o.addProperty("mark", mark);
        o.addProperty("exptime", exptime);
        o.addProperty("type", s(t, "teacher_name") == null || s(t, "teacher_name").isEmpty() ? "1" : "0"); // 1: profile to complete
        o.addProperty("ctime", Store.nowText());
        o.addProperty("user_type", r.get("user_type") == null ? "1" : r.get("user_type"));
        return o;
    }

    /** Checks and uses up the code last sent to this phone for this mark. */
    static void useCode(StubServer.Req r, String mark) {
        String key = r.need("phone") + "|" + mark;
        String[] c = CODES.get(key);
        if (c == null || !c[0].equals(r.need("code"))) throw new StubServer.Fail("验证码错误");
        CODES.remove(key);
        if (Store.nowText().compareTo(c[1]) > 0) throw new StubServer.Fail("验证码已过期");
    }

    static JsonObject login(JsonObject t, StubServer.Req r) {
        t.addProperty("device_no", r.get("device_no") == null ? "" : r.get("device_no"));
        t.addProperty("last_login_time", Store.nowText());
        t.addProperty("last_login_ip", "127.0.0.1");
        return Store.pick(t, "teacher_id", "teacher_name", "avatar", "gender", "birthday", "phone");
    }

    static Object info(StubServer.Req r) {
        JsonObject t = Store.teacher(r.need("teacher_id")), o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : t.entrySet()) if (!PRIVATE.contains(e.getKey())) o.add(e.getKey(), e.getValue());
        StringBuilder titles = new StringBuilder();
        for (String id : String.valueOf(s(t, "courses")).split(",")) {
            JsonObject c = Store.find("courses", "course_id", id);
            if (c != null) titles.append(titles.length() > 0 ? "," : "").append(s(c, "course_title"));
        }
        o.addProperty("course_title", titles.toString());
        o.addProperty("classnum", String.valueOf(Store.sessionsGiven(s(t, "teacher_id")).size()));
        return o;
    }
}
