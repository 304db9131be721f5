/*
 * Covers after-class feedback end to end: writing it with photos, reading it with its photos and
 * replies, editing it, and the checks that refuse a submit. The store is swapped for the seed data
 * once for the class and restored afterwards, and a teacher is logged in before each test. pick()
 * drives the add tile, the action sheet, PickActivity and its result. submit() taps the header's
 * right view. Results are checked both on screen and at the server: row() calls a stub-server op
 * directly, card() searches the store, and served() downloads an uploaded image and checks its
 * colour. cell() lays a RecyclerView out at a fixed width before looking up a row, because rows
 * that were never laid out have no view holder.
 */
package ym.teacher.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ym.teacher.TestSupport.next;
import static ym.teacher.TestSupport.settle;
import static ym.teacher.TestSupport.texts;
import static ym.teacher.TestSupport.waitFor;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.finalteam.galleryfinal.PickActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okio.Okio;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.bean.FloatBean;
import ym.teacher.ui.activity.ClassStudentViewActivity;
import ym.teacher.ui.activity.InfoActivity;
import ym.teacher.ui.activity.PhotoActivity;
import ym.teacher.ui.activity.PublishActivity;
import ym.teacher.ui.activity.PublishEditActivity;
import ym.teacher.ui.activity.PublishViewActivity;

/** After-class feedback through its screens, against the stand-in: write it with photos, read it, edit it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Colours as 0xRRGGBB: photo() paints them and served() checks them against what the server
     * returns.
     */
    static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff, P2 = 0x9013fe; // P2: the seed's p2.png

    /**
     * Holds what freshStore returned, so restore() can give the earlier data back after the last
     * test.
     */
    static String saved;

    /** The class starts from the seed; the data as it was before comes back after it. */
    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
        saved = TestSupport.freshStore();
    }

    @AfterClass
    public static void restore() {
        TestSupport.restoreStore(saved);
    }

    @Before
    public void login() {
        TestSupport.loggedIn();
    }

    /** A photo on the device: a small PNG of one colour. */
    static File photo(int rgb) throws Exception {
        // 16x16 gives 256 pixels; i % 16 is the column and i / 16 the row, so every pixel gets the
        // same colour.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, rgb);
        File f = File.createTempFile("photo", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Whether the image served at url is (about) of this colour. */
    static boolean served(String url, int rgb) throws Exception {
        // Reads the whole response into memory, decodes it, and samples pixel (8, 8), the middle
        // of a 16x16 image.
        int got = ImageIO.read(new ByteArrayInputStream(Okio.buffer(Okio.source(new URL(url).openStream())).readByteArray())).getRGB(8, 8);
        // Compares blue, green and red (shifts 0, 8, 16) one at a time; a channel more than 24
        // away fails. For GREEN, a sampled 0x05f010 passes: the channel differences are 5, 15 and
        // 16.
        for (int shift = 0; shift < 24; shift += 8) if (Math.abs((got >> shift & 255) - (rgb >> shift & 255)) > 24) return false;
        return true;
    }

    /** The child view id of the row at position of a list, laid out first. */
    static View cell(RecyclerView rcy, int position, int id) {
        // An exact width of 1080 and an unspecified height let every row lay out, so any position
        // can be found below.
        rcy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rcy.layout(0, 0, 1080, rcy.getMeasuredHeight());
        // Throws a NullPointerException if position has no view holder after layout, for example
        // when it is beyond the adapter's count.
        return rcy.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.rcy_publish);
    }

    static void tap(View v) {
        v.performClick();
        // Runs what the click posted to the main looper, such as showing a dialog or starting an
        // activity, before the caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the add tile, "打开相册" in the sheet, and hands the picker these files. */
    static void pick(Activity a, File... files) {
        // The last adapter position is always the add tile.
        tap(cell(grid(a), grid(a).getAdapter().getItemCount() - 1, R.id.pic_to_upload));
        // The action sheet is a DialogFragment added under the tag "actionSheet"; the 9-photo test
        // relies on its absence.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("actionSheet");
        tap(button(sheet.getDialog().getWindow().getDecorView(), "打开相册"));
        // The sheet's button started the picker; getNextStartedActivity consumes that intent from
        // the application's queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, started).setup().get();
        ShadowActivity.IntentForResult req = shadowOf(pick).getNextStartedActivityForResult();
        // files must not be empty: files[0] opens the clip and the rest are appended in order.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        // Hands RESULT_OK and the clip to the picker under the request code it used itself.
        shadowOf(pick).receiveResult(req.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first Button whose text matches exactly, or null if the
     * tree has none.
     */
    static View button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    /**
     * typeIndex is the child position in rg_top; checking index i makes the saved feedback_type
     * "i+1" in these tests, so index 1 stores "2".
     */
    static void form(Activity a, int typeIndex, String text) {
        ((RadioButton) ((RadioGroup) a.findViewById(R.id.rg_top)).getChildAt(typeIndex)).setChecked(true);
        ((EditText) a.findViewById(R.id.edt_content)).setText(text);
    }

    static void submit(Activity a) {
        tap(a.findViewById(R.id.tv_head_right));
    }

    /**
     * Returns the first card of the lesson whose type is "1", or null; the refusal tests use it to
     * show the content did not change.
     */
    static JsonObject card(String listId) {
        for (JsonObject c : Store.where("cards", "list_id", listId)) if ("1".equals(Store.s(c, "type"))) return c;
        return null;
    }

    /** The lesson's date (the seed's dates follow today by whole weeks). */
    static String date(String listId) {
        // Reads the date from the seed's lesson row rather than fixing one, because seed dates
        // move with today.
        return Store.s(Store.find("lessons", "list_id", listId), "date");
    }

    /**
     * Teacher "1" plus the lesson and student ids; time, name and phone are fixed short values
     * that no assertion here reads.
     */
    static Intent lesson(Class<?> screen, String listId, String babyId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("list_id", listId).putExtra("baby_id", babyId)
                .putExtra("teacher_id", "1").putExtra("time", "t").putExtra("name", "n").putExtra("phone", "p");
    }

    /** The row of lesson listId in what the stand-in's read op answers. */
    static JsonObject row(String listId, String op, String... kv) throws Exception {
        // kv holds key and value in turn, so it needs an even length.
        StubServer.Req r = new StubServer.Req();
        for (int i = 0; i < kv.length; i += 2) r.fields.put(kv[i], kv[i + 1]);
        // Calls the op's handler in-process and turns its answer into a JSON tree, reading exactly
        // what the app would receive.
        JsonObject o = StubServer.GSON.toJsonTree(StubServer.OPS.get(op).handle(r)).getAsJsonObject();
        // Answers carry their rows under "info" or, failing that, "student"; the first row with a
        // matching list_id wins, and null means none matched.
        for (JsonElement e : o.getAsJsonArray(o.has("info") ? "info" : "student"))
            if (listId.equals(Store.s(e.getAsJsonObject(), "list_id"))) return e.getAsJsonObject();
        return null;
    }

    /** Rows of the messages' "课后反馈" tab. */
    static List<FloatBean.InfoEntity> waiting(InfoActivity info) {
        RecyclerView rcy = info.getSupportFragmentManager().findFragmentByTag("feed_back").getView().findViewById(R.id.rcy_student_view);
        // The cast is unchecked; the list's adapter must be a BGARecyclerViewAdapter of
        // InfoEntity.
        return ((BGARecyclerViewAdapter<FloatBean.InfoEntity>) rcy.getAdapter()).getDatas();
    }

    @Test
    public void writeFeedbackWithPhotosFromTheFeedbackTab() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ((TabLayout) info.findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        RecyclerView rcy = info.getSupportFragmentManager().findFragmentByTag("feed_back").getView().findViewById(R.id.rcy_student_view);
        int i = 0;
        while (!"301".equals(waiting(info).get(i).list_id)) i++;
        tap(cell(rcy, i, R.id.commit));
        // peek leaves the request queued; its intent is needed later to route the editor's result
        // back.
        Intent started = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity a = next(info);
        pick(a, photo(RED), photo(GREEN));
        // Two photos plus the add tile.
        assertEquals(3, grid(a).getAdapter().getItemCount());
        submit(a);
        // Submitting without a chosen type is refused with a toast before anything is sent.
        assertEquals("请勾选学生上课情况", ShadowToast.getTextOfLatestToast());
        form(a, 1, "扫弦节奏稳了");
        submit(a);
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Feeds the editor's result code back so the messages screen reloads its feedback tab.
        shadowOf(info).receiveResult(started, shadowOf(a).getResultCode(), null);
        settle();
        for (FloatBean.InfoEntity e : waiting(info)) assertFalse("301".equals(e.list_id));
        // The lesson's feedback_status moves from "1" (waiting) to "2" once feedback exists.
        assertEquals("2", Store.s(row("301", "GetClassStudent", "teacher_id", "1", "detail_id", "2", "date", date("301"), "open_time", "10:00:00"), "feedback_status"));
        assertEquals("扫弦节奏稳了", Store.s(row("301", "GetStudycard", "baby_id", "3"), "content"));
        JsonObject record = row("301", "GetStudentRecord", "baby_id", "3");
        assertEquals("2", Store.s(record, "feedback_type"));
        JsonArray images = record.getAsJsonArray("images");
        // The stored order puts the second photo picked (GREEN) first and the first photo (RED)
        // second.
        assertTrue(served(images.get(0).getAsString(), GREEN) && served(images.get(1).getAsString(), RED));
    }

    @Test
    public void readFeedbackWithRepliesFromTheClass() throws Exception {
        // Opens a class's student list for the seed class 1 at the time of lesson 101.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ClassStudentViewActivity.class).putExtra("detail_id", "1")
                .putExtra("date", date("101")).putExtra("open_time", "19:00:00").putExtra("close_time", "20:00:00");
        Activity cls = Robolectric.buildActivity(ClassStudentViewActivity.class, in).setup().get();
        settle();
        // The first row's commit view opens the feedback viewer when feedback exists, which the
        // instanceof check below confirms.
        tap(cell((RecyclerView) cls.findViewById(R.id.rcy_student_view), 0, R.id.commit));
        Activity v = next(cls);
        assertTrue(v instanceof PublishViewActivity);
        settle();
        String shown = texts(v);
        // The shown text must include the rating, the feedback text, the parent's name, the lesson
        // date and the reply.
        for (String s : new String[]{"表现优秀", "音阶练习很认真，节奏稳定。", "李妈妈", date("101"), "谢谢老师！"}) assertTrue(shown, shown.contains(s));
        // Tapping an image opens PhotoActivity with the full URL list in its "path" extra.
        tap(cell(grid(v), 0, R.id.image));
        Intent photo = shadowOf(v).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(Arrays.asList(StubServer.url("p1.png")), photo.getStringArrayListExtra("path"));
        // The header's right view opens the editor, passing the current type as feed_type and the
        // photos as URLs.
        tap(v.findViewById(R.id.tv_head_right));
        Intent edit = shadowOf(v).getNextStartedActivity();
        assertEquals(PublishEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("feed_type"));
        assertEquals(Arrays.asList(StubServer.url("p1.png")), edit.getStringArrayListExtra("photo"));
    }

    /** Also the rule that an edit replaces the photo set: one old photo dropped, one kept (downloaded and sent again), one new. */
    @Test
    public void editFeedbackTypeTextAndPhotos() throws Exception {
        // Lesson 102 of student 1 starts with a type-1 feedback and two photos, p3 and p2.
        Activity v = Robolectric.buildActivity(PublishViewActivity.class, lesson(PublishViewActivity.class, "102", "1")).setup().get();
        settle();
        tap(v.findViewById(R.id.tv_head_right));
        // peek, not get, so the request stays available for receiveResult below.
        Intent started = shadowOf(v).peekNextStartedActivityForResult().intent;
        Activity e = next(v);
        assertTrue(((RadioButton) ((RadioGroup) e.findViewById(R.id.rg_top)).getChildAt(0)).isChecked());
        assertEquals("《小星星》弹得很流畅。", ((EditText) e.findViewById(R.id.edt_content)).getText().toString());
        assertEquals(3, grid(e).getAdapter().getItemCount()); // p3, p2, the add tile
        tap(cell(grid(e), 0, R.id.pic_to_upload));            // drops p3
        // The list is now p2, then BLUE and the tile.
        pick(e, photo(BLUE));
        // Index 2 stores type "3", shown after the edit as "需要加强".
        form(e, 2, "换了新曲子");
        submit(e);
        waitFor(e::isFinishing);
        shadowOf(v).receiveResult(started, shadowOf(e).getResultCode(), null);
        // The toast appears once the viewer gets the editor's result.
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        settle();
        String shown = texts(v);
        assertTrue(shown, shown.contains("需要加强") && shown.contains("换了新曲子"));
        List<String> images = ((BGARecyclerViewAdapter<String>) grid(v).getAdapter()).getDatas();
        assertEquals(2, images.size());
        // BLUE comes first, then the kept p2, which is downloaded and sent again; p3 is gone.
        assertTrue(served(images.get(0), BLUE) && served(images.get(1), P2));
    }

    @Test
    public void atMostNinePhotos() throws Exception {
        Activity a = Robolectric.buildActivity(PublishActivity.class, lesson(PublishActivity.class, "204", "2")).setup().get();
        File[] ten = new File[10];
        // i * 20 gives ten distinct colours, 0 to 180 in the blue channel.
        for (int i = 0; i < 10; i++) ten[i] = photo(i * 20);
        pick(a, ten);
        // The picker returned ten files, but the grid keeps nine photos and adds the tile, so the
        // tenth is dropped.
        assertEquals(10, grid(a).getAdapter().getItemCount()); // 9 photos and the tile
        // Position 9 is the tile; with nine photos it shows a toast and no action sheet is added.
        tap(cell(grid(a), 9, R.id.pic_to_upload));
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertNull(((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("actionSheet"));
    }

    @Test
    public void emptyFormAndGivenLessonRefused() throws Exception {
        Activity a = Robolectric.buildActivity(PublishActivity.class, lesson(PublishActivity.class, "204", "2")).setup().get();
        // Type index 0 with empty text is refused before anything is sent.
        form(a, 0, "");
        submit(a);
        assertEquals("赏点品论吧", ShadowToast.getTextOfLatestToast());
        // An editor started with no content extra is refused in the same way.
        Activity e = Robolectric.buildActivity(PublishEditActivity.class, lesson(PublishEditActivity.class, "202", "2")).setup().get();
        submit(e);
        assertEquals("赏点品论吧", ShadowToast.getTextOfLatestToast());
        // Lesson 201 already has feedback: the server refuses, the screen stays open, and the
        // stored card keeps its earlier content.
        Activity given = Robolectric.buildActivity(PublishActivity.class, lesson(PublishActivity.class, "201", "2")).setup().get();
        form(given, 0, "再写一次");
        submit(given);
        settle();
        assertEquals("该课程无需反馈或已反馈", ShadowToast.getTextOfLatestToast());
        assertFalse(given.isFinishing());
        assertEquals("手型有进步，回家多练左手。", Store.s(card("201"), "content"));
    }

    /** A failed download is reported once and sends nothing; a refused edit keeps the add tile and every photo. */
    @Test
    public void failedEditKeepsThePhotos() throws Exception {
        // The only photo points at a file the server does not have, so downloading it before the
        // submit fails.
        Intent in = lesson(PublishEditActivity.class, "202", "2").putExtra("feed_type", "3").putExtra("content", "x")
                .putStringArrayListExtra("photo", new ArrayList<>(Arrays.asList(StubServer.url("gone.png"))));
        Activity e = Robolectric.buildActivity(PublishEditActivity.class, in).setup().get();
        int toasts = ShadowToast.shownToastCount();
        submit(e);
        settle();
        // The failure shows exactly one toast, not one per attempt or per photo.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        assertEquals("注意坐姿，每天练习20分钟。", Store.s(card("202"), "content"));
        // One photo and the add tile are still shown after the failure.
        assertEquals(2, grid(e).getAdapter().getItemCount());
        // Lesson 999 does not exist, so the server refuses every submit for it.
        e = Robolectric.buildActivity(PublishEditActivity.class, lesson(PublishEditActivity.class, "999", "1")).setup().get();
        pick(e, photo(RED));
        // Two rounds check that each refusal leaves the screen open and the grid unchanged at one
        // photo plus the tile.
        for (int i = 0; i < 2; i++) {
            submit(e);
            settle();
            assertFalse(e.isFinishing());
            assertEquals(2, grid(e).getAdapter().getItemCount());
        }
        tap(cell(grid(e), 1, R.id.pic_to_upload)); // the last cell is still the add tile
        // The action sheet opening proves the tile still works after the refusals.
        assertNotNull(((FragmentActivity) e).getSupportFragmentManager().findFragmentByTag("actionSheet"));
    }
}
