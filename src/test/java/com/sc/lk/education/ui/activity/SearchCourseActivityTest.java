/*
 * Tests for course search. Each test seeds a teacher, a course and a second user in the server
 * store, logs in as that second user and opens the search screen from the main screen's
 * courseState view. openSearch first empties the queue of activities the main screen started, so
 * the activity read after the tap is the search screen. search types a keyword, taps goTo and
 * polls the result list for a row whose courseTitle matches. The tests cover an empty keyword,
 * entering a course that has no passcode, searching again after a search with no hits, and a wrong
 * passcode.
 */
package com.sc.lk.education.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.fragment.SureCancleEditDialogFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Course search from the my-courses tab, and entering a course from the results. */
public class SearchCourseActivityTest extends ServerTestBase {

    /**
     * JsonObject.get returns null for a missing key, so a missing key fails here with a
     * NullPointerException rather than returning an empty id.
     */
    static String id(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    static SearchCourseActivity openSearch(MainActivity main) throws Exception {
        // The tap below needs the courseState view, which is only found once the main layout holds
        // it.
        waitFor(() -> main.findViewById(R.id.courseState) != null);
        // The loop body is empty on purpose: each getNextStartedActivity call removes one recorded
        // intent, so this drains every start made so far. Without it, the activity read after the
        // tap could be the permission request instead of the search screen.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the permission request made when the main screen opened
        }
        tapShown(main.findViewById(R.id.courseState));
        return next(main, SearchCourseActivity.class);
    }

    /** Searches for the word and waits for a result row whose title is the given name. */
    static View search(SearchCourseActivity search, String word, String title) throws Exception {
        ((EditText) search.findViewById(R.id.input_content)).setText(word);
        tapShown(search.findViewById(R.id.goTo));
        // Only children currently attached to the RecyclerView are scanned, so a matching row must
        // be laid out before the poll can see it.
        RecyclerView list = search.findViewById(R.id.xv_searchCourse_);
        // A one-element array lets the lambda hand its find back out, since a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        waitFor(() -> {
            // If several rows carry the title, the last attached one wins; once row[0] is set it
            // stays set across polls.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.courseTitle);
                // Children without a courseTitle view are skipped rather than failing the poll.
                if (t != null && title.equals(t.getText().toString())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void searchAndEnterFreeCourse() throws Exception {
        JsonObject t = servers.store().createUser("13700000001", "Tess", "pw", "0");
        // The last argument is the passcode. It is empty here, so tapping the row goes straight to
        // the room; the wrong-passcode test passes "4321" and gets a dialog instead.
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Biology Basics", 0, "9999", "");
        servers.store().createUser("13700000002", "Stu", "pw", "0");
        SearchCourseActivity search = openSearch(loginToMain("13700000002", "pw"));

        // goTo is clicked while the input is still empty, which must only raise the toast checked
        // below.
        search.findViewById(R.id.goTo).performClick();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        View row = search(search, "Biology", "Biology Basics");
        // the passcode shows to the course's teacher only
        assertFalse(texts(search).contains("学生口令"));
        tapShown(row);
        Intent[] started = new Intent[1];
        // The assignment sits inside the condition so the first intent that turns up is kept;
        // reading it again after the wait would remove it from the queue and find nothing.
        waitFor(() -> (started[0] = Shadows.shadowOf(search).getNextStartedActivity()) != null);
        assertEquals(RoomActivity.class.getName(), started[0].getComponent().getClassName());
        // The room is told which course to open through the roomId extra, which must be the
        // course's ciId.
        assertEquals(id(c, "ciId"), started[0].getStringExtra("roomId"));
    }

    @Test
    public void searchAgainAfterNoHits() throws Exception {
        JsonObject t = servers.store().createUser("13700000003", "Tom", "pw", "0");
        servers.store().createCourse(id(t, "uiId"), null, "Physics Lab", 0, "9999", "");
        servers.store().createUser("13700000004", "Sue", "pw", "0");
        SearchCourseActivity search = openSearch(loginToMain("13700000004", "pw"));
        ((EditText) search.findViewById(R.id.input_content)).setText("Nothing");
        tapShown(search.findViewById(R.id.goTo));
        // A search with no hits leaves the empty-list text on screen.
        waitFor(() -> texts(search).contains("暂无数据，点击刷新"));
        // The input is tapped before the second search so the screen leaves the no-hits state, and
        // search() then still finds the real course.
        tapShown(search.findViewById(R.id.input_content));
        search(search, "Physics", "Physics Lab");
    }

    @Test
    public void wrongPasscodeShowsTheErrorAndStaysOut() throws Exception {
        JsonObject t = servers.store().createUser("13700000005", "Tina", "pw", "0");
        // With passcode "4321" a tap on the row opens the EnterCourse dialog instead of the room.
        servers.store().createCourse(id(t, "uiId"), null, "Chemistry Club", 0, "9999", "4321");
        servers.store().createUser("13700000006", "Sam", "pw", "0");
        SearchCourseActivity search = openSearch(loginToMain("13700000006", "pw"));
        tapShown(search(search, "Chemistry", "Chemistry Club"));
        waitFor(() -> search.getSupportFragmentManager().findFragmentByTag("EnterCourse") != null);
        SureCancleEditDialogFragment ask = (SureCancleEditDialogFragment) search.getSupportFragmentManager().findFragmentByTag("EnterCourse");
        ((EditText) ask.getView().findViewById(R.id.ci_password)).setText("1111");
        tapShown(ask.getView().findViewById(R.id.dialog_sure));
        Intent[] started = new Intent[1];
        // The condition stops on whichever comes first. Because || short-circuits, started[0] is
        // only assigned when the toast has not yet shown, so a null after the wait means the error
        // toast came and no activity was started.
        waitFor(() -> "口令错误".equals(ShadowToast.getTextOfLatestToast())
                || (started[0] = Shadows.shadowOf(search).getNextStartedActivity()) != null);
        // The message names the component that was opened, if there was one, to explain a failure.
        assertNull("opened " + (started[0] == null ? null : started[0].getComponent()), started[0]);
    }
}
