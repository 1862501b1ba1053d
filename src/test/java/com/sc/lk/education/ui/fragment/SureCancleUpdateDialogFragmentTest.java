/*
 * Checks the update prompt on the login screen. The test server publishes a newer release, and the
 * login screen is expected to show a dialog with the version and the description that cannot be
 * cancelled. Tapping update is expected to show a toast and start a download that binds the
 * download library's service.
 */
package com.sc.lk.education.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SureCancleUpdateDialogFragmentTest extends ServerTestBase {

    @Test
    public void newerReleaseOnLoginOffersTheDownload() throws Exception {
        // The description carries HTML markup, and the dialog is expected to show it as plain text
        // with the tags removed.
        servers.store().publishVersion("9.1.0", "http://" + servers.httpHostPort() + "/app/education-9.1.0.apk", "<b>Faster</b> classes");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog appears only once the version check has answered, so the test polls for it
        // under the tag DeleteSearchCourse instead of reading it right after setup.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("DeleteSearchCourse") != null);
        SureCancleUpdateDialogFragment dialog = (SureCancleUpdateDialogFragment)
                login.getSupportFragmentManager().findFragmentByTag("DeleteSearchCourse");
        // The version is shown with a V in front, so 9.1.0 becomes V9.1.0.
        assertEquals("V9.1.0", ((TextView) dialog.getDialog().findViewById(R.id.version_name)).getText().toString());
        assertEquals("Faster classes", ((TextView) dialog.getDialog().findViewById(R.id.update_desc)).getText().toString());
        assertEquals(false, dialog.isCancelable());
        // The download library binds its service; hand it the real one, and wait for it here.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(login, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        dialog.getDialog().findViewById(R.id.update_app).performClick();
        assertEquals("正在下载最新版", ShadowToast.getTextOfLatestToast());
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
    }
}
