/*
 * Drives the course group's member screens and checks each result against the server. Each test
 * seeds users, a course and memberships in the store, opens the group chat as its teacher, and
 * reaches the next screen through the title menu or a direct start. members() reads the server's
 * member list, so a test can wait for a change to land there, while shown() checks what the screen
 * lists. Both are polled with waitFor because the screens load over the network.
 */
package com.sc.lk.education.chat;

import android.view.View;
import android.widget.PopupWindow;

import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.activity.AddToCourseActivity;
import com.sc.lk.education.ui.activity.ChatAllActivity;
import com.sc.lk.education.ui.activity.MemberListActivity;
import com.sc.lk.education.ui.activity.MemberManagerActivity;
import com.sc.lk.education.view.CommomTitleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sc.lk.education.chat.CourseChatTest.id;
import static com.sc.lk.education.chat.CourseChatTest.openGroup;
import static com.sc.lk.education.chat.CourseChatTest.shown;
import static org.junit.Assert.assertEquals;

/** A teacher lists a course group's members and removes one, and adds friends to the group. */
public class MembersTest extends ServerTestBase {

    /**
     * Returns the raw JSON of the course's first page of up to 50 members as one string, so
     * callers only test whether a name appears somewhere in it.
     */
    static String members(String ciId) {
        return servers.rpc().execute("courseJoinUser", "queryUserListByCiId", "{\"ciId\":\"" + ciId + "\",\"flag\":\"3\",\"page\":\"1\",\"rows\":\"50\"}").toString();
    }

    /** Opens the group's title menu, which opens once the member list has come. */
    static PopupWindow titleMenu(ChatAllActivity chat) throws Exception {
        CommomTitleView title = chat.findViewById(R.id.titleView);
        // The click is repeated inside the wait because a tap made before the member list arrives
        // opens nothing; the loop ends on the first tap that yields a popup.
        waitFor(() -> {
            title.getRightView().performClick();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the group as its teacher and picks the title menu's item. */
    static void menu(ChatAllActivity chat, int item) throws Exception {
        // item is used directly as a view id inside the popup's content; in these tests 1 leads to
        // MemberManagerActivity and 2 to MemberListActivity.
        titleMenu(chat).getContentView().findViewById(item).performClick();
    }

    @Test
    public void teacherListsMembersAndRemovesOne() throws Exception {
        // Seth and Sara both join the course, with different join values, so after the removal the
        // list must still hold Sara while Seth is gone.
        String t = id(servers.store().createUser("13700000051", "Tara", "pw", "2"), "uiId");
        String s = id(servers.store().createUser("13700000052", "Seth", "pw", "2"), "uiId");
        String ciId = id(servers.store().createCourse(t, null, "Chess", 0, "999", ""), "ciId");
        servers.store().join(ciId, s, "2");
        servers.store().join(ciId, id(servers.store().createUser("13700000053", "Sara", "pw", "2"), "uiId"), "1");
        ChatAllActivity chat = openGroup("13700000051", "Chess");
        menu(chat, 2);
        MemberListActivity list = next(chat, MemberListActivity.class);
        waitFor(() -> shown(list, R.id.xv_member_).contains("Seth"));

        // find returns one view with the remove label, and the test expects it to be Seth's; the
        // removal goes through only after the dialog's sure button is tapped.
        find(list.getWindow().getDecorView(), "移出").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Waiting on the server first and then on the screen tells a failed request apart from a
        // list that was not refreshed.
        waitFor(() -> !members(ciId).contains("Seth"));
        waitFor(() -> !shown(list, R.id.xv_member_).contains("Seth") && shown(list, R.id.xv_member_).contains("Sara"));
    }

    @Test
    public void teacherAddsAFriendToTheGroup() throws Exception {
        String t = id(servers.store().createUser("13700000061", "Tina", "pw", "2"), "uiId");
        String f = id(servers.store().createUser("13700000062", "Fred", "pw", "2"), "uiId");
        // The friendship is made before the screen opens so that Fred is in the friend list it
        // loads.
        servers.store().makeFriends(t, f);
        String ciId = id(servers.store().createCourse(t, null, "Go", 0, "999", ""), "ciId");
        ChatAllActivity chat = openGroup("13700000061", "Go");
        menu(chat, 1);
        MemberManagerActivity manage = next(chat, MemberManagerActivity.class);
        waitFor(() -> shown(manage, R.id.xv_friend_remove).contains("Fred"));

        // Selecting the friend row and then tapping add sends the join; the test checks only the
        // server side, not the screen.
        manage.findViewById(R.id.li_selFriend).performClick();
        manage.findViewById(R.id.add).performClick();
        waitFor(() -> members(ciId).contains("Fred"));
    }

    @Test
    public void friendsAreAddedToAChosenCourse() throws Exception {
        String t = id(servers.store().createUser("13700000063", "Toby", "pw", "2"), "uiId");
        String f = id(servers.store().createUser("13700000064", "Faye", "pw", "2"), "uiId");
        servers.store().makeFriends(t, f);
        String ciId = id(servers.store().createCourse(t, null, "Harp", 0, "999", ""), "ciId");
        MainActivity main = loginToMain("13700000063", "pw");
        AddToCourseActivity.start(main, null);
        AddToCourseActivity add = next(main, AddToCourseActivity.class);
        waitFor(() -> shown(add, R.id.xv_friend_add).contains("Faye"));
        add.findViewById(R.id.li_selFriend).performClick();
        // Adding with no course picked is refused with a toast that is read right away, without a
        // wait; Faye joins only after a course is chosen below.
        add.findViewById(R.id.add).performClick();
        assertEquals("请选择课程。", ShadowToast.getTextOfLatestToast());

        // The popup button is tapped until a popup exists, since its course list loads after the
        // screen opens; pick(0) then chooses from it and the same add tap succeeds.
        waitFor(() -> {
            add.findViewById(R.id.rightPopu).performClick();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        InviteTest.pick(0);
        add.findViewById(R.id.add).performClick();
        waitFor(() -> members(ciId).contains("Faye"));
    }
}
