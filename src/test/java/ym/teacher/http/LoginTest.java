/*
 * Tests teacher login calls made through the HttpMethods singleton under Robolectric. Each call
 * builds a BaseRequest by reflection and hands a ProgressSubscriber to an HttpMethods method. It
 * then spins the main looper until the listener has stored either a result bean or an error.
 * Verification codes are read back from LoginOps.CODES, because the send-code response carries
 * none. The server must be started once before any test runs.
 */
package ym.teacher.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginOps;
import ym.teacher.TestSupport;
import ym.teacher.bean.BaseRequest;
import ym.teacher.bean.LoginBean;
import ym.teacher.bean.LoginGetTeacherTempPasswordBean;
import ym.teacher.bean.LoginSendCodeBean;
import ym.teacher.http.subscribers.ProgressSubscriber;
import ym.teacher.http.subscribers.SubscriberOnNextListener;
import ym.teacher.utils.MD5ChangeUtile;

/** Login calls through HttpMethods, as the app makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs once before any test, because every call below needs the server running.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /**
     * kv alternates field name and value, e.g. ("phone", "13800000001", "user_type", "1") sets
     * r.phone and r.user_type. Each name must be a public field of BaseRequest or getField throws
     * NoSuchFieldException, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    static BaseRequest req(String cls, String... kv) throws Exception {
        BaseRequest r = new BaseRequest();
        r._class = cls;
        for (int i = 0; i < kv.length; i += 2) BaseRequest.class.getField(kv[i]).set(r, kv[i + 1]);
        return r;
    }

    /** Runs one call and loops the paused main looper until its result (or error) came. */
    static Object call(Consumer<ProgressSubscriber> c) throws Exception {
        // A one-element array lets the anonymous listener hand its value back to this method.
        final Object[] got = new Object[1];
        c.accept(new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override public void onNext(Object o) { got[0] = o; }
            @Override public void onError(Throwable e) { got[0] = e; }
        }, RuntimeEnvironment.getApplication(), false));
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, and returns null if
        // neither callback fired. Idling the main looper lets callbacks posted to it run.
        for (int i = 0; i < 500 && got[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return got[0];
    }

    static Object login(String phone, String pwd) throws Exception {
        // The password goes out as its Md5_32 hash and the device number is empty.
        BaseRequest r = req("Login_TeacherLogin", "phone", phone, "password", MD5ChangeUtile.Md5_32(pwd), "device_no", "");
        return call(s -> HttpMethods.getInstance().loginTeacherLogin(s, r));
    }

    static String sendCode(String phone, String mark) throws Exception {
        // Codes are stored per phone and mark, so "login" and "forgotpassword" codes for one phone
        // do not collide.
        BaseRequest r = req("Login_SendCode", "phone", phone, "user_type", "1", "mark", mark);
        assertNull(((LoginSendCodeBean) call(s -> HttpMethods.getInstance().loginSendCode(s, r))).code); // it goes to the phone alone
        // The key is phone and mark joined by "|", e.g. "13800000001|login", and the first array
        // element is the code.
        String code = LoginOps.CODES.get(phone + "|" + mark)[0];
        assertTrue(code.matches("\\d{6}"));
        return code;
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginBean b = (LoginBean) login("13800000001", "123456");
        assertEquals("1", b.teacher_id);
        assertEquals("13800000001", b.phone);
        // The hash is what the request body carried, so finding a POST line but no message
        // containing the hash shows headers were logged without the body.
        String sent = MD5ChangeUtile.Md5_32("123456"); // the request's lines went to the device log, its body did not
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("--> POST")));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(sent)));
    }

    @Test
    public void codeLogin() throws Exception {
        BaseRequest r = req("TeacherCodeLogin", "phone", "13800000001", "code", sendCode("13800000001", "login"), "device_no", "");
        assertEquals("1", ((LoginBean) call(s -> HttpMethods.getInstance().teacherCodeLogin(s, r))).teacher_id);
    }

    @Test
    public void wrongPasswordShowsServerMsg() throws Exception {
        // A refused login reaches onError as an ApiException carrying the server's text, and the
        // same text is the latest toast.
        assertEquals("密码错误", ((ApiException) login("13800000001", "wrong-pwd")).getMessage());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordThenLogin() throws Exception {
        String pwd = MD5ChangeUtile.Md5_32("new-pwd-1");
        BaseRequest r = req("Login_GetTeacherTempPassword", "phone", "13800000002",
                "code", sendCode("13800000002", "forgotpassword"), "password", pwd, "repassword", pwd);
        assertTrue(call(s -> HttpMethods.getInstance().loginGetTeacherTempPassword(s, r)) instanceof LoginGetTeacherTempPasswordBean);
        // After the reset, the old password must be refused while the new one logs in as teacher
        // 2.
        assertTrue(login("13800000002", "654321") instanceof ApiException);
        assertEquals("2", ((LoginBean) login("13800000002", "new-pwd-1")).teacher_id);
    }
}
