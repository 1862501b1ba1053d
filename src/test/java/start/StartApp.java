/*
 * main runs the single test through JUnitCore, so the walk can start as a plain program: it prints
 * each failure's trace and exits with 0 only when all tests passed. start reads the launcher
 * activity from the package manager and builds it with that same launch intent. It then idles the
 * main looper for a second, grants whatever permissions were requested, and builds the first
 * activity the welcome screen started, passing it that activity's intent.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start: starts the stubs/ servers, opens the launcher activity under Robolectric the way
 * Android does, prints the texts of each screen it shows, answers the permission request with
 * "allow" and follows the app to the next screen.
 */
public class StartApp extends ServerTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(welcome);
        // Advances the main looper's clock by one second and runs tasks posted with a delay up to
        // then. This way a permission request or start that the welcome screen schedules has
        // already happened.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(welcome).getLastRequestedPermission();
        // Null when the welcome screen asked for nothing, and then it goes straight on to the next
        // screen.
        if (request != null) {
            // One result per requested permission, all PERMISSION_GRANTED. For example, two
            // requested permissions give the array {0, 0}.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // The application is granted the permissions as well, so later permission checks agree
            // with the result passed to the activity.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Only the first activity the welcome screen started is followed. Any later one stays in
        // the queue.
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get());
    }

    private static void show(Activity activity) {
        // The header line names the activity class, so the printed texts of the screens can be
        // told apart.
        System.out.println("=== " + activity.getClass().getName());
        System.out.print(texts(activity));
    }
}
