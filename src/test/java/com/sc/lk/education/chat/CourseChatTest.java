/*
 * Drives the course group chat against the test servers: each test seeds users, a course and its
 * membership through the store, publishes messages on the chat server, opens the group from the
 * main screen's course Q&A tab, then checks what the chat list shows and what the server's record
 * query returns. openGroup, tab and shown are also used by the friend chat tests, and
 * cameraAllowedWhenAsked is reused for the 1:1 chat screen. Server replies and pushed messages
 * arrive asynchronously, so checks go through waitFor; shown has to run before a message view is
 * looked up by its text, because it lays the list out so that every message is bound to a view.
 */
package com.sc.lk.education.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.activity.ChatAllActivity;
import com.sc.lk.education.ui.activity.ChatPicturePreviewActivity;
import com.sc.lk.education.ui.fragment.CourseAnswerFragment;
import com.sc.lk.education.widget.PostHeadDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Course Q&A group chat, opened from the course Q&A tab. */
public class CourseChatTest extends ServerTestBase {

    /**
     * Reads one string field of a store reply, such as "uiId" of a created user or "ciId" of a
     * created course; with Gson a missing key makes get return null, so the call fails with a
     * NullPointerException.
     */
    static String id(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /**
     * Values are concatenated into the JSON without escaping, so no argument may contain a quote
     * or a backslash; each test passes its own uuid so that every message it sends is a distinct
     * one.
     */
    static String msg(String ciId, String uiId, String nick, String type, String content, String uuid) {
        return "{\"typeId\":\"" + type + "\",\"uuid\":\"" + uuid + "\",\"roomId\":\"" + ciId + "\",\"sendUserId\":\"" + uiId
                + "\",\"sendUsername\":\"" + nick + "\",\"sendUserImg\":\"\",\"sendUserRole\":\"0\",\"msgSendTime\":\"2024-01-01 10:00:00\",\"content\":\""
                + content + "\"}";
    }

    /** Logs in, opens the course Q&A tab and taps the course's row. */
    static ChatAllActivity openGroup(String phone, String ciName) throws Exception {
        // Every user in these tests is created with the password "pw", which this login relies on.
        MainActivity main = loginToMain(phone, "pw");
        // View id 2 is the button of the main screen that this helper taps to show the course Q&A
        // tab.
        main.findViewById(2).performClick();
        // The course rows load from the server after the tab opens, so the lookup is retried until
        // the course name is shown.
        waitFor(() -> find(tab(main, CourseAnswerFragment.class), ciName) != null);
        // The view found holds only the text; the loop below climbs to the first ancestor with a
        // click listener so the tap reaches the row's own handler.
        View row = find(tab(main, CourseAnswerFragment.class), ciName);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // next returns the activity that the row click started.
        return next(main, ChatAllActivity.class);
    }

    /** The view of the main screen's tab fragment of the given type. */
    static View tab(MainActivity main, Class<?> type) {
        // Returns the view of the first attached fragment whose class matches, so a tab is found
        // only once the main screen has added it.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        // Reached only when no attached fragment has the type, which fails the test.
        throw new AssertionError("no " + type);
    }

    /** The screen's texts, with the chat list laid out tall enough for every message. */
    static String shown(Activity a) {
        // R.id.xv_chat is the chat list id in both the group chat and the 1:1 chat screens.
        return shown(a, R.id.xv_chat);
    }

    static String shown(Activity a, int list) {
        // The list binds only the rows that fit its height; measuring it exactly 480 wide and 8000
        // tall before laying it out gives room for every message of these tests, so texts sees all
        // of them.
        RecyclerView xv = a.findViewById(list);
        xv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        xv.layout(0, 0, 480, 8000);
        return texts(a);
    }

    @Test
    public void studentChatsInTheCourseGroup() throws Exception {
        // Two users are created per test with their own phone numbers, so tests never share a
        // user.
        JsonObject t = servers.store().createUser("13700000001", "Tom", "pw", "2");
        JsonObject s = servers.store().createUser("13700000002", "Sue", "pw", "2");
        String ciId = id(servers.store().createCourse(id(t, "uiId"), null, "Algebra", 0, "999", ""), "ciId");
        servers.store().join(ciId, id(s, "uiId"), "1");
        // Published before the chat opens, so the message reaches the client as history rather
        // than as a live push.
        servers.chat().publish(ciId, "*", id(t, "uiId"), msg(ciId, id(t, "uiId"), "Tom", "0", "hello class", "u1"));

        ChatAllActivity chat = openGroup("13700000002", "Algebra");
        waitFor(() -> shown(chat).contains("hello class"));
        // Until the client has subscribed to the course's channel, a published message would not
        // reach it, so the live message later in the test is sent only after this.
        waitFor(() -> servers.chat().subscribers(ciId) > 0);

        EditText input = chat.findViewById(R.id.et_content);
        input.setText("a question");
        tapShown(chat.findViewById(R.id.re_send));
        // The send is confirmed on the server's side by querying page 1 of 20 records of the
        // course.
        waitFor(() -> servers.rpc().execute("courseChat", "queryChatRecordByTime", "{\"ciId\":\"" + ciId + "\",\"page\":\"1\",\"rows\":\"20\"}")
                .toString().contains("a question"));
        assertTrue(shown(chat).contains("a question"));

        // Sent after the subscription, so this one arrives as a live push.
        servers.chat().publish(ciId, "*", id(t, "uiId"), msg(ciId, id(t, "uiId"), "Tom", "0", "an answer", "u2"));
        waitFor(() -> shown(chat).contains("an answer"));
    }

    @Test
    public void giftRevokeNoticeAndClearScreen() throws Exception {
        JsonObject t = servers.store().createUser("13700000003", "Tim", "pw", "2");
        JsonObject s = servers.store().createUser("13700000004", "Sam", "pw", "2");
        String ciId = id(servers.store().createCourse(id(t, "uiId"), null, "Botany", 0, "999", ""), "ciId");
        servers.store().join(ciId, id(s, "uiId"), "1");
        // The balance of 10 and the gift price of 2 fix the numbers below: a gift of row 1's
        // quantity cannot be paid for, while one gift leaves 10 - 2 = 8.00.
        servers.store().setBalance(id(s, "uiId"), 10);
        servers.store().addGift("Rose", 2);
        ChatAllActivity chat = openGroup("13700000004", "Botany");
        waitFor(() -> servers.chat().subscribers(ciId) > 0);

        // Opens the gift panel; the gift list and the recipient name load from the server, hence
        // the wait below.
        tapShown(chat.findViewById(R.id.giftP));
        View gifts = chat.findViewById(R.id.giftView);
        waitFor(() -> "Rose".contentEquals(((TextView) gifts.findViewById(R.id.giftName)).getText())
                && "Tim".contentEquals(((TextView) gifts.findViewById(R.id.tvName)).getText()));
        tapShown(chat.findViewById(R.id.popuNum));
        // Row 1 of the quantity popup costs more than the balance, so the send shows the top-up
        // toast checked next.
        InviteTest.pick(1);
        tapShown(chat.findViewById(R.id.sendGift));
        assertEquals("请充值。", ShadowToast.getTextOfLatestToast());
        tapShown(chat.findViewById(R.id.popuNum));
        // Row 0 gives one gift, which the balance can pay.
        InviteTest.pick(0);
        tapShown(chat.findViewById(R.id.sendGift));
        // The balance field is spelled "blance" in the server reply; after one gift of price 2 it
        // reads 8.00, and the gift also appears in the course records.
        waitFor(() -> servers.rpc().execute("user", "getUserInfoById", "{\"uiId\":\"" + id(s, "uiId") + "\"}").toString().contains("\"blance\":\"8.00\"")
                && records(ciId).contains("Rose"));

        ((EditText) chat.findViewById(R.id.et_content)).setText("oops");
        tapShown(chat.findViewById(R.id.re_send));
        waitFor(() -> records(ciId).contains("oops"));
        // Lays the list out so the sent message has a view that find can reach.
        shown(chat);
        find(chat.getWindow().getDecorView(), "oops").performLongClick();
        // The long press opened a menu dialog; its recall entry withdraws the message.
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.li_recall));
        // The recall removes the record on the server, and the chat then shows a notice naming the
        // member who recalled it.
        waitFor(() -> !records(ciId).contains("oops"));
        waitFor(() -> shown(chat).contains("Sam撤回了一条消息"));

        // A message of type "100" is expected to appear in the list with the notice prefix in
        // front of its content.
        servers.chat().publish(ciId, "*", id(t, "uiId"), msg(ciId, id(t, "uiId"), "Tim", "100", "exam on Monday", "n1"));
        waitFor(() -> shown(chat).contains("通知：exam on Monday"));

        // After the screen is cleared, the earlier recall notice is no longer shown.
        tapShown(chat.findViewById(R.id.clearScreen));
        assertFalse(shown(chat).contains("Sam撤回了一条消息"));
    }

    @Test
    public void revokedGiftIsRevokedForTheOtherMember() throws Exception {
        String t = id(servers.store().createUser("13700000009", "Kim", "pw", "2"), "uiId");
        String s = id(servers.store().createUser("13700000010", "Kai", "pw", "2"), "uiId");
        // Same setup as the gift test, plus a welcome message from the teacher that later proves
        // the other member's history has loaded.
        String ciId = id(servers.store().createCourse(t, null, "Zoology", 0, "999", ""), "ciId");
        servers.store().join(ciId, s, "1");
        servers.store().setBalance(s, 10);
        servers.store().addGift("Rose", 2);
        servers.chat().publish(ciId, "*", t, msg(ciId, t, "Kim", "0", "welcome", "w1"));
        ChatAllActivity chat = openGroup("13700000010", "Zoology");
        waitFor(() -> servers.chat().subscribers(ciId) > 0);
        tapShown(chat.findViewById(R.id.giftP));
        View gifts = chat.findViewById(R.id.giftView);
        waitFor(() -> "Kim".contentEquals(((TextView) gifts.findViewById(R.id.tvName)).getText()));
        tapShown(chat.findViewById(R.id.popuNum));
        InviteTest.pick(0);
        tapShown(chat.findViewById(R.id.sendGift));
        waitFor(() -> records(ciId).contains("Rose"));
        // Lays the list out so the gift bubble text can be found; the long press below goes to
        // that text's parent.
        shown(chat);
        ((View) find(chat.getWindow().getDecorView(), "送给KimRose1个").getParent()).performLongClick();
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.li_recall));
        // The recall notice names the member who sent the gift.
        waitFor(() -> shown(chat).contains("Kai撤回了一条消息"));

        // the other member's copy of the gift is revoked too
        ChatAllActivity other = openGroup("13700000009", "Zoology");
        // Waiting for the welcome message first means the history has loaded, so the absence
        // checked next cannot come from an empty list.
        waitFor(() -> shown(other).contains("welcome"));
        assertFalse(shown(other).contains("送给KimRose1个"));
    }

    @Test
    public void teacherDeletesAStudentsMessage() throws Exception {
        String t = id(servers.store().createUser("13700000007", "Ned", "pw", "2"), "uiId");
        String s = id(servers.store().createUser("13700000008", "Nia", "pw", "2"), "uiId");
        String ciId = id(servers.store().createCourse(t, null, "Poetry", 0, "999", ""), "ciId");
        servers.store().join(ciId, s, "1");
        // The student's message is stored as history before the teacher opens the group.
        servers.chat().publish(ciId, "*", s, msg(ciId, s, "Nia", "0", "spam", "d1"));
        ChatAllActivity chat = openGroup("13700000007", "Poetry");
        waitFor(() -> shown(chat).contains("spam"));
        // the member list has come once the teacher's title menu opens; the next message binds the rows again
        MembersTest.titleMenu(chat).dismiss();
        waitFor(() -> servers.chat().subscribers(ciId) > 0);
        servers.chat().publish(ciId, "*", s, msg(ciId, s, "Nia", "0", "hello", "d2"));
        waitFor(() -> shown(chat).contains("hello"));

        // Long-pressing the student's message as the teacher offers a delete entry in the menu
        // dialog.
        find(chat.getWindow().getDecorView(), "spam").performLongClick();
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.li_delete));
        // Deletion shows a notice in the chat and removes the record from the server's history.
        waitFor(() -> shown(chat).contains("老师删除了一条消息"));
        assertFalse(records(ciId).contains("spam"));
    }

    public static String records(String ciId) {
        // Returns page 1 of 20 records; the few messages each test sends stay within that page, so
        // a missing text means it was removed.
        return servers.rpc().execute("courseChat", "queryChatRecordByTime", "{\"ciId\":\"" + ciId + "\",\"page\":\"1\",\"rows\":\"20\"}").toString();
    }

    @Test
    public void pictureIsViewedFullSizeAndSaved() throws Exception {
        String t = id(servers.store().createUser("13700000005", "Ivy", "pw", "2"), "uiId");
        String s = id(servers.store().createUser("13700000006", "Ian", "pw", "2"), "uiId");
        String ciId = id(servers.store().createCourse(t, null, "Optics", 0, "999", ""), "ciId");
        servers.store().join(ciId, s, "1");
        // A message of type "10" whose content is a file name is expected to show as a picture
        // bubble.
        servers.chat().publish(ciId, "*", t, msg(ciId, t, "Ivy", "10", "lens.jpg", "p1"));
        ChatAllActivity chat = openGroup("13700000006", "Optics");
        RecyclerView xv = chat.findViewById(R.id.xv_chat);
        // The picture view gains its click listener only after the bubble is bound, so the test
        // waits for both the sender name and a clickable picture.
        waitFor(() -> shown(chat).contains("Ivy") && picture(xv) != null);

        tapShown(picture(xv));
        ChatPicturePreviewActivity preview = next(chat, ChatPicturePreviewActivity.class);
        // Long-pressing the full-size picture opens a dialog whose save entry ends with a success
        // toast.
        preview.findViewById(R.id.Scaleimg).performLongClick();
        tapShown(ShadowDialog.getLatestDialog().findViewById(R.id.li_save));
        assertEquals("保存图片成功！", ShadowToast.getTextOfLatestToast());
    }

    /** the first picture bubble's image, or null */
    static View picture(RecyclerView xv) {
        // Only views currently bound in the list are searched, so shown should have laid the list
        // out first; picture views without a click listener are skipped.
        for (int i = 0; i < xv.getChildCount(); i++) {
            View p = xv.getChildAt(i).findViewById(R.id.left_chat_picture);
            if (p != null && p.hasOnClickListeners()) return p;
        }
        return null;
    }

    @Test
    public void cameraAllowedWhenAskedGetsAnOutputFile() throws Exception {
        String t = id(servers.store().createUser("13700000014", "Ada", "pw", "2"), "uiId");
        String s = id(servers.store().createUser("13700000015", "Abe", "pw", "2"), "uiId");
        servers.store().join(id(servers.store().createCourse(t, null, "Prisms", 0, "999", ""), "ciId"), s, "1");
        cameraAllowedWhenAsked(openGroup("13700000015", "Prisms"));
    }

    /** The camera, allowed only when the chat asks: it is given the file that the result reads. */
    static void cameraAllowedWhenAsked(Activity chat) {
        // The camera permission starts denied, so tapping the camera button makes the chat ask for
        // it rather than start the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Cleared so the equality check at the end can only pass if this tap flow created the
        // file.
        PostHeadDialog.tempFile = null; // no picture taken since the app started
        tapShown(chat.findViewById(R.id.carmeraP));
        // The chat's permission request uses request code 1, which the result delivered below must
        // match.
        assertEquals(1, Shadows.shadowOf(chat).getLastRequestedPermission().requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant result is passed to the activity by hand, as the test environment does not
        // answer permission requests on its own.
        chat.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull("no output file", camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera must write to the URI built from the temp file, the file that the result
        // handler reads.
        assertEquals(PostHeadDialog.getImageUri(PostHeadDialog.tempFile), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
