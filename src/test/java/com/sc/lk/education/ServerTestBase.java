/*
 * Shared base for these Robolectric UI tests: it starts the stub servers once per test class and
 * routes the JVM's standard http and https proxy properties to localhost on the stub port, so the
 * app's network calls reach the stubs. Tests drive real activities and then use waitFor to pump
 * the main looper until background replies have reached the UI. loginToMain and next build each
 * following activity from the intent the previous one started. find, texts and tapShown read and
 * touch the view tree roughly as a user would see it.
 */
package com.sc.lk.education;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sc.lk.education.ui.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import stubserver.StubServers;

import static org.junit.Assert.assertTrue;

/**
 * Starts the stubs/ servers and points the app's HTTP hosts at them (the http(s).proxyHost/proxyPort setting),
 * and drives the main looper while the app's background requests run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /**
     * Set once in startServers and shared by every test in the class, so each test creates its own
     * users, courses and messages rather than relying on a clean store.
     */
    protected static StubServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        // The stubs must be listening before the proxy properties are set, because the port is
        // only known once they have started.
        servers = StubServers.start();
        // Both schemes go to the same single HTTP port, so the stub must also accept the requests
        // the app makes for https hosts.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(servers.httpPort()));
        }
    }

    @AfterClass
    public static void stopServers() {
        // Runs after all of the class's tests, because servers is static.
        servers.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is fixed before the first pass, so slow conditions share the whole ten
        // seconds rather than getting ten seconds per pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs every task already posted to the main looper, so callbacks that
            // background requests posted back are applied before the condition is read.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The timeout is asserted only after a failed check, so a condition that becomes true
            // on the last pass still passes; the short sleep gives worker threads time between
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts the activity the given one asked for, the way Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be taken only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        // setup() runs the activity through create, start and resume, so its views exist and its
        // start-up requests have been sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens LoginActivity the way the app does, logs in with account and password (account segment,
     * agreement ticked) and returns the MainActivity the login started.
     */
    protected static MainActivity loginToMain(String account, String password) throws Exception {
        // Built from an explicit intent, the same way the app opens this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((ViewGroup) login.findViewById(R.id.segmentControlView_LoginStyle)).getChildAt(2).performClick();
        ((TextView) login.findViewById(R.id.et_NikeName)).setText(account);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.ck_agreement)).setChecked(true);
        // The tap only sends the login request; its result comes back through the main looper,
        // which is why the wait below is needed.
        login.findViewById(R.id.tv_login_).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a captured local.
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Drains intents started by the login screen and skips those without a component; it
            // stops at the first one that has a component, so any later intents stay queued.
            while (started[0] == null && (i = Shadows.shadowOf(login).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        // Only the first intent with a component is checked, so login must open MainActivity
        // before any other explicit activity.
        assertTrue("started " + started[0].getComponent(), MainActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
    }

    /** Taps the view as a person can: only when it is shown on screen with a size (once drawn). */
    public static void tapShown(View view) {
        // Idling first applies pending layout and visibility changes, so the checks below see the
        // current state.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // isLaidOut and a non-zero size require a layout pass, so a view inside an unmeasured
        // container fails here even if it is visible.
        assertTrue("not on screen: " + view, view.isShown() && view.isLaidOut() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** The view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        // Only an exact, whole-text match counts; a TextView that merely contains the text is not
        // returned.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, so when several views
        // show the same text, the one earliest in the tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a person sees on the activity's screen, one line each. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * A view that is GONE or INVISIBLE is skipped along with all its children, so hidden screens
     * add no lines.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
