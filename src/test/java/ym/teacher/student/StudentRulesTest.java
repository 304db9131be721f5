/*
 * Seeds one student with 33 cards, then drives the student list, learning record and record card
 * screens through every page of the stub server's answers and checks the rows they draw. loadAll
 * pages until the end-of-data toast appears. rows renders each adapter position through a holder
 * created and bound for it, and open starts a screen for the seeded student. The tests share the
 * Store tables, so each change to them happens under a lock on Store.class, and an order a test
 * removes is put back before that test goes on.
 */
package ym.teacher.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.base.BaseActivity;
import ym.teacher.ui.activity.LearningRecordActivity;
import ym.teacher.ui.activity.MainActivity;
import ym.teacher.ui.activity.RollCardsActivity;
import ym.teacher.ui.activity.StudentDetailActivity;

/** Paging to the last page, year headers across pages, the holder of each card type, recycled rows. */
@RunWith(RobolectricTestRunner.class)
public class StudentRulesTest {

    /** Student 99 (of teacher 2, who has no classes): 25 feedback cards 2026 x12, 2025 x10, 2024 x3,
     *  newest first, the newest with a photo and a reply; then one card of each other type in 2023. */
    @BeforeClass
    public static void seed() {
        // The seed runs under the Store lock and returns early when student 99 already exists, so
        // running the class again against the same Store adds no duplicate cards.
        TestSupport.startServer();
        synchronized (Store.class) {
            if (Store.find("students", "baby_id", "99") != null) return;
            Store.table("students").add(StubServer.GSON.fromJson("{baby_id:'99',baby_name:'测试',parents:[]}", JsonObject.class));
            // Types of the eight 2023 cards, read as types[j - 25] for j from 25 to 32.
            String[] types = {"2", "9", "3", "7", "4", "8", "5", "10"};
            for (int j = 0; j < 33; j++) {
                // first is the index of the year's first card, so the month 12 - j + first counts
                // down from 12 within each year: j = 0 is 2026-12, j = 11 is 2026-01, j = 12 is
                // 2025-12 and j = 24 is 2024-10.
                int y = j < 12 ? 2026 : j < 22 ? 2025 : j < 25 ? 2024 : 2023, first = j < 12 ? 0 : j < 22 ? 12 : j < 25 ? 22 : 25;
                // The first 25 cards alternate type 1 (even j) and type 11 (odd j), and each
                // card's content carries its j.
                JsonObject c = StubServer.GSON.fromJson(String.format("{card_id:'%s',type:'%s',teacher_id:'2',baby_id:'99',content:'第%d条',"
                        + "ctime:'%d-%02d-15 10:00:00',username:'测试妈妈',feedback_type:'1'}", Store.nextId("cards", "card_id"),
                        j < 25 ? (j % 2 == 0 ? "1" : "11") : types[j - 25], j, y, 12 - j + first), JsonObject.class);
                // Every card gets both arrays. They stay empty except when j is 0, which makes
                // that card the only one with a photo and a reply.
                JsonArray images = new JsonArray(), replies = new JsonArray();
                if (j == 0) images.add(StubServer.url("p1.png"));
                if (j == 0) replies.add(StubServer.GSON.fromJson("{reply_id:'99',content:'好的',username:'测试妈妈',ctime:'2026-12-15 12:00:00'}", JsonElement.class));
                c.add("images", images);
                c.add("replies", replies);
                Store.table("cards").add(c);
            }
        }
    }

    /** Loads every page as scrolling to the end would, until the screen says there is no more. The first
     *  pull fails (the stand-in lacks op meanwhile), so its page has to come with the next one. */
    static void loadAll(BGARefreshLayout refresh, String op) {
        TestSupport.failedPullThenPull(refresh, op);
        // At most six load-more rounds run after the two pulls, and the loop stops as soon as the
        // latest toast is the end-of-data text.
        for (int i = 0; i < 6 && !"没有更多数据了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            refresh.beginLoadingMore();
            TestSupport.settle();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the footer hides 300 ms after a load
        }
        // Fails if six rounds were not enough to reach the end.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    /** The rows as drawn: a header as [year], a card by the first two letters of its holder. */
    static String rows(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        String out = "";
        // A header row (TopViewHolder) becomes its texts in brackets with the separators removed,
        // e.g. [2026]. Every other row becomes the first two letters of its holder class, e.g. Fa
        // for a feedback card.
        for (int i = 0; i < a.getItemCount(); i++) out += holder(rv, i).getClass().getSimpleName().equals("TopViewHolder")
                ? "[" + StudentTabTest.texts(holder(rv, i).itemView).replace(" | ", "") + "]" : holder(rv, i).getClass().getSimpleName().substring(0, 2);
        return out;
    }

    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder holder(RecyclerView rv, int i) {
        // Each call creates and binds a new holder instead of taking one from the layout, so
        // positions off screen are checked too and no two calls share a holder.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(h, i);
        return h;
    }

    static <T extends BaseActivity> T open(Class<T> c) {
        // setup takes the activity through create, start and resume, and settle then lets the stub
        // server's answers for student 99 arrive before the caller reads rows.
        T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("baby_id", "99")).setup().get();
        TestSupport.settle();
        return a;
    }

    static String f(int n) {
        // new char[n] holds n NUL characters and each one becomes Fa, so f(3) is FaFaFa, the rows
        // string of three feedback cards.
        return new String(new char[n]).replace("\0", "Fa");
    }

    @Test
    public void anUnknownStudentIsRefused() {
        // Student 404 is never seeded, and the test expects the refusal toast once the answers
        // settle.
        Robolectric.buildActivity(StudentDetailActivity.class, new Intent().putExtra("baby_id", "404")).setup();
        TestSupport.settle();
        assertEquals("学生不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentListPagesToTheLastPageAndKeepsRowsOnAnEmptyPage() {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.student).performClick();
        TestSupport.settle();
        View f = main.getSupportFragmentManager().findFragmentByTag("student").getView();
        RecyclerView rv = f.findViewById(R.id.rcy_student);
        BGARefreshLayout refresh = f.findViewById(R.id.refresh);
        assertEquals(10, rv.getAdapter().getItemCount());
        JsonObject last;
        synchronized (Store.class) { // the eleventh student's purchase goes, so page 2 comes back empty
            Store.table("orders").remove(last = Store.find("orders", "baby_id", "13"));
        }
        // With page 2 empty, load-more must leave the ten rows in place and must not show the
        // error view.
        refresh.beginLoadingMore();
        TestSupport.settle();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, f.findViewById(R.id.rl_error).getVisibility());
        synchronized (Store.class) {
            // The order goes back before the refresh, so the full list again holds eleven
            // students.
            Store.table("orders").add(last);
        }
        refresh.beginRefreshing();
        TestSupport.settle();
        // Clearing toasts keeps an older toast from ending loadAll's loop early.
        ShadowToast.reset();
        loadAll(refresh, "GetStudentList");
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void answersAfterTheScreenIsGoneAreDropped() {
        TestSupport.loggedIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.student).performClick();
        TestSupport.settle();
        ShadowToast.reset();
        synchronized (Store.class) { // the stand-in answers the reload once the screen is gone
            ((BGARefreshLayout) c.get().findViewById(R.id.rcy_student).getParent()).beginRefreshing();
            c.pause().stop().destroy();
        }
        TestSupport.settle();
        // No toast means the answer that arrived late was dropped rather than shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learningRecordPutsOneHeaderPerYearAcrossPagesAndRecycledRowsDropPhotosAndReplies() {
        LearningRecordActivity a = open(LearningRecordActivity.class);
        RecyclerView rv = a.findViewById(R.id.rcy_learning);
        loadAll((BGARefreshLayout) a.findViewById(R.id.refresh), "GetStudentRecord");
        // Only the 25 feedback cards appear, and each year gets a single header even where a page
        // break falls inside that year.
        assertEquals("[2026]" + f(12) + "[2025]" + f(10) + "[2024]" + f(3), rows(rv));
        // Position 1 is the newest card, the only one with a photo and a reply.
        RecyclerView.ViewHolder h = holder(rv, 1);
        assertEquals(1, ((RecyclerView) h.itemView.findViewById(R.id.rcy_image)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.rcy_list).getVisibility());
        // Rebinding the same holder to position 2, a card with neither, must clear the photo
        // grid's adapter and hide the reply list.
        rv.getAdapter().bindViewHolder(h, 2);
        assertNull(((RecyclerView) h.itemView.findViewById(R.id.rcy_image)).getAdapter());
        assertEquals(View.GONE, h.itemView.findViewById(R.id.rcy_list).getVisibility());
    }

    @Test
    public void recordCardsPutOneHeaderPerYearAcrossPagesAndDrawEachTypeByItsHolder() {
        RollCardsActivity a = open(RollCardsActivity.class);
        RecyclerView rv = a.findViewById(R.id.rcy_roll_cards);
        loadAll((BGARefreshLayout) a.findViewById(R.id.refresh), "GetStudycard");
        // Qingjia 2/9, Tiaoke 3/7, Buy 4/8, Baoming 5/10; FanKui 1/11
        assertEquals("[2026]" + f(12) + "[2025]" + f(10) + "[2024]" + f(3) + "[2023]QiQiTiTiBuBuBaBa", rows(rv));
        // The 2023 cards of the other types follow their own header. Holder 1 rebound to position
        // 2 must again lose the photo grid's adapter.
        RecyclerView.ViewHolder h = holder(rv, 1);
        rv.getAdapter().bindViewHolder(h, 2);
        assertNull(((RecyclerView) h.itemView.findViewById(R.id.rcy_image)).getAdapter());
    }
}
