/*
 * Checks that the registration screen validates its fields before calling the server, then refuses
 * a code request for a phone that already belongs to a user. The `type` and `waitToast` helpers
 * come from LoginActivityTest.
 */
package com.sc.lk.education.ui.activity;

import android.widget.CheckBox;

import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sc.lk.education.ui.activity.LoginActivityTest.type;
import static com.sc.lk.education.ui.activity.LoginActivityTest.waitToast;
import static org.junit.Assert.assertEquals;

public class RegistActivityTest extends ServerTestBase {

    @Test
    public void registerChecksFieldsAndTakenPhone() throws Exception {
        servers.store().createUser("13400000007", "Dan", "oldpass1", "2");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((CheckBox) regist.findViewById(R.id.ck_agreement)).setChecked(true);
        type(regist, R.id.et_name, "Eve");
        type(regist, R.id.et_phone, "1340000");
        type(regist, R.id.et_authCode, "123456");
        type(regist, R.id.et_pwd, "pass1234");
        regist.findViewById(R.id.tv_regist).performClick();
        // A 7-digit phone is rejected on the tap itself, so the toast can be checked without
        // waiting.
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_phone, "13400000007");
        type(regist, R.id.et_pwd, "abc");
        regist.findViewById(R.id.tv_regist).performClick();
        assertEquals(regist.getString(R.string.pwdLength), ShadowToast.getTextOfLatestToast());

        regist.findViewById(R.id.verificationCode).performClick();
        waitToast("该手机号已注册");
        // A refused code request leaves the code button enabled, so no countdown is running.
        assertEquals(true, regist.findViewById(R.id.verificationCode).isEnabled());
    }
}
