/*
 * Drives the "me" tab of the main screen against the test servers: the profile figures, the free
 * plan, the pay, about, support and agreement links, and logging out and exiting. Each test seeds
 * a user in the server store, and sometimes a school and cloud files. It then logs in through
 * loginToMain and opens the tab with userTab. Tests that read started activities first drain the
 * ones the main screen started on opening, so the next intent read is the one from the tap.
 */
package com.sc.lk.education.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.activity.AboutActivity;
import com.sc.lk.education.ui.activity.AgreementActivity;
import com.sc.lk.education.ui.activity.LoginActivity;
import com.sc.lk.education.ui.activity.SupportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserFragmentTest extends ServerTestBase {

    /** Taps the "me" tab of the bottom bar and returns its fragment. */
    public static UserFragment userTab(MainActivity main) throws Exception {
        // The fragment list is searched only after the click, so a fragment that the click adds is
        // found. If none is a UserFragment, the test fails with an AssertionError.
        main.findViewById(R.id.tabButtom).findViewById(3).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return (UserFragment) f;
            }
        }
        throw new AssertionError("no user tab");
    }

    /**
     * The uiId field of the user JSON from the store is the key that links schools and cloud files
     * to the user, and the key the link parameters are checked against.
     */
    private static String uiId(JsonObject u) {
        return u.get("uiId").getAsString();
    }

    @Test
    public void profileShowsPlanStorageAndCloudCount() throws Exception {
        JsonObject u = servers.store().createUser("13800000011", "Bob", "secret1", "2");
        // The school is given 15, which the tab is expected to show as 剩余15天. The two cloud files
        // are expected to make the cloud count read 2.
        servers.store().createSchool("School", uiId(u), 15);
        servers.store().addCloudFile(uiId(u), null, "a.pdf", 6, 0, new byte[]{1}, "0");
        servers.store().addCloudFile(uiId(u), null, "b.pdf", 6, 0, new byte[]{1}, "0");
        MainActivity main = loginToMain("13800000011", "secret1");
        userTab(main);
        // Waits for both values, with the count standing alone on its own line as \n2\n. This
        // keeps a 2 inside another text from passing the wait.
        waitFor(() -> texts(main).contains("剩余15天") && texts(main).contains("\n2\n"));
        String t = texts(main);
        // The phone number is expected masked to its first three and last four digits, so
        // 13800000011 shows as 138****0011.
        assertTrue(t, t.contains("Bob\n138****0011\n") && t.contains("互动教学") && t.contains("剩余10240G"));
    }

    /** a user of no school: the free plan with nothing left */
    @Test
    public void userWithoutPlanSeesTheFreeVersion() throws Exception {
        servers.store().createUser("13800000012", "Free", "secret1", "2");
        MainActivity main = loginToMain("13800000012", "secret1");
        userTab(main);
        waitFor(() -> texts(main).contains("免费版"));
        assertTrue(texts(main).contains("剩余0天"));
    }

    @Test
    public void payAboutSupportAndAgreementLinks() throws Exception {
        JsonObject u = servers.store().createUser("13800000013", "Pay", "secret1", "2");
        // The niId field of the school JSON is what the pay and support links are expected to
        // carry.
        String niId = servers.store().createSchool("School", uiId(u), 3).get("niId").getAsString();
        MainActivity main = loginToMain("13800000013", "secret1");
        View tab = userTab(main).getView();
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue. After that, the intent read after the pay tap is the tap's own.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on opening (permission requests)
        }
        tapShown(tab.findViewById(R.id.payBtn));
        Intent pay = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        Uri uri = pay.getData();
        assertEquals(uiId(u), uri.getQueryParameter("uiId"));
        assertEquals(niId, uri.getQueryParameter("niId"));
        // The ticket must be the one stored for the logged-in user, read back from
        // UserInfoManager.
        assertEquals(UserInfoManager.getInstance().queryTicketID(), uri.getQueryParameter("ticketId"));

        tab.findViewById(R.id.aboutUs).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        about.findViewById(R.id.support).performClick();
        Uri page = Shadows.shadowOf(about).getNextStartedActivity().getData();
        assertEquals(uiId(u), page.getQueryParameter("uiId"));
        assertEquals(niId, page.getQueryParameter("niId"));

        // nothing in the program opens SupportActivity: its declared intent
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // SupportActivity is expected to hand off at once to a browser view of a page that carries
        // the user's uiId.
        Intent browser = Shadows.shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(uiId(u), browser.getData().getQueryParameter("uiId"));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TextView links = tab.findViewById(R.id.privacyText);
        // The spans are collected over the whole text. Going by the texts checked below, the first
        // is expected to open the service terms and the second the privacy terms.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertTrue(texts(next(main, AgreementActivity.class)).contains("本应用为您提供在线课程"));
        spans[1].onClick(links);
        assertTrue(texts(next(main, AgreementActivity.class)).contains("我们收集您提供的手机号"));
    }

    @Test
    public void logOutAfterConfirmAndExit() throws Exception {
        servers.store().createUser("13800000014", "Out", "secret1", "2");
        MainActivity main = loginToMain("13800000014", "secret1");
        UserFragment tab = userTab(main);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on opening (permission requests)
        }
        tapShown(tab.getView().findViewById(R.id.login_out));
        // The confirm dialog lives in the tab's child fragment manager, not the activity's, under
        // the tag LoginOut.
        SureCancelDialogFragment sure = (SureCancelDialogFragment) tab.getChildFragmentManager().findFragmentByTag("LoginOut");
        tapShown(sure.getView().findViewById(R.id.dialog_cancle));
        // Cancelling must start nothing and must leave the stored user data in place.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(UserInfoManager.getInstance().userDataExist());

        tapShown(tab.getView().findViewById(R.id.login_out));
        sure = (SureCancelDialogFragment) tab.getChildFragmentManager().findFragmentByTag("LoginOut");
        tapShown(sure.getView().findViewById(R.id.dialog_sure));
        // Confirming must open the login screen and clear the stored user data.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().userDataExist());

        // The screen is checked as not finishing before the exit tap, so the assert after it shows
        // that the tap itself finishes the screen.
        assertFalse(main.isFinishing());
        tapShown(tab.getView().findViewById(R.id.exit));
        assertTrue(main.isFinishing());
    }
}
