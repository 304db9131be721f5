/*
 * Drives the start-up screens under Robolectric against the StubServer: splash routing for a first
 * run and for a stored login, password login and code login, and the login form's error toasts.
 * start() runs the splash's 3-second delay on the paused main looper and builds whichever activity
 * the splash started; next builds the activity that a click started. Server answers arrive on the
 * main looper, so the tests wait with waitFor or settle before asserting. What one step stores,
 * such as the end of the first run or the login, decides where the next start() goes.
 */
package ym.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ym.teacher.TestSupport.next;
import static ym.teacher.TestSupport.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginOps;
import ym.teacher.ui.activity.GuideActivity;
import ym.teacher.ui.activity.LoginActivity;
import ym.teacher.ui.activity.MainActivity;
import ym.teacher.ui.activity.SplashActivity;

/**
 * The start, as Android starts the app: App, then the launcher SplashActivity, which routes after 3 s.
 * The README's start command runs this class: it prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        // Starts the server once for the class, before any screen calls it.
        TestSupport.startServer();
    }

    /** Starts the launcher, lets the splash pass and returns the screen it routed to. */
    static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the paused looper's clock forward 3 s and runs the splash's delayed
        // routing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash finishes itself once it has routed.
        assertTrue(splash.isFinishing());
        Activity screen = next(splash);
        // Lets the new screen's first server calls answer before its texts are printed.
        TestSupport.settle();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + ": " + TestSupport.texts(screen));
        return screen;
    }

    static void login(Activity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
        login.findViewById(R.id.commit).performClick();
    }

    @Test
    public void firstRunGoesToGuideThenLoginThenMain() {
        Activity guide = start();
        assertTrue(guide instanceof GuideActivity);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
        guide.findViewById(R.id.tv_commit).performClick();
        assertTrue(next(guide) instanceof LoginActivity);

        // A second start now reaches login, so leaving the guide must have ended the first run.
        final Activity login = start();
        assertTrue(login instanceof LoginActivity);
        login(login, "13800000001", "123456");
        // The login answer comes back on the main looper; waitFor runs it until the screen closes.
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);

        // The login was stored, so a third start skips the login screen.
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void codeLoginWithTheCodeSentToThePhone() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to code login.
        login.findViewById(R.id.tv_right).performClick();
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps each sent code under "phone|purpose", so the code is read there and not
        // from the screen.
        String code = LoginOps.CODES.get("13800000001|login")[0];
        // The code must not be shown anywhere on the login screen.
        assertFalse(TestSupport.texts(login).contains(code));
        ((EditText) login.findViewById(R.id.edt_code)).setText(code);
        login.findViewById(R.id.commit).performClick();
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void storedTeacherGoesStraightToMain() {
        // With a stored login and the first-run flag cleared, the splash goes straight to main.
        TestSupport.loggedIn();
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void loginRefusesAWrongPhoneAndShowsTheServersMsg() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "12345" fails the local check, so the toast is already there without a server call.
        login(login, "12345", "123456");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A valid phone with a wrong password reaches the server, and the toast shows the message
        // it returns.
        login(login, "13800000001", "1234567");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the login screen open.
        assertTrue(!login.isFinishing());
    }
}
