/*
 * Checks the two clickable links in the login screen's agreement text. The first link asks for a
 * permission with request code 2, and once the granted result is fed back, it starts
 * AgreementActivity. The second link is clicked with storage read access already granted. Each
 * started intent is then built as a real activity, so the test can check the text it shows.
 */
package com.sc.lk.education.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgreementActivityTest extends ServerTestBase {

    /**
     * Returns the clickable spans over the whole agreement text in the order getSpans reports
     * them; the test relies on index 0 being the agreement and index 1 the privacy policy.
     */
    private static ClickableSpan[] links(LoginActivity login) {
        TextView tv = login.findViewById(R.id.tv_agreement);
        return ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class);
    }

    @Test
    public void loginLinksOpenAgreementAfterAskingAndPrivacyPolicy() throws Exception {
        LoginActivity login = LoginActivityTest.openLogin();
        links(login)[0].onClick(login.findViewById(R.id.tv_agreement));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(login).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // The permission result is delivered by hand with the granted code, since Robolectric
        // shows no prompt; only then does login start the agreement screen.
        login.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, LoginActivityTest.started(login)).setup().get();
        assertTrue(texts(agreement).contains("本应用为您提供在线课程"));

        Shadows.shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        links(login)[1].onClick(login.findViewById(R.id.tv_agreement));
        AgreementActivity privacy = Robolectric.buildActivity(AgreementActivity.class, LoginActivityTest.started(login)).setup().get();
        assertTrue(texts(privacy).contains("我们收集您提供的手机号"));
        assertTrue(texts(privacy).contains("隐私权政策"));
    }
}
