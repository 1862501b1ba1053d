/*
 * Covers viewing a user's profile from a group chat, searching for users by name, and deleting
 * friends in bulk. Friend requests are checked on the server by reading the target user's notices
 * through the notice RPC, and deletion by reading the friend list total. The group chat helpers
 * come from CourseChatTest, and activities not reached by tapping are built directly from explicit
 * intents after loginToMain has logged the user in.
 */
package com.sc.lk.education.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.activity.ChatAllActivity;
import com.sc.lk.education.ui.activity.EditFriendActivity;
import com.sc.lk.education.ui.activity.FriendDetailActivity;
import com.sc.lk.education.ui.activity.SearchFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sc.lk.education.chat.CourseChatTest.id;
import static com.sc.lk.education.chat.CourseChatTest.msg;
import static com.sc.lk.education.chat.CourseChatTest.openGroup;
import static com.sc.lk.education.chat.CourseChatTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's profile and friend requests; searching users; picking and deleting friends. */
public class FriendsTest extends ServerTestBase {

    /**
     * A user's first 20 notices as JSON text; a friend request appears here with the sender's
     * nickname.
     */
    static String applies(String uiId) {
        return servers.rpc().execute("notice", "findByUserId", "{\"uiId\":\"" + uiId + "\",\"page\":\"1\",\"rows\":\"20\"}").toString();
    }

    @Test
    public void profileFromTheGroupChatAndFriendRequest() throws Exception {
        String t = id(servers.store().createUser("13700000021", "Tess", "pw", "2"), "uiId");
        String s = id(servers.store().createUser("13700000022", "Stan", "pw", "2"), "uiId");
        String ciId = id(servers.store().createCourse(t, null, "Latin", 0, "999", ""), "ciId");
        servers.store().join(ciId, s, "1");
        servers.chat().publish(ciId, "*", t, msg(ciId, t, "Tess", "0", "salve", "u21"));
        ChatAllActivity chat = openGroup("13700000022", "Latin");
        waitFor(() -> shown(chat).contains("salve"));

        // The avatar tapped is the one in the same row as the "salve" bubble, so the profile
        // opened is that sender's.
        tapShown(((View) find(chat.getWindow().getDecorView(), "salve").getParent()).findViewById(R.id.left_chat_icon));
        // The profile intent is taken from the chat's queue without checking its class, because
        // buildActivity below names FriendDetailActivity directly.
        Intent profile = Shadows.shadowOf(chat).getNextStartedActivity();
        FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, profile).setup().get();
        // Waiting for the button's label lets the profile load first, so the name checked next is
        // present.
        waitFor(() -> "加为好友".contentEquals(((TextView) detail.findViewById(R.id.addFriend)).getText()));
        assertTrue(texts(detail).contains("Tess"));
        detail.findViewById(R.id.addFriend).performClick();
        // The request is sent only after the confirm button in the dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> "添加好友申请已发出。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(applies(t).contains("Stan"));
    }

    @Test
    public void searchUsersAndSendARequest() throws Exception {
        String a = id(servers.store().createUser("13700000031", "Alma", "pw", "2"), "uiId");
        String z = id(servers.store().createUser("13700000032", "Zelda", "pw", "2"), "uiId");
        // The returned MainActivity is not used; the call only logs the user in before the search
        // screen is built.
        loginToMain("13700000031", "pw");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFriendActivity.class)).setup().get();
        search.findViewById(R.id.goTo).performClick();
        // An empty search gives a toast at once, with no request sent.
        assertEquals("请输入搜索内容。", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.input_content)).setText("Zelda");
        search.findViewById(R.id.goTo).performClick();
        // The results list is laid out before its texts are read, so the add button's label shows
        // once a result has loaded.
        waitFor(() -> shown(search, R.id.xv_searchFriend_).contains("加为好友"));
        find(search.getWindow().getDecorView(), "加为好友").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> "添加好友申请已发出。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(applies(z).contains("Alma"));
    }

    @Test
    public void deleteFriends() throws Exception {
        String a = id(servers.store().createUser("13700000041", "Ada", "pw", "2"), "uiId");
        String b = id(servers.store().createUser("13700000042", "Ben", "pw", "2"), "uiId");
        servers.store().makeFriends(a, b);
        loginToMain("13700000041", "pw");
        EditFriendActivity edit = Robolectric.buildActivity(EditFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditFriendActivity.class).putExtra("key1", 12)).setup().get();
        waitFor(() -> shown(edit, R.id.xv_friend_).contains("Ben"));
        tapShown(edit.findViewById(R.id.liDelete));
        // Deleting with nothing selected gives a toast straight away.
        assertEquals("请选择好友。", ShadowToast.getTextOfLatestToast());

        tapShown(edit.findViewById(R.id.liSelectAll));
        tapShown(edit.findViewById(R.id.liDelete));
        // Nothing is deleted until the dialog's confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> "删除好友成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A total of 0 shows that select-all removed every friend on the server, not just the rows
        // on screen.
        assertTrue(servers.rpc().execute("user", "queryFriendList", "{\"uiId\":\"" + a + "\",\"page\":\"1\",\"rows\":\"20\"}").toString().contains("\"total\":0"));
    }
}
