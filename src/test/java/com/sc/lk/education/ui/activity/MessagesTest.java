/*
 * Drives the message, notice and SMS screens end to end under Robolectric against the servers that
 * ServerTestBase provides. Each test seeds users, schools, courses or templates straight into
 * servers.store() and logs in through loginToMain. It then taps views and waits for toasts,
 * visible texts or server replies read back with rpc. The tap, menu and pick helpers act on the
 * view, dialog or popup the previous tap produced, so each must follow the tap that opens its
 * target.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.aliyunpush.MyNotification;
import com.sc.lk.education.aliyunpush.MyNotificationData;
import com.sc.lk.education.chat.CourseChatTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends ServerTestBase {

    /**
     * Reads the uiId that Store.insert sets on each created user; an object without one fails
     * here.
     */
    static String id(JsonObject o) {
        return o.get("uiId").getAsString();
    }

    /**
     * Calls a named service method on the local server with a JSON parameter string and returns
     * the whole JSON reply, body included.
     */
    static JsonObject rpc(String service, String method, String params) {
        return servers.rpc().execute(service, method, params);
    }

    /** taps the list row (or view) that shows the text */
    static void tap(View root, String text) {
        // The assert names the missing text, so a lookup that finds nothing fails with a readable
        // message.
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // The view holding the text may have no listener of its own, so the loop climbs to the
        // first ancestor that has one, such as the list row; some ancestor must be clickable or
        // the climb runs off the view tree.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tapShown(v);
    }

    /** the menu dialog the last tap opened: taps one of its rows */
    static void menu(int row) {
        // Takes the most recently shown dialog, so this must be called straight after the tap that
        // opened the menu.
        Dialog d = ShadowDialog.getLatestDialog();
        // row is a view id inside that dialog's layout, such as R.id.agree; an id the dialog lacks
        // gives null here.
        d.findViewById(row).performClick();
    }

    @Test
    public void notificationOpensMessagesWhereAFriendRequestIsAgreedAndChatted() throws Exception {
        JsonObject a = servers.store().createUser("13800001101", "Ann", "secret1", "2");
        JsonObject b = servers.store().createUser("13800001102", "Ben", "secret1", "2");
        // The apply row pairs Ben (applyUiId) with Ann (safUiId); the wait below expects Ann's
        // message list to show it as Ben's request to befriend her.
        rpc("user", "saveOrUpdateApply", "{\"applyUiId\":\"" + id(b) + "\",\"safUiId\":\"" + id(a) + "\"}");
        loginToMain("13800001101", "secret1");

        Context app = RuntimeEnvironment.getApplication();
        MyNotification.getInstence().showNotification(new MyNotificationData("消息", "Ben"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow notification manager keeps posted notifications, and get(0) takes the first,
        // the one posted just above.
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        // Fires the notification's PendingIntent the way tapping it would.
        n.contentIntent.send();
        waitFor(() -> true);
        // the receiver starts the main screen with the message list above it
        Intent newsIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent main = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(NewsActivity.class.getName(), newsIntent.getComponent().getClassName());
        // Robolectric only records started intents, so the recorded news intent is used here to
        // build and resume the screen itself.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, newsIntent).setup().get();
        waitFor(() -> texts(news).contains("Ben申请添加Ann为好友"));

        tap(news.getWindow().getDecorView(), "Ben申请添加Ann为好友");
        // Agreeing must reach the server: the poll reads Ben's profile as Ann sees it until
        // isFriend turns "1", and the row must then show the agreed state.
        menu(R.id.agree);
        waitFor(() -> "1".equals(rpc("user", "getUserInfoById", "{\"uiId\":\"" + id(b) + "\",\"myUiId\":\"" + id(a) + "\"}")
                .getAsJsonObject("body").get("isFriend").getAsString()));
        waitFor(() -> texts(news).contains("已同意"));

        // The same row, now agreed, is tapped again, and its menu must offer friendChat.
        tap(news.getWindow().getDecorView(), "Ben申请添加Ann为好友");
        menu(R.id.friendChat);
        // friendChat must start the one-to-one chat screen with Ben's id in extra key2.
        Intent chat = Shadows.shadowOf(news).getNextStartedActivity();
        assertEquals(ChatSingleActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(b), chat.getStringExtra("key2"));
    }

    @Test
    public void courseRequestIsRefusedAndTheMessageDeleted() throws Exception {
        JsonObject t = servers.store().createUser("13800001111", "Tom", "secret1", "2");
        JsonObject s = servers.store().createUser("13800001112", "Sue", "secret1", "2");
        // Price 0, teacher passcode "111" and no student passcode; Store also gives Tom role "3"
        // and a type-3 membership.
        JsonObject c = servers.store().createCourse(id(t), null, "Maths", 0, "111", "");
        // Sue's application to the course, which Tom must then see as a message.
        rpc("courseApply", "saveOrUpdate", "{\"ciId\":\"" + c.get("ciId").getAsString() + "\",\"uiId\":\"" + id(s) + "\"}");
        loginToMain("13800001111", "secret1");
        // Here NewsActivity is built directly from a plain intent rather than from a notification.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        waitFor(() -> texts(news).contains("Sue申请加入课程Maths"));

        tap(news.getWindow().getDecorView(), "Sue申请加入课程Maths");
        menu(R.id.refuse);
        waitFor(() -> ShadowToast.showedToast("已拒绝。"));
        // Sue's course list of type "2" must stay empty because a refused request grants no
        // membership; the check matches the reply's text, so it depends on the serialised form
        // "total":0.
        assertTrue(rpc("course", "queryMyCourseList", "{\"uiId\":\"" + id(s) + "\",\"type\":\"2\"}").toString().contains("\"total\":0"));

        // The refused request is still listed, and it is removed next.
        waitFor(() -> texts(news).contains("Sue申请加入课程Maths"));
        tap(news.getWindow().getDecorView(), "Sue申请加入课程Maths");
        menu(R.id.delete);
        waitFor(() -> ShadowToast.showedToast("删除成功！"));
        // After the delete, the server holds no notices for Tom.
        assertTrue(rpc("notice", "findByUserId", "{\"uiId\":\"" + id(t) + "\"}").toString().contains("\"total\":0"));
    }

    @Test
    public void teacherSendsANoticeToTheCourseGroup() throws Exception {
        JsonObject t = servers.store().createUser("13800001121", "Tim", "secret1", "2");
        JsonObject s = servers.store().createUser("13800001122", "Sam", "secret1", "2");
        String ciId = servers.store().createCourse(id(t), null, "Art", 0, "111", "").get("ciId").getAsString();
        // Sam joins as type "1", a student, so the course group has a member to reach.
        servers.store().join(ciId, id(s), "1");
        MainActivity main = loginToMain("13800001121", "secret1");

        SendNotificationActivity.start(main, null, ciId, 16);
        SendNotificationActivity send = next(main, SendNotificationActivity.class);
        // Sending with empty content must leave the screen open.
        send.findViewById(R.id.tv_send).performClick();
        assertTrue(!send.isFinishing());
        ((TextView) send.findViewById(R.id.et_contentArray)).setText("Bring paints");
        send.findViewById(R.id.tv_send).performClick();
        // A sent notice closes the screen, and the course's chat records must then hold its text.
        waitFor(send::isFinishing);
        // the notice goes to the course group through the chat server
        waitFor(() -> CourseChatTest.records(ciId).contains("Bring paints"));

        // a friend notice needs chosen friends
        SendNotificationActivity.start(main, null, ciId, 15);
        SendNotificationActivity single = next(main, SendNotificationActivity.class);
        ((TextView) single.findViewById(R.id.et_contentArray)).setText("Hi");
        // No friends were chosen, so sending stops with a toast and the screen stays open.
        single.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        assertTrue(!single.isFinishing());
    }

    /**
     * Opens the popup behind a row and clicks one of its items by position. The popup's content
     * view must hold its ListView as child 0. The click passes a null view and id 0, so the item
     * listener may only use the position.
     */
    static void pick(Activity activity, int row, int position) {
        tapShown(activity.findViewById(row));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        list.performItemClick(null, position, 0);
    }

    @Test
    public void smsFromANoticeTemplateGoesOutAndUsesTheSchoolsQuota() throws Exception {
        JsonObject t = servers.store().createUser("13800001131", "Ted", "secret1", "2");
        // createSchool gives the school an SMS quota of "100", which the screen below shows as
        // 100条, and makes Ted its manager.
        JsonObject school = servers.store().createSchool("School", id(t), 15);
        // Template with flag "1" and no parameters; it is the only entry the bottom list should
        // offer.
        servers.store().addSmsTemplate("1", "Class tonight", "Class tonight");
        MainActivity main = loginToMain("13800001131", "secret1");

        SendMessageActivity.start(main, null, 15);
        SendMessageActivity sms = next(main, SendMessageActivity.class);
        waitFor(() -> texts(sms).contains("100条"));
        // The first send has no phone number and must be refused with a toast.
        sms.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        ((TextView) sms.findViewById(R.id.et_phoneArray)).setText("13900000001");
        // With a phone number but no SMS type picked, opening the template list is refused.
        tapShown(sms.findViewById(R.id.popuBottom));
        assertEquals("请选择短信类型。", ShadowToast.getTextOfLatestToast());

        // Picks the first entry of the type list behind popuMiddle.
        pick(sms, R.id.popuMiddle, 0);
        waitFor(() -> ((ListView) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0)).getAdapter() != null);
        // The template list may open before its data arrives, so each poll reopens it until it
        // shows exactly the one stored template.
        waitFor(() -> {
            tapShown(sms.findViewById(R.id.popuBottom));
            ListView l = (ListView) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView()).getChildAt(0);
            return l.getAdapter().getCount() == 1;
        });
        // Picks that single template; the send after it must succeed.
        pick(sms, R.id.popuBottom, 0);
        sms.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "发送成功。".equals(ShadowToast.getTextOfLatestToast()));
        // One message sent: the quota of 100 drops to 99, and the screen shows the new figure.
        waitFor(() -> texts(sms).contains("99条"));

        // createSchool returned the row the store itself holds, so this sets the server's SMS
        // quota to zero without any call; the next send must be refused for lack of quota.
        school.addProperty("balanceShortmsg", "0");
        sms.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "短信余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsFromACourseTemplateSendsThePickedCourse() throws Exception {
        JsonObject t = servers.store().createUser("13800001141", "Una", "secret1", "2");
        String ciId = servers.store().createCourse(id(t), null, "Maths", 0, "111", "").get("ciId").getAsString();
        // addSmsTemplate also returns the stored row, so setting sstParams here changes what the
        // server lists: this template takes a phone and a course.
        servers.store().addSmsTemplate("3", "Course opens", "Join Maths").addProperty("sstParams", "phone,course");
        MainActivity main = loginToMain("13800001141", "secret1");

        SendMessageActivity.start(main, null, 15);
        SendMessageActivity sms = next(main, SendMessageActivity.class);
        ((TextView) sms.findViewById(R.id.et_phoneArray)).setText("13900000001");
        // Picks the second entry of the type list behind popuMiddle.
        pick(sms, R.id.popuMiddle, 1);
        // For popuBottom and then popuTop, each list is reopened until it has entries and its
        // first entry is picked; Una teaches only the one course created above.
        for (int row : new int[]{R.id.popuBottom, R.id.popuTop}) {
            waitFor(() -> {
                tapShown(sms.findViewById(row));
                return ((ListView) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .getLatestPopupWindow().getContentView()).getChildAt(0)).getAdapter().getCount() > 0;
            });
            pick(sms, row, 0);
        }
        sms.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "发送成功。".equals(ShadowToast.getTextOfLatestToast()));
        // sentSms copies the outbox with the newest entry last, so the final row is this send; its
        // params must equal the picked course's id.
        List<JsonObject> sent = servers.store().sentSms();
        assertEquals(ciId, sent.get(sent.size() - 1).get("params").getAsString());
    }
}
