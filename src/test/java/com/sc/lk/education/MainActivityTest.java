/*
 * Robolectric tests that drive MainActivity against records seeded directly through
 * servers.store(). Each test creates users, a course or a friendship in the store, starts or
 * rebuilds the activity, and then polls with waitFor until the screen shows the seeded data. The
 * first test clicks the bottom tabs and sends the refresh broadcasts. The second builds the
 * activity twice, with the saved login flag first on and then off.
 */
package com.sc.lk.education;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The four-tab main screen: switching tabs, the stored-login re-login and the refresh broadcasts. */
public class MainActivityTest extends ServerTestBase {

    /**
     * Reads a JSON field as a string. A missing key makes get return null, so getAsString then
     * throws a NullPointerException.
     */
    static String id(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    @Test
    public void tabsSwitchAndBroadcastsRefresh() throws Exception {
        JsonObject t = servers.store().createUser("13500000001", "Tao", "pw", "0");
        JsonObject u = servers.store().createUser("13500000002", "Uma", "pw", "0");
        MainActivity main = loginToMain("13500000002", "pw");
        ViewPager pages = main.findViewById(R.id.vp_content);
        // The second child of tabButtom holds the tab buttons. The loop below relies on button i
        // opening pager item i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabButtom)).getChildAt(1);
        // In the order 1, 2, 3, 0 each click lands on a different page from the one before, and
        // the loop ends back on the first page.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pages.getCurrentItem());
        }

        // Tao teaches with no school, price 0, teacher passcode "9999" and an empty student
        // passcode.
        JsonObject c = servers.store().createCourse(id(t, "uiId"), null, "History", 0, "9999", "");
        // Type "1" makes Uma a student, so her course list should hold exactly one course.
        servers.store().join(id(c, "ciId"), id(u, "uiId"), "1");
        // Leaving page 0 first makes the broadcast's jump back to page 0 visible in the wait
        // below.
        tabs.getChildAt(2).performClick();
        main.sendBroadcast(new Intent("buy_course_success"));
        RecyclerView courses = main.findViewById(R.id.xv_course_);
        // Polled rather than asserted at once: the pass needs both the page change and the
        // reloaded list.
        waitFor(() -> pages.getCurrentItem() == 0 && courses.getAdapter().getItemCount() == 1);

        // Friends are stored both ways, so Uma's friend list should then hold one entry.
        servers.store().makeFriends(id(t, "uiId"), id(u, "uiId"));
        main.sendBroadcast(new Intent("add_friend_success"));
        RecyclerView friends = (RecyclerView) pages.getChildAt(1).findViewById(R.id.rv_answer);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
    }

    @Test
    public void storedLoginLogsInAgainElseGoesToLogin() throws Exception {
        JsonObject u = servers.store().createUser("13500000003", "Vic", "pw", "0");
        loginToMain("13500000003", "pw");
        // The name is changed only on the returned record. The wait below passes only once the app
        // has fetched and stored the user again.
        u.addProperty("nickName", "Victor");
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitFor(() -> "Victor".equals(UserInfoManager.getInstance().queryUserInfo().getNickName()));
        assertTrue(!again.isFinishing());

        // With the login flag cleared, the next MainActivity must finish and start LoginActivity.
        App.getInstance().getAppComponent().preferencesHelper().setLoginState(false);
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        assertTrue(loggedOut.isFinishing());
        Intent next = Shadows.shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
