/*
 * Runs the demo screens and the Weibo share callback under Robolectric against the stub server,
 * which starts once for the whole class. Screens are launched through start(), which first
 * resolves the intent against the manifest. Assertions then read adapter counts, Snackbar texts
 * found by shows(), and the number of upload files the server has stored, counted by stored().
 * Robolectric does not draw, so frames() pumps scroll and animation callbacks by hand whenever a
 * later step needs a refresh or drawer animation to have finished. pick() walks the whole photo
 * path: the add tile, the action sheet button, the picker activity and the result it hands back.
 */
package ym.teacher.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ym.teacher.TestSupport.settle;
import static ym.teacher.TestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.galleryfinal.PickActivity;
import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.WBShareActivity;
import ym.teacher.demos.activity.BgaRefreshLayoutDemo;
import ym.teacher.demos.activity.SwipeActivityDemo;
import ym.teacher.demos.activity.UpdateDemo;
import ym.teacher.demos.adapter.RefreshAdapter;

/** The demo screens and the share callback, started by an Intent as Android would, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    /**
     * Runs once before any test in this class, so every test talks to the same server.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /** Resolves the intent through the manifest and starts what it names. */
    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // Flags of 0 resolve only what the manifest declares; an activity missing from the
        // manifest yields null here and the next line fails with a NullPointerException.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails when an intent filter resolves to a different activity than the one the test means
        // to drive.
        assertEquals(c.getName(), ri.activityInfo.name);
        // Makes the intent explicit with the resolved package and class so buildActivity gets a
        // component; setup() takes the activity through create, start and resume before it is
        // returned.
        return Robolectric.buildActivity(c, intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name)).setup().get();
    }

    static <T extends Activity> T start(Class<T> c) {
        // The explicit intent still goes through resolveActivity, so a class that is not declared
        // under the "ym.teacher" package fails the assertion.
        return start(c, new Intent().setClassName("ym.teacher", c.getName()));
    }

    /** Waits for a Snackbar with this text. */
    static void shows(Activity a, String text) {
        // The predicate is re-evaluated until it holds; it fails if no Snackbar with this text
        // appears.
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Only the Snackbar's own text view counts, so a list row that shows the same string
            // (such as the phone number checked in the paging test) does not satisfy the wait.
            for (View v : found) if (v.getId() == android.support.design.R.id.snackbar_text) return true;
            return false;
        });
    }

    /** Runs 1 s of animation frames (Robolectric draws none, so nothing calls computeScroll). */
    static void frames(View v) {
        // 60 rounds of 17 ms add up to 1020 ms, about one second at sixty frames per second.
        for (int i = 0; i < 60; i++) {
            // computeScroll is called before each idle so a scroller-driven header or drawer
            // animation advances one step per simulated frame.
            v.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    @Test
    public void buyRecordsPageUpToTheLastPage() {
        // The first page holds one purchase record, and each load-more adds one more, up to three.
        BgaRefreshLayoutDemo demo = start(BgaRefreshLayoutDemo.class);
        RecyclerView list = demo.findViewById(R.id.recycleview);
        BGARefreshLayout layout = demo.findViewById(R.id.bga_refresh);
        RefreshAdapter adapter = (RefreshAdapter) list.getAdapter();
        // Nothing is asserted until the first page has arrived, otherwise beginLoadingMore below
        // could race the initial load.
        waitFor(() -> adapter.getItemCount() == 1);
        for (int n = 2; n <= 3; n++) {
            layout.beginLoadingMore();
            // Copied into a fresh local on each pass because the lambda can only capture an
            // effectively final value, and n changes.
            int rows = n;
            waitFor(() -> adapter.getItemCount() == rows);
            // Lets the load-more footer finish its animation before the next beginLoadingMore;
            // without it the layout may still count as loading and ignore the call.
            frames(layout);
        }
        // Position 2 is the third row, the one page 3 added.
        assertEquals("137****0003", adapter.getItem(2).getPhone());
        // A fourth page has no rows: the expected message appears and the count stays at 3.
        layout.beginLoadingMore();
        shows(demo, "没有更多数据了");
        assertEquals(3, adapter.getItemCount());
        // The row view is taken before the refresh so the tap below goes to the row that is still
        // on screen.
        TextView row = list.getChildAt(0).findViewById(R.id.name);
        layout.beginRefreshing();
        row.performClick(); // the refresh hasn't answered: the row shown is tapped
        // Passes only once a Snackbar shows this phone number; the row's own text with the same
        // number is filtered out by shows().
        shows(demo, "138****0001");
        // A refresh replaces the three rows with the first page's single row, and the layout must
        // have returned to IDLE before the rebound row is read.
        waitFor(() -> adapter.getItemCount() == 1 && layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        settle();
        assertEquals("138****0001", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void drawerItemsSwitchPagesAndBackClosesTheDrawer() {
        SwipeActivityDemo demo = start(SwipeActivityDemo.class);
        DrawerLayout drawer = demo.findViewById(R.id.drawerLayout);
        ViewPager pager = demo.findViewById(R.id.viewPager);
        Menu menu = ((android.support.design.widget.NavigationView) demo.findViewById(R.id.navigationView)).getMenu();
        // Nine pages; the loop below visits them from the last to the first.
        assertEquals(9, pager.getAdapter().getCount());
        for (int i = 8; i >= 0; i--) { // the menu lists the items in page order
            // Opens without animation (false) so the drawer counts as open at once, before the
            // menu item is chosen.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            // Runs the close animation; without it isDrawerOpen could still be true when checked.
            frames(drawer);
            assertEquals(i, pager.getCurrentItem());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // After the loop the last item chosen is index 0, and the title follows that choice.
        assertEquals("GridView", demo.getTitle().toString());
        // Selects the web view page, then taps the view in the pager whose text is "8", which must
        // produce a Snackbar naming index 8.
        menu.performIdentifierAction(R.id.navigation_main_webview, 0);
        settle();
        ArrayList<View> page = new ArrayList<>();
        pager.findViewsWithText(page, "8", View.FIND_VIEWS_WITH_TEXT);
        page.get(0).performClick();
        shows(demo, "index:8");

        // With the drawer open, the first back press only closes it and the activity keeps
        // running; the second back press then finishes it.
        drawer.openDrawer(GravityCompat.START, false);
        demo.onBackPressed();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(demo.isFinishing());
        demo.onBackPressed();
        assertTrue(demo.isFinishing());
    }

    /** Files the stand-in stored from uploads. */
    static int stored() throws Exception {
        // dir is a private static field of StubServer, read by reflection; get(null) works because
        // the field is static.
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("dir");
        f.setAccessible(true);
        // Counts only names starting with "u"; tests compare the count before and after a commit,
        // so files already there do not matter.
        return ((File) f.get(null)).list((d, n) -> n.startsWith("u")).length;
    }

    /** Taps the grid's add tile, chooses "打开相册" and hands the picker these pictures. */
    static void pick(UpdateDemo demo, int count) throws Exception {
        RecyclerView grid = demo.findViewById(R.id.recycleview);
        // The last child of the grid is the add tile; its pic_to_upload view opens the action
        // sheet.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.pic_to_upload).performClick();
        // Idles the main looper so the sheet dialog is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Clicks every touchable Button whose text matches exactly; other buttons in the sheet are
        // left alone.
        for (View b : sheet.getTouchables()) {
            if (b instanceof Button && "打开相册".equals(((Button) b).getText().toString())) b.performClick();
        }
        Application app = RuntimeEnvironment.getApplication();
        // The sheet button started the picker; it is built from that exact intent so it sees the
        // same extras.
        PickActivity picker = Robolectric.buildActivity(PickActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The picker's own request for a result is captured so the result below is delivered under
        // its request code.
        ShadowActivity.IntentForResult req = shadowOf(picker).getNextStartedActivityForResult();
        ClipData clip = null;
        // Each picture is a blank 64x48 PNG in a temp file; the first creates the ClipData and
        // later ones are added to it, so a count of 0 leaves clip null.
        for (int i = 0; i < count; i++) {
            File png = File.createTempFile("pic", ".png");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(png));
            else clip.addItem(new ClipData.Item(Uri.fromFile(png)));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers RESULT_OK with the clip as if the system gallery had answered the picker.
        shadowOf(picker).receiveResult(req.intent, Activity.RESULT_OK, result);
        settle();
    }

    @Test
    public void fivePickedPhotosAreUploaded() throws Exception {
        UpdateDemo demo = start(UpdateDemo.class);
        RecyclerView grid = demo.findViewById(R.id.recycleview);
        pick(demo, 5);
        // Five photos plus the add tile give six grid items.
        assertEquals(6, grid.getAdapter().getItemCount());
        int before = stored();
        demo.findViewById(R.id.commit).performClick();
        shows(demo, "success");
        // Exactly five new upload files, one per photo.
        assertEquals(before + 5, stored());
    }

    @Test
    public void anotherCountIsNotUploadedAndATapRemovesAPhoto() throws Exception {
        UpdateDemo demo = start(UpdateDemo.class);
        RecyclerView grid = demo.findViewById(R.id.recycleview);
        // Four photos plus the add tile give five grid items before the tap below.
        pick(demo, 4);
        int before = stored();
        demo.findViewById(R.id.commit).performClick();
        shows(demo, "demo演示,只能上传5张,多或少都不行");
        settle();
        // A refused commit stores no files.
        assertEquals(before, stored());
        grid.getChildAt(0).findViewById(R.id.pic_to_upload).performClick();
        // Tapping a photo's pic_to_upload removes it: five items become four, three photos and the
        // tile.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreEndsAndIsAskedAgain() {
        BgaRefreshLayoutDemo demo;
        BGARefreshLayout layout;
        // The block holds the Store class lock from the start of the activity until the refusal
        // message appears, which keeps this load-more ahead of the first page.
        synchronized (Store.class) { // the stand-in answers the first page after a pull that came before it, refused
            demo = start(BgaRefreshLayoutDemo.class);
            layout = demo.findViewById(R.id.bga_refresh);
            layout.beginLoadingMore();
            shows(demo, "没有更多数据了");
        }
        RefreshAdapter adapter = (RefreshAdapter) ((RecyclerView) demo.findViewById(R.id.recycleview)).getAdapter();
        waitFor(() -> adapter.getItemCount() == 1);
        // Removing the op makes the next load-more fail; it is kept so it can be put back at the
        // line that restores it.
        StubServer.Op op = StubServer.OPS.remove("BuyRecordReal");
        layout.beginLoadingMore();
        // A failed load is detected through its toast, since no Snackbar or row change follows.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        frames(layout);
        // After the failure and its animation the layout must no longer be loading, or a retry
        // would be ignored.
        assertFalse(layout.isLoadingMore());
        StubServer.OPS.put("BuyRecordReal", op);
        layout.beginLoadingMore();
        // With the op back, the retry returns page 2 and the adapter grows from one row to two.
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("139****0002", adapter.getItem(1).getPhone());
    }

    @Test
    public void weiboShareCallbackOpensOnTheStandIn() {
        // The SDK action with the default category, limited to this package, must resolve to
        // WBShareActivity through the manifest.
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage("ym.teacher");
        // The callback activity finishes during setup, leaving nothing on screen.
        assertTrue(start(WBShareActivity.class, intent).isFinishing());
    }
}
