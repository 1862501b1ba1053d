/*
 * Tests inviting friends by SMS from InviteFriendActivity: phone numbers come from a fake contacts
 * provider through TelephoneActivity, a template and its parameters are chosen in popups, and the
 * sent SMS is read back from the store. Missing choices are checked by the toast each send attempt
 * shows. pick is shared with the chat tests for any popup list.
 */
package com.sc.lk.education.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.activity.InviteFriendActivity;
import com.sc.lk.education.ui.activity.TelephoneActivity;
import com.sc.lk.education.view.CommomTitleView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Inviting phone contacts by SMS from a template. */
public class InviteTest extends ServerTestBase {

    /** The phone's address book: one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as created successfully.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and sort, so every query returns the same one-row
         * cursor with a display_name and a data1 column.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
            c.addRow(new Object[]{"Carl", "13911112222"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not needed by the tests: they return null or 0 and
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Clicks row row of the list that is the first child of the latest popup's content; a popup
     * must have been shown, and the click passes no item view and id 0.
     */
    static void pick(int row) {
        ((ListView) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0)).performItemClick(null, row, 0);
    }

    @Test
    public void contactsAreInvitedBySms() throws Exception {
        servers.store().createUser("13700000071", "Vera", "pw", "2");
        servers.store().addSmsTemplate("1", "Come to class", "Join my class");
        // Registering under the contacts authority makes the app's contact queries reach the fake
        // provider.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        // Granted up front so the contacts screen can read the fake provider without a permission
        // prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loginToMain("13700000071", "pw");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)).setup().get();
        // With no phone number entered, sending only shows the choose-a-friend toast.
        invite.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());

        ((CommomTitleView) invite.findViewById(R.id.titleView)).getRightView().performClick();
        // Peeked rather than consumed, so the same intent can be handed back with the result below
        // while next still finds the started screen.
        Intent asked = Shadows.shadowOf(invite).peekNextStartedActivityForResult().intent;
        TelephoneActivity phones = next(invite, TelephoneActivity.class);
        tapShown(phones.findViewById(R.id.liSelectAll));
        tapShown(phones.findViewById(R.id.SelectSure));
        // Passes TelephoneActivity's result intent back to the invite screen by hand, as the test
        // environment does not deliver results between activities.
        Shadows.shadowOf(invite).receiveResult(asked, Activity.RESULT_OK, Shadows.shadowOf(phones).getResultIntent());
        // The picked number must come first in the phone field.
        assertTrue(((TextView) invite.findViewById(R.id.et_friendPhone)).getText().toString().startsWith("13911112222"));

        tapShown(invite.findViewById(R.id.popuMiddle));
        pick(0);
        invite.findViewById(R.id.tv_send).performClick();
        // With no template chosen, sending shows the choose-template toast.
        assertEquals("请选择短信模板。", ShadowToast.getTextOfLatestToast());
        // The template list loads from the server, so the popup is opened again until its list has
        // at least one row.
        waitFor(() -> {
            tapShown(invite.findViewById(R.id.popuBottom));
            return ((ListView) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView()).getChildAt(0)).getAdapter().getCount() > 0;
        });
        pick(0);
        invite.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "邀请好友成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A successful invite closes the screen.
        assertTrue(invite.isFinishing());
    }

    @Test
    public void aCourseTemplateSendsThePickedCourse() throws Exception {
        JsonObject t = servers.store().createUser("13700000072", "Walt", "pw", "2");
        String ciId = servers.store().createCourse(t.get("uiId").getAsString(), null, "Maths", 0, "111", "").get("ciId").getAsString();
        // This template declares the parameters phone and course, so the chosen course is sent
        // with the SMS.
        servers.store().addSmsTemplate("3", "Course opens", "Join Maths").addProperty("sstParams", "phone,course");
        loginToMain("13700000072", "pw");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)).setup().get();
        ((TextView) invite.findViewById(R.id.et_friendPhone)).setText("13911112222");
        tapShown(invite.findViewById(R.id.popuMiddle));
        // Row 1 of the middle popup is the choice that leads to the course template here.
        pick(1);
        // Each of the two popups is reopened until its list has loaded, then its first row is
        // picked.
        for (int popup : new int[]{R.id.popuBottom, R.id.popuTop}) {
            waitFor(() -> {
                tapShown(invite.findViewById(popup));
                return ((ListView) ((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                        .getContentView()).getChildAt(0)).getAdapter().getCount() > 0;
            });
            pick(0);
        }
        invite.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "邀请好友成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> sent = servers.store().sentSms();
        // The last SMS the store recorded must carry the picked course's id as its parameters.
        assertEquals(ciId, sent.get(sent.size() - 1).get("params").getAsString());
    }
}
