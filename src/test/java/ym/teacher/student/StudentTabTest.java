/*
 * Drives the students tab and the screens it opens for seed student 1 against the stub server,
 * reading what each screen shows as text. row scrolls a position into view and settles so that its
 * holder is laid out. find scans rows from the top until one shows a given text. texts walks a
 * view tree depth first and collects visible, non-empty text. detail logs in and opens the student
 * detail screen that most tests start from.
 */
package ym.teacher.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.adapter.StudentAdapter;
import ym.teacher.ui.activity.LearningRecordActivity;
import ym.teacher.ui.activity.MainActivity;
import ym.teacher.ui.activity.PhotoActivity;
import ym.teacher.ui.activity.RollCardsActivity;
import ym.teacher.ui.activity.StudentDetailActivity;
import ym.teacher.ui.widget.ContactDialog;

/** The students tab, screen by screen, against the stand-in server (seed student 1, 李小雨). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StudentTabTest {

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /** The view of row pos, laid out. */
    static View row(RecyclerView rv, int pos) {
        // scrollToPosition only requests a layout; settle runs it, after which
        // findViewHolderForAdapterPosition returns a holder for pos instead of null.
        rv.scrollToPosition(pos);
        TestSupport.settle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The laid-out row that shows this text. */
    static View find(RecyclerView rv, String text) {
        // The scan has no upper bound: if no row shows the text, row runs past the last position,
        // finds no holder and throws. A matching row is scrolled to twice, the second time to
        // return it.
        for (int i = 0; ; i++) if (texts(row(rv, i)).contains(text)) return row(rv, i);
    }

    static StudentDetailActivity detail() {
        TestSupport.loggedIn();
        // Opens student 1 in course 1, and settle waits for the profile answer.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StudentDetailActivity.class).putExtra("baby_id", "1").putExtra("course_id", "1");
        StudentDetailActivity a = Robolectric.buildActivity(StudentDetailActivity.class, i).setup().get();
        TestSupport.settle();
        return a;
    }

    @Test
    public void studentsOfEachCourseOpenTheirDetail() {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.student).performClick();
        TestSupport.settle();
        View f = main.getSupportFragmentManager().findFragmentByTag("student").getView();
        TabLayout tab = f.findViewById(R.id.tab);
        // There is one tab per course, and the first is the piano course. The list starts with the
        // first student on a first page of ten.
        assertEquals(2, tab.getTabCount());
        assertEquals("钢琴", ((TextView) tab.getTabAt(0).getCustomView().findViewById(R.id.textView)).getText().toString());
        RecyclerView rv = f.findViewById(R.id.rcy_student);
        assertEquals("李小雨", ((StudentAdapter) rv.getAdapter()).getItem(0).baby_name);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Selecting the second tab reloads the list for that course, which has two students.
        tab.getTabAt(1).select();
        TestSupport.settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(main).contains("王浩然 | 8岁\r\r妈妈\r13900000003"));
        // Row 1 opens the detail of student 5 with course 3. settle runs only after the new
        // activity exists, so that its own requests are answered.
        row(rv, 1).performClick();
        Activity d = TestSupport.next(main);
        assertEquals("5", d.getIntent().getStringExtra("baby_id"));
        assertEquals("3", d.getIntent().getStringExtra("course_id"));
        TestSupport.settle();
        assertTrue(TestSupport.texts(d).contains("陈思远 | 剩余课时 | 10节课 | 艺名 | Sean | 年龄 | 10岁 | 妈妈 | 陈妈妈 | 电话 | 13900000005"));
    }

    @Test
    public void detailShowsProfileAndDialsAParent() {
        StudentDetailActivity a = detail();
        String t = TestSupport.texts(a);
        // The remaining lesson count is matched as any number. The rest of the profile, including
        // both parents and their phones, must appear in this order.
        assertTrue(t, t.matches(".*李小雨 \\| 剩余课时 \\| \\d+节课 \\| 艺名 \\| Rain \\| 年龄 \\| 6岁 \\| 妈妈 \\| 李妈妈 \\| 电话 \\| 13900000001"
                + " \\| 爸爸 \\| 李爸爸 \\| 电话 \\| 13900000011 .*"));
        assertTrue(((ImageView) a.findViewById(R.id.icon)).getDrawable() != null);
        RecyclerView rv = a.findViewById(R.id.rcy_content);
        Dialog before = ShadowDialog.getLatestDialog();
        row(rv, 1).performClick(); // stage name: no dialog
        assertSame(before, ShadowDialog.getLatestDialog());
        // Row 6 is the father's phone. Tapping it shows a ContactDialog with that number, and
        // confirming starts a dial intent for it.
        row(rv, 6).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContactDialog && dialog.isShowing());
        assertEquals("13900000011", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void learningRecordShowsFeedbackRepliesAndPhotos() {
        StudentDetailActivity d = detail();
        d.findViewById(R.id.rl_record).performClick();
        LearningRecordActivity a = (LearningRecordActivity) TestSupport.next(d);
        TestSupport.settle();
        String t = TestSupport.texts(a);
        // dates move with the seed (Store.shift): newest first, replies under their card
        assertTrue(t, t.matches("(?s)学习记录 \\| .*\\| \\d+月\\d+日 \\| 19:00-20:00 \\| 表现良好 \\| 钢琴启蒙班 \\| 新曲子掌握得不错。 \\| [-\\d]+ 20:15:00 \\| 李爸爸:\r收到，会督促练习"
                + " \\| \\d+月\\d+日 \\| 19:00-20:00 \\| 表现优秀 \\| 钢琴启蒙班 \\| 《小星星》弹得很流畅。 \\| [-\\d]+ 20:20:00 \\| \\d+月\\d+日 .*李妈妈:\r谢谢老师！ \\|"));
        // The card with 《小星星》 has a two-photo grid. Tapping the second photo starts PhotoActivity
        // with the full path list, whose entry 1 is p3.png.
        RecyclerView rv = a.findViewById(R.id.rcy_learning);
        RecyclerView grid = find(rv, "《小星星》").findViewById(R.id.rcy_image);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).findViewById(R.id.imageView).performClick();
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringArrayListExtra("path").get(1).endsWith("/files/p3.png"));
    }

    @Test
    public void recordCardsDrawEveryCardOfTheStudent() {
        StudentDetailActivity d = detail();
        d.findViewById(R.id.rl_report).performClick();
        RollCardsActivity a = (RollCardsActivity) TestSupport.next(d);
        TestSupport.settle();
        RecyclerView rv = a.findViewById(R.id.rcy_roll_cards);
        int n = rv.getAdapter().getItemCount();
        String t = "";
        // Every row is scrolled to and read in adapter order, one line per row, so the regex below
        // sees a year header line first.
        for (int i = 0; i < n; i++) t += texts(row(rv, i)) + "\n";
        // dates move with the seed (Store.shift); the change card may have been confirmed since
        String day = "\\d+月\\d+日 \\| ";
        // The regex fixes the order: a year header, the change card with its parent's name, the
        // feedback card, then another year header and the concert sign-up card.
        assertTrue(t, t.matches("(?s)20\\d\\d \\| \n.*" + day + " 12:00:00 \\| \\S+ \\| \\S+ \\| 钢琴启蒙班 \\| [-\\d]+-19:00-20:00 \\| [-\\d]+ [-:\\d]+ \\| 学校有活动，想改到周五 \\| 李妈妈 \\| \n.*"
                + day + " 20:15:00 \\| 课后反馈 \\| 钢琴启蒙班 \\| 新曲子掌握得不错。 \\| 王丽 \\| \n.*"
                + "20\\d\\d \\| \n" + day + " 14:00:00 \\| 2026新年音乐会 \\| 新年音乐会报名 \\| 阳光琴行音乐厅 \\| 李妈妈 \\| \n"));
        // The sign-up card's image opens the photo screen with act.png as its first path.
        find(rv, "新年音乐会报名").findViewById(R.id.image).performClick();
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(photo.getStringArrayListExtra("path").get(0).endsWith("/files/act.png"));
    }

    @Test
    public void photosShowFromTheTappedIndex() {
        StudentDetailActivity d = detail();
        d.findViewById(R.id.rl_report).performClick();
        RollCardsActivity roll = (RollCardsActivity) TestSupport.next(d);
        TestSupport.settle();
        RecyclerView rv = roll.findViewById(R.id.rcy_roll_cards);
        // The same 《小星星》 grid appears on the record card screen, and tapping photo 1 here builds
        // the PhotoActivity itself.
        RecyclerView grid = find(rv, "《小星星》").findViewById(R.id.rcy_image);
        grid.getChildAt(1).findViewById(R.id.imageView).performClick();
        PhotoActivity photo = (PhotoActivity) TestSupport.next(roll);
        ViewPager pager = photo.findViewById(R.id.viewPager);
        // The pager holds both photos and starts on the tapped index 1; tapping a page finishes
        // the screen.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertTrue(photo.isFinishing());
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    static void collect(View v, StringBuilder out) {
        // A hidden view skips its whole subtree, because the recursion stops here.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only TextViews with text add output, each followed by " | ". StudentRulesTest strips
        // these separators when it reads year headers.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        // Children are visited in index order, so the text follows the order of the layout.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
