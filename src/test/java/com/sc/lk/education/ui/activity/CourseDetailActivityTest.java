/*
 * Drives the course detail screen under Robolectric against the in-process test servers. Each test
 * seeds a teacher, a course and its extras through servers.store() or an RPC call, logs a second
 * user in with loginToMain, and opens the screen by Intent with open. open blocks until the plan
 * label is drawn, so later lookups see loaded data. started polls the shadow activity for the next
 * launched Intent that names a component. A paid course leads to the order screen carrying the
 * price. A free course is bought on the spot: the screen finishes, broadcasts a success action,
 * and the server then reports the viewer as joined.
 */
package com.sc.lk.education.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Course detail (nothing in the program starts it, so it is opened by an Intent to the declared
 * activity): introduction, resources, buying, the learning group.
 */
public class CourseDetailActivityTest extends ServerTestBase {

    /**
     * Reads a field of a store record as a string; a missing key makes get return null and the
     * call throw.
     */
    static String id(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    static CourseDetailActivity open(String ciId) throws Exception {
        // The course id travels in extra "key1"; the detail screen has no other input.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("key1", ciId);
        // setup() runs create, start and resume, so the screen has already sent its requests when
        // this returns.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // Waiting for the plan label ensures the course reply has been bound before callers look
        // up views or tap buttons.
        waitFor(() -> texts(detail).contains("课程计划："));
        return detail;
    }

    static Intent started(android.app.Activity from) throws Exception {
        // A one-element array lets the lambda keep the Intent it pulled, since lambdas cannot
        // assign locals.
        Intent[] i = new Intent[1];
        // Each poll consumes one started Intent; ones without a component are dropped, and polling
        // continues until one naming an activity appears.
        waitFor(() -> (i[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null && i[0].getComponent() != null);
        return i[0];
    }

    @Test
    public void viewIntroductionAndResourcesThenBuyPaidCourse() throws Exception {
        JsonObject t = servers.store().createUser("13600000001", "Tina", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Painting", 25, "9999", "");
        c.addProperty("ciDetailDesc", "<p>Colours and brushes</p>");
        servers.store().addCloudFile(id(t, "uiId"), id(c, "ciId"), "palette.png", 5, 0, new byte[]{1, 2}, null);
        servers.store().createUser("13600000002", "Sara", "pw", "0");
        loginToMain("13600000002", "pw");

        CourseDetailActivity detail = open(id(c, "ciId"));
        RecyclerView intro = detail.findViewById(R.id.xv_evaluate);
        waitFor(() -> intro.getAdapter() != null && intro.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child rows until measured and laid out, so getChildAt(0) would
        // be null without these two calls.
        intro.measure(0, 0);
        intro.layout(0, 0, 480, 2000);
        assertEquals("Colours and brushes", ((android.widget.TextView) intro.getChildAt(0).findViewById(R.id.courseDescription)).getText().toString().trim());
        RecyclerView files = detail.findViewById(R.id.xv_source_);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1);
        assertTrue(texts(detail).contains("Painting"));

        // Price 25 makes the course paid, so buying must open the order screen rather than buy at
        // once.
        tapShown(detail.findViewById(R.id.buyCourse));
        Intent order = started(detail);
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // The price 25 is expected in the extras formatted with two decimals, as "25.00"; the
        // extras are also the failure message.
        assertTrue(String.valueOf(order.getExtras()), order.getExtras().toString().contains("25.00"));
    }

    @Test
    public void readACommentOnTheEvaluationTab() throws Exception {
        JsonObject t = servers.store().createUser("13600000005", "Tara", "pw", "0");
        String ciId = id(servers.store().createCourse(id(t, "uiId"), null, "Poetry", 0, "9999", ""), "ciId");
        JsonObject s = servers.store().createUser("13600000006", "Sam", "pw", "0");
        servers.rpc().execute("courseComment", "saveOrUpdate", "{\"ciId\":\"" + ciId + "\",\"uiId\":\"" + id(s, "uiId")
                + "\",\"ccGrades\":\"5\",\"ccContent\":\"Lovely rhymes\"}");
        loginToMain("13600000006", "pw");

        CourseDetailActivity detail = open(ciId);
        // The tab is switched by tapping its visible label rather than by id.
        MessagesTest.tap(detail.getWindow().getDecorView(), "评价");
        waitFor(() -> {
            View comment = find(detail.getWindow().getDecorView(), "Lovely rhymes");
            // Being shown with a non-zero height proves the comment is on the selected tab and
            // laid out, not just inflated in a hidden page.
            return comment != null && comment.isShown() && comment.getHeight() > 0;
        });
    }

    @Test
    public void freeCourseBoughtAtOnceAndLearningGroupOpens() throws Exception {
        JsonObject t = servers.store().createUser("13600000003", "Toby", "pw", "0");
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "Free Yoga", 0, "9999", "");
        // This QR path is expected to reach the group screen unchanged in extra "key1".
        c.addProperty("ciQrcode", "/group/qr.png");
        JsonObject s = servers.store().createUser("13600000004", "Stan", "pw", "0");
        loginToMain("13600000004", "pw");

        CourseDetailActivity detail = open(id(c, "ciId"));
        View group = detail.findViewById(R.id.shadeJoinLearning);
        assertEquals(View.VISIBLE, group.getVisibility());
        tapShown(group);
        Intent join = started(detail);
        assertEquals(JoinLearningGroupActivity.class.getName(), join.getComponent().getClassName());
        // The group screen is built from the captured Intent to prove the extra survives the
        // launch.
        JoinLearningGroupActivity groupScreen = Robolectric.buildActivity(JoinLearningGroupActivity.class, join).setup().get();
        assertEquals("/group/qr.png", groupScreen.getIntent().getStringExtra("key1"));

        tapShown(detail.findViewById(R.id.buyCourse));
        // A free course skips the order screen; success is seen only through this toast, the
        // finish, and the broadcast below.
        waitFor(() -> "购买成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "buy_course_success".equals(i.getAction())));
        // Asking the server directly shows the purchase was stored, not just reported by the
        // screen: isJoin must be "1" for the buyer.
        assertEquals("1", servers.rpc().execute("course", "findCourseinfoById",
                "{\"ciId\":\"" + id(c, "ciId") + "\",\"uiId\":\"" + id(s, "uiId") + "\"}").getAsJsonObject("body").get("isJoin").getAsString());
    }
}
