/*
 * Drives the change-phone screen through its code requests and confirmation. `open` builds the
 * launch intent by hand, and `codesSent` asks for codes for the old and new phones, waits until
 * the screen has handled both replies, and fills in the codes the server store recorded. The tests
 * check three outcomes: the screen returns the new phone to its caller, it rejects a wrong old
 * code, and it reports an unregistered old phone, an already registered new phone and a too-short
 * old phone.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Nothing in the app starts this screen: its host starts it the way its startForResult builds the intent. */
public class RefreshPhoneActivityTest extends ServerTestBase {

    private static RefreshPhoneActivity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefreshPhoneActivity.class);
        // The screen reads the current phone from extra "key1" and prefills the old-phone field
        // with it. Extra "key2" is left empty.
        intent.putExtra("key1", phone);
        intent.putExtra("key2", "");
        return Robolectric.buildActivity(RefreshPhoneActivity.class, intent).setup().get();
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Sends both codes and fills them in; returns the screen ready to confirm. */
    private static RefreshPhoneActivity codesSent(RefreshPhoneActivity a, String oldPhone, String newPhone) throws Exception {
        assertEquals(oldPhone, ((TextView) a.findViewById(R.id.et_oldPhone)).getText().toString());
        // The toast count is taken before the taps because each code reply shows exactly one
        // toast. Two more toasts prove both replies reached the screen.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.verificationCodeOld).performClick();
        set(a, R.id.et_newPhone, newPhone);
        a.findViewById(R.id.verificationCodeNew).performClick();
        // both replies reached the screen (each shows a toast), not only the server
        waitFor(() -> ShadowToast.shownToastCount() == shown + 2);
        // The server store keeps the last code sent to each phone, and the test types those codes
        // back in as a user would.
        assertTrue(servers.store().smsCode(oldPhone) != null && servers.store().smsCode(newPhone) != null);
        set(a, R.id.et_oldAutoCode, servers.store().smsCode(oldPhone));
        set(a, R.id.et_newAutoCode, servers.store().smsCode(newPhone));
        return a;
    }

    private static RefreshPhoneActivity codesSent(String oldPhone, String newPhone) throws Exception {
        // The old phone must belong to a registered user, or the old-phone code request is
        // refused. The new phone is left unregistered so its code request is accepted.
        servers.store().createUser(oldPhone, "P" + oldPhone.substring(7), "secret1", "2");
        return codesSent(open(oldPhone), oldPhone, newPhone);
    }

    @Test
    public void bothCodesCheckedReturnTheNewPhone() throws Exception {
        RefreshPhoneActivity a = codesSent("13800000021", "13900000021");
        a.findViewById(R.id.tv_sure).performClick();
        waitFor(a::isFinishing);
        // On success the screen finishes with RESULT_OK and hands back the new phone under "key1".
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals("13900000021", Shadows.shadowOf(a).getResultIntent().getStringExtra("key1"));
    }

    @Test
    public void wrongOldCodeKeepsTheScreen() throws Exception {
        RefreshPhoneActivity a = codesSent("13800000022", "13900000022");
        set(a, R.id.et_oldAutoCode, "x");
        a.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "旧手机验证码错误，请重新获取。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void refusedCodesAndShortPhoneAreReported() throws Exception {
        servers.store().createUser("13900000023", "Q", "secret1", "2");
        // Here the old phone is not registered and the new phone is, so each code request must be
        // refused by the server.
        RefreshPhoneActivity a = open("13800000023");
        synchronized (servers.store()) { // the server answers only after the countdown's first tick
            a.findViewById(R.id.verificationCodeOld).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the code button goes back to its idle label, so no countdown is left
        // running.
        assertEquals("获取验证码", ((TextView) a.findViewById(R.id.verificationCodeOld)).getText().toString());
        set(a, R.id.et_newPhone, "13900000023");
        a.findViewById(R.id.verificationCodeNew).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        set(a, R.id.et_oldPhone, "1380000");
        set(a, R.id.et_oldAutoCode, "1");
        set(a, R.id.et_newAutoCode, "1");
        // With a 7-digit old phone and placeholder codes, the confirm button is enabled. The
        // length check runs on tap and toasts before any server call.
        assertTrue(a.findViewById(R.id.tv_sure).isEnabled());
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确的旧手机号。", ShadowToast.getTextOfLatestToast());
    }
}
