/*
 * Checks the timetable tab's month calendar, a class's student list and the weekly plan grid
 * against the stub server. The tests use class 60 of teacher 1, which is added before each test
 * and removed afterwards together with its lessons. Tests add lessons through lesson, open the tab
 * through listTab, and reach the calendar or plan fragment through child. Dates derive from the
 * server's clock through TODAY, and the default time zone is switched for each test and restored
 * afterwards. Teacher 1's saved plan is copied in fixture and written back in removeFixture, so
 * tests may overwrite it.
 */
package ym.teacher.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.bean.ClaszTimeBean;
import ym.teacher.bean.CourseBean;
import ym.teacher.bean.DateBean;
import ym.teacher.ui.activity.ClassStudentViewActivity;
import ym.teacher.ui.activity.MainActivity;
import ym.teacher.ui.activity.PublishActivity;
import ym.teacher.ui.activity.PublishViewActivity;
import ym.teacher.utils.CalenderHelper;

/** The timetable tab (calendar, a class's students, weekly plan) against the stand-in, on a fixture class "60" of teacher 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TimetableTest {
    /**
     * Taken from Store.now so that the expected days match the server's idea of today.
     */
    static final LocalDate TODAY = Store.now().toLocalDate();
    /**
     * Formats open and close times the way lessons store them, e.g. 07:00:00.
     */
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    /**
     * The default zone, saved by fixture and restored by removeFixture.
     */
    TimeZone zone;
    /**
     * Teacher 1's plan before the test, written back afterwards.
     */
    String plan;

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @Before
    public void fixture() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the app's devices count in GMT+8
        // Store changes go under the Store.class lock, like every other Store write in these
        // tests.
        synchronized (Store.class) {
            plan = Store.s(Store.teacher("1"), "plan");
            // Class 60 belongs to teacher 1 and course 1, and every lesson added by lesson points
            // to it.
            Store.table("classes").add(StubServer.GSON.fromJson("{detail_id:'60',teacher_id:'1',course_id:'1',way_id:'1',shop_id:'1',"
                    + "class_name:'测试班',class_type:'1',course_level:'初级'}", JsonObject.class));
        }
    }

    @After
    public void removeFixture() {
        // Settling first lets answers still in flight arrive before the zone and the Store are
        // restored.
        TestSupport.settle();
        TimeZone.setDefault(zone);
        synchronized (Store.class) {
            Store.teacher("1").addProperty("plan", plan);
            // Removes class 60 and each of its lessons, which covers every lesson added by lesson
            // during the test.
            for (String t : new String[]{"classes", "lessons"})
                for (Iterator<JsonElement> i = Store.table(t).iterator(); i.hasNext(); )
                    if ("60".equals(Store.s(i.next().getAsJsonObject(), "detail_id"))) i.remove();
        }
    }

    /** A lesson of the fixture class for a student, one hour from start. */
    static void lesson(String listId, String baby, LocalDateTime start, String feedback) {
        // The lesson spans one hour on start's date. A start at 23:00 would give close_time
        // 00:00:00 on that same date.
        JsonObject l = new JsonObject();
        l.addProperty("list_id", listId);
        l.addProperty("detail_id", "60");
        l.addProperty("baby_id", baby);
        l.addProperty("date", start.toLocalDate().toString());
        l.addProperty("open_time", start.format(HMS));
        l.addProperty("close_time", start.plusHours(1).format(HMS));
        // class_status 1. The calendar test counts a day as a class day for any status except 2.
        l.addProperty("class_status", "1");
        l.addProperty("feedback_status", feedback);
        synchronized (Store.class) { Store.table("lessons").add(l); }
    }

    static MainActivity listTab() {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list button shows the fragment tagged list, whose child fragments hold the calendar
        // and the plan.
        main.findViewById(R.id.list).performClick();
        TestSupport.settle();
        return main;
    }

    static Fragment child(MainActivity main, String tag) {
        // Tags left and right are the calendar and plan children. right is null until its radio
        // button is pressed the first time.
        return main.getSupportFragmentManager().findFragmentByTag("list").getChildFragmentManager().findFragmentByTag(tag);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View root, int id) {
        // Returns the adapter's data beans. The plan tests read their ischeck, name and id after
        // taps and reloads.
        return ((BGARecyclerViewAdapter<T>) ((RecyclerView) root.findViewById(id)).getAdapter()).getDatas();
    }

    /** Clicks view id in the laid-out row at position of a RecyclerView, then lets the answers arrive. */
    static void tap(View root, int listId, int position, int id) {
        ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Waits for any request the click started.
        TestSupport.settle();
    }

    static DateBean day(View cal, LocalDate d) {
        // The bean at the cell of day d in the month on show.
        return TimetableTest.<DateBean>rows(cal, R.id.rcy_date).get(cell(cal, d));
    }

    static int cell(View cal, LocalDate d) {
        List<DateBean> days = rows(cal, R.id.rcy_date);
        // The search starts at index 7 and returns the first cell whose day equals d's day of
        // month; e.g. a month whose 1st is a Tuesday holds it at index 9. Throws when the month on
        // show lacks the day.
        for (int i = 7; i < days.size(); i++) if (String.valueOf(d.getDayOfMonth()).equals(days.get(i).day)) return i;
        throw new AssertionError(d);
    }

    static String title(View cal) {
        return ((TextView) cal.findViewById(R.id.tv_date)).getText().toString();
    }

    static void click(Activity a, int id) {
        // Uses the decor view, so ids in any fragment of the activity are found.
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Waits for answers, since clicks such as month arrows or tab buttons reload data.
        TestSupport.settle();
    }

    @Test
    public void listTabSwitchesBetweenCalendarAndPlan() {
        MainActivity main = listTab();
        // Only the calendar exists at first; the plan fragment is created on the first switch.
        assertTrue(child(main, "left").isVisible());
        assertNull(child(main, "right"));
        click(main, R.id.rb_right);
        // After each switch, exactly one of the two fragments is visible.
        assertTrue(child(main, "right").isVisible());
        assertFalse(child(main, "left").isVisible());
        click(main, R.id.rb_left);
        assertTrue(child(main, "left").isVisible());
        assertFalse(child(main, "right").isVisible());
    }

    @Test
    public void calendarMarksClassDaysAndListsTheDaysClasses() {
        // other is the 1st of this month, or the 2nd when today is the 1st, so it differs from
        // TODAY but stays in the month. next is the 1st of the following month.
        LocalDate other = TODAY.getDayOfMonth() == 1 ? TODAY.plusDays(1) : TODAY.withDayOfMonth(1), next = TODAY.withDayOfMonth(1).plusMonths(1);
        // Adds a lesson today at 07:00 for student 1, two students of class 60 at 09:00 on other,
        // and one lesson four days into next month.
        lesson("9001", "1", TODAY.atTime(7, 0), "1");
        lesson("9002", "1", other.atTime(9, 0), "1");
        lesson("9003", "2", other.atTime(9, 0), "1");
        lesson("9004", "1", next.plusDays(4).atTime(9, 0), "1");
        MainActivity main = listTab();
        View cal = child(main, "left").getView();
        assertEquals(TODAY.getYear() + "年" + TODAY.getMonthValue() + "月", title(cal));
        DateBean today = day(cal, TODAY);
        // Today opens selected and marked as a class day.
        assertTrue(today.isToday && today.isCheck && today.hasClasz);
        // For each day of the month, the expected mark is recomputed from every lesson in
        // Store.lessonsOf("1"), seed lessons included. A day is marked if any lesson falls on it
        // with a class_status other than 2.
        for (int d = 1; d <= TODAY.lengthOfMonth(); d++) {
            LocalDate day = TODAY.withDayOfMonth(d);
            boolean held = false;
            for (JsonObject l : Store.lessonsOf("1")) held |= Store.day(Store.s(l, "date")).equals(day) && !"2".equals(Store.s(l, "class_status"));
            assertEquals(day.toString(), held, day(cal, day).hasClasz);
        }
        // The day's list shows today's lesson from 07:00 to 08:00.
        assertTrue(TestSupport.texts(main).contains(TODAY.getMonthValue() + "月" + TODAY.getDayOfMonth() + "日\r\r07:00\r-\r08:00"));
        // Tapping other moves the selection there, and its two 09:00 lessons must show as a single
        // class row.
        tap(cal, R.id.rcy_date, cell(cal, other), R.id.textView);
        List<ClaszTimeBean> classes = rows(cal, R.id.rl_time);
        assertEquals(1, classes.stream().filter(c -> "60".equals(c.detail_id)).count()); // two students, one class
        assertFalse(day(cal, TODAY).isCheck);
        // Next month marks the day four days in and shows an empty class list.
        click(cal, R.id.iv_right);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", title(cal));
        assertTrue(day(cal, next.plusDays(4)).hasClasz);
        assertEquals(0, rows(cal, R.id.rl_time).size());
        // Two steps back reach the month before today's. One step forward returns to today's
        // month, where the list again shows today's classes.
        click(cal, R.id.iv_left);
        click(cal, R.id.iv_left);
        LocalDate prev = TODAY.minusMonths(1);
        assertEquals(prev.getYear() + "年" + prev.getMonthValue() + "月", title(cal));
        click(cal, R.id.iv_right);
        classes = rows(cal, R.id.rl_time);
        // Finds the row of class 60. Its student button must pass the class, date and times on to
        // ClassStudentViewActivity.
        int row = 0;
        while (!"60".equals(classes.get(row).detail_id)) row++;
        tap(cal, R.id.rl_time, row, R.id.tv_student);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassStudentViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("60|" + TODAY + "|07:00:00|08:00:00", opened.getStringExtra("detail_id") + "|" + opened.getStringExtra("date")
                + "|" + opened.getStringExtra("open_time") + "|" + opened.getStringExtra("close_time"));
        // The mine tab's "我的课程表" shows the same calendar.
        click(main, R.id.mine);
        // Row 1 of the mine list opens a screen with the same calendar, and getRootView lets the
        // calendar helpers search its whole window.
        tap(main.getSupportFragmentManager().findFragmentByTag("mine").getView(), R.id.rcy_mine, 1, R.id.rl_item);
        Activity mine = TestSupport.next(main);
        TestSupport.settle();
        View cal2 = mine.findViewById(R.id.rcy_date).getRootView();
        assertEquals(TODAY.getYear() + "年" + TODAY.getMonthValue() + "月", title(cal2));
        assertTrue(day(cal2, other).hasClasz);
    }

    static ClassStudentViewActivity students(LocalDateTime start) {
        TestSupport.loggedIn();
        // The extras name class 60 and the one-hour slot from start, as the calendar row passes
        // them.
        Intent i = new Intent().putExtra("detail_id", "60").putExtra("date", start.toLocalDate().toString())
                .putExtra("open_time", start.format(HMS)).putExtra("close_time", start.plusHours(1).format(HMS));
        ClassStudentViewActivity a = Robolectric.buildActivity(ClassStudentViewActivity.class,
                i.setClass(RuntimeEnvironment.getApplication(), ClassStudentViewActivity.class)).setup().get();
        TestSupport.settle();
        return a;
    }

    static String commit(Activity a, int row) {
        tap(a.getWindow().getDecorView(), R.id.rcy_student_view, row, R.id.commit);
        Intent started = shadowOf(a).getNextStartedActivity();
        // Returns the started screen's short class name and list_id, or the latest toast when
        // nothing was started; e.g. .ui.activity.PublishActivity 9101, or a refusal text.
        return started == null ? ShadowToast.getTextOfLatestToast() : started.getComponent().getShortClassName() + " " + started.getStringExtra("list_id");
    }

    @Test
    public void classStudentsShowFeedbackStateAndOpenTheFeedbackScreens() {
        // The lesson is three days back, so it has ended and feedback is allowed.
        LocalDateTime past = TODAY.minusDays(3).atTime(10, 0);
        // Student 1 has no feedback yet (status 1), and student 2 has feedback (status 2).
        lesson("9101", "1", past, "1");
        lesson("9102", "2", past, "2");
        ClassStudentViewActivity a = students(past);
        // The header gives the class name and its two students.
        assertTrue(TestSupport.texts(a).startsWith("学生查看 | 测试班(2人) | "));
        assertEquals("李小雨", ((TextView) ((RecyclerView) a.findViewById(R.id.rcy_student_view)).getChildAt(0).findViewById(R.id.name)).getText());
        // Status 1 opens the editor and status 2 the read-only view, each with the lesson's
        // list_id.
        assertEquals(".ui.activity.PublishActivity 9101", commit(a, 0));
        assertEquals(".ui.activity.PublishViewActivity 9102", commit(a, 1));
        synchronized (Store.class) { Store.find("lessons", "list_id", "9101").addProperty("feedback_status", "2"); } // as AddStudycard does
        // Returning RESULT_OK from the editor makes the screen reload, after which row 0 opens the
        // view.
        shadowOf(a).receiveResult(new Intent(a, PublishActivity.class), Activity.RESULT_OK, null);
        TestSupport.settle();
        assertEquals(".ui.activity.PublishViewActivity 9101", commit(a, 0));
    }

    @Test
    public void weeklyPlanShowsMarksAndSubmitsTheGrid() {
        // Two saved entries, separated by a comma, with their fields separated by bars; the last
        // field is the time.
        synchronized (Store.class) { Store.teacher("1").addProperty("plan", "1|2|3|19:00,3|2|6|10:00"); }
        MainActivity main = listTab();
        click(main, R.id.rb_right);
        View plan = child(main, "right").getView();
        assertTrue(TestSupport.texts(main).contains("钢琴 | 一对一 | 时间 | 周一 |"));
        List<CourseBean> cells = rows(plan, R.id.rcy_course);
        // Cells 99 and 30 come marked from the two saved entries, each named after its course and
        // way.
        assertEquals("钢琴 小班课 吉他 小班课", cells.get(99).name + " " + cells.get(99).wname + " " + cells.get(30).name + " " + cells.get(30).wname);
        TextView count = plan.findViewById(R.id.subbmit);
        // The submit button shows the number of marked cells.
        assertEquals("2", count.getText());
        tap(plan, R.id.rcy_course, 9, R.id.textview); // Monday 08:00, marked with the current course and way
        assertTrue(cells.get(9).ischeck);
        assertEquals("3", count.getText());
        tap(plan, R.id.rcy_course, 99, R.id.textview); // the same course again: unmarked
        assertFalse(cells.get(99).ischeck);
        assertEquals("2", count.getText());
        // Submitting shows one dialog and then a confirmation. Only after both are pressed does
        // the server store the grid.
        click(plan, R.id.subbmit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The 19:00 entry is gone, and the new Monday 08:00 entry comes first.
        assertEquals("1|1|1|08:00,3|2|6|10:00", Store.s(Store.teacher("1"), "plan"));
        click(main, R.id.rb_left);
        click(main, R.id.rb_right); // shown again: Get_TeacherPlan
        // The reloaded marks match the saved plan.
        assertTrue(cells.get(9).ischeck && cells.get(30).ischeck && !cells.get(99).ischeck);
        assertEquals("2", count.getText());
    }

    @Test
    public void monthChangesAcrossTheYearEnd() {
        // Stepping forward from 31 December gives 1 January of the next year with the next
        // weekday, and stepping back returns the same date and weekday.
        DateBean jan1 = CalenderHelper.getAfter(new DateBean("2026", "12", "31", "四"));
        assertEquals("2027-1-1 五", jan1.year + "-" + jan1.month + "-" + jan1.day + " " + jan1.week);
        DateBean dec31 = CalenderHelper.getPre(jan1);
        assertEquals("2026-12-31 四", dec31.year + "-" + dec31.month + "-" + dec31.day + " " + dec31.week);
        // 31 December of the current year, with lessons on it and on the following 1 January.
        LocalDate dec = TODAY.withMonth(12).withDayOfMonth(31);
        lesson("9201", "1", dec.atTime(9, 0), "1");
        lesson("9202", "1", dec.plusDays(1).atTime(9, 0), "1");
        View cal = child(listTab(), "left").getView();
        // One click per month from today's month to December, and none when today is in December.
        for (int m = TODAY.getMonthValue(); m < 12; m++) click(cal, R.id.iv_right);
        assertTrue(day(cal, dec).hasClasz);
        click(cal, R.id.iv_right);
        assertEquals(dec.getYear() + 1 + "年1月", title(cal));
        assertTrue(day(cal, dec.plusDays(1)).hasClasz);
        // dec.plusDays(31) is 31 January, which has no lesson.
        assertFalse(day(cal, dec.plusDays(31)).hasClasz);
        // For example, a 1 January that falls on a Friday (value 5) sits at index 12, and one that
        // falls on a Sunday (7 % 7 = 0) sits at index 7.
        assertEquals(dec.plusDays(1).getDayOfWeek().getValue() % 7, cell(cal, dec.plusDays(1)) - 7); // Sunday-first blanks
        // One step back must land on December of the earlier year.
        click(cal, R.id.iv_left);
        assertEquals(dec.getYear() + "年12月", title(cal));
    }

    @Test
    public void calendarReloadForgetsTodaysClassOnceGone() {
        lesson("9301", "1", TODAY.atTime(7, 0), "1");
        MainActivity main = listTab();
        View cal = child(main, "left").getView();
        assertTrue(day(cal, TODAY).hasClasz);
        // With the lesson gone, leaving the tab and coming back reloads the month, so today loses
        // its mark but is still today.
        synchronized (Store.class) { Store.table("lessons").remove(Store.find("lessons", "list_id", "9301")); }
        click(main, R.id.home);
        click(main, R.id.list);
        assertFalse(day(cal, TODAY).hasClasz);
        assertTrue(day(cal, TODAY).isToday);
    }

    @Test
    public void feedbackIsRefusedBeforeTheLessonEnds() {
        // later is two days ahead at 10:00, and now comes from the server's clock.
        LocalDateTime later = TODAY.plusDays(2).atTime(10, 0), now = Store.now();
        lesson("9401", "1", later, "1");
        // A lesson that has not started is refused with its toast.
        assertEquals("课程未开始", commit(students(later), 0));
        if (now.getHour() < 23) { // a lesson in progress, within one day
            // Starting on the current hour puts now inside the hour-long lesson, so feedback is
            // refused as not yet ended.
            lesson("9402", "1", now.withMinute(0).withSecond(0), "1");
            assertEquals("课程未结束", commit(students(now.withMinute(0).withSecond(0)), 0));
        }
    }

    @Test
    public void planCellsAndCountFollowTheSavedPlan() {
        // The saved entry names course 99, which the course list lacks.
        synchronized (Store.class) { Store.teacher("1").addProperty("plan", "99|1|2|08:00"); }
        MainActivity main = listTab();
        click(main, R.id.rb_right);
        View plan = child(main, "right").getView();
        List<CourseBean> cells = rows(plan, R.id.rcy_course);
        TextView count = plan.findViewById(R.id.subbmit);
        // Cell 10 is marked from the entry but has no name, because no course matches id 99.
        assertTrue(cells.get(10).ischeck && cells.get(10).name == null);
        tap(plan, R.id.rcy_course, 10, R.id.textview); // a course the list lacks: the cell takes the current one
        // The tapped cell takes course 钢琴 with id 1, and the count becomes 1.
        assertEquals("钢琴 1 1", cells.get(10).name + " " + cells.get(10).id + " " + count.getText());
        // A second tap with the same course unmarks the cell.
        tap(plan, R.id.rcy_course, 10, R.id.textview);
        // The server's plan is emptied while the screen still shows its grid, and a new mark
        // raises the count to 1.
        synchronized (Store.class) { Store.teacher("1").addProperty("plan", ""); }
        tap(plan, R.id.rcy_course, 9, R.id.textview);
        assertEquals("1", count.getText());
        click(main, R.id.rb_left);
        // Reloading brings the empty plan, so the count is 0 and no cell is marked.
        click(main, R.id.rb_right); // the saved plan is empty now
        assertEquals("0", count.getText());
        assertFalse(cells.stream().anyMatch(c -> c.ischeck));
        // Submitting with nothing marked is refused with a toast.
        click(plan, R.id.subbmit);
        assertEquals("您还未选择任何课程", ShadowToast.getTextOfLatestToast());
    }
}
