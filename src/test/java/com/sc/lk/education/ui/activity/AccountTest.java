/*
 * Exercises the signed-in user's money screens against the store: recharging, the account
 * history's segments, binding a payout account and withdrawing. Each test seeds users, balances
 * and records through the store and rpc calls before logging in, so the screens read finished
 * server state. segment() switches tabs by clicking one child of a segmented control, and every
 * switch is followed by a wait because that tab's rows load after the click. Server answers are
 * read back through call() to confirm what a screen sent.
 */
package com.sc.lk.education.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sc.lk.education.MainActivity;
import com.sc.lk.education.R;
import com.sc.lk.education.ServerTestBase;
import com.sc.lk.education.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.sc.lk.education.ui.activity.OrderPayTest.pause;
import static com.sc.lk.education.ui.activity.OrderPayTest.row;
import static com.sc.lk.education.ui.activity.OrderPayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topping up the balance, the monthly account history, and withdrawing earnings to a payout account. */
public class AccountTest extends ServerTestBase {

    /**
     * Runs one rpc method on the test server and returns its JSON answer unchanged.
     */
    private static JsonObject call(String service, String method, String params) {
        return servers.rpc().execute(service, method, params);
    }

    /**
     * Clicks the child at the given position among all children of the view group with the given
     * id; the tests pass positions 0, 2 and 4.
     */
    private static void segment(android.app.Activity a, int id, int child) {
        ((ViewGroup) a.findViewById(id)).getChildAt(child).performClick();
    }

    @Test
    public void topUpAndMonthlyHistory() throws Exception {
        Store st = servers.store();
        String me = st.createUser("13700003001", "Payer", "pw", "2").get("uiId").getAsString();
        st.setBalance(me, 100);
        String friend = st.createUser("13700003002", "Friend", "pw", "2").get("uiId").getAsString();
        st.setBalance(friend, 50);
        String gift = st.addGift("Rose", 5).get("sgiId").getAsString();
        // Friend sends the user two Roses at 5 each, giving the 10.00 of income that the account
        // later shows as a gift line.
        call("giftInfo", "sendGift", "{\"sgiId\":\"" + gift + "\",\"uiId\":\"" + friend + "\",\"receiveUid\":\"" + me + "\",\"number\":\"2\"}");
        String ciId = OrderPayTest.course(30);
        // An order for the course priced 30 is saved for the user, which produces the 30.00
        // spending row checked in segment 2.
        call("orders", "saveOrUpdate", "{\"uiId\":\"" + me + "\",\"noGoodsId\":\"" + ciId + "\",\"noPayType\":\"1\",\"flag\":\"1\"}");
        MainActivity main = loginToMain("13700003001", "pw");

        // 500 by Alipay: the stand-in answers unpaid, the recharge stays open on the server
        ChargeActivity.start(main);
        final ChargeActivity charge = next(main, ChargeActivity.class);
        waitFor(() -> row(charge.getWindow().getDecorView(), "500元") != null);
        ((android.view.View) row(charge.getWindow().getDecorView(), "500元").getParent()).performClick();
        charge.findViewById(R.id.tv_charge_).performClick();
        waitFor(() -> "充值失败。".equals(ShadowToast.getTextOfLatestToast()));
        // The newest recharge record is read straight from the server to check its amount, pay way
        // and open status, and to get the urhId used to complete it later.
        JsonObject r = call("orders", "queryRechargeList", "{\"uiId\":\"" + me + "\"}").getAsJsonObject("body")
                .getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("500.00", r.get("urhMoney").getAsString());
        assertEquals("2", r.get("urhPayway").getAsString());
        assertEquals("0", r.get("urhStatus").getAsString());
        pause();
        ((android.view.View) row(charge.getWindow().getDecorView(), "微信").getParent()).performClick();
        charge.findViewById(R.id.tv_charge_).performClick();
        assertEquals("请下载微信应用", toast());

        // the provider's notification completes it; the account shows income, spending and top-ups
        st.payRecharge(r.get("urhId").getAsString());
        MyAccountActivity.start(main);
        final MyAccountActivity account = next(main, MyAccountActivity.class);
        // The first segment loads as the screen opens, so the gift income is awaited before any
        // tab is switched.
        waitFor(() -> texts(account).contains("赠送Rosex2") && texts(account).contains("10.00元"));
        segment(account, R.id.segmentControlView_Account, 2);
        waitFor(() -> texts(account).contains("购买Algebra") && texts(account).contains("30.00元"));
        segment(account, R.id.segmentControlView_Account, 4);
        waitFor(() -> texts(account).contains("500.00元") && texts(account).contains("支付宝"));
    }

    @Test
    public void spendingOfAnUnknownTypeShowsItsAmount() throws Exception {
        Store st = servers.store();
        String me = st.createUser("13700003004", "Spender", "pw", "2").get("uiId").getAsString();
        // The seeded 5.00 spending named Storage must still appear with its amount in segment 2,
        // though per the test name its kind is one the screen does not know.
        st.addSentSpending(me, 5, "9", "Storage");
        MainActivity main = loginToMain("13700003004", "pw");
        MyAccountActivity.start(main);
        final MyAccountActivity account = next(main, MyAccountActivity.class);
        // Waits until the latest dialog has closed before switching tabs, so the first load has
        // ended.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        segment(account, R.id.segmentControlView_Account, 2);
        waitFor(() -> texts(account).contains("Storage") && texts(account).contains("5.00元"));
    }

    @Test
    public void withdrawToBoundPayoutAccount() throws Exception {
        Store st = servers.store();
        String me = st.createUser("13700003003", "Earner", "pw", "2").get("uiId").getAsString();
        // Income of 500 and a bound WeChat account set the starting state: the screen shows 500.00
        // and the WeChat state text reads as bound.
        st.setIncome(me, 500);
        st.bindWechat(me, "wx_earner");
        MainActivity main = loginToMain("13700003003", "pw");
        BankActivity.start(main);
        final BankActivity bank = next(main, BankActivity.class);
        final TextView wx = bank.findViewById(R.id.tv_wxState), zfb = bank.findViewById(R.id.tv_zfbState);
        waitFor(() -> texts(bank).contains("500.00元") && "已绑定".equals(wx.getText().toString()));

        // bind Alipay: both fields are needed
        segment(bank, R.id.segmentControlView, 4);
        bank.findViewById(R.id.re_zfb_bind).performClick();
        // Saving with both fields empty is refused with a toast read immediately; once both fields
        // are filled, the save succeeds and the Alipay state text flips.
        bank.findViewById(R.id.saveZfbBind).performClick();
        assertEquals("请输入支付宝账号。", toast());
        ((TextView) bank.findViewById(R.id.et_zfb_name)).setText("ali@pay");
        ((TextView) bank.findViewById(R.id.et_really_name)).setText("Li Lei");
        bank.findViewById(R.id.saveZfbBind).performClick();
        waitFor(() -> "绑定支付宝成功！".equals(ShadowToast.getTextOfLatestToast()) && "已绑定".equals(zfb.getText().toString()));
        // The bound account name is read back from the server's user info to prove the save
        // reached it.
        assertEquals("ali@pay", call("user", "getUserInfoById", "{\"uiId\":\"" + me + "\"}")
                .getAsJsonObject("body").get("alipayAccount").getAsString());

        // withdraw to it: only on the 15th and 28th, at least 100 and below the income
        segment(bank, R.id.segmentControlView, 0);
        ((TextView) bank.findViewById(R.id.et_deposit)).setText("50");
        bank.findViewById(R.id.tv_sure_).performClick();
        // The outcome depends on the device date. On the 15th or 28th the 50 is refused as too
        // small and 200 goes through, leaving 500 - 200 = 300.00 and a 200.00 record marked 【冻结】
        // in segment 2. On any other day only the date toast is checked.
        String day = TimeUtil.getCurrentTime("dd");
        if ("15".equals(day) || "28".equals(day)) {
            assertEquals("请输入大于100的整数。", toast());
            ((TextView) bank.findViewById(R.id.et_deposit)).setText("200");
            bank.findViewById(R.id.tv_sure_).performClick();
            waitFor(() -> "申请提现成功！".equals(ShadowToast.getTextOfLatestToast()) && texts(bank).contains("300.00元"));
            segment(bank, R.id.segmentControlView, 2);
            waitFor(() -> texts(bank).contains("200.00【冻结】"));
        } else {
            assertEquals("只有每月的15号和28号可以提现。", toast());
        }

        // unbind Alipay; the WeChat guide opens from the WeChat panel
        segment(bank, R.id.segmentControlView, 4);
        // Unbinding flips the Alipay state back; the test waits on both the toast and the text
        // because both follow the server's answer.
        bank.findViewById(R.id.cancleZfbBind).performClick();
        waitFor(() -> "取消绑定支付宝成功！".equals(ShadowToast.getTextOfLatestToast()) && "未绑定".equals(zfb.getText().toString()));
        bank.findViewById(R.id.wx_Guide).performClick();
        // The guide only has to start BindWeiXinActivity, which next then returns.
        assertTrue(next(bank, BindWeiXinActivity.class) != null);
    }
}
