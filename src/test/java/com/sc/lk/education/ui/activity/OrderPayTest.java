/*
 * Runs the course checkout screen and the my-orders screen against the test servers, covering
 * balance payment, coupons, failed third-party payment, deleting an unpaid order and paying it
 * again. `course` and `buyer` seed data, `submit` opens checkout, and `row` finds a list row by
 * its text so its buttons can be clicked. `order` and `uid` read the result back from the server.
 * The screens drop a second tap within one second, so `pause` must come between taps that both
 * need to register. The static `users` counter lets a test refer to the courses it just made by
 * name.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Confirming and paying for a course, and the unpaid/purchased orders list. */
public class OrderPayTest extends ServerTestBase {

    /**
     * Counts the courses made so far in this class, giving each one a unique teacher phone and
     * names. Tests find the last two courses by appending `users` and `users - 1` to "Algebra".
     */
    private static int users;

    /** a teacher's course at the given price; answers its ciId */
    static String course(double price) {
        Store st = servers.store();
        users++;
        // With users at 3, the teacher is named "Teacher3" and the course "Algebra3", and the
        // phone ends in 1003. Each call therefore gets a fresh 11-digit number.
        JsonObject t = st.createUser("1370000" + (1000 + users), "Teacher" + users, "pw", "2");
        return st.createCourse(t.get("uiId").getAsString(), null, "Algebra" + users, price, "1111", "").get("ciId").getAsString();
    }

    /** a buyer with the given balance, logged in; answers MainActivity */
    static MainActivity buyer(String phone, double balance, Double coupon) throws Exception {
        Store st = servers.store();
        // The display name takes the phone from index 7 on, which is its last four digits for an
        // 11-digit number.
        String uiId = st.createUser(phone, "Buyer" + phone.substring(7), "pw", "2").get("uiId").getAsString();
        st.setBalance(uiId, balance);
        // A null coupon leaves the buyer with no coupon, and checkout then shows "无优惠券" instead of
        // a usable count.
        if (coupon != null) {
            st.addCoupon(uiId, "NewCoupon", coupon, 0, "2099-12-31");
        }
        return loginToMain(phone, "pw");
    }

    static SubmitOrderActivity submit(Activity from, String ciId, String price) {
        // The price is passed as the string the screen displays, while the server charges from the
        // course itself. The remaining fields are fixed labels.
        SubmitOrderActivity.start(from, ciId, price, "", "", "", "Algebra", "Teacher", "2026.01.01");
        return next(from, SubmitOrderActivity.class);
    }

    /** the list row (or the view itself) showing a text that contains the given words */
    static View row(View root, String words) {
        // The search is depth first. The first TextView whose text contains the words is climbed
        // to the child directly under a RecyclerView, so callers can find that row's buttons by
        // id. Null means nothing matched.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(words)) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            // When the match is not inside any RecyclerView, the TextView itself is returned.
            return v.getParent() instanceof RecyclerView ? v : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the second a person takes between taps (the screens drop taps within a second) */
    static void pause() {
        // Advancing the main looper by 1100 ms, just past one second, lets the next tap count.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static String toast() {
        // String.valueOf turns "no toast yet" into the text "null", so comparisons fail cleanly
        // instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static JsonObject order(String uiId) {
        // Asks for up to 100 of the user's orders and returns the first row the server lists. Each
        // caller has one paid or unpaid order it cares about there.
        return servers.rpc().execute("orders", "queryList", "{\"uiId\":\"" + uiId + "\",\"rows\":\"100\"}")
                .getAsJsonObject("body").getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    /** Opens the coupon dialog, picks the coupon named NewCoupon and confirms it. */
    static void pickNewCoupon(SubmitOrderActivity so) throws Exception {
        so.findViewById(R.id.reCoupon).performClick();
        final Dialog dlg = ShadowDialog.getLatestDialog();
        // The coupon list fills asynchronously after the dialog opens, so the row is looked up
        // again once it exists before being clicked.
        waitFor(() -> row(dlg.getWindow().getDecorView(), "NewCoupon") != null);
        row(dlg.getWindow().getDecorView(), "NewCoupon").performClick();
        dlg.getWindow().findViewById(R.id.sure).performClick();
    }

    @Test
    public void payCourseFromBalanceWithCoupon() throws Exception {
        // Worked example: price 50, balance 80, coupon 10. Applying the coupon makes the button
        // read "确认支付¥40.0元", and the server records payMoney "40.00".
        String ciId = course(50);
        MainActivity main = buyer("13700002001", 80, 10.0);
        final SubmitOrderActivity so = submit(main, ciId, "50.00");
        waitFor(() -> texts(so).contains("1张可用"));
        assertTrue(so.findViewById(R.id.buyCourse).isEnabled());

        pickNewCoupon(so);
        assertTrue(texts(so).contains("确认支付¥40.0元"));

        // The coupon dialog's confirm tap happened less than a second earlier, so without this
        // pause the pay tap would be dropped.
        pause();
        so.findViewById(R.id.buyCourse).performClick();
        waitFor(() -> "支付成功。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(so.isFinishing());
        JsonObject o = order(uid("13700002001"));
        assertEquals("1", o.get("noPayStatus").getAsString());
        assertEquals("40.00", o.get("payMoney").getAsString());

        // a second order for the same course is refused by the server, whose message is shown
        final SubmitOrderActivity again = submit(main, ciId, "50.00");
        // The only coupon was used by the first order, so the second checkout shows "无优惠券". The
        // server then refuses the purchase with its own message.
        waitFor(() -> texts(again).contains("无优惠券"));
        again.findViewById(R.id.buyCourse).performClick();
        waitFor(() -> "您已购买该课程".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balanceCoveringThePriceLessTheCouponCanPay() throws Exception {
        String ciId = course(50);
        // Worked example: price 50 with a 20 coupon leaves 30, exactly the balance of 30. Choosing
        // balance payment must still keep the pay button enabled.
        MainActivity main = buyer("13700002005", 30, 20.0);
        final SubmitOrderActivity so = submit(main, ciId, "50.00");
        waitFor(() -> texts(so).contains("1张可用"));

        pickNewCoupon(so);
        so.findViewById(R.id.payYue).performClick();
        assertTrue(so.findViewById(R.id.buyCourse).isEnabled());
    }

    @Test
    public void unpaidOrdersRepayOrDelete() throws Exception {
        // The two courses are named Algebra(users-1) and Algebra(users) in that order. The first
        // is bought through the screen and the second is ordered directly by rpc.
        String ciId = course(30), other = course(20);
        MainActivity main = buyer("13700002002", 100, null);
        String uiId = uid("13700002002");
        // Alipay and WeChat are stand-ins that answer unpaid: the order stays unpaid
        final SubmitOrderActivity so = submit(main, ciId, "30.00");
        waitFor(() -> texts(so).contains("无优惠券"));
        so.findViewById(R.id.payWeiXin).performClick();
        so.findViewById(R.id.buyCourse).performClick();
        // The WeChat path reports the missing app at once, without touching the server. The pause
        // lets the Alipay tap that follows register.
        assertEquals("请下载微信应用", toast());
        pause();
        so.findViewById(R.id.payAlipay).performClick();
        so.findViewById(R.id.buyCourse).performClick();
        waitFor(() -> "支付失败。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", order(uiId).get("noPayStatus").getAsString());
        // A second unpaid order is placed straight through the rpc server, so the unpaid tab has
        // two rows: one to delete and one to pay.
        servers.rpc().execute("orders", "saveOrUpdate", "{\"uiId\":\"" + uiId + "\",\"noGoodsId\":\"" + other
                + "\",\"noPayType\":\"3\",\"flag\":\"1\"}");

        // the unpaid tab lists both; one is deleted, the other paid again from the balance
        MyOrderActivity.start(main);
        final MyOrderActivity orders = next(main, MyOrderActivity.class);
        // Both rows must be present before either is touched, because the delete shrinks the list.
        waitFor(() -> texts(orders).contains("购买课程：Algebra" + (users - 1)) && texts(orders).contains("购买课程：Algebra" + users));
        View deleteRow = row(orders.getWindow().getDecorView(), "购买课程：Algebra" + users);
        deleteRow.findViewById(R.id.deleteOrder).performClick();
        // Deleting asks for confirmation in a dialog; the order goes only after its sure button is
        // clicked.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.sure).performClick();
        waitFor(() -> "删除订单成功！".equals(ShadowToast.getTextOfLatestToast()) && !texts(orders).contains("Algebra" + users));

        // Paying again from the list opens checkout for that order. It is ready once the course's
        // teacher name shows, and the balance of 100 covers the price of 30.
        row(orders.getWindow().getDecorView(), "购买课程：Algebra" + (users - 1)).findViewById(R.id.goFinish).performClick();
        final SubmitOrderActivity repay = next(orders, SubmitOrderActivity.class);
        waitFor(() -> texts(repay).contains("Teacher" + (users - 1)));
        repay.findViewById(R.id.payYue).performClick();
        repay.findViewById(R.id.buyCourse).performClick();
        waitFor(() -> "支付成功。".equals(ShadowToast.getTextOfLatestToast()));
        // A successful payment from the repay path also closes the orders screen that launched it,
        // so the list is reopened below to see the new state.
        assertTrue(orders.isFinishing());
        assertEquals("1", order(uiId).get("noPayStatus").getAsString());

        MyOrderActivity.start(main);
        final MyOrderActivity after = next(main, MyOrderActivity.class);
        ((ViewGroup) after.findViewById(R.id.segmentControlView_Order)).getChildAt(2).performClick();
        waitFor(() -> texts(after).contains("购买课程：Algebra" + (users - 1)));
        assertFalse(row(after.getWindow().getDecorView(), "Algebra" + (users - 1)).findViewById(R.id.goFinish).isShown());
    }

    @Test
    public void unpaidResourceOrderPaidFromBalance() throws Exception {
        Store st = servers.store();
        String owner = st.createUser("13700002003", "Owner", "pw", "2").get("uiId").getAsString();
        String nfrId = st.addCloudFile(owner, null, "notes.pdf", 6, 15, new byte[]{1}, null).get("nfrId").getAsString();
        MainActivity main = buyer("13700002004", 20, null);
        String uiId = uid("13700002004");
        servers.rpc().execute("orders", "saveOrUpdateResource", "{\"uiId\":\"" + uiId + "\",\"noGoodsId\":\"" + nfrId
                + "\",\"noPayType\":\"3\",\"flag\":\"1\"}");

        MyOrderActivity.start(main);
        final MyOrderActivity orders = next(main, MyOrderActivity.class);
        waitFor(() -> texts(orders).contains("notes.pdf"));
        row(orders.getWindow().getDecorView(), "notes.pdf").findViewById(R.id.goFinish).performClick();
        // Paying for a cloud-file order goes through its own dialog, whose balance-pay button is
        // clicked here. The buyer's balance of 20 is the only funding set up.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.pay_yunfile_pay).performClick();
        waitFor(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The row stays listed after payment, but its pay button must no longer be shown.
        waitFor(() -> texts(orders).contains("notes.pdf") && !row(orders.getWindow().getDecorView(), "notes.pdf").findViewById(R.id.goFinish).isShown());
        assertEquals("1", order(uiId).get("noPayStatus").getAsString());
    }

    static String uid(String phone) {
        return servers.rpc().execute("user", "getUserInfoByPhone", "{\"phone\":\"" + phone + "\"}")
                .getAsJsonObject("body").get("uiId").getAsString();
    }
}
