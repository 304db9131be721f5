package ym.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ym.teacher.ui.activity.MainActivity;

/** MainActivity: the five tabs and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    static MainActivity main() {
        TestSupport.loggedIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        MainActivity main = main();
        String[] tags = {"mine", "life", "list", "student", "home"};
        int[] ids = {R.id.mine, R.id.life, R.id.list, R.id.student, R.id.home};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            TestSupport.settle();
            for (int j = 0; j <= i; j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                assertEquals(tags[j], i == j, f.isVisible());
            }
        }
    }

    @Test
    public void secondBackPressLeaves() {
        MainActivity main = main();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
