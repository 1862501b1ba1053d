/*
 * Follows the sharing of a course. A teacher with one course logs in and taps the row's share
 * control. Robolectric only records the intent the main screen starts for a result, so the test
 * builds ShareActivity from that same intent. It checks the invitation card for the teacher and
 * course name, then opens the share dialog twice: once to copy the class link, read back from the
 * system clipboard, and once to tap the QQ item, which only gives a toast.
 */
package com.sc.lk.education.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sharing a course from the my-courses tab: the invitation card, the class link, QQ. */
public class ShareActivityTest extends ServerTestBase {

    @Test
    public void shareCourseCardAndClassLink() throws Exception {
        JsonObject t = servers.store().createUser("13400000001", "Tony", "pw", "0");
        JsonObject c = servers.store().createCourse(t.get("uiId").getAsString(), null, "Music", 0, "9999", "2468");
        MainActivity main = loginToMain("13400000001", "pw");
        RecyclerView list = main.findViewById(R.id.xv_course_);
        // Waiting for both the adapter count and the laid-out child count to reach 1 makes
        // getChildAt(0) below the course row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // Each call removes one recorded start, so this empties the queue before the share tap.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the permission request made when the main screen opened
        }
        tapShown(list.getChildAt(0).findViewById(R.id.entershare));
        // Robolectric records the launch but does not run the target, so the test builds the share
        // screen itself.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        String card = texts(share);
        assertTrue(card, card.contains("老师：Tony") && card.contains("Music"));

        // The share button is found by its label text in the decor view, and clicking it opens a
        // dialog.
        find(share.getWindow().getDecorView(), "分享").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_url).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text begins with the store's ciNumber and the passcode 2468 given to
        // createCourse, followed by an http link whose host is not pinned.
        assertTrue(link, link.startsWith("课程号：" + c.get("ciNumber").getAsString() + "，课程口令：2468，上课链接http://"));

        // Opening the menu again creates a new dialog, which getLatestDialog then returns.
        find(share.getWindow().getDecorView(), "分享").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.liQQ));
        // Tapping liQQ here only raises a toast, and no activity is checked for.
        assertEquals("请下载QQ应用", ShadowToast.getTextOfLatestToast());
    }
}
