/*
 * Drives the teacher app's mine tab and the screens it opens under Robolectric, against the local
 * server started once for the class, and checks both what the screens show and what the server's
 * Store holds afterwards. Each test logs a teacher in by writing a login bean to preferences,
 * builds MainActivity, switches to the mine fragment, then clicks rows of its RecyclerView and
 * follows the activity each click started. Answers from the server arrive on the looper, so steps
 * are separated by waitFor, which polls a condition, or settle. Tests that change a seeded teacher
 * copy its Store row first and put it back in finally, so later tests see the seed.
 */
package ym.teacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ym.teacher.TestSupport.next;
import static ym.teacher.TestSupport.settle;
import static ym.teacher.TestSupport.waitFor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.finalteam.galleryfinal.PickActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.lang.reflect.Method;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginOps;
import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.R;
import ym.teacher.TestSupport;
import ym.teacher.bean.LessonHistoryBean;
import ym.teacher.bean.LessonRecordBean;
import ym.teacher.bean.LoginBean;
import ym.teacher.ui.activity.ChangePwdActivity;
import ym.teacher.ui.activity.FeedbackActivity;
import ym.teacher.ui.activity.GoodinstrumentsActivity;
import ym.teacher.ui.activity.HelpActivity;
import ym.teacher.ui.activity.LessonHistoryActivity;
import ym.teacher.ui.activity.LessonRecordActivity;
import ym.teacher.ui.activity.LoginActivity;
import ym.teacher.ui.activity.MainActivity;
import ym.teacher.ui.activity.MyCourseActivity;
import ym.teacher.ui.activity.MyInvitationCodeActivity;
import ym.teacher.ui.activity.PersonalInfoActivity;
import ym.teacher.ui.activity.SettingsActivity;
import ym.teacher.utils.MD5ChangeUtile;
import ym.teacher.utils.PrefUtil;

/** The mine tab and the settings, through the screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Runs once before any test here, so all tests share one server and any Store change a test
     * does not undo stays visible to the tests after it.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /** Logs the teacher in, opens the main tabs and the mine tab. */
    static MainActivity mine(String id, String phone) {
        // Only the id and phone are set locally; the name, lesson count and avatar the header
        // shows must come from the server.
        LoginBean bean = new LoginBean();
        bean.teacher_id = id;
        bean.phone = phone;
        PrefUtil.setLoginInfo(bean);
        // Both preference writes happen before the activity is built, so its setup already sees a
        // logged-in teacher.
        PrefUtil.setIsFirst(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // The tab click queues a fragment transaction; running it now lets root() find the "mine"
        // fragment without waiting for the looper.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    static View root(MainActivity main) {
        // Only valid after mine(): before the tab was shown, findFragmentByTag returns null and
        // getView throws a NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out and clicks the child view of one of its rows. */
    static void clickRow(View list, int position, int childId) {
        // A RecyclerView binds no view holders until it has a size, so without this measure and
        // layout findViewHolderForAdapterPosition returns null; the exact 1080x1920 spec gives it
        // a full screen, and position must be among the rows that fit on it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    static List<?> rows(Activity a, int listId) {
        // Reads the adapter's data list rather than the views, so rows are counted even when none
        // are laid out; the list's adapter must be a BGARecyclerViewAdapter or the cast fails.
        return ((BGARecyclerViewAdapter<?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getDatas();
    }

    /** The avatar Glide faded into the view, once loaded. */
    static Bitmap avatar(ImageView icon) {
        // A crossfade leaves a TransitionDrawable whose layer 1 is the loaded image and layer 0
        // the placeholder; any other drawable is taken as it is.
        Drawable d = icon.getDrawable() instanceof TransitionDrawable ? ((TransitionDrawable) icon.getDrawable()).getDrawable(1) : icon.getDrawable();
        d = d == null ? null : d.getCurrent(); // from the memory cache it comes without the fade
        // A placeholder, an empty view or any other drawable type all yield null, which is the
        // value waitFor polls against.
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    /** A new Glide: loads that an earlier test left unanswered (its looper was reset) would hold the same image. */
    static void freshGlide() throws Exception {
        // tearDown is not public, so it is found and opened by reflection; invoke takes null
        // because the method is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    static Activity settings(String id, String phone) {
        MainActivity main = mine(id, phone);
        clickRow(root(main).findViewById(R.id.rcy_mine), 4, R.id.rl_item);
        return next(main);
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void headerShowsAvatarNameCountAndStoresInviteCode() throws Exception {
        // The avatar is checked by its pixel width, so a Glide still holding another test's image
        // would give a wrong size; resetting it first makes the load go to the server.
        freshGlide();
        View root = root(mine("1", "13800000001"));
        // The expected count comes from Store's sessions for teacher 1, and waitFor polls until
        // the server's answer has reached the header in that form.
        int given = Store.sessionsGiven("1").size();
        waitFor(() -> text(root, R.id.clasz).equals(given + "节课"));
        assertEquals("王丽", text(root, R.id.name));
        // Checked only after the count appeared, as the invite code is written to preferences from
        // the same tab data.
        assertEquals("YM2026", PrefUtil.getInviteCode());
        ImageView icon = (ImageView) root.findViewById(R.id.icon);
        waitFor(() -> avatar(icon) != null);
        // 48 is the width the seeded avatar comes out at; the profile test later waits for any
        // other width to know its upload replaced it.
        assertEquals(48, avatar(icon).getWidth());
    }

    @Test
    public void lessonRecordCountsPerMonthThenByDay() {
        MainActivity main = mine("1", "13800000001");
        View root = root(main);
        // Waits for the suffix only, so the count has loaded before it is clicked and before it is
        // compared below.
        waitFor(() -> text(root, R.id.clasz).endsWith("节课"));
        root.findViewById(R.id.clasz).performClick();
        Activity record = next(main);
        assertTrue(record instanceof LessonRecordActivity);
        waitFor(() -> rows(record, R.id.rcy_list).size() > 0);
        int sum = 0;
        // Each month row's num is a numeric string and their sum must equal the header total, for
        // example rows "3" and "2" must meet a header of 5; parseInt throws on anything
        // non-numeric.
        for (Object o : rows(record, R.id.rcy_list)) sum += Integer.parseInt(((LessonRecordBean) o).num);
        assertEquals(text(root, R.id.clasz), sum + "节课");
        LessonRecordBean first = (LessonRecordBean) rows(record, R.id.rcy_list).get(0);
        clickRow(record.findViewById(R.id.rcy_list), 0, R.id.rl);
        Activity history = next(record);
        assertTrue(history instanceof LessonHistoryActivity);
        // The characters from index 5 on are taken as the month number and parsed, so "03" becomes
        // 3 in the title.
        assertEquals(Integer.parseInt(first.month.substring(5)) + "月课程", text(history.getWindow().getDecorView(), R.id.tv_head_title));
        waitFor(() -> rows(history, R.id.rcy_list).size() > 0);
        int lessons = 0;
        for (Object o : rows(history, R.id.rcy_list)) {
            LessonHistoryBean day = (LessonHistoryBean) o;
            // Every day row in the history must belong to the clicked month, that is, its date
            // starts with the month string.
            assertTrue(day.date.startsWith(first.month));
            // Each lesson shown for a day must match a Store lesson on that date by open_time, so
            // the content, not only the count, comes from the server.
            for (LessonHistoryBean.ContentEntity c : day.content)
                assertTrue(Store.where("lessons", "date", day.date).stream().anyMatch(l -> c.open_time.equals(Store.s(l, "open_time"))));
            lessons += day.content.size();
        }
        // The lessons over all days must add up to the month's num, tying the history screen to
        // the record screen.
        assertEquals(Integer.parseInt(first.num), lessons);
    }

    @Test
    public void profileEditShowsOnTheTabAndOnTheServer() throws Exception {
        // Serializing and parsing the row gives a detached copy that the edits below cannot
        // change; finally puts it back.
        JsonObject saved = new JsonParser().parse(Store.teacher("2").toString()).getAsJsonObject();
        try {
            MainActivity main = mine("2", "13800000002");
            View root = root(main);
            waitFor(() -> text(root, R.id.name).equals("张伟"));
            clickRow(root.findViewById(R.id.rcy_mine), 0, R.id.rl_item);
            // The profile screen is started for result, so its intent is kept to deliver the
            // screen's result back to main at the end.
            IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
            PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, opened.intent).setup().get();

            // a new avatar, picked and uploaded
            File png = File.createTempFile("red", ".png");
            // The image's 40-pixel height survives the round crop and its width differs from the
            // seeded 48, which is how the new avatar is told apart later.
            BufferedImage img = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
            // One index walks all 2400 pixels: i % 60 is the column and i / 60 the row, so i = 61
            // paints column 1 of row 1.
            for (int i = 0; i < 60 * 40; i++) img.setRGB(i % 60, i / 60, 0xff0000);
            ImageIO.write(img, "png", png);
            info.findViewById(R.id.icon).performClick();
            // The icon click starts the picker through the application context, so its intent is
            // read from the application's shadow rather than the activity's.
            PickActivity pick = Robolectric.buildActivity(PickActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            // The picker itself started a pick for result; answering it with the temp file's uri
            // acts as the user choosing that image.
            shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            // Lets the work queued by the pick run before the next field is touched.
            settle();

            // gender, birthday, name
            info.findViewById(R.id.tv_gender).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            // updateDate takes a zero-based month, so month 2 is the third month, shown as 03 in
            // the read-back.
            info.findViewById(R.id.tv_birthday).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            date.updateDate(1989, 2, 4);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            type(info, R.id.edt_name, "张老师");

            // interest subjects: the first of each tab
            info.findViewById(R.id.tv_course).performClick();
            // The subject picker's result is handed back by hand with receiveResult below, since
            // these activities are built separately.
            IntentForResult picked = shadowOf(info).getNextStartedActivityForResult();
            GoodinstrumentsActivity goods = Robolectric.buildActivity(GoodinstrumentsActivity.class, picked.intent).setup().get();
            // Waits until both tab fragments exist and each has data; rowsOf returns an empty list
            // while a fragment has no view, so polling early does not throw.
            waitFor(() -> goods.getSupportFragmentManager().getFragments().size() == 2
                    && goods.getSupportFragmentManager().getFragments().stream().allMatch(f -> rowsOf(f).size() > 0));
            // The first row of each tab is picked, and the field then lists both names joined by a
            // comma in tab order.
            for (Fragment f : goods.getSupportFragmentManager().getFragments()) clickRow(f.getView().findViewById(R.id.rcy_list), 0, R.id.text);
            goods.findViewById(R.id.tv_head_right).performClick();
            shadowOf(info).receiveResult(picked.intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
            assertEquals("吉他,钢琴", text(info.getWindow().getDecorView(), R.id.tv_course));

            info.findViewById(R.id.tv_head_right).performClick();
            // Saving goes to the server and the screen finishes only once it answers, so
            // isFinishing is polled.
            waitFor(info::isFinishing);
            // Delivering the profile's result to main updates the tab: the name is checked at
            // once, while the avatar needs a wait for Glide.
            shadowOf(main).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("张老师", text(root, R.id.name));
            ImageView icon = (ImageView) root.findViewById(R.id.icon);
            // A width other than 48 rules out the old avatar still being shown.
            waitFor(() -> avatar(icon) != null && avatar(icon).getWidth() != 48);
            assertEquals(40, avatar(icon).getHeight()); // the 60x40 upload, cropped round by GlideCircleTransform
            // The server keeps uploads under files/u followed by a number, on the loopback host at
            // whatever port it listens on.
            assertTrue(Store.s(Store.teacher("2"), "avatar").matches("http://127.0.0.1:\\d+/files/u\\d+\\.jpg"));

            // read back from the server: a new tab and the profile screen it opens
            MainActivity again = mine("2", "13800000002");
            // A freshly built MainActivity fetches again, so this proves the edits reached the
            // server and not only local state.
            waitFor(() -> text(root(again), R.id.name).equals("张老师"));
            clickRow(root(again).findViewById(R.id.rcy_mine), 0, R.id.rl_item);
            View shown = next(again).getWindow().getDecorView();
            assertEquals("女 1989-03-04 吉他,钢琴", text(shown, R.id.tv_gender) + " " + text(shown, R.id.tv_birthday) + " " + text(shown, R.id.tv_course));
        } finally {
            // Index 1 of the teachers table is taken to be teacher 2; this runs even when an
            // assertion above fails.
            Store.table("teachers").set(1, saved);
        }
    }

    static List<?> rowsOf(Fragment f) {
        // A fragment whose view is not created yet counts as having no rows instead of throwing.
        return f.getView() == null ? Collections.emptyList()
                : ((BGARecyclerViewAdapter<?>) ((RecyclerView) f.getView().findViewById(R.id.rcy_list)).getAdapter()).getDatas();
    }

    @Test
    public void timetableRowOpensMyCourse() {
        MainActivity main = mine("1", "13800000001");
        clickRow(root(main).findViewById(R.id.rcy_mine), 1, R.id.rl_item);
        assertTrue(next(main) instanceof MyCourseActivity);
        // Lets the first calendar's request and answer pass before the recreate below.
        settle();
        // recreated as on a rotation before the month came: one calendar, and the old one's answer goes nowhere
        ShadowToast.reset();
        MyCourseActivity course;
        synchronized (Store.class) { // the stand-in answers once both screens asked
            course = Robolectric.buildActivity(MyCourseActivity.class).setup().recreate().get();
        }
        settle();
        // Exactly one calendar fragment must remain after the recreate, not one from each
        // activity.
        assertEquals(1, course.getSupportFragmentManager().getFragments().size());
        assertNull(ShadowToast.getTextOfLatestToast()); // not a failure either
    }

    @Test
    public void invitationShowsAndSharesTheCode() {
        MainActivity main = mine("1", "13800000001");
        // The invitation row is opened only once the code is in preferences, so the screen has it
        // when it starts.
        waitFor(() -> "YM2026".equals(PrefUtil.getInviteCode()));
        clickRow(root(main).findViewById(R.id.rcy_mine), 2, R.id.rl_item);
        Activity invite = next(main);
        assertTrue(invite instanceof MyInvitationCodeActivity);
        assertEquals("YM2026", text(invite.getWindow().getDecorView(), R.id.tv_code));
        invite.findViewById(R.id.tv_share).performClick();
        // Sharing ends in a toast that names the code.
        waitFor(() -> "邀请码YM2026已分享".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactShowsThePhoneAndDialsIt() {
        MainActivity main = mine("1", "13800000001");
        clickRow(root(main).findViewById(R.id.rcy_mine), 3, R.id.rl_item);
        // Waits until the latest dialog is one that has a confirm view, so the contact dialog is
        // shown and inflated before its content is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("400-600-8899", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
        // The dial intent is started through the application context, so it is read from the
        // application's shadow.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-600-8899", dial.getDataString());
    }

    /** Sends a code to the phone through the screen and returns it from the phone's inbox: the screen shows it nowhere. */
    static String code(Activity pwd, String phone) {
        type(pwd, R.id.edt_phone, phone);
        pwd.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Sent codes are kept by phone plus the forgotpassword purpose; element 0 of the stored
        // array is the code itself.
        String code = LoginOps.CODES.get(phone + "|forgotpassword")[0];
        // The code must not appear in any text of the screen, so it can only be known from the
        // inbox.
        assertFalse(TestSupport.texts(pwd).contains(code));
        return code;
    }

    static Activity login(String phone, String pwd) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, pwd);
        login.findViewById(R.id.commit).performClick();
        // Runs the login request; success finishes the login screen and failure leaves it open,
        // which callers check with isFinishing.
        settle();
        return login;
    }

    @Test
    public void changePasswordThenOldOneRefused() {
        String old = Store.s(Store.teacher("2"), "password");
        Store.teacher("2").addProperty("password", MD5ChangeUtile.Md5_32("654321")); // the seed's, whatever ran before
        try {
            Activity settings = settings("2", "13800000002");
            settings.findViewById(R.id.rl_change_pwd).performClick();
            Activity pwd = next(settings);
            assertEquals("修改密码", text(pwd.getWindow().getDecorView(), R.id.tv_head_title));
            // The code is requested through the screen first, then typed, so the server checks it
            // against what it sent.
            type(pwd, R.id.edt_code, code(pwd, "13800000002"));
            type(pwd, R.id.edt_pwd_ensure, "abc12345");
            type(pwd, R.id.edt_pwd_again, "abc12345");
            pwd.findViewById(R.id.tv_commit).performClick();
            waitFor(pwd::isFinishing);
            assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
            // The old password must now be refused with a toast while the screen stays open.
            assertFalse(login("13800000002", "654321").isFinishing());
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertTrue(login("13800000002", "abc12345").isFinishing());
        } finally {
            // Puts the password back even when the test fails, so later logins see the value from
            // before this test.
            Store.teacher("2").addProperty("password", old);
        }
    }

    @Test
    public void feedbackIsStored() {
        Activity settings = settings("1", "13800000001");
        settings.findViewById(R.id.rl_record).performClick();
        Activity feedback = next(settings);
        assertTrue(feedback instanceof FeedbackActivity);
        type(feedback, R.id.edt_content, "希望增加课表导出");
        feedback.findViewById(R.id.commit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray rows = Store.table("app_feedbacks");
        // The feedback is appended as the last row of app_feedbacks, with the text in its body
        // field.
        assertEquals("希望增加课表导出", Store.s(rows.get(rows.size() - 1).getAsJsonObject(), "body"));
    }

    @Test
    public void helpShowsThePage() {
        Activity settings = settings("1", "13800000001");
        settings.findViewById(R.id.rl_help).performClick();
        Activity help = next(settings);
        assertTrue(help instanceof HelpActivity);
        WebView web = (WebView) help.findViewById(R.id.webView);
        // The help page is loaded as data with a base URL, so the shadow's last
        // loadDataWithBaseURL holds its HTML.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The shown HTML must equal the help entry under pages in the Store.
        assertEquals(Store.s(Store.db.getAsJsonObject("pages"), "help"), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void logoutClearsAndShowsLogin() {
        MainActivity main = mine("1", "13800000001");
        clickRow(root(main).findViewById(R.id.rcy_mine), 4, R.id.rl_item);
        Activity settings = next(main);
        settings.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(settings::isFinishing);
        // Logging out leaves the teacher id as an empty string, not null.
        assertEquals("", PrefUtil.getTeacherId());
        // Both the main screen and settings finish, and the next started screen is the login.
        assertTrue(main.isFinishing());
        assertTrue(next(settings) instanceof LoginActivity);
    }

    // ---- the rules the jobs rest on

    @Test
    public void passwordRulesAndWrongCode() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_pwd).performClick();
        Activity pwd = next(login);
        assertTrue(pwd instanceof ChangePwdActivity);
        assertEquals("找回密码", text(pwd.getWindow().getDecorView(), R.id.tv_head_title));
        // Each row holds phone, code, password, repeat and the toast expected; every row breaks
        // one rule only: a 7-digit phone, a 5-digit code, passwords of 5 and of 17 characters just
        // outside the 6 to 16 range, then two passwords that differ.
        String[][] cases = {
                {"1380000", "123456", "abcdef", "abcdef", "请输入正确的手机号码"},
                {"13800000002", "12345", "abcdef", "abcdef", "请输入验证码"},
                {"13800000002", "123456", "abcde", "abcde", "请输入6~16位字符密码"},
                {"13800000002", "123456", "abcdefghijklmnopq", "abcdefghijklmnopq", "请输入6~16位字符密码"},
                {"13800000002", "123456", "abcdef", "abcdeg", "两次密码输入不一致"}};
        for (String[] c : cases) {
            type(pwd, R.id.edt_phone, c[0]);
            type(pwd, R.id.edt_code, c[1]);
            type(pwd, R.id.edt_pwd_ensure, c[2]);
            type(pwd, R.id.edt_pwd_again, c[3]);
            pwd.findViewById(R.id.tv_commit).performClick();
            // These checks run before any request, so the toast is read at once without settle.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        String sent = code(pwd, "13800000002");
        // Whichever of the two six-digit values differs from the one sent is typed, so the code is
        // surely wrong.
        type(pwd, R.id.edt_code, sent.equals("000000") ? "111111" : "000000");
        // The repeat is set to match the password "abcdef" left in place by the last case, so only
        // the code is wrong.
        type(pwd, R.id.edt_pwd_again, "abcdef");
        pwd.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open.
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void blankFeedbackRefused() {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int before = Store.table("app_feedbacks").size();
        // A content of only spaces counts as blank.
        type(feedback, R.id.edt_content, "  ");
        feedback.findViewById(R.id.commit).performClick();
        settle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // No feedback row may be added for a refused submit.
        assertEquals(before, Store.table("app_feedbacks").size());
    }

    @Test
    public void refusedLogoutKeepsTeacherLoggedIn() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LoginBean bean = new LoginBean();
        // The id is set after settings was built and does not belong to a teacher in Store, so the
        // logout request is refused.
        bean.teacher_id = "99";
        PrefUtil.setLoginInfo(bean);
        settings.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertFalse(settings.isFinishing());
        assertEquals("99", PrefUtil.getTeacherId());
        // A refused logout starts no login screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void profileOpenedBeforeItLoadedStillSaves() {
        // Removing the op leaves the tab's info request unanswered; the op is kept to be put back
        // below.
        StubServer.Op teacherInfo = StubServer.OPS.remove("Login_GetTeacherinfo"); // the tab's info never comes
        MainActivity main = mine("2", "13800000002");
        clickRow(root(main).findViewById(R.id.rcy_mine), 0, R.id.rl_item); // the looper hasn't run: no profile yet
        IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The click came before any profile loaded, so the intent carries no INFO extra.
        assertNull(opened.intent.getParcelableExtra("INFO"));
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, opened.intent).setup().get();
        type(info, R.id.edt_name, "张伟");
        info.findViewById(R.id.tv_head_right).performClick();
        waitFor(info::isFinishing);
        // Put back before main gets the result, so the tab can load its info again afterwards.
        StubServer.OPS.put("Login_GetTeacherinfo", teacherInfo);
        shadowOf(main).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // opened with the profile, then the main screen was destroyed behind it: the restored tab has none yet
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.mine).performClick();
        settle();
        clickRow(root(c.get()).findViewById(R.id.rcy_mine), 0, R.id.rl_item);
        opened = shadowOf(c.get()).getNextStartedActivityForResult();
        info = Robolectric.buildActivity(PersonalInfoActivity.class, opened.intent).setup().get();
        info.findViewById(R.id.tv_head_right).performClick();
        waitFor(info::isFinishing);
        ShadowToast.reset();
        synchronized (Store.class) { // its new info is still on the way
            // callOnActivityResult delivers to the recreated activity directly, with the request
            // code of the first one.
            shadowOf(c.recreate().get()).callOnActivityResult(opened.requestCode, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
