/*
 * Drives the life tab of MainActivity under Robolectric against the server's "posts" table. Before
 * each test the table is restored from a snapshot and a teacher is logged in. openTab then builds
 * the activity, picks the tab and waits for the first page. shown() rebinds every adapter position
 * into a fresh holder to read what each row displays, while row() reads views already laid out.
 * Tests cover paging, refresh, photo viewing, publishing with a picked image, confirmed, cancelled
 * and refused deletes, holder choice, year headers across pages and an empty refresh.
 */
package ym.teacher.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ym.teacher.TestSupport.settle;
import static ym.teacher.TestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.galleryfinal.PickActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.adapter.LifeAdapter;
import ym.teacher.bean.LifeBean;
import ym.teacher.ui.activity.LifePublishActivity;
import ym.teacher.ui.activity.MainActivity;
import ym.teacher.ui.activity.PhotoActivity;
import ym.teacher.ui.fragment.LifeFragment;

/** The life-circle tab against the stand-in: the teacher's posts, publishing, deleting. */
@RunWith(RobolectricTestRunner.class)
public class LifeTest {
    /**
     * Copy of the posts table taken on first setup, before any test changes it.
     */
    static JsonArray seed;
    /**
     * Twelve rows: the "#2026" header, nine posts, the "#2025" header and one more post.
     */
    static final List<String> PAGE1 = Arrays.asList("#2026", "学生们准备新年音乐会。", "十一月课程总结。", "练琴要有耐心。",
            "教师节收到孩子们的卡片。", "暑期集训开始啦。", "六一儿童节小演奏会。", "春季考级全员通过。", "女神节快乐！", "新学期第一课。",
            "#2025", "平安夜，祝大家节日快乐！");
    MainActivity main;
    LifeFragment life;
    RecyclerView list;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void seedPosts() {
        // Takes the snapshot and swaps in a fresh table under the Store.class lock.
        synchronized (Store.class) {
            if (seed == null) seed = Store.table("posts");
            // The GSON round trip makes a deep copy, so rows a test removes stay in seed for the
            // next test.
            Store.db.add("posts", StubServer.GSON.fromJson(seed.toString(), JsonArray.class));
        }
        TestSupport.loggedIn();
    }

    /** Main screen, life tab chosen, first page loaded. */
    void openTab() {
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_bottom)).check(R.id.life);
        // Idling runs the fragment work the tab change posted, so the "life" fragment can be found
        // by tag.
        ShadowLooper.idleMainLooper();
        life = (LifeFragment) main.getSupportFragmentManager().findFragmentByTag("life");
        list = life.getView().findViewById(R.id.rcy_life);
        // The adapter is set only once the first page has arrived. settle then lets remaining work
        // finish.
        waitFor(() -> list.getAdapter() != null);
        settle();
    }

    BGARefreshLayout refresh() {
        return life.getView().findViewById(R.id.refresh);
    }

    /** Each row as its holder draws it: "#year" for a header, else the post's text. */
    List<String> shown() {
        List<String> out = new ArrayList<>();
        // Binding each position into a new holder reads rows that are not laid out on screen too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = bind(list.getAdapter(), null, i).itemView;
            TextView t = v.findViewById(R.id.tv_year);
            // Only header holders have tv_year. Other rows show their text in content or, where
            // that view is absent, in title.
            if (t != null) out.add("#" + t.getText());
            else out.add(((TextView) v.findViewById(v.findViewById(R.id.content) != null ? R.id.content : R.id.title)).getText().toString());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    RecyclerView.ViewHolder bind(RecyclerView.Adapter a, RecyclerView.ViewHolder h, int i) {
        // A null holder makes a new one of the position's view type, and a given holder is rebound
        // as a recycled one would be.
        if (h == null) h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h;
    }

    View row(int position) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so only early
        // rows are used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void setPosts(String... yearsAndTexts) {
        JsonArray posts = new JsonArray();
        // The array is registered before it is filled and the loop adds to the same reference, so
        // the posts appear in the table. No arguments leave the table empty.
        Store.db.add("posts", posts);
        // Arguments alternate year and text. For i = 0 the post gets circle_id "100" and ctime
        // "2026-06-01 10:00:70", and for i = 2 "98" and "...:68". Earlier arguments thus get
        // higher ids and later time strings.
        for (int i = 0; i < yearsAndTexts.length; i += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("circle_id", String.valueOf(100 - i));
            p.addProperty("teacher_id", "1");
            p.addProperty("type", "3");
            p.addProperty("content", yearsAndTexts[i + 1]);
            p.addProperty("ctime", yearsAndTexts[i] + "-06-01 10:00:" + (70 - i));
            p.add("images", new JsonArray());
            posts.add(p);
        }
    }

    /**
     * Depth-first search for the first Button whose text matches exactly. Returns null if there is
     * none.
     */
    static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void postsPagedWithYearHeadersRefreshAndPhoto() {
        openTab();
        assertEquals(PAGE1, shown());
        TestSupport.failedPullThenPull(refresh(), "GetTeacherLifeCircle");
        // After the successful pull, page two's two posts follow page one.
        List<String> all = new ArrayList<>(PAGE1);
        all.addAll(Arrays.asList("今天的小班课很热闹。", "国庆带学生去看了音乐剧。"));
        assertEquals(all, shown());
        // With no further page, loading more returns false and a toast says so.
        assertFalse(life.onBGARefreshLayoutBeginLoadingMore(refresh()));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        Store.table("posts").remove(11); // deleted elsewhere: a pull to refresh shows page 1 as it is now
        refresh().beginRefreshing();
        settle();
        // Rows 1 to 10 now match PAGE1 items 2 to 11, so the post shown first is gone and the rest
        // move up.
        assertEquals(PAGE1.subList(2, 12), shown().subList(1, 11));

        ((ViewGroup) row(1).findViewById(R.id.rcy_image)).getChildAt(0).performClick();
        Intent photo = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // Row 1 now shows the post stored at seed index 10, so its first image URL is the expected
        // one.
        String url = seed.get(10).getAsJsonObject().getAsJsonArray("images").get(0).getAsString();
        assertEquals(Collections.singletonList(url), photo.getStringArrayListExtra("path"));
        assertEquals(0, photo.getIntExtra("index", -1));
    }

    @Test
    public void publishTextAndPhotoListsItFirst() throws Exception {
        openTab();
        // The header button starts publishing for a result. Robolectric only records that start,
        // so the activity is built by hand from the recorded intent.
        life.getView().findViewById(R.id.tv_head_right).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        LifePublishActivity pub = Robolectric.buildActivity(LifePublishActivity.class, started.intent).setup().get();
        ((EditText) pub.findViewById(R.id.edt_content)).setText("  新年第一练  ");
        ((RecyclerView) pub.findViewById(R.id.rcy_publish)).getChildAt(0).findViewById(R.id.pic_to_upload).performClick();
        ShadowLooper.idleMainLooper();
        // The picker dialog's album option starts the gallery pick.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开相册").performClick();

        // A real 8x8 PNG in the cache dir gives the pick an existing file.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent pickIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PickActivity pick = Robolectric.buildActivity(PickActivity.class, pickIntent).setup().get();
        // PickActivity starts its own activity for a result. Returning RESULT_OK with the file's
        // Uri completes the pick.
        ShadowActivity.IntentForResult req = shadowOf(pick).getNextStartedActivityForResult();
        shadowOf(pick).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The grid now holds two entries, so the picked image was added.
        assertEquals(2, ((RecyclerView) pub.findViewById(R.id.rcy_publish)).getAdapter().getItemCount());

        pub.findViewById(R.id.tv_head_right).performClick();
        // Publishing finishes the activity once the upload and post succeed.
        waitFor(pub::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());
        // The result is delivered to main by hand, since separately built activities pass none
        // between them.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        settle();
        // The text shows trimmed of its spaces and sits first below the header, ahead of the
        // previous newest post.
        assertEquals("新年第一练", shown().get(1));
        assertEquals("学生们准备新年音乐会。", shown().get(2));
        List<?> images = ((cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter<?>)
                ((RecyclerView) row(1).findViewById(R.id.rcy_image)).getAdapter()).getDatas();
        assertEquals(1, images.size());
        // Fetching the image URL from the grid's data checks that the uploaded file is served with
        // a nonempty body.
        HttpURLConnection c = (HttpURLConnection) new URL((String) images.get(0)).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentLength() > 0);
    }

    @Test
    public void deleteAskedThenPostGone() {
        openTab();
        // The delete button asks for confirmation in a dialog before anything is sent.
        row(1).findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除这条记录吗", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row goes from the list at once, before any refresh.
        assertEquals(PAGE1.subList(2, 12), shown().subList(1, 11));
        refresh().beginRefreshing();
        settle();
        // A fresh page still lacks the post, so the server removed it too.
        assertFalse(shown().contains(PAGE1.get(1)));
    }

    // The rules the jobs rest on.

    @Test
    public void eachPostDrawnByItsHolderAndRecycledGridCleared() {
        LifeBean bean = new LifeBean();
        bean.info = new ArrayList<>();
        // Each row is teacher_id, type and one image URL, with empty meaning no images.
        String[][] rows = {{null, "2", ""}, {"1", "2", ""}, {"1", "1", ""}, {"1", "1", "u"}, {"1", "3", ""}};
        for (String[] r : rows) {
            LifeBean.InfoEntity e = new LifeBean.InfoEntity();
            e.teacher_id = r[0];
            e.type = r[1];
            e.year = "2026";
            e.time = "12-01";
            e.images = r[2].isEmpty() ? new ArrayList<>() : Collections.singletonList(r[2]);
            bean.info.add(e);
        }
        openTab();
        LifeAdapter a = new LifeAdapter(main, bean);
        List<String> holders = new ArrayList<>();
        // Row 0, with a null teacher_id, gets the top holder (type 0). Text-only types 2 and 1
        // keep their numbers. Type 1 with an image and type 3 both get the image holder as type 3.
        for (int i = 0; i < rows.length; i++) holders.add(a.getItemViewType(i) + bind(a, null, i).getClass().getSimpleName());
        assertEquals(Arrays.asList("0TopViewHolder", "2TXTOnlyHolder", "1TXTOnlyHolder", "3ImageAndTXTHolder", "3ImageAndTXTHolder"), holders);
        RecyclerView.ViewHolder h = bind(a, null, 3);
        assertEquals(1, ((RecyclerView) h.itemView.findViewById(R.id.rcy_image)).getAdapter().getItemCount());
        // Rebinding the holder of row 3, which has one image, to row 4, which has none, must clear
        // the grid's adapter, or the old thumbnail would remain.
        bind(a, h, 4);
        assertNull(((RecyclerView) h.itemView.findViewById(R.id.rcy_image)).getAdapter());
    }

    @Test
    public void yearHeadersAcrossPages() {
        // Thirteen posts: eight in 2026, four in 2025 and one in 2024.
        setPosts("2026", "a1", "2026", "a2", "2026", "a3", "2026", "a4", "2026", "a5", "2026", "a6", "2026", "a7",
                "2026", "a8", "2025", "b1", "2025", "b2", "2025", "b3", "2025", "b4", "2024", "c1");
        openTab();
        life.onBGARefreshLayoutBeginLoadingMore(refresh());
        settle();
        // Headers appear only where the year changes, and a year running into the second page gets
        // no repeated header.
        assertEquals(Arrays.asList("#2026", "a1", "a2", "a3", "a4", "a5", "a6", "a7", "a8", "#2025", "b1", "b2",
                "b3", "b4", "#2024", "c1"), shown());
    }

    @Test
    public void cancelledOrRefusedDeleteKeepsPost() {
        openTab();
        row(1).findViewById(R.id.delete).performClick();
        // Cancelling closes the dialog without a request, so both the list and the table stay
        // whole.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PAGE1, shown());
        assertEquals(seed.size(), Store.table("posts").size());

        Store.table("posts").remove(11); // deleted elsewhere: the server refuses, the row stays
        row(1).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The refused delete shows the server's message and leaves the row in the list.
        waitFor(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PAGE1, shown());
    }

    @Test
    public void emptyRefreshEmptiesTheList() {
        openTab();
        // The table is emptied after the first page loaded, so only the refresh sees no posts.
        // That refresh clears every row and shows the error view.
        setPosts();
        refresh().beginRefreshing();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, life.getView().findViewById(R.id.rl_error).getVisibility());
    }
}
