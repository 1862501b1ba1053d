/*
 * Tests resetting a password with an SMS code. The first test reaches the reset screen from the
 * login screen's forget link, reads the sent code from the store, saves a new password, and proves
 * it by logging in with it. The second test opens the reset screen alone and checks the order in
 * which submit validates its fields. It also covers refusing a code for an unregistered phone, and
 * a code that was never sent.
 */
package com.sc.lk.education.ui.activity;

import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sc.lk.education.ui.activity.LoginActivityTest.tap;
import static com.sc.lk.education.ui.activity.LoginActivityTest.type;
import static com.sc.lk.education.ui.activity.LoginActivityTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgetPwdActivityTest extends ServerTestBase {

    @Test
    public void resetPasswordWithSmsCodeThenLogIn() throws Exception {
        servers.store().createUser("13600000004", "Bob", "oldpass1", "2");
        LoginActivity login = LoginActivityTest.openLogin();
        ((android.view.ViewGroup) login.findViewById(R.id.segmentControlView_LoginStyle)).getChildAt(2).performClick();
        tap(login, R.id.tv_forgetPwd_);
        // The reset screen is built from the Intent the login screen started, so the real launch
        // path is used.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, LoginActivityTest.started(login)).setup().get();
        type(forget, R.id.et_phone, "13600000004");
        forget.findViewById(R.id.verificationCode).performClick();
        waitToast("验证码发送成功");
        // The store records every code it "sends", letting the test type the genuine one.
        type(forget, R.id.et_authCode, servers.store().smsCode("13600000004"));
        type(forget, R.id.et_pwd, "newpass1");
        forget.findViewById(R.id.tv_sure).performClick();
        waitToast("修改密码成功");
        assertTrue(forget.isFinishing());

        // A successful login with the new password proves the reset was saved on the server.
        assertTrue(loginToMain("13600000004", "newpass1") != null);
    }

    @Test
    public void checksFieldsUnknownPhoneAndWrongCode() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Submit checks phone, then code, then password length 6 to 20; each message appears only
        // once the earlier fields are filled.
        forget.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_phone, "13600000005");
        forget.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_authCode, "000000");
        // "abc" has 3 characters, below the 6-character minimum.
        type(forget, R.id.et_pwd, "abc");
        forget.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());

        forget.findViewById(R.id.verificationCode).performClick();
        // The phone is not registered yet, so no code is sent.
        waitToast("该手机号未注册");
        // The user now exists, but "000000" was never sent to this phone, so the server must
        // reject it and the screen stays open.
        servers.store().createUser("13600000005", "Cat", "oldpass1", "2");
        type(forget, R.id.et_pwd, "newpass1");
        forget.findViewById(R.id.tv_sure).performClick();
        waitToast("验证码错误");
        assertEquals(false, forget.isFinishing());
    }
}
