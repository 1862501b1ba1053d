/*
 * Edits either the user's name or password, picked by whether the title extra equals the first or
 * second entry of strArray; any other title leaves the field unconfigured and the save button
 * without effect. initEventAndData shapes the input for the chosen mode, and onClick checks the
 * text and, on success, finishes with a RESULT_OK intent carrying the new value and the caller's
 * request code. No presenter request is made on save, and showContent is empty.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.presenter.im.ModifyContract;
import com.sc.lk.education.presenter.main.ModifyPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.StringUtil;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.ShadeButtom;

/**
 * 修改姓名或密码
 */
public class ModifyUserActivity extends RootActivity<ModifyPresenter> implements ModifyContract.View, View.OnClickListener, CommomTitleView.OnClickByTitileAction {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.content)
    DeletableEditText content;
    /**
     * Index 0 selects name mode and index 1 password mode; the title extra must match one of them
     * exactly.
     */
    private String[] strArray = {"姓名", "密码"};
    private String extrl_title;
    @BindView(R.id.tv_save)
    ShadeButtom tv_save;
    /**
     * Current value from key2, used only to prefill the name; the password field always starts
     * empty.
     */
    private String extrl_content;


    /**
     * @param startActivity 发起页面
     * @param title         修改项（姓名或密码）
     * @param content       当前内容
     * @param requestCode   随结果返回的值
     */
    public static void startForResult(Activity startActivity, String title, String content,int requestCode) {
        Intent intent = new Intent(startActivity, ModifyUserActivity.class);
        intent.putExtra("key1", title);
        intent.putExtra("key2", content);
        intent.putExtra("key3", requestCode);

        // The activity result always arrives with request code 7; the requestCode argument reaches
        // the caller through key3 in the result data.
        startActivity.startActivityForResult(intent, 7);
    }

    @Override
    protected int getLayout() {
        // Constants.isPad picks the tablet layout.
        if (Constants.isPad) {
            return R.layout.activity_modify_user_hd_;
        }
        return R.layout.activity_modify_user_;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#F2F2F2"), false);
        tv_save.setOnClickListener(this);
        extrl_title = getIntent().getStringExtra("key1");
        // The title is "修改" followed by the item, e.g. "修改姓名".
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "修改" + extrl_title);
        titleView.setOnClickByTitileAction(this);
        extrl_content = getIntent().getStringExtra("key2");
        if (TextUtils.equals(extrl_title, strArray[0])) {
            if (!TextUtils.isEmpty(extrl_content)) {
                content.setText(extrl_content);
                // Puts the cursor after the prefilled name.
                content.setSelection(extrl_content.length());
            }
            content.setHint("输入姓名");
            content.setInputType(InputType.TYPE_CLASS_TEXT);
            // Filters every edit: special characters are stripped, the cursor jumps to the end,
            // and text past ten characters is cut.
            content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                //监听改变
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editable = content.getText().toString();
                    String str = StringUtil.replaceSpecialChar(editable);
                    // setText fires this watcher again, so it is called only when stripping
                    // changed something.
                    if (!editable.equals(str)) {
                        content.setText(str);
                    }
                    //设置新的光标所在位置
                    content.setSelection(content.length());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    //最大输入
                    if (editable.length() > 10) {
                        // Deletes from index 10 up to the cursor; since onTextChanged has just
                        // moved the cursor to the end, typing a 12th character removes indexes 10
                        // and 11, leaving ten.
                        editable.delete(10, content.getSelectionEnd());
                    }
                }
            });

        } else if (TextUtils.equals(extrl_title, strArray[1])) {
            // Password mode: length capped at 20, masked input, and StringUtil.noSpecialAndChinese
            // applied with the same limit of 20.
            content.setHint("输入新密码");
            content.setMaxLenth(20);
            content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            content.setVisibility(View.VISIBLE);
            StringUtil.noSpecialAndChinese(content,20);
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showContent(JsonElement object) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    @Override
    protected void onResume() {
        // getKeyWords runs on every resume, before the keyword check in onClick can run.
        Log.e("ModifyUserActivity", "onResume");
        KeyWordsUtils.getKeyWords();
        super.onResume();
    }

    /**
     * Validates the text for the current mode; only valid input finishes the screen with
     * RESULT_OK.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.equals(extrl_title, strArray[0])) {
            if (TextUtils.isEmpty(content.getText().toString())) {
                ToastUtils.getToastUtils().makeText(mContext, "请输入姓名");
            } else if (content.getText().toString().length() < 2 || content.getText().toString().length() > 10) {
                ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.NikeLength));
            } else {
                // Names matching a keyword from KeyWordsUtils are refused with a warning toast.
                if (KeyWordsUtils.isMatchKeyWord(content.getText().toString())) {
                    ToastUtils.getToastUtils().makeText(mContext, getResources().getString(R.string.keyWord_warn));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("key1", content.getText().toString().trim());
                    // Echoes the caller's request code, or 0 if the extra is missing.
                    intent.putExtra("key3", getIntent().getIntExtra("key3",0));


                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        } else if (TextUtils.equals(extrl_title, strArray[1])) {
            if (TextUtils.isEmpty(content.getText().toString())) {
                ToastUtils.getToastUtils().makeText(mContext, "请输入密码");
            } else if (content.getText().toString().length() < 6 || content.getText().toString().length() > 20) {
                ToastUtils.getToastUtils().makeText(mContext, "请输入6-20位密码");
            } else {
                Intent intent = new Intent();
                intent.putExtra("key1", content.getText().toString().trim());
                // Same as for the name, but a missing key3 defaults to 1.
                intent.putExtra("key3", getIntent().getIntExtra("key3",1));

                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


}
