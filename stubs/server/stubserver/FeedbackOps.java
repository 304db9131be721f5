// Stand-in for the app's backend, which can't be had: the lesson feedback operations (notes/api.md §4, §7.5).
// A feedback is a card of type "1" in the cards table, shaped like the seed's; writing one marks the lesson's
// feedback_status "2", which GetFloatHint, GetClassStudent, GetStudentRecord and GetStudycard read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Store.s;

public class FeedbackOps {
    public static void register(Map<String, StubServer.Op> m) {
        m.put("AddStudycard", r -> {
            JsonObject t = Store.teacher(r.need("teacher_id")), l = Store.find("lessons", "list_id", r.need("list_id"));
            if (l == null || !r.need("baby_id").equals(s(l, "baby_id"))) throw new StubServer.Fail("课程不存在");
            JsonObject c = Store.find("classes", "detail_id", s(l, "detail_id"));
            if (c == null || !s(t, "teacher_id").equals(s(c, "teacher_id"))) throw new StubServer.Fail("不是您的课程");
            if (!Store.ended(l)) throw new StubServer.Fail("课程未结束");
            if (!"1".equals(s(l, "feedback_status"))) throw new StubServer.Fail("该课程无需反馈或已反馈");
            JsonObject card = new JsonObject();
            card.addProperty("card_id", Store.nextId("cards", "card_id"));
            card.addProperty("type", "1");
            card.addProperty("teacher_id", s(t, "teacher_id"));
            for (String k : new String[]{"baby_id", "list_id", "detail_id", "order_id"}) card.addProperty(k, s(l, k));
            fill(card, r);
            card.add("replies", new JsonArray());
            card.addProperty("ctime", Store.nowText());
            card.addProperty("userid", s(t, "teacher_id"));
            card.addProperty("username", s(t, "teacher_name"));
            Store.table("cards").add(card);
            l.addProperty("feedback_status", "2");
            return new StubServer.Reply(0, "提交成功", new JsonObject());
        });
        m.put("GetFeedback", r -> {
            JsonObject card = card(r), o = Store.pick(card, "content", "teacher_id", "feedback_type", "ctime", "type", "list_id", "baby_id", "card_id", "images");
            o.addProperty("feedback_type_name", s(Store.db.getAsJsonObject("feedback_types"), s(card, "feedback_type")));
            JsonArray replies = new JsonArray();
            for (JsonElement e : card.getAsJsonArray("replies")) {
                JsonObject x = Store.pick(e.getAsJsonObject(), "reply_id", "content", "username", "userid", "ctime");
                x.addProperty("card_id", s(card, "card_id"));
                replies.add(x);
            }
            o.add("feedbacklist", replies);
            return o;
        });
        m.put("EditStudycard", r -> {
            JsonObject card = card(r);
            fill(card, r);
            card.addProperty("mtime", Store.nowText());
            return new StubServer.Reply(0, "编辑成功", new JsonObject());
        });
    }

    /** The feedback card of the teacher's lesson (teacher_id, baby_id, list_id). */
    static JsonObject card(StubServer.Req r) {
        for (JsonObject c : Store.where("cards", "list_id", r.need("list_id")))
            if (("1".equals(s(c, "type")) || "11".equals(s(c, "type"))) && r.need("baby_id").equals(s(c, "baby_id"))
                    && r.need("teacher_id").equals(s(c, "teacher_id"))) return c;
        throw new StubServer.Fail("暂无反馈记录");
    }

    /** Type, text and the whole photo set of a card, from the request (text absent = empty). */
    static void fill(JsonObject card, StubServer.Req r) {
        if (!Store.db.getAsJsonObject("feedback_types").has(String.valueOf(r.get("type")))) throw new StubServer.Fail("请勾选学生上课情况");
        String content = r.get("content") == null ? "" : r.get("content");
        if (content.trim().isEmpty() && r.files.isEmpty()) throw new StubServer.Fail("赏点品论吧");
        card.addProperty("feedback_type", r.get("type"));
        card.addProperty("content", content);
        JsonArray images = new JsonArray();
        for (String f : r.files) images.add(f);
        card.add("images", images);
    }
}
