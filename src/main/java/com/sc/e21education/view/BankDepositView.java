/*
 * Provides a withdrawal form: an inflated layout with a balance label, an amount field and a
 * confirm button, stacked on a white vertical background. Typing changes the button's enabled
 * state and style. A confirm tap compares the typed amount with the balance from setBalance and
 * then passes it as a double to the registered WithdrawCallback.
 */
package com.sc.e21education.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sc.e21education.R;
import com.sc.e21education.callback.WithdrawCallback;

public class BankDepositView extends LinearLayout  implements View.OnClickListener, DeletableEditText.TextChangeListener {

    private WithdrawCallback withdrawCallback;
    private DeletableEditText amountInput;
    private TextView balanceView;
    private String balance;
    private TextView confirmButton;

    public BankDepositView(Context context) {
        super(context);
        initViews();
    }

    public BankDepositView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BankDepositView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the inflated children and their listeners exist before any
     * setter runs.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bank1_, null);
        this.addView(view);
        balanceView = ((TextView) view.findViewById(R.id.balance));
        amountInput = ((DeletableEditText) view.findViewById(R.id.et_deposit));
        amountInput.setTextChangeListen(this);
        amountInput.setMaxLenth(16);
        confirmButton = ((TextView) view.findViewById(R.id.tv_sure_));
        confirmButton.setOnClickListener(this);
    }

    public void clearInput() {
        amountInput.setText("");
    }

    public void setBalance(String balance) {
        // A null or empty balance is stored as "0", so null shows "0元" and the click check always
        // has a number to compare against.
        this.balance = TextUtils.isEmpty(balance) ? "0" : balance;
        balanceView.setText(this.balance + "元");
    }

    @Override
    public void onTextStateChanged(boolean hasText) {
        // The hasText flag is ignored and the current text decides. Empty text disables the button
        // with the gray style, a lone decimal point is wiped and treated the same way, and
        // anything else enables the button with the blue style.
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            confirmButton.setEnabled(false);
            confirmButton.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else if (TextUtils.equals(amountInput.getText().toString(), ".")) {
            amountInput.setText("");
            confirmButton.setEnabled(false);
            confirmButton.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
        }
    }

    @Override
    public void onClick(View view) {
        // balance is empty only if setBalance was never called, and that case shows the same
        // insufficient-amount toast.
        if (!TextUtils.isEmpty(this.balance)) {
            // Amounts equal to the balance are refused too: with a balance of "100", typing 100
            // shows the toast, while 99.5 reaches the callback as 99.5.
            if (Double.parseDouble(amountInput.getText().toString().trim()) >= Double.parseDouble(this.balance)) {
                Toast.makeText(getContext(), "提现金额不够。", Toast.LENGTH_SHORT).show();
            } else {
                if (withdrawCallback != null) {
                    withdrawCallback.onWithdraw(Double.parseDouble(amountInput.getText().toString().trim()));
                }
            }
        } else {
            Toast.makeText(getContext(), "提现金额不够。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without a callback, an accepted amount triggers nothing further.
     */
    public void setBankCallBackListen(WithdrawCallback withdrawCallback) {
        this.withdrawCallback = withdrawCallback;
    }
}
