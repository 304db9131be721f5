package ym.teacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.google.gson.JsonObject;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

import stubserver.Store;
import stubserver.StubServer;
import ym.teacher.bean.LoginBean;
import ym.teacher.utils.PrefUtil;

/** What the screen tests share: the stand-in server, waiting on the paused main looper, the screen's texts. */
public class TestSupport {

    /** The pool behind Rx's io scheduler, where the server calls run: settle waits until it is idle. */
    static ThreadPoolExecutor io;

    /** Starts the stand-in once per JVM and gives Rx an io pool that settle sees; call before anything touches HttpMethods. */
    public static void startServer() {
        if (io == null) {
            io = (ThreadPoolExecutor) Executors.newCachedThreadPool();
            RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
                @Override
                public Scheduler getIOScheduler() {
                    return Schedulers.from(io);
                }
            });
        }
        StubServer.start();
    }

    /** Reloads the seed into the stand-in's store; returns the data it held before, for restoreStore. */
    public static String freshStore() throws Exception {
        synchronized (Store.class) {
            String saved = StubServer.GSON.toJson(Store.db);
            Store.load();
            return saved;
        }
    }

    /** Puts back the data that freshStore returned. */
    public static void restoreStore(String saved) {
        synchronized (Store.class) {
            Store.db = StubServer.GSON.fromJson(saved, JsonObject.class);
        }
    }

    /** Runs the main looper until the condition holds (results of server calls arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
    }

    /** Runs the main looper until it and the io pool have stayed idle for a while: the calls in flight have answered. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 8 && i < 500; i++) {
            quiet = looper.isIdle() && io.getActiveCount() == 0 ? quiet + 1 : 0;
            looper.idle();
            sleep(40);
        }
    }

    /** A load-more that fails (the stand-in lacks op meanwhile), then one that goes through: it has to bring the failed page. */
    public static void failedPullThenPull(BGARefreshLayout refresh, String op) {
        StubServer.Op kept = StubServer.OPS.remove(op);
        for (int i = 0; i < 2; i++) {
            refresh.beginLoadingMore();
            settle();
            StubServer.OPS.put(op, kept);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the footer hides 300 ms after a load
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Stores the seed teacher as logged in, as LoginActivity does after a login. */
    public static void loggedIn() {
        LoginBean bean = new LoginBean();
        bean.teacher_id = "1";
        bean.phone = "13800000001";
        PrefUtil.setLoginInfo(bean);
        PrefUtil.setIsFirst(false);
    }

    /** The activity the given one started last, created and resumed as Android would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts the activity shows: every visible, non-empty TextView, in layout order. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString().trim();
    }

    static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
