/*
 * Covers the coupon list, the service plan page and the WeChat pay and share callbacks. Coupons
 * are seeded in three states through the store, plus an order that consumes one, and the coupon
 * screen's fragments are then checked tab by tab. The WeChat entry activities are built directly
 * and handed response objects through onResp. The results are read from toasts, broadcasts and the
 * server.
 */
package com.sc.lk.education.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.sc.e21education.wxapi.WXEntryActivity;
import com.sc.e21education.wxapi.WXPayEntryActivity;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.ui.fragment.CouponFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.Store;

import static com.sc.lk.education.ui.activity.OrderPayTest.row;
import static com.sc.lk.education.ui.activity.OrderPayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My coupons by state, the school's service plan, and the WeChat pay and share callbacks. */
public class CouponServiceTest extends ServerTestBase {

    @Test
    public void couponsByStateAndServicePlan() throws Exception {
        Store st = servers.store();
        String me = st.createUser("13700004001", "Holder", "pw", "2").get("uiId").getAsString();
        st.setBalance(me, 100);
        // Three coupons give one per tab: Fresh with a far-off expiry, Spent consumed by the order
        // below through its sucId, and Old already expired.
        st.addCoupon(me, "Fresh", 10, 0, "2099-12-31");
        String spent = st.addCoupon(me, "Spent", 5, 0, "2099-12-31").get("sucId").getAsString();
        st.addCoupon(me, "Old", 8, 0, "2000-01-01");
        servers.rpc().execute("orders", "saveOrUpdate", "{\"uiId\":\"" + me + "\",\"noGoodsId\":\"" + OrderPayTest.course(30)
                + "\",\"sucId\":\"" + spent + "\",\"noPayType\":\"1\",\"flag\":\"1\"}");
        MainActivity main = loginToMain("13700004001", "pw");

        // the "pay now" button of the me tab opens the service plan page in the browser
        tapShown(main.findViewById(R.id.payBtn));
        Intent browse = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().contains("likeH5Manage/buyServer?uiId=" + me + "&"));
        // BuyServiceActivity is started separately to check that its web view loads the same page.
        BuyServiceActivity.start(main);
        BuyServiceActivity buy = next(main, BuyServiceActivity.class);
        WebView web = buy.findViewById(R.id.webSupport);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("likeH5Manage/buyServer?uiId=" + me + "&"));

        MyCouponActivity.start(main);
        final MyCouponActivity coupons = next(main, MyCouponActivity.class);
        // Index 0 is never read, so names[i] lines up with tab numbers 1 to 3.
        final String[] names = {"", "Fresh", "Spent", "Old"};
        // Each fragment reports its tab through the key1 argument. The wait fails at once if a
        // fragment shows another tab's coupon, and succeeds only when all three coupons are seen,
        // each on its own tab; for example, Spent may appear only on tab 2.
        waitFor(() -> {
            int shown = 0;
            for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
                int tab = f.getArguments().getInt("key1");
                for (int i = 1; i <= 3; i++) {
                    boolean has = f.getView() != null && row(f.getView(), names[i]) != null;
                    if (has && i != tab) {
                        return false;
                    }
                    shown += has ? 1 : 0;
                }
            }
            return shown == 3;
        });
        assertTrue(coupons.getSupportFragmentManager().getFragments().get(0) instanceof CouponFragment);
    }

    @Test
    public void couponWithoutTypeIsListed() throws Exception {
        Store st = servers.store();
        String me = st.createUser("13700004003", "Untyped", "pw", "2").get("uiId").getAsString();
        // ncType is set on the coupon object the store returned, and the first tab must still list
        // that coupon.
        st.addCoupon(me, "NoType", 10, 0, "2099-12-31").addProperty("ncType", "");
        MainActivity main = loginToMain("13700004003", "pw");

        MyCouponActivity.start(main);
        final MyCouponActivity coupons = next(main, MyCouponActivity.class);
        waitFor(() -> {
            Fragment f = coupons.getSupportFragmentManager().getFragments().get(0);
            return f.getView() != null && row(f.getView(), "NoType") != null;
        });
    }

    @Test
    public void weChatPayCancelledAndShareCoupon() throws Exception {
        Store st = servers.store();
        String me = st.createUser("13700004002", "Sharer", "pw", "2").get("uiId").getAsString();
        String ciId = OrderPayTest.course(40);
        st.addShareCoupon(ciId, 6);
        loginToMain("13700004002", "pw");

        // WeChat answers a payment the user did not complete: no purchase broadcast goes out
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        pay.onResp(resp);
        assertEquals("取消支付", toast());
        assertTrue(pay.isFinishing());
        // No broadcast sent so far may have an action starting with buy_.
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertTrue(!i.getAction().startsWith("buy_"));
        }

        // a course share that went through hands out the course's share coupon once
        WXEntryActivity.ciId = ciId;
        final WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = SendMessageToWX.Resp.ErrCode.ERR_OK;
        share.onResp(ok);
        waitFor(share::isFinishing);
        // Listing the user's coupons with sucStatus 1 must return the course's share coupon, worth
        // 6.00, as its first row.
        JsonObject list = servers.rpc().execute("coupon", "queryUserCouponList", "{\"uiId\":\"" + me + "\",\"sucStatus\":\"1\"}");
        assertEquals("6.00", list.getAsJsonObject("body").getAsJsonArray("rows").get(0).getAsJsonObject().get("sucMoney").getAsString());
    }
}
