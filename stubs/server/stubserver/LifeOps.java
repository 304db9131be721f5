// Stand-in for the app's backend, which can't be had: the teacher's life circle (notes/api.md §7.7),
// stored in table "posts" {circle_id, teacher_id, type, content, ctime, images [url], is_hide}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static stubserver.Store.s;

public class LifeOps {
    public static void register(Map<String, StubServer.Op> m) {
        m.put("GetTeacherLifeCircle", r -> {
            Store.teacher(r.need("teacher_id"));
            List<JsonObject> rows = Store.where("posts", "teacher_id", r.get("teacher_id"));
            rows.sort((a, b) -> !s(a, "ctime").equals(s(b, "ctime")) ? s(b, "ctime").compareTo(s(a, "ctime"))
                    : Integer.parseInt(s(b, "circle_id")) - Integer.parseInt(s(a, "circle_id"))); // newest first
            rows.replaceAll(p -> {
                JsonObject o = Store.pick(p, "circle_id", "content", "ctime", "type", "teacher_id", "images", "is_hide");
                o.addProperty("time", s(p, "ctime").substring(5, 10));
                o.addProperty("year", s(p, "ctime").substring(0, 4));
                return o;
            });
            return Store.pageWithYears(rows, r);
        });
        m.put("AddTeacherLifeCircle", r -> {
            Store.teacher(r.need("teacher_id"));
            String content = r.get("content") == null ? "" : r.get("content").trim();
            if (content.isEmpty() && r.files.isEmpty()) throw new StubServer.Fail("请填写内容或添加图片");
            JsonObject p = new JsonObject();
            p.addProperty("circle_id", Store.nextId("posts", "circle_id"));
            p.addProperty("teacher_id", r.get("teacher_id"));
            p.addProperty("type", "3");
            p.addProperty("content", content);
            p.addProperty("ctime", Store.nowText());
            JsonArray images = new JsonArray();
            for (String f : r.files) images.add(f);
            p.add("images", images);
            p.addProperty("is_hide", "0");
            Store.table("posts").add(p);
            return new StubServer.Reply(0, "发布成功", p);
        });
        m.put("DeleteTeacherLifeCircle", r -> {
            JsonObject p = Store.find("posts", "circle_id", r.need("circle_id"));
            if (p == null || !r.need("teacher_id").equals(s(p, "teacher_id"))) throw new StubServer.Fail("动态不存在");
            Store.table("posts").remove(p);
            return new StubServer.Reply(0, "删除成功", new JsonObject());
        });
    }
}
