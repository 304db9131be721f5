/*
 * Drives the home tab and the messages screen through the screens they open, against the stub
 * server, with a tall screen configuration. Each test starts from the seed data with a logged-in
 * teacher and gets the earlier data back afterwards. Helpers read lists as strings or adapter
 * data, find notices by card id, build activities and settle the looper, and pass a child's result
 * back to the messages screen through the intent it started with. The later tests add rows to the
 * store directly, sometimes log in as teacher 2 or swap a server op, to check paging, year
 * headers, empty pages and which month a calendar opens on.
 */
package ym.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ym.teacher.TestSupport.next;
import static ym.teacher.TestSupport.settle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.bean.AdjustableClassBean;
import ym.teacher.bean.CourseBean;
import ym.teacher.bean.DateBean;
import ym.teacher.bean.FloatBean;
import ym.teacher.bean.LoginBean;
import ym.teacher.bean.MyCourseStudentBean;
import ym.teacher.ui.activity.ChangeClassActivity;
import ym.teacher.ui.activity.ChangeClassEnsureActivity;
import ym.teacher.ui.activity.InfoActivity;
import ym.teacher.ui.activity.MainActivity;
import ym.teacher.ui.activity.PublishActivity;
import ym.teacher.ui.activity.StudentCourseActivity;
import ym.teacher.ui.activity.StudentCourseWatchActivity;
import ym.teacher.ui.activity.StudentViewActivity;
import ym.teacher.ui.widget.QingjiaDialog;
import ym.teacher.utils.PrefUtil;

/** The home tab and the messages screen, through the screens as the app joins them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeTest {
    /**
     * Per-test copy of the earlier data, returned in restore().
     */
    String saved;

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /** Each test starts from the seed; the data as it was before comes back after it. */
    @Before
    public void keep() throws Exception {
        // The login is set before the store is swapped; both are done again for every test.
        TestSupport.loggedIn();
        saved = TestSupport.freshStore();
    }

    @After
    public void restore() {
        // Lets pending main-looper work finish before the earlier data is put back.
        settle();
        TestSupport.restoreStore(saved);
    }

    /**
     * Home is the fragment tagged "home" inside MainActivity.
     */
    static View home(MainActivity main) { return main.getSupportFragmentManager().findFragmentByTag("home").getView(); }

    /** Home's list as shown: "Y:yyyy" for a year header, else "M月d日 course". */
    static List<String> lessons(View home) {
        // laid() uses an unspecified height, so every row is a child and the loop below sees the
        // whole list, not only the visible part.
        RecyclerView rcy = laid(home, R.id.rcy_home);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rcy.getChildCount(); i++) {
            View v = rcy.getChildAt(i);
            // A row with tv_year is a year header; any other row gives its date text and course
            // type joined by a space.
            out.add(v.findViewById(R.id.tv_year) != null ? "Y:" + text(v, R.id.tv_year) : text(v, R.id.tv_date) + " " + text(v, R.id.tv_type));
        }
        return out;
    }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** A lesson's date (the seed's dates follow today by whole weeks). */
    static LocalDate date(String listId) { return Store.day(Store.s(Store.find("lessons", "list_id", listId), "date")); }

    /**
     * No zero padding, matching what home shows; month 3 and day 7 give "3月7日".
     */
    static String md(LocalDate d) { return d.getMonthValue() + "月" + d.getDayOfMonth() + "日"; }

    static String month(LocalDate d) { return d.getYear() + "年" + d.getMonthValue() + "月"; }

    static void add(String table, String json) {
        // Takes the Store class lock before changing the table, as other writers to the store do
        // here, and parses rows written with single quotes.
        synchronized (Store.class) { Store.table(table).add(StubServer.GSON.fromJson(json, JsonObject.class)); }
    }

    static int icon(View home) {
        View v = home.findViewById(R.id.iv_info);
        // 0 when the icon has no background; the tests clear it and then check it was set back to
        // R.drawable.xiaox.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View root, int id) {
        // The cast is unchecked; the list at id must use a BGARecyclerViewAdapter of T.
        return ((BGARecyclerViewAdapter<T>) ((RecyclerView) root.findViewById(id)).getAdapter()).getDatas();
    }

    /** The list, laid out whole. */
    static RecyclerView laid(View root, int listId) {
        RecyclerView rcy = root.findViewById(listId);
        rcy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rcy.layout(0, 0, 1080, rcy.getMeasuredHeight());
        return rcy;
    }

    static View cell(View root, int listId, int position, int id) {
        // Throws a NullPointerException if position has no view holder after layout.
        return laid(root, listId).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void click(View v) {
        v.performClick();
        settle();
    }

    static View notices(InfoActivity info) { return info.getSupportFragmentManager().findFragmentByTag("info").getView(); }

    /** Taps the notice of this card in the messages tab. */
    static void tapNotice(InfoActivity info, String cardId) {
        // Rows are matched by card_id; if the card is not listed, get(i) runs past the end and
        // throws.
        List<MyCourseStudentBean> rows = rows(notices(info), R.id.rcy_student);
        int i = 0;
        while (!cardId.equals(rows.get(i).card_id)) i++;
        // Looked up again through cell() so the list is laid out before the tap.
        click(cell(notices(info), R.id.rcy_student, i, R.id.show_info));
    }

    static MyCourseStudentBean notice(InfoActivity info, String cardId) {
        // null when no row has this card id, which the push test uses before the broadcast.
        return HomeTest.<MyCourseStudentBean>rows(notices(info), R.id.rcy_student).stream().filter(b -> cardId.equals(b.card_id)).findFirst().orElse(null);
    }

    static <T extends Activity> T built(Class<T> c, Intent intent) {
        // A null intent builds the activity with its default intent.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    static MainActivity main() { return built(MainActivity.class, null); }

    static InfoActivity info() { return built(InfoActivity.class, null); }

    /** The screen a notice opened, built; its result goes back to the messages screen by resultTo. */
    static Activity opened(InfoActivity info) {
        Activity a = next(info);
        settle();
        return a;
    }

    static void resultTo(InfoActivity info, Activity child, Intent started) {
        // Sends the child's result code and data through the intent the messages screen started it
        // with, so its onActivityResult runs.
        shadowOf(info).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /**
     * Every confirm dialog here has its confirm button at tv_confirm.
     */
    static void confirm(Dialog d) { click(d.findViewById(R.id.tv_confirm)); }

    static List<DateBean> days(Activity a) { return rows(a.getWindow().getDecorView(), R.id.rcy_date); }

    static DateBean day(Activity a, int dayOfMonth) {
        for (DateBean d : days(a)) if (String.valueOf(dayOfMonth).equals(d.day)) return d;
        // Fails with the day number when the calendar shown does not list that day.
        throw new AssertionError(dayOfMonth);
    }

    static String marked(Activity a) {
        StringBuilder sb = new StringBuilder();
        // Only days with a class appear; the checked one gets "*". Days 2, 9 and 16 with 2 checked
        // give "2* 9 16".
        for (DateBean d : days(a)) if (d.hasClasz) sb.append(d.day).append(d.isCheck ? "* " : " ");
        return sb.toString().trim();
    }

    @Test
    public void homeShowsBannerNextLessonsAndTheMessageIcon() {
        MainActivity main = main();
        View home = home(main);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.bga_banner)).getChildAt(0);
        // The banner's first child is its ViewPager, with two pages.
        assertEquals(2, banner.getAdapter().getCount());
        List<String> shown = lessons(home);
        String piano = md(date("107")) + " 钢琴";
        // The list opens with a year header.
        assertTrue(shown.get(0).matches("Y:\\d{4}"));
        assertTrue(shown.indexOf("Y:" + date("107").getYear()) < shown.indexOf(piano));
        // Lesson 304, guitar, comes before the piano lesson 107.
        assertTrue(shown.indexOf(md(date("304")) + " 吉他") < shown.indexOf(piano));
        assertEquals(1, shown.stream().filter(piano::equals).count()); // one row per class session
        assertEquals(R.drawable.xiaox, icon(home));

        BGARefreshLayout refresh = home.findViewById(R.id.refresh);
        refresh.beginRefreshing();
        settle();
        // A refresh shows the same list again.
        assertEquals(shown, lessons(home));
        refresh.beginLoadingMore();
        settle();
        // No second page exists for the seed teacher.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        click(home.findViewById(R.id.iv_info));
        InfoActivity info = (InfoActivity) next(main);
        settle();
        // Clears the icon so the assertion after the tap shows home set it again.
        home.findViewById(R.id.iv_info).setBackground(null);
        tapNotice(info, "6"); // any tap tells home to check the icon again
        assertEquals(R.drawable.xiaox, icon(home));
    }

    @Test
    public void noticesNewestFirstAndEachTypeOpensItsScreen() {
        InfoActivity info = info();
        List<String> seen = new ArrayList<>();
        for (MyCourseStudentBean b : HomeTest.<MyCourseStudentBean>rows(notices(info), R.id.rcy_student)) seen.add(b.card_id + b.type_name);
        // Order of card id plus type name, newest first; the seed's times decide it.
        assertEquals("[10购买课程, 8调课申请, 7请假申请, 11已确认购买, 9已调课, 6已请假, 13已确认购买]", seen.toString());
        // The row text joins class and student with \r and the type after " | ".
        assertTrue(TestSupport.texts(info).contains("钢琴启蒙班\r张子涵 | 请假申请"));
        // Pairs of card id and the activity its notice must start; only these four types open a
        // screen.
        String[][] opens = {{"10", StudentCourseActivity.class.getName()}, {"11", StudentCourseWatchActivity.class.getName()},
                {"8", ChangeClassActivity.class.getName()}, {"9", ChangeClassEnsureActivity.class.getName()}};
        for (String[] o : opens) {
            tapNotice(info, o[0]);
            assertEquals(o[1], shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        }
        // Card 6, an already granted leave, opens a dialog instead of a screen.
        tapNotice(info, "6");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((BGARefreshLayout) notices(info).findViewById(R.id.refresh)).beginRefreshing();
        settle();
        // After a refresh the same seven notices are listed.
        assertEquals(7, rows(notices(info), R.id.rcy_student).size());
    }

    @Test
    public void leaveIsConfirmedThenReadOnly() {
        InfoActivity info = info();
        tapNotice(info, "7");
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shows the lesson day as zero-padded MM/DD.
        String day = String.format("%02d/%02d", date("205").getMonthValue(), date("205").getDayOfMonth());
        // Class and student are joined with \r and sections are divided by blank lines, ending
        // with the parent's reason.
        assertEquals("钢琴启蒙班\r张子涵\n\n请假时间:\r" + day + "\r19:00\r-\r20:00\n\n原因:家里有事，请假一次", text(d.getWindow().getDecorView(), R.id.tv_content));
        confirm(d);
        assertEquals("确认请假成功", ShadowToast.getTextOfLatestToast());
        // The notice's type name changes in place after the confirm.
        assertEquals("已请假", notice(info, "7").type_name);
        tapNotice(info, "7");
        Dialog view = ShadowDialog.getLatestDialog();
        // A new dialog opens for the now confirmed leave, with no cancel button, so it can only be
        // read.
        assertTrue(view != d && view.isShowing());
        assertNull(view.findViewById(R.id.tv_cancel));
        assertTrue(text(view.getWindow().getDecorView(), R.id.tv_content).endsWith("原因:家里有事，请假一次"));
    }

    @Test
    public void classChangeMovesTheLessonAndShowsBothTimes() {
        // Adds an entry to teacher 1's plan so that a Friday offers two times and a Wednesday one.
        synchronized (Store.class) { Store.teacher("1").addProperty("plan", Store.s(Store.teacher("1"), "plan") + ",1|2|5|20:00"); }
        // Read before the change so the original time and the asked-for date can be checked on
        // both screens.
        String before = Store.s(Store.find("cards", "card_id", "8"), "course_yuan_time"), asked = Store.s(Store.find("cards", "card_id", "8"), "course_date");
        InfoActivity info = info();
        tapNotice(info, "8");
        IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        // Built from the captured intent so its result can later be sent back by resultTo.
        ChangeClassActivity change = built(ChangeClassActivity.class, started.intent);
        View root = change.getWindow().getDecorView();
        assertEquals("调课前:" + before, text(root, R.id.tv_yuan));
        assertEquals("调课后:" + asked + "\r19:00-20:00", text(root, R.id.tv_xian));
        assertEquals("王丽", text(root, R.id.tv_name));
        click(root.findViewById(R.id.iv_right)); // next month: every Wednesday and Friday open
        DateBean friday = firstMarked(change, "五");
        click(cell(root, R.id.rcy_date, days(change).indexOf(friday), R.id.textView));
        // Picking a Friday lists its two times, and the first is checked by default.
        List<AdjustableClassBean.MainTimeEntity> slots = rows(root, R.id.rcy_time);
        assertEquals(2, slots.size());
        assertTrue(slots.get(0).ischeck);
        click(cell(root, R.id.rcy_time, 1, R.id.rl));
        // Only lays the list out again so the rows rebind; the check below reads the adapter data.
        cell(root, R.id.rcy_time, 0, R.id.rl);
        // Checking the second time unchecks the first: one time at most is chosen.
        assertFalse(slots.get(0).ischeck);
        assertTrue(text(cell(root, R.id.rcy_time, 1, R.id.rl), R.id.tv).endsWith("日\r20:00-21:00"));
        DateBean wednesday = firstMarked(change, "三"); // one time that day: that one is checked and sent
        click(cell(root, R.id.rcy_date, days(change).indexOf(wednesday), R.id.textView));
        slots = rows(root, R.id.rcy_time);
        assertTrue(slots.size() == 1 && slots.get(0).ischeck);
        // tv_agree opens a confirm dialog; the change is sent only once it is confirmed.
        click(root.findViewById(R.id.tv_agree));
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(change.isFinishing());
        resultTo(info, change, started.intent);
        assertEquals("调课完成", ShadowToast.getTextOfLatestToast());
        assertEquals("已调课", notice(info, "8").type_name);
        // Builds the stored yyyy-MM-dd text from the day's year, month and day, padding month and
        // day to two digits.
        String moved = String.format("%s-%02d-%02d", wednesday.year, Integer.parseInt(wednesday.month), Integer.parseInt(wednesday.day));
        JsonObject lesson = Store.find("lessons", "list_id", "107");
        // Lesson 107 now sits on that Wednesday at its original start time.
        assertEquals(moved + " 19:00:00", Store.s(lesson, "date") + " " + Store.s(lesson, "open_time"));

        tapNotice(info, "8");
        // The changed notice now opens the read-only screen on the chosen day's month, with that
        // day checked.
        Activity ensure = opened(info);
        View e = ensure.getWindow().getDecorView();
        assertEquals("调课前:" + before, text(e, R.id.tv_yuan));
        assertEquals("调课后:" + moved + " 19:00-20:00", text(e, R.id.tv_xian));
        assertEquals(wednesday.year + "年" + wednesday.month + "月", text(e, R.id.tv_date));
        assertTrue(day(ensure, Integer.parseInt(wednesday.day)).isCheck);
    }

    static DateBean firstMarked(Activity a, String week) {
        // Checks the month shown, then clicks the next arrow after each try: two months at most,
        // ending two clicks ahead when nothing matches.
        for (int tries = 0; tries < 2; tries++, click(a.findViewById(R.id.iv_right)))
            for (DateBean d : days(a)) if (d.hasClasz && week.equals(d.week)) return d;
        throw new AssertionError(week);
    }

    /** The days of the month among these dates, the checked one with "*". */
    static String marks(List<LocalDate> dates, YearMonth m, LocalDate checked) {
        StringBuilder sb = new StringBuilder();
        for (LocalDate d : dates) if (YearMonth.from(d).equals(m)) sb.append(d.getDayOfMonth()).append(d.equals(checked) ? "* " : " ");
        return sb.toString().trim();
    }

    @Test
    public void purchaseIsConfirmedThenShownMonthByMonth() {
        LocalDate start = Store.day(Store.s(Store.find("orders", "order_id", "4"), "class_start")); // a Wednesday, as the class
        List<LocalDate> lessons = new ArrayList<>();
        // Ten weekly lessons from the class start.
        for (int i = 0; i < 10; i++) lessons.add(start.plusWeeks(i));
        InfoActivity info = info();
        tapNotice(info, "10");
        IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        StudentCourseActivity buy = built(StudentCourseActivity.class, started.intent);
        View root = buy.getWindow().getDecorView();
        List<CourseBean> grid = rows(root, R.id.rcy_date);
        // Rows of eight cells; the +1 skips a header row. Hour 19 at index 11 gives cell (11 + 1)
        // * 8 + 3 = 99.
        int hour19 = 11; // R.array.time: 08:00 ... 19:00
        assertTrue(grid.get((hour19 + 1) * 8 + 3).ischeck);
        assertEquals("钢琴", grid.get((hour19 + 1) * 8 + 3).name);
        // The bottom text lists class, start date and the weekly time, with \r as spacing.
        assertEquals("班级:钢琴启蒙班\n开课日期:" + start + "\n\n上课时间\n周三\r\r19:00-20:00\n", text(root, R.id.ll_bottom));
        click(root.findViewById(R.id.ensure));
        // After the confirm, the result goes back to the messages screen, which shows the toast
        // and renames the notice.
        resultTo(info, buy, started.intent);
        assertEquals("已确认学生购买课程", ShadowToast.getTextOfLatestToast());
        assertEquals("已确认购买", notice(info, "10").type_name);

        tapNotice(info, "10");
        // The confirmed purchase opens the watch calendar on the start month with the start day
        // checked.
        Activity watch = opened(info);
        View w = watch.getWindow().getDecorView();
        assertEquals(month(start), text(w, R.id.tv_date));
        assertEquals(marks(lessons, YearMonth.from(start), start), marked(watch));
        assertEquals(String.format("[%02d月%02d日\r19:00-20:00]", start.getMonthValue(), start.getDayOfMonth()), texts(w, R.id.rcy_time).toString());
        click(w.findViewById(R.id.iv_right));
        YearMonth next = YearMonth.from(start).plusMonths(1);
        // Walks from the first of the next month to the first lesson in it.
        LocalDate third = next.atDay(1);
        while (!lessons.contains(third)) third = third.plusDays(1);
        assertEquals(month(third), text(w, R.id.tv_date));
        assertEquals(marks(lessons, next, third), marked(watch));
        // Two weeks after that first lesson, so the third lesson in the month.
        third = third.plusWeeks(2);
        click(cell(w, R.id.rcy_date, days(watch).indexOf(day(watch, third.getDayOfMonth())), R.id.textView));
        // Tapping a day moves the "*" to it and lists that day's time below.
        assertEquals(marks(lessons, next, third), marked(watch));
        assertEquals(String.format("[%02d月%02d日\r19:00-20:00]", third.getMonthValue(), third.getDayOfMonth()), texts(w, R.id.rcy_time).toString());
    }

    static List<String> texts(View root, int listId) {
        RecyclerView rcy = root.findViewById(listId);
        List<String> out = new ArrayList<>();
        // Calls cell() once per position, laying the list out each time, so every row can be read.
        for (int i = 0; i < rcy.getAdapter().getItemCount(); i++) out.add(text(cell(root, listId, i, R.id.tv), R.id.tv));
        return out;
    }

    @Test
    public void feedbackTabAndStudentViewListLessonsWaitingAndOpenTheEditor() {
        InfoActivity info = info();
        ((TabLayout) info.findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        View tab = info.getSupportFragmentManager().findFragmentByTag("feed_back").getView();
        List<FloatBean.InfoEntity> waiting = rows(tab, R.id.rcy_student_view);
        // "9999" sorts after any date text, so the first row always passes the order check.
        String last = "9999";
        for (FloatBean.InfoEntity e : waiting) { // ended, feedback to write, newest first
            // Each waiting row is an ended lesson still waiting for feedback, newer dates first.
            assertTrue(Store.ended(Store.find("lessons", "list_id", e.list_id)) && "1".equals(e.feedback_status) && last.compareTo(e.date) >= 0);
            last = e.date;
        }
        int i = 0;
        while (!"301".equals(waiting.get(i).list_id)) i++;
        click(cell(tab, R.id.rcy_student_view, i, R.id.commit));
        Intent publish = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("301", publish.getStringExtra("list_id"));
        assertEquals("王浩然", publish.getStringExtra("name"));
        assertEquals("13900000003", publish.getStringExtra("phone"));
        // The time extra joins date, start and end with \r.
        assertEquals(date("301") + "\r\r10:00:00\r-\r11:00:00", publish.getStringExtra("time"));

        StudentViewActivity view = built(StudentViewActivity.class, null);
        // The student view screen lists the same lessons as the tab.
        assertEquals(waiting.size(), rows(view.getWindow().getDecorView(), R.id.rcy_student_view).size());
        ((BGARefreshLayout) view.findViewById(R.id.refresh)).beginLoadingMore();
        settle();
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        click(cell(view.getWindow().getDecorView(), R.id.rcy_student_view, 0, R.id.commit));
        // The first row's commit view starts the editor for that row's lesson.
        assertEquals(waiting.get(0).list_id, shadowOf(view).getNextStartedActivityForResult().intent.getStringExtra("list_id"));
    }

    @Test
    public void leaveDialogHandsItsChoiceAndReasonToItsListener() {
        QingjiaDialog d = new QingjiaDialog(info(), R.style.mystyle);
        String[] got = new String[1];
        // Records what the listener gets, state and reason joined by a space.
        d.setOnSubmitListener((state, other) -> got[0] = state + " " + other);
        d.show();
        ((RadioButton) ((RadioGroup) d.findViewById(R.id.rg)).getChildAt(1)).setChecked(true);
        ((TextView) d.findViewById(R.id.edt_other)).setText("发烧");
        d.findViewById(R.id.tv_submmit).performClick();
        // The second radio button gives state 2 with the typed reason.
        assertEquals("2 发烧", got[0]);
        assertFalse(d.isShowing());
    }

    @Test
    public void recreatedMessagesKeepOneFragmentPerTab() {
        ActivityController<InfoActivity> c = Robolectric.buildActivity(InfoActivity.class).setup();
        ((TabLayout) c.get().findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        // Recreating the activity keeps the restored fragments; the tab bar starts again on the
        // first tab.
        InfoActivity info = c.recreate().get(); // as on a rotation: the tabs start on the first
        settle();
        // Two fragments, one per tab, not a second copy of either.
        assertEquals(2, info.getSupportFragmentManager().getFragments().size());
        assertTrue(notices(info).isShown() && rows(notices(info), R.id.rcy_student).size() > 0);
        ((TabLayout) info.findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        assertTrue(info.getSupportFragmentManager().findFragmentByTag("feed_back").isVisible());
        // Selecting the second tab hides the notices.
        assertFalse(notices(info).isShown());
    }

    @Test
    public void pushBroadcastRefreshesNoticesAndTheHomeIcon() {
        MainActivity main = main();
        InfoActivity info = info();
        home(main).findViewById(R.id.iv_info).setBackground(null);
        add("cards", "{card_id:'90',type:'2',teacher_id:'1',baby_id:'1',list_id:'106',detail_id:'1',order_id:'1',content:'外出',ctime:'"
                + Store.nowText() + "'}"); // a parent asks for leave meanwhile
        assertNull(notice(info, "90"));
        // The broadcast makes the notices reload and home set its icon again.
        info.sendBroadcast(new Intent(InfoActivity.MESSAGE_RECEIVED_ACTION).putExtra(InfoActivity.KEY_MESSAGE, "新消息"));
        settle();
        assertEquals("请假申请", notice(info, "90").type_name);
        assertEquals(R.drawable.xiaox, icon(home(main)));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void yearHeadersAcrossPagesAndAnEmptyLaterPage() {
        // Years are taken from the store's now, so the headers stay valid whatever today is.
        int y = Store.now().getYear();
        add("classes", "{detail_id:'70',teacher_id:'2',course_id:'2',way_id:'1',shop_id:'1',class_name:'电子琴班',class_type:'1'}");
        for (int i = 0; i < 30; i++) { // 10 in y+1, 15 in y+2, 5 in y+3
            // i 0 to 9 give January 10 to 19 of y+1, i 10 to 24 give January 10 to 24 of y+2, and
            // i 25 to 29 give February 1 to 5 of y+3.
            String date = i < 10 ? (y + 1) + "-01-" + (10 + i) : i < 25 ? (y + 2) + "-01-" + i : (y + 3) + "-02-0" + (i - 24);
            add("lessons", "{list_id:'" + (900 + i) + "',detail_id:'70',baby_id:'13',order_id:'13',date:'" + date
                    + "',open_time:'09:00:00',close_time:'10:00:00',class_status:'1',feedback_status:'1'}");
        }
        LoginBean t2 = new LoginBean();
        t2.teacher_id = "2";
        // Logs in as teacher 2, whose only lessons are those just added.
        PrefUtil.setLoginInfo(t2);
        View home = home(main());
        BGARefreshLayout refresh = home.findViewById(R.id.refresh);
        TestSupport.failedPullThenPull(refresh, "GetNextTeacherCourse");
        refresh.beginLoadingMore();
        settle();
        // Idles 300 ms more so the load-more completes before the list is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        List<String> shown = lessons(home);
        // 30 lessons plus three year headers.
        assertEquals(33, shown.size());
        List<Integer> headers = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) if (shown.get(i).startsWith("Y:")) headers.add(i);
        // One header at 0, ten lessons, then the next header at 11; fifteen lessons after that
        // puts the third header at 27.
        assertEquals("[0, 11, 27]", headers.toString());
        assertEquals("Y:" + (y + 3), shown.get(27));
        assertEquals("Y:" + (y + 2), shown.get(11));

        refresh.beginRefreshing();
        settle();
        // Sets class_status "2" on every lesson of class 70 outside y+1, so only the first page's
        // ten remain for this teacher.
        synchronized (Store.class) { Store.table("lessons").forEach(l -> { if ("70".equals(Store.s(l.getAsJsonObject(), "detail_id"))
                && !Store.s(l.getAsJsonObject(), "date").startsWith(String.valueOf(y + 1))) l.getAsJsonObject().addProperty("class_status", "2"); }); }
        refresh.beginLoadingMore(); // page 2 now comes back empty: the list stays
        settle();
        // The header and the ten lessons of the first page.
        assertEquals(11, lessons(home).size());
        // An empty later page does not show the error view.
        assertEquals(View.GONE, home.findViewById(R.id.rl_error).getVisibility());
    }

    @Test
    public void lessonsWaitingForFeedbackPageOnAfterAFailedPull() {
        add("classes", "{detail_id:'70',teacher_id:'2',course_id:'2',way_id:'1',shop_id:'1',class_name:'电子琴班',class_type:'1'}");
        // Lessons 950 to 961, 20 to 31 days ago, all waiting for feedback.
        for (int i = 0; i < 12; i++) add("lessons", "{list_id:'" + (950 + i) + "',detail_id:'70',baby_id:'13',order_id:'13',date:'"
                + Store.now().toLocalDate().minusDays(20 + i) + "',open_time:'09:00:00',close_time:'10:00:00',class_status:'1',feedback_status:'1'}");
        LoginBean t2 = new LoginBean();
        t2.teacher_id = "2";
        PrefUtil.setLoginInfo(t2);
        InfoActivity info = info();
        ((TabLayout) info.findViewById(R.id.tab)).getTabAt(1).select();
        settle();
        View tab = info.getSupportFragmentManager().findFragmentByTag("feed_back").getView();
        View screen = built(StudentViewActivity.class, null).getWindow().getDecorView();
        for (View root : new View[]{tab, screen}) {
            // The first page holds ten rows on both the tab and the screen.
            assertEquals(10, rows(root, R.id.rcy_student_view).size());
            TestSupport.failedPullThenPull(root.findViewById(R.id.refresh), "GetFloatHint");
            // Newest first, so row 11 is the oldest lesson, 961, which only a later page brings.
            assertEquals("961", HomeTest.<FloatBean.InfoEntity>rows(root, R.id.rcy_student_view).get(11).list_id);
        }
    }

    /** A confirmed purchase of the seed's class 1 by student 1, its lessons at 19:00, and its notice (type 8); all under this id. */
    static void purchase(String id, LocalDate start, LocalDate... lessons) {
        add("orders", "{order_id:'" + id + "',baby_id:'1',detail_id:'1',num:'" + lessons.length + "',class_start:'" + start + "',order_status:'1'}");
        for (int i = 0; i < lessons.length; i++)
            add("lessons", "{list_id:'" + id + i + "',detail_id:'1',baby_id:'1',order_id:'" + id + "',date:'" + lessons[i]
                    + "',open_time:'19:00:00',close_time:'20:00:00',class_status:'1',feedback_status:'2'}");
        add("cards", "{card_id:'" + id + "',type:'8',teacher_id:'1',baby_id:'1',detail_id:'1',order_id:'" + id + "',ctime:'" + Store.nowText() + "'}");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void monthWalksBackAndForthToTheDataMonth() {
        // One date two months back on day 10 and one two months ahead on day 12.
        LocalDate now = Store.now().toLocalDate(), back = now.minusMonths(2).withDayOfMonth(10), ahead = now.plusMonths(2).withDayOfMonth(12);
        LocalDate[] at = {back, ahead};
        for (int i = 0; i < 2; i++) { // a purchase (8) with one lesson and a change (3), each in that month
            purchase("9" + i, at[i], at[i]);
            add("cards", "{card_id:'8" + i + "',type:'3',teacher_id:'1',baby_id:'1',detail_id:'1',order_id:'1',list_id:'101',content:'改期',"
                    + "course_yuan_time:'',adjusted_course_date:'" + at[i] + " 19:00-20:00',ctime:'" + Store.nowText() + "'}");
        }
        // The original op is kept to wrap it and to put it back after each use.
        StubServer.Op dates = StubServer.OPS.get("GetTeacherAdjustableDate");
        InfoActivity info = info();
        for (int i = 0; i < 2; i++) {
            LocalDate start = at[i]; // the times a class change may take start then
            // Wraps the op to move the first answer's start_date to this month, so the change
            // screen opens there.
            StubServer.OPS.put("GetTeacherAdjustableDate", r -> {
                Object answer = dates.handle(r);
                ((List<JsonObject>) answer).get(0).addProperty("start_date", start.toString());
                return answer;
            });
            // Card 8's change screen opens on the month given by start_date.
            tapNotice(info, "8");
            assertEquals(month(start), text(opened(info).getWindow().getDecorView(), R.id.tv_date));
            StubServer.OPS.put("GetTeacherAdjustableDate", dates);
            tapNotice(info, "9" + i);
            Activity watch = opened(info);
            assertEquals(month(at[i]), text(watch.getWindow().getDecorView(), R.id.tv_date));
            // The purchase's only lesson is the one marked and checked.
            assertEquals(at[i].getDayOfMonth() + "*", marked(watch));
            tapNotice(info, "8" + i);
            Activity ensure = opened(info);
            assertEquals(month(at[i]), text(ensure.getWindow().getDecorView(), R.id.tv_date));
            // The change card's screen opens on that month with the new day checked.
            assertTrue(day(ensure, at[i].getDayOfMonth()).isCheck);
        }
    }

    @Test
    public void startMonthWithoutLessonsThenTheNextMonthShowsThem() {
        // start is the last day of this month and next the first day of the following one.
        LocalDate start = Store.now().toLocalDate().withDayOfMonth(1).plusMonths(1).minusDays(1), next = start.plusDays(1);
        // Lessons fall on days 2, 9 and 16 of the next month, none in the start month.
        purchase("95", start, next.plusDays(1), next.plusDays(8), next.plusDays(15));
        InfoActivity info = info();
        tapNotice(info, "95");
        Activity watch = opened(info);
        View w = watch.getWindow().getDecorView();
        assertEquals(month(start), text(w, R.id.tv_date));
        // The start month has no lessons to mark.
        assertEquals("", marked(watch));
        click(w.findViewById(R.id.iv_right));
        assertEquals(month(next), text(w, R.id.tv_date));
        // Moving on shows all three days, the first checked.
        assertEquals("2* 9 16", marked(watch));
        assertEquals(String.format("[%02d月02日\r19:00-20:00]", next.getMonthValue()), texts(w, R.id.rcy_time).toString());
    }

    @Test
    public void refusedLeaveConfirmationSaysSo() {
        InfoActivity info = info();
        tapNotice(info, "7");
        Dialog first = ShadowDialog.getLatestDialog();
        // Both dialogs ask to confirm the same leave request.
        tapNotice(info, "7"); // a second dialog for the same request, before the first is confirmed
        Dialog second = ShadowDialog.getLatestDialog();
        confirm(first);
        assertEquals("确认请假成功", ShadowToast.getTextOfLatestToast());
        confirm(second);
        // The second confirm is refused once the first has gone through, and the notice stays
        // granted.
        assertEquals("确认请假失败", ShadowToast.getTextOfLatestToast());
        assertEquals("已请假", notice(info, "7").type_name);
    }
}
