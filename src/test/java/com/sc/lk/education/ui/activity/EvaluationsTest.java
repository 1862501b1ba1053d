/*
 * Tests course comments and classroom evaluations against the test servers: comments are seeded
 * through RPC, then the course detail summary, the comment list filter, a student's star and tag
 * rating, a report, staff deletion, the teacher and student evaluations reached from a classroom
 * message, and a race between a late reply and a newly picked student are checked. fiveStars
 * stands in for a finger on a star bar, and longPress finds the pressable row for a text. The RPC,
 * id and tap helpers come from MessagesTest.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.chat.bean.MessageClassRoomBody;
import com.sc.lk.education.chat.inface.ClassRoomOnClick;
import com.sc.lk.education.view.StarBarView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.sc.lk.education.ui.activity.MessagesTest.id;
import static com.sc.lk.education.ui.activity.MessagesTest.rpc;
import static com.sc.lk.education.ui.activity.MessagesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EvaluationsTest extends ServerTestBase {

    /**
     * Saves one comment through the server's courseComment saveOrUpdate call; an empty tag string
     * saves the comment with no tag.
     */
    static String comment(String ciId, JsonObject u, int grade, String tag, String text) {
        return rpc("courseComment", "saveOrUpdate", "{\"ciId\":\"" + ciId + "\",\"uiId\":\"" + id(u) + "\",\"ccGrades\":\""
                + grade + "\",\"ccTag\":\"" + tag + "\",\"ccContent\":\"" + text + "\"}").toString();
    }

    /** a person's touch on the last star of a star bar */
    static void fiveStars(Activity a, int bar) {
        // The bar must already be laid out: the touch goes to x = width - 1, so a width of 0 would
        // send it to x = -1 rather than to the last star.
        View v = a.findViewById(bar);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP event is sent, at the bar's far right edge.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() - 1, 1, 0));
    }

    @Test
    public void courseTabShowsTheRatingAndTheListFiltersByGrade() throws Exception {
        JsonObject t = servers.store().createUser("13800001201", "Tia", "secret1", "2");
        JsonObject s1 = servers.store().createUser("13800001202", "Sid", "secret1", "2");
        JsonObject s2 = servers.store().createUser("13800001203", "Sal", "secret1", "2");
        String ciId = servers.store().createCourse(id(t), null, "Chem", 0, "111", "").get("ciId").getAsString();
        String tag = servers.store().addTag("1", "Clear").get("stsId").getAsString();
        // One comment of grade 5 with the tag and one of grade 2 without, so the tag count is 1
        // and the total is 2.
        comment(ciId, s1, 5, tag, "Great");
        comment(ciId, s2, 2, "", "Slow");
        MainActivity main = loginToMain("13800001203", "secret1");

        CourseDetailActivity.start(main, ciId);
        CourseDetailActivity detail = next(main, CourseDetailActivity.class);
        // With these two grades the detail shows 70%, the tag counted once and a total of 2.
        waitFor(() -> texts(detail).contains("70%") && texts(detail).contains("Clear\n1") && texts(detail).contains("全部2"));

        detail.findViewById(R.id.moreEvaluate).performClick();
        EvaluateListActivity list = next(detail, EvaluateListActivity.class);
        // The grade 2 comment is counted under the bad-review filter.
        waitFor(() -> texts(list).contains("差评(1)"));
        tap(list.getWindow().getDecorView(), "差评(1)");
        // Filtering hides the grade 5 comment and keeps the grade 2 one.
        waitFor(() -> !texts(list).contains("Great"));
        assertTrue(texts(list).contains("Slow"));
    }

    @Test
    public void studentRatesTheCourseWithStarsAndTagsAndReportsIt() throws Exception {
        JsonObject t = servers.store().createUser("13800001211", "Tod", "secret1", "2");
        servers.store().createUser("13800001212", "Sky", "secret1", "2");
        String ciId = servers.store().createCourse(id(t), null, "Bio", 0, "111", "").get("ciId").getAsString();
        servers.store().addTag("1", "Patient");
        MainActivity main = loginToMain("13800001212", "secret1");
        // Opens the list with member type 1, the value this test uses for the student.
        EvaluateListActivity.startForResult(main, ciId, 1);
        EvaluateListActivity list = next(main, EvaluateListActivity.class);
        // With no comments yet, the list shows its empty text.
        waitFor(() -> texts(list).contains("暂无数据，点击刷新"));
        tapShown(list.findViewById(R.id.valuate));
        EvaluateCourseActivity rate = next(list, EvaluateCourseActivity.class);
        waitFor(() -> texts(rate).contains("Patient\n0"));
        rate.findViewById(R.id.submit).performClick();
        // Submitting without stars is refused first.
        assertEquals("请选择星级。", ShadowToast.getTextOfLatestToast());
        fiveStars(rate, R.id.starBar);
        // Five stars are labelled as a good review.
        assertTrue(texts(rate).contains("好评"));
        rate.findViewById(R.id.submit).performClick();
        // Then a tag is required.
        assertEquals("请选择标签。", ShadowToast.getTextOfLatestToast());
        tap(rate.getWindow().getDecorView(), "Patient\n0");
        ((TextView) rate.findViewById(R.id.et_evaluateContent)).setText("Loved it");
        rate.findViewById(R.id.submit).performClick();
        waitFor(rate::isFinishing);
        // Hands the rating screen's result back to the list by hand, so the list reloads and shows
        // the new comment.
        Shadows.shadowOf(list).receiveResult(Shadows.shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, Shadows.shadowOf(rate).getResultIntent());
        waitFor(() -> texts(list).contains("Loved it"));
        // The one rating of five stars gives a feedback rate of 5.0.
        assertTrue(rpc("courseComment", "queryTagsByCiId", "{\"ciId\":\"" + ciId + "\"}").toString().contains("\"feedbackRate\":\"5.0\""));

        tapShown(list.findViewById(R.id.feedback));
        FeedBackActivity report = next(list, FeedBackActivity.class);
        ((TextView) report.findViewById(R.id.et_evaluateContent)).setText("Wrong content");
        report.findViewById(R.id.sure).performClick();
        waitFor(report::isFinishing);
        assertTrue(ShadowToast.showedToast("举报成功！"));
        // a report is kept apart from the comments
        assertTrue(!rpc("courseComment", "queryList", "{\"ciId\":\"" + ciId + "\"}").toString().contains("Wrong content"));
    }

    @Test
    public void staffWithDeleteRightsRemovesChosenComments() throws Exception {
        JsonObject t = servers.store().createUser("13800001221", "Tad", "secret1", "2");
        JsonObject s = servers.store().createUser("13800001222", "Stu", "secret1", "2");
        String ciId = servers.store().createCourse(id(t), null, "Geo", 0, "111", "").get("ciId").getAsString();
        // Two comments from the same student, so removing one must leave the other.
        comment(ciId, s, 4, "", "Fine");
        comment(ciId, s, 1, "", "Spam text");
        MainActivity main = loginToMain("13800001221", "secret1");

        // the course teacher (member type 3) gets no delete mode
        EvaluateListActivity.startForResult(main, ciId, 3);
        EvaluateListActivity asTeacher = next(main, EvaluateListActivity.class);
        waitFor(() -> texts(asTeacher).contains("Spam text"));
        longPress(asTeacher, "Spam text");
        // The add view staying visible shows that the long press did not enter delete mode.
        assertEquals(View.VISIBLE, asTeacher.findViewById(R.id.main_add_).getVisibility());

        // Member type 5 does get delete mode, in which the add view is hidden and the delete entry
        // appears.
        EvaluateListActivity.startForResult(main, ciId, 5);
        EvaluateListActivity list = next(main, EvaluateListActivity.class);
        waitFor(() -> texts(list).contains("Spam text"));
        longPress(list, "Spam text");
        waitFor(() -> true);
        assertEquals(View.GONE, list.findViewById(R.id.main_add_).getVisibility());
        tapShown(list.findViewById(R.id.liDelete));
        // Deleting with nothing chosen shows the choose-comment toast.
        assertEquals("请选择评论。", ShadowToast.getTextOfLatestToast());
        tap(list.getWindow().getDecorView(), "Spam text");
        tapShown(list.findViewById(R.id.liDelete));
        // The comment must be gone from the server, and then from the list, while the other
        // comment stays.
        waitFor(() -> !rpc("courseComment", "queryList", "{\"ciId\":\"" + ciId + "\"}").toString().contains("Spam text"));
        waitFor(() -> !texts(list).contains("Spam text") && texts(list).contains("Fine"));
    }

    static void longPress(Activity a, String text) {
        // Climbs from the text view to the first ancestor that accepts long presses, which is the
        // row.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isLongClickable()) {
            v = (View) v.getParent();
        }
        v.performLongClick();
    }

    @Test
    public void teacherRatesEachStudentAndAStudentRatesTheTeacherFromTheClassroomMessage() throws Exception {
        JsonObject t = servers.store().createUser("13800001231", "Tess", "secret1", "2");
        JsonObject s = servers.store().createUser("13800001232", "Stan", "secret1", "2");
        String ciId = servers.store().createCourse(id(t), null, "Music", 0, "111", "").get("ciId").getAsString();
        servers.store().join(ciId, id(s), "1");
        servers.store().addTag("1", "Kind");
        // A classroom message for a stopped lesson L1 of this course, sent by the teacher; the
        // same message opens a different screen depending on who is logged in.
        MessageClassRoomBody lesson = new MessageClassRoomBody();
        lesson.classroomType = "1";
        lesson.option = "stop";
        lesson.lessonId = "L1";
        lesson.setRoomId(ciId);
        lesson.setUserId(id(t));

        MainActivity main = loginToMain("13800001231", "secret1");
        // Clicked on the teacher's main screen, the message opens the student rating screen.
        new ClassRoomOnClick(main, lesson, 15).onClick(null);
        EvaluateStudentActivity rateStudent = next(main, EvaluateStudentActivity.class);
        waitFor(() -> texts(rateStudent).contains("Stan"));
        rateStudent.findViewById(R.id.tv_evaluate_).performClick();
        // Submitting before any star is given shows the attitude toast.
        assertEquals("请选择上课态度。", ShadowToast.getTextOfLatestToast());
        for (int bar : new int[]{R.id.starBar_AttitudeScore, R.id.starBar_ActiveScore, R.id.starBar_ReviewScore, R.id.starBar_PraiseScore}) {
            fiveStars(rateStudent, bar);
        }
        rateStudent.findViewById(R.id.tv_evaluate_).performClick();
        waitFor(rateStudent::isFinishing);
        // Five stars on each bar are stored as a score of 5.0 for the student's lesson L1.
        JsonObject detail = rpc("courseBehavior", "queryDetail", "{\"uiId\":\"" + id(s) + "\",\"cpiId\":\"L1\"}");
        assertEquals("5.0", detail.getAsJsonObject("body").get("evaluateStuAttitudeScore").getAsString());

        MainActivity student = loginToMain("13800001232", "secret1");
        // Clicked on the student's main screen, the same message opens the teacher rating screen.
        new ClassRoomOnClick(student, lesson, 15).onClick(null);
        EvaluateTeacherActivity rateTeacher = next(student, EvaluateTeacherActivity.class);
        waitFor(() -> texts(rateTeacher).contains("Kind\n0"));
        fiveStars(rateTeacher, R.id.starBar);
        rateTeacher.findViewById(R.id.submit).performClick();
        assertEquals("请选择标签。", ShadowToast.getTextOfLatestToast());
        tap(rateTeacher.getWindow().getDecorView(), "Kind\n0");
        rateTeacher.findViewById(R.id.submit).performClick();
        waitFor(rateTeacher::isFinishing);
        detail = rpc("courseBehavior", "queryDetail", "{\"uiId\":\"" + id(s) + "\",\"cpiId\":\"L1\"}");
        // The teacher score is read back as "5" for the same student and lesson.
        assertEquals("5", detail.getAsJsonObject("body").get("evaluateTeacherScore").getAsString());
    }

    @Test
    @Config(qualifiers = "h800dp") // on the default 470dp screen the form leaves the student row no height
    public void aSavedEvaluationArrivingAfterAnotherStudentIsPickedLeavesThatStudentsFormEmpty() throws Exception {
        JsonObject t = servers.store().createUser("13800001241", "Tom", "secret1", "2");
        JsonObject a = servers.store().createUser("13800001242", "Ann", "secret1", "2");
        JsonObject b = servers.store().createUser("13800001243", "Bea", "secret1", "2");
        String ciId = servers.store().createCourse(id(t), null, "Art", 0, "111", "").get("ciId").getAsString();
        servers.store().join(ciId, id(a), "1");
        servers.store().join(ciId, id(b), "1");
        // Only Ann has a saved evaluation for lesson L1.
        rpc("courseBehavior", "saveOrUpdate", "{\"uiId\":\"" + id(a) + "\",\"ciId\":\"" + ciId + "\",\"cpiId\":\"L1\",\"isEvaluateStudent\":\"1\","
                + "\"evaluateStudentContent\":\"Ann did well\",\"evaluateStuAttitudeScore\":\"4.0\",\"evaluateStuActiveScore\":\"4.0\","
                + "\"evaluateStuReviewScore\":\"4.0\",\"evaluateStuPraiseScore\":\"4.0\"}");
        MainActivity main = loginToMain("13800001241", "secret1");

        EvaluateStudentActivity.start(main, ciId, "L1");
        EvaluateStudentActivity rate = next(main, EvaluateStudentActivity.class);
        waitFor(() -> texts(rate).contains("Ann did well") && texts(rate).contains("Bea"));
        // Bea's row is the grandparent of the view showing her name.
        View bea = (View) find(rate.getWindow().getDecorView(), "Bea").getParent().getParent();
        // Ann, then Bea before Ann's saved evaluation comes back (no looper run in between)
        tap(rate.getWindow().getDecorView(), "Ann");
        // The row must be shown and have height, or the click below would not count as a tap on
        // it.
        assertTrue(bea.isShown() && bea.getHeight() > 0);
        bea.performClick();
        // Gives Ann's late reply up to 2 seconds to arrive; the wait also ends as soon as her text
        // shows.
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> texts(rate).contains("Ann did well") || System.currentTimeMillis() > until);
        // Bea's form must stay empty: no text and no star on any of the four bars.
        assertEquals("", ((TextView) rate.findViewById(R.id.et_evaluateContent)).getText().toString());
        for (int bar : new int[]{R.id.starBar_AttitudeScore, R.id.starBar_ActiveScore, R.id.starBar_ReviewScore, R.id.starBar_PraiseScore}) {
            assertEquals(0f, ((StarBarView) rate.findViewById(bar)).getStarMark(), 0f);
        }
    }
}
