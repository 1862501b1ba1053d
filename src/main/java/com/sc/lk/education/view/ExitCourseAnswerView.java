/*
 * Builds in code a confirm panel for an AlertDialog that the caller supplies: the constructor
 * stores the dialog, course id and callback, then initView adds the question and two buttons. Both
 * buttons share one click handler, which tells them apart by comparing the clicked view with the
 * stored cancel and confirm fields.
 */
package com.sc.lk.education.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnExitCourseAnswerCallBack;

/**
 * Asks whether to leave a course's Q&A. Confirming reports the course id and the logged-in user's
 * id; either button closes the dialog.
 */
public class ExitCourseAnswerView extends LinearLayout implements View.OnClickListener {
    private final AlertDialog dlg;
    private final String courseId;
    private final OnExitCourseAnswerCallBack callBack;
    private TextView cancel;
    private TextView confirm;

    public ExitCourseAnswerView(Context context, AlertDialog dlg, String courseId, String courseName, OnExitCourseAnswerCallBack callBack) {
        super(context);
        this.dlg = dlg;
        this.courseId = courseId;
        this.callBack = callBack;
        initView(courseName);
    }

    private void initView(String courseName) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        int padding = dp(20);

        TextView message = new TextView(getContext());
        // A null courseName shows as empty quotes instead of the word null.
        message.setText("确定退出课程“" + (courseName == null ? "" : courseName) + "”的答疑吗？");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, padding, padding, padding);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(HORIZONTAL);
        cancel = button("取消");
        confirm = button("退出");
        // Width 0 with weight 1 on each button makes the two 48 dp buttons split the row evenly.
        buttons.addView(cancel, new LayoutParams(0, dp(48), 1));
        buttons.addView(confirm, new LayoutParams(0, dp(48), 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        return button;
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 20 dp at density 2.625 is
        // 52.5, which becomes 53.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button fires the callback, and it runs before the dialog is dismissed;
        // the user id is read from UserInfoManager at click time, not at construction.
        if (v == confirm && callBack != null) {
            callBack.exitCourseAnswerCallBackResult(courseId, UserInfoManager.getInstance().queryUserID());
        }
        if (dlg != null) {
            dlg.dismiss();
        }
    }
}
