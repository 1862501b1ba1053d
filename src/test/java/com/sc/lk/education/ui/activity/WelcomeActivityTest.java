/*
 * Tests WelcomeActivity's launch and its deep link. The launcher intent must resolve to it. Idling
 * the main looper shows the permission request (code 100) comes after 900 ms and by 1100 ms, and
 * once the answer arrives, even with the first permission denied, LoginActivity starts and the
 * welcome screen finishes. A browsable link carrying cn and code must also resolve to
 * WelcomeActivity. The login screen built from the intent it forwards then starts the main screen
 * and the classroom, and shows the course number.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class WelcomeActivityTest extends ServerTestBase {

    @Test
    public void launcherShowsSplashThenAsksPermissionsThenLogin() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // idleFor moves the paused main looper's clock forward and runs tasks that fall due.
        // Nothing is asked at 900 ms, but the request is there at 1100 ms, so the splash delay
        // lies between the two.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(Shadows.shadowOf(welcome).getLastRequestedPermission());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(welcome).getLastRequestedPermission();
        assertEquals(100, request.requestCode);

        // The first permission is denied and the rest are granted; the login screen must open
        // anyway.
        welcome.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        LoginActivity login = next(welcome, LoginActivity.class);
        assertEquals(true, welcome.isFinishing());
        assertEquals(true, texts(login).contains("注册"));
    }

    @Test
    public void deepLinkCourseNumberAndPasscodeLogInOnLoginScreen() throws Exception {
        JsonObject teacher = servers.store().createUser("13500000006", "Tom", "tpass1", "2");
        // The link's code value, 5678, is the fifth argument given to createCourse here.
        JsonObject course = servers.store().createCourse(teacher.get("uiId").getAsString(), "", "Art", 0, "5678", "1234");
        String number = course.get("ciNumber").getAsString();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.school.example/likePc/page/goClass.html?cn=" + number + "&code=5678"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity checks that the manifest's filters send this browsable link to
        // WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // 1100 ms is past the splash delay found in the first test, so the permission request is
        // there to answer.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        welcome.onRequestPermissionsResult(100, Shadows.shadowOf(welcome).getLastRequestedPermission().requestedPermissions,
                new int[]{0, 0, 0, 0});
        // The login screen is built from the intent the welcome screen forwarded, so it receives
        // what WelcomeActivity passes on from the link.
        Intent toLogin = Shadows.shadowOf(welcome).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // the teacher's passcode: the main screen, then the classroom on top of it (newest first here)
        // the manifest declares the classroom, so a device can open it
        assertEquals(RoomActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(LoginActivityTest.started(login), 0).activityInfo.name);
        // Read from LoginActivityTest.started, the newest start is the classroom, which the
        // assertion above resolves through the package manager. Here it names MainActivity by its
        // full class name.
        assertEquals("com.sc.lk.education.MainActivity", LoginActivityTest.started(login).getComponent().getClassName());
        // The course number from the link is placed in the et_NikeName field.
        assertEquals(number, LoginActivityTest.text(login, R.id.et_NikeName));
    }
}
