/*
 * Tests the login screen in both modes and the shared helpers other screen tests import. The
 * account mode (third segment) checks its fields, the agreement box and credentials, links to
 * registration, and remembers the last account in a drop-down. The default course mode logs in
 * with a course number and password plus a nickname, enters the classroom, keeps the same guest id
 * on the next login, and lets the saved entry be deleted after a confirm dialog. tap waits out the
 * screen's double-tap guard before every tap. started skips Intents without a component, so
 * permission requests do not hide the real navigation.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

public class LoginActivityTest extends ServerTestBase {

    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    /**
     * Sets text directly, so no key events or input filters run.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view once the screen's one-second double-tap guard has passed. */
    static void tap(Activity activity, int id) {
        // Advancing the main looper clock by 1100 ms, more than the 1000 ms guard, makes
        // back-to-back taps in a test count as separate taps.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tapShown(activity.findViewById(id));
    }

    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the screen started, skipping the system's permission screens. */
    static Intent started(Activity from) throws Exception {
        Intent[] found = new Intent[1];
        // The found array keeps the match across retries; once set, the loop stops draining the
        // queue.
        waitFor(() -> {
            Intent i;
            while (found[0] == null && (i = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                // Intents without a component, such as system permission requests, are consumed
                // and skipped.
                if (i.getComponent() != null) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The rows of the remembered-accounts list the screen popped up, laid out. */
    static RecyclerView popupRows() {
        // This is the most recent popup the app showed; the caller must have opened the drop-down
        // first.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.rv);
        // Popup content is never laid out in Robolectric, so rows are measured at exactly 600 px
        // wide and up to 800 px tall to make view holders exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        return rows;
    }

    @Test
    public void registeredUserLogsInAndIsRemembered() throws Exception {
        LoginActivity login = openLogin();
        ((ViewGroup) login.findViewById(R.id.segmentControlView_LoginStyle)).getChildAt(2).performClick();
        tap(login, R.id.tv_regist_);
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, started(login)).setup().get();
        type(regist, R.id.et_name, "Lina");
        type(regist, R.id.et_phone, "13900000002");
        regist.findViewById(R.id.verificationCode).performClick();
        waitToast("验证码发送成功");
        type(regist, R.id.et_authCode, servers.store().smsCode("13900000002"));
        type(regist, R.id.et_pwd, "pass1234");
        ((CheckBox) regist.findViewById(R.id.ck_agreement)).setChecked(true);
        regist.findViewById(R.id.tv_regist).performClick();
        // Registration logs the new user in, so it goes straight to the main screen and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), started(regist).getComponent().getClassName());
        assertEquals(true, regist.isFinishing());
        // The user prefs record role "2" for a self-registered user.
        assertEquals("2", regist.getSharedPreferences("user", 0).getString("role", ""));

        MainActivity main = loginToMain("13900000002", "pass1234");
        assertEquals(true, main.getSharedPreferences("user", 0).getString("uiid", "").length() > 0);

        LoginActivity again = openLogin();
        ((ViewGroup) again.findViewById(R.id.segmentControlView_LoginStyle)).getChildAt(2).performClick();
        // The last account login is remembered and filled in when the login screen opens again.
        assertEquals("13900000002", text(again, R.id.et_NikeName));
        assertEquals("pass1234", text(again, R.id.et_pwd));
        // Clearing the name first shows that picking the drop-down row is what refills both
        // fields.
        tap(again, R.id.deleteName);
        tap(again, R.id.spBtn);
        RecyclerView rows = popupRows();
        // Only one account has logged in, so the list holds a single row.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("13900000002", text(again, R.id.et_NikeName));
        assertEquals("pass1234", text(again, R.id.et_pwd));
    }

    @Test
    public void accountLoginChecksFieldsAgreementAndPassword() throws Exception {
        servers.store().createUser("13800000001", "Ann", "secret1", "2");
        LoginActivity login = openLogin();
        ((ViewGroup) login.findViewById(R.id.segmentControlView_LoginStyle)).getChildAt(2).performClick();
        tap(login, R.id.tv_login_);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_NikeName, "13800000001");
        tap(login, R.id.tv_login_);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_pwd, "wrong99");
        // The toggle count matters: after one tap the screen reports the agreement missing, and
        // the second tap restores it.
        tapShown(login.findViewById(R.id.ck_agreement));
        tap(login, R.id.tv_login_);
        assertEquals(login.getString(R.string.agree), ShadowToast.getTextOfLatestToast());
        tapShown(login.findViewById(R.id.ck_agreement));
        tap(login, R.id.tv_login_);
        // A wrong password shows a toast and keeps the screen open.
        waitToast("用户名或密码错误");
        assertEquals(false, login.isFinishing());
        // A phone with no account gives a different message from a wrong password.
        type(login, R.id.et_NikeName, "13800000009");
        tap(login, R.id.tv_login_);
        waitToast("用户不存在");
    }

    @Test
    public void courseLoginEntersClassroomAndRemembersTicket() throws Exception {
        JsonObject teacher = servers.store().createUser("13700000003", "Teach", "tpass1", "2");
        JsonObject school = servers.store().createSchool("School", teacher.get("uiId").getAsString(), 30);
        JsonObject course = servers.store().createCourse(teacher.get("uiId").getAsString(),
                school.get("niId").getAsString(), "Maths", 0, "9999", "1234");
        String number = course.get("ciNumber").getAsString();

        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.ck_agreement)).setChecked(true);
        type(login, R.id.et_NikeName, number);
        type(login, R.id.et_pwd, "1111");
        tap(login, R.id.tv_login_);
        // A wrong course password is refused before the nickname is checked.
        waitToast("口令错误");
        type(login, R.id.et_pwd, "1234");
        tap(login, R.id.tv_login_);
        // With the right password the nickname becomes required.
        waitToast("请输入昵称");
        type(login, R.id.et_Account, "Kid");
        tap(login, R.id.tv_login_);
        assertEquals(RoomActivity.class.getName(), started(login).getComponent().getClassName());
        // The guest id from the first course login is kept to compare with the second.
        String uiId = login.getSharedPreferences("user", 0).getString("uiid", "");

        LoginActivity again = openLogin();
        assertEquals(number, text(again, R.id.et_NikeName));
        assertEquals("1234", text(again, R.id.et_pwd));
        // Course number, password and nickname are all remembered for the next login.
        assertEquals("Kid", text(again, R.id.et_Account));
        ((CheckBox) again.findViewById(R.id.ck_agreement)).setChecked(true);
        tap(again, R.id.tv_login_);
        assertEquals(RoomActivity.class.getName(), started(again).getComponent().getClassName());
        // Logging in again with the same course details reuses the stored guest id rather than
        // creating a new one.
        assertEquals(uiId, again.getSharedPreferences("user", 0).getString("uiid", ""));

        tap(again, R.id.spBtn);
        RecyclerView rows = popupRows();
        tapShown(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteView));
        // Deleting a row asks first in a dialog tagged "DeletePassword"; only its confirm button
        // removes the entry.
        SureCancelDialogFragment sure = (SureCancelDialogFragment) again.getSupportFragmentManager().findFragmentByTag("DeletePassword");
        tapShown(sure.getDialog().findViewById(R.id.dialog_sure));
        assertEquals(0, rows.getAdapter().getItemCount());
        // Deletion also empties the "allAccounts" set in the "coursePwd" prefs, so the entry is
        // gone after the screen closes too.
        assertEquals(0, again.getSharedPreferences("coursePwd", 0).getStringSet("allAccounts", null).size());
    }
}
