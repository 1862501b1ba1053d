/*
 * Covers 1:1 chat between two friends: messages are published on the fixed room "888" with the
 * receiver's id, the chat is opened from the main screen's friend Q&A tab, and the conversation is
 * then checked on screen, on the server, and in the history search screen. CourseChatTest supplies
 * the id, tab and shown helpers, and the camera permission flow is run through
 * CourseChatTest.cameraAllowedWhenAsked. Pushed messages are sent only after the client has
 * subscribed to "888", so they arrive live rather than as history.
 */
package com.sc.lk.education.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.activity.ChatSingleActivity;
import com.sc.lk.education.ui.activity.PreciseActivity;
import com.sc.lk.education.ui.fragment.FriendAnswerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.sc.lk.education.chat.CourseChatTest.id;
import static com.sc.lk.education.chat.CourseChatTest.shown;
import static com.sc.lk.education.chat.CourseChatTest.tab;
import static org.junit.Assert.assertTrue;

/** 1:1 chat with a friend, opened from the friend Q&A tab, and its history searched by member and day. */
public class FriendChatTest extends ServerTestBase {

    /**
     * The uuid is the content's hash, so two messages with the same text would share a uuid; the
     * send time is the current time, and the receiver goes in the "reviceUserId" field.
     */
    static String msg(String from, String nick, String to, String content) {
        return "{\"typeId\":\"0\",\"uuid\":\"" + content.hashCode() + "\",\"roomId\":\"888\",\"sendUserId\":\"" + from
                + "\",\"sendUsername\":\"" + nick + "\",\"sendUserImg\":\"\",\"sendUserRole\":\"0\",\"msgSendTime\":\""
                + com.sc.lk.education.utils.TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\",\"content\":\"" + content
                + "\",\"reviceUserId\":\"" + to + "\"}";
    }

    /** Logs in, opens the friend Q&A tab and taps the friend's row. */
    static ChatSingleActivity openChat(String phone, String friend) throws Exception {
        MainActivity main = loginToMain(phone, "pw");
        // View id 1 is the button this helper taps to show the friend Q&A tab; the rest mirrors
        // CourseChatTest.openGroup.
        main.findViewById(1).performClick();
        waitFor(() -> find(tab(main, FriendAnswerFragment.class), friend) != null);
        // The climb below reaches the first ancestor with a click listener, i.e. the friend's row.
        View row = find(tab(main, FriendAnswerFragment.class), friend);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        return next(main, ChatSingleActivity.class);
    }

    @Test
    public void friendsChatAndSearchTheirHistory() throws Exception {
        String a = id(servers.store().createUser("13700000011", "Amy", "pw", "2"), "uiId");
        String b = id(servers.store().createUser("13700000012", "Bob", "pw", "2"), "uiId");
        servers.store().makeFriends(a, b);
        // Published before the chat opens, so it reaches the client as history.
        servers.chat().publish("888", "888", b, msg(b, "Bob", a, "hi Amy"));

        ChatSingleActivity chat = openChat("13700000011", "Bob");
        waitFor(() -> shown(chat).contains("hi Amy"));
        waitFor(() -> servers.chat().subscribers("888") > 0);

        ((EditText) chat.findViewById(R.id.et_content)).setText("hi Bob");
        tapShown(chat.findViewById(R.id.re_send));
        // Queries the conversation as stored between the two users, which confirms the typed
        // message reached the server.
        waitFor(() -> servers.rpc().execute("friendChat", "queryList", "{\"uiId\":\"" + b + "\",\"reviceUiId\":\"" + a + "\",\"page\":\"1\",\"rows\":\"20\"}")
                .toString().contains("hi Bob"));
        // Sent after the subscription wait, so it arrives as a live push.
        servers.chat().publish("888", "888", b, msg(b, "Bob", a, "how are you"));
        waitFor(() -> shown(chat).contains("how are you"));

        tapShown(chat.findViewById(R.id.tv_precise));
        tapShown(chat.findViewById(R.id.searchChat));
        PreciseActivity precise = next(chat, PreciseActivity.class);
        // The search screen lists its results in xv_precise_, which shown lays out like the chat
        // list.
        waitFor(() -> shown(precise, R.id.xv_precise_).contains("how are you"));
    }

    @Test
    public void historySearchOpenedWithoutAConversationStillOpens() throws Exception {
        servers.store().createUser("13700000013", "Cid", "pw", "2");
        loginToMain("13700000013", "pw");
        // Started with a bare intent carrying no conversation; the screen must still open and show
        // its title text.
        PreciseActivity precise = Robolectric.buildActivity(PreciseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreciseActivity.class)).setup().get();
        assertTrue(texts(precise).contains("精准查看"));
    }

    @Test
    public void cameraAllowedWhenAskedGetsAnOutputFile() throws Exception {
        String a = id(servers.store().createUser("13700000016", "Eve", "pw", "2"), "uiId");
        servers.store().makeFriends(a, id(servers.store().createUser("13700000017", "Eli", "pw", "2"), "uiId"));
        CourseChatTest.cameraAllowedWhenAsked(openChat("13700000016", "Eli"));
    }
}
