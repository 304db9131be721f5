/*
 * Runs MainActivity under Robolectric with the seed teacher logged in and the StubServer started
 * once for the class. Tabs are clicked by view id and their fragments looked up by tag. After each
 * click TestSupport.settle runs the main looper until server calls are done, so later assertions
 * see loaded data. The tests cover tab switching, recreation, and leaving on a second back press.
 */
package ym.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import ym.teacher.http.subscribers.RxBus;
import ym.teacher.ui.activity.MainActivity;

/** MainActivity: the five tabs, recreated too, and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() {
        // Has to run before any activity is built, so server calls go to the io pool that settle
        // watches.
        TestSupport.startServer();
    }

    static MainActivity main() {
        // The seed teacher is stored as logged in before the activity is built.
        TestSupport.loggedIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = main();
        // tags and ids pair by index, and the last click returns to home.
        String[] tags = {"mine", "life", "list", "student", "home"};
        int[] ids = {R.id.mine, R.id.life, R.id.list, R.id.student, R.id.home};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            TestSupport.settle();
            // Only the tabs clicked so far (j <= i) are checked: at i = 2, mine and life must be
            // hidden and list visible.
            for (int j = 0; j <= i; j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                // The tag is the assertion message, so a failure names the tab.
                assertEquals(tags[j], i == j, f.isVisible());
            }
        }
    }

    static View tab(MainActivity main, String tag) {
        // The fragment's root view, used to find widgets inside that tab.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Recreated as on a rotation: each tab loads again, the tabs and the timetable's two tabs still switch. */
    @Test
    public void recreatedTabsLoadAgainAndStillSwitch() {
        TestSupport.loggedIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Every tab is opened before recreating, so each has a fragment under its tag.
        for (int id : new int[]{R.id.student, R.id.list, R.id.life, R.id.mine}) {
            c.get().findViewById(id).performClick();
            TestSupport.settle();
        }
        MainActivity old = c.get();
        // recreate destroys the old instance and builds a new one, as a rotation does; old is kept
        // to check what it still reacts to.
        MainActivity main = c.recreate().get();
        TestSupport.settle();
        // Item counts above zero show that the new fragments loaded their lists again.
        assertTrue(((RecyclerView) tab(main, "home").findViewById(R.id.rcy_home)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) tab(main, "student").findViewById(R.id.rcy_student)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) tab(main, "life").findViewById(R.id.rcy_life)).getAdapter().getItemCount() > 0);
        // The name shown has to equal teacher 1's teacher_name in the server's store.
        assertEquals(Store.s(Store.teacher("1"), "teacher_name"), ((TextView) tab(main, "mine").findViewById(R.id.name)).getText().toString());
        // The tab selected last before recreating is still the one shown.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
        main.findViewById(R.id.list).performClick();
        TestSupport.settle();
        // Switches the timetable's child fragments from left to right.
        tab(main, "list").findViewById(R.id.rb_right).performClick();
        TestSupport.settle();
        // isShown also checks the ancestors, so a hidden tab's view counts as not shown.
        assertTrue(tab(main, "list").isShown() && !tab(main, "mine").isShown());
        Fragment list = main.getSupportFragmentManager().findFragmentByTag("list");
        assertTrue(list.getChildFragmentManager().findFragmentByTag("right").isVisible());
        assertFalse(list.getChildFragmentManager().findFragmentByTag("left").isVisible());

        RxBus.getDefault().post(true); // logout: the live screen closes, the destroyed one heard nothing
        assertTrue(main.isFinishing());
        assertFalse(old.isFinishing());
    }

    @Test
    public void secondBackPressLeaves() {
        MainActivity main = main();
        // The first press alone does not leave; the second, straight after it, finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
