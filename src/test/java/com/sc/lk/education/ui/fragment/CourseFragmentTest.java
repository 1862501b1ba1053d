/*
 * Tests for the my-courses tab. courses() waits until the list holds exactly n laid-out rows, then
 * drains the starts recorded so far, so a later roomStarted sees only the tap's intent. row()
 * reads a row by adapter position. tab() finds the CourseFragment whose child fragment manager
 * holds the dialogs. Several tests change store records after login, such as the room size, the
 * school or the service flag, so that the next tap gets a different server answer.
 */
package com.sc.lk.education.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.activity.RoomActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My courses tab: list, enter a class, delete, copy course number and passcode. */
public class CourseFragmentTest extends ServerTestBase {

    /**
     * A missing key makes get return null, and this then throws a NullPointerException.
     */
    static String id(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Rows of the course list once the tab has loaded n of them. */
    static RecyclerView courses(MainActivity main, int n) throws Exception {
        RecyclerView list = main.findViewById(R.id.xv_course_);
        // Both the adapter count and the child count must equal n, so the rows are laid out. With
        // n = 0 this waits for the list to empty, as after a delete.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() == n);
        // Each call removes one recorded start; the loop empties the queue.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // what the screens asked for before the list came (permissions)
        }
        return list;
    }

    static CourseFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) {
                return (CourseFragment) f;
            }
        }
        // null when the fragment manager holds no CourseFragment yet.
        return null;
    }

    static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // use a list returned by courses().
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Waits for the activity to start the room, and returns that intent. */
    static Intent roomStarted(MainActivity main) throws Exception {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first intent read, since each read removes
        // it from the queue.
        waitFor(() -> (started[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(RoomActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teacherListsOwnCourseAndEntersWithoutPasscode() throws Exception {
        JsonObject t = servers.store().createUser("13900000001", "Tom", "pw1", "0");
        JsonObject school = servers.store().createSchool("North", null, 30);
        JsonObject c = servers.store().createCourse(id(t, "uiId"), id(school, "niId"), "Algebra", 0, "9999", "1234");
        MainActivity main = loginToMain("13900000001", "pw1");
        RecyclerView list = courses(main, 1);
        String shown = texts(main);
        // The texts must show the course number and the passcode "1234" given to createCourse.
        assertTrue(shown, shown.contains("Algebra") && shown.contains("课程号:" + id(c, "ciNumber")) && shown.contains("学生口令:1234"));

        tapShown(row(list, 0));
        Intent room = roomStarted(main);
        assertEquals(id(c, "ciId"), room.getStringExtra("roomId"));
        // key1 defaults to true here, so a passing check shows the screen put false in for the
        // teacher's entry.
        assertFalse(room.getBooleanExtra("key1", true));
    }

    @Test
    public void studentEntersWithPasscodeThenRemembered() throws Exception {
        JsonObject t = servers.store().createUser("13900000002", "Ted", "pw", "0");
        JsonObject s = servers.store().createUser("13900000003", "Sue", "pw2", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Physics", 0, "9999", "4321");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        MainActivity main = loginToMain("13900000003", "pw2");
        RecyclerView list = courses(main, 1);

        tapShown(row(list, 0));
        SureCancleEditDialogFragment ask = (SureCancleEditDialogFragment) main.getSupportFragmentManager().findFragmentByTag("EnterCourse");
        // Passcode "4321" makes the tap open the EnterCourse dialog, so its view must exist.
        assertTrue(texts(main).contains("Physics") && ask.getView() != null);
        tapShown(ask.getView().findViewById(R.id.dialog_sure));
        // Confirming with the passcode field empty only raises a toast.
        waitToast("请输入口令");
        ((EditText) ask.getView().findViewById(R.id.ci_password)).setText("1111");
        tapShown(ask.getView().findViewById(R.id.dialog_sure));
        waitToast("口令错误");
        // After the wrong passcode nothing has been started.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        ((EditText) ask.getView().findViewById(R.id.ci_password)).setText("4321");
        tapShown(ask.getView().findViewById(R.id.dialog_sure));
        assertEquals(id(c, "ciId"), roomStarted(main).getStringExtra("roomId"));

        // the checked passcode is remembered: the next tap enters without asking
        ask.dismissAllowingStateLoss();
        tapShown(row(list, 0));
        assertEquals(id(c, "ciId"), roomStarted(main).getStringExtra("roomId"));
    }

    @Test
    public void fullRoomRefusedAndUsedUpPlanOffersService() throws Exception {
        JsonObject t = servers.store().createUser("13900000004", "Tim", "pw", "0");
        JsonObject full = servers.store().createCourse(id(t, "uiId"), null, "Full", 0, "9999", "");
        // Setting ciMaxNumber to "0" on the store's record makes the next entry count as full.
        full.addProperty("ciMaxNumber", "0");
        MainActivity main = loginToMain("13900000004", "pw");
        RecyclerView list = courses(main, 1);
        tapShown(row(list, 0));
        waitToast("人数达到上限");
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        JsonObject school = servers.store().createSchool("Old", null, 0);
        // A school created with 0 and freeService "0" is linked to the course, and the limit is
        // raised back to 200, so the next tap gets past the size check and reaches the service
        // offer.
        school.addProperty("freeService", "0");
        full.addProperty("niId", id(school, "niId"));
        full.addProperty("ciMaxNumber", "200");
        tapShown(row(list, 0));
        waitFor(() -> tab(main).getChildFragmentManager().findFragmentByTag("FreeBuyService") != null);
        Fragment offer = tab(main).getChildFragmentManager().findFragmentByTag("FreeBuyService");
        assertEquals("机构服务已到期，请购买服务", ((TextView) offer.getView().findViewById(R.id.dialog_context)).getText().toString());
        tapShown(offer.getView().findViewById(R.id.dialog_sure));
        Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Confirming the offer opens a browser URL that holds the course teacher's uiId.
        assertTrue(browser.getDataString(), browser.getDataString().contains("buyServer?uiId=" + id(t, "uiId")));
    }

    @Test
    public void copyPasscodeAndDeleteCourse() throws Exception {
        JsonObject t = servers.store().createUser("13900000005", "Tia", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Chem", 0, "9999", "");
        JsonObject s = servers.store().createUser("13900000006", "Sam", "pw", "0");
        servers.store().join(id(c, "ciId"), id(s, "uiId"), "1");
        // the passcode is the teacher's to copy
        tapShown(row(courses(loginToMain("13900000005", "pw"), 1), 0).findViewById(R.id.copy_kou_ling));
        waitToast("复制成功");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("课程号:" + id(c, "ciNumber") + "，学生口令:免密", clip.getPrimaryClip().getItemAt(0).getText().toString());

        MainActivity main = loginToMain("13900000006", "pw");
        RecyclerView list = courses(main, 1);
        // For the student, the copy control is in the row but not shown.
        assertFalse(row(list, 0).findViewById(R.id.copy_kou_ling).isShown());
        row(list, 0).findViewById(R.id.delete_Course).performClick();
        Fragment ask = tab(main).getChildFragmentManager().findFragmentByTag("DeleteMyCourse");
        tapShown(ask.getView().findViewById(R.id.dialog_sure));
        // courses(main, 0) waits until the deleted course has left the list.
        courses(main, 0);
        waitToast("删除成功");
        // The ternary gives null only when the server's row list for the student is empty, and
        // otherwise a "still listed" string that fails assertNull.
        assertNull(servers.rpc().execute("course", "queryMyCourseList", "{\"uiId\":\"" + id(s, "uiId") + "\"}")
                .getAsJsonObject("body").getAsJsonArray("rows").size() == 0 ? null : "still listed");
    }
}
