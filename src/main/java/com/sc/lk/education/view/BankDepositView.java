/*
 * Presents a withdrawal form with a balance label filled by fillIncome, an amount field and a
 * confirm button that is enabled only while the field holds something other than empty text or a
 * lone ".". On confirm it hides the keyboard, allows withdrawal only on the 15th or 28th of the
 * month, rejects amounts below 100 or not below the balance, and otherwise hands the amount to the
 * BankCallBack.
 */
package com.sc.lk.education.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.lk.education.R;
import com.sc.lk.education.inface.BankCallBack;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.TimeUtil;

public class BankDepositView extends LinearLayout implements DeletableEditText.DoTextChangedListen, View.OnClickListener {
    private TextView balance;

    public BankDepositView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BankDepositView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BankDepositView(Context context) {
        super(context);
        initView();

    }

    private BankCallBack bankCallBack;

    public void setBankCallBackListen(BankCallBack bankCallBack1) {
        bankCallBack = bankCallBack1;
    }

    public void clearMoney() {
        et_deposit.setText("");
    }

    private DeletableEditText et_deposit;
    private TextView tv_sure_;

    /**
     * Called from each constructor; the inflated layout gets no parent at inflation and is then
     * added to this vertical layout, with the amount field limited to 16 characters.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_bank1_, null);
        addView(v);
        balance = v.findViewById(R.id.balance);
        et_deposit = v.findViewById(R.id.et_deposit);
        et_deposit.setTextChangeListen(this);
        et_deposit.setMaxLenth(16);
        tv_sure_ = v.findViewById(R.id.tv_sure_);
        tv_sure_.setOnClickListener(this);
    }

    private String blanceContent;

    /**
     * blanceContent stays null until this runs, and onClick treats null as an insufficient
     * balance; empty input is shown and stored as "0".
     */
    public void fillIncome(String s) {
        blanceContent = TextUtils.isEmpty(s) ? "0" : s;
        balance.setText(blanceContent + "元");
    }

    @Override
    public void doTextChange(boolean flag) {
        if (TextUtils.isEmpty(et_deposit.getText().toString())) {
            tv_sure_.setEnabled(false);
            tv_sure_.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else {
            // A lone "." is cleared because Double.parseDouble cannot read it.
            if (TextUtils.equals(et_deposit.getText().toString(), ".")) {
                et_deposit.setText("");
                tv_sure_.setEnabled(false);
                tv_sure_.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            } else {
                tv_sure_.setEnabled(true);
                tv_sure_.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cast requires this view's context to be an Activity.
        KeyboardUtil.hideKeyboard((Activity) getContext());
        String s = TimeUtil.getCurrentTime("dd");
        // The day of month is compared as text, so the two-digit strings "15" and "28" are the
        // only allowed days.
        if (TextUtils.equals(s, "15") || TextUtils.equals(s, "28")) {
            if (!TextUtils.isEmpty(blanceContent)) {
                // For example, 99.5 is rejected and 100 passes.
                if (Double.parseDouble(et_deposit.getText().toString()) < 100) {
                    Toast.makeText(getContext(), "请输入大于100的整数。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An amount equal to the balance is also rejected: with balance "500", 500 fails
                // and 499 passes.
                if (Double.parseDouble(et_deposit.getText().toString().trim()) >= Double.parseDouble(blanceContent)) {
                    Toast.makeText(getContext(), "提现金额不够。", Toast.LENGTH_SHORT).show();
                } else {
                    // The amount is passed on only if a callback has been set.
                    if (bankCallBack != null)
                        bankCallBack.bankCallBackResult(Double.parseDouble(et_deposit.getText().toString().trim()));
                }

            } else {
                // Reached when fillIncome has never been called.
                Toast.makeText(getContext(), "提现金额不够。", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getContext(), "只有每月的15号和28号可以提现。", Toast.LENGTH_SHORT).show();
        }
    }
}
