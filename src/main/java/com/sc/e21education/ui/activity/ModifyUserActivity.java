/*
 * Edits one user field (password, name, age or signature) and returns the new value to the caller
 * rather than saving it here. The field is chosen by matching the title string from extra key1
 * against modeNames. That choice decides which of the four inputs are visible and their hints,
 * lengths and input types in initView, the checks in onClick, and how onTextStateChanged enables
 * the save button. A valid save sets RESULT_OK with the value under key1, echoes the caller's key3
 * number and finishes, so the caller receives it for request code 0x07.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.core.data.user.UserManager;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.mvp.contract.ModifyUserContract;
import com.sc.e21education.mvp.presenter.ModifyUserPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

public class ModifyUserActivity extends
        BaseActivity2<ModifyUserPresenter> implements View.OnClickListener,
        ModifyUserContract.ModifyUserView, CommomTitleView.OnTitleClickListener,
        DeletableEditText.TextChangeListen {
    @BindView(R.id.content)
    DeletableEditText content;
    @BindView(R.id.titleView)
    CommomTitleView titleView;

    @BindView(R.id.content1)
    DeletableEditText content1;
    @BindView(R.id.content2)
    DeletableEditText content2;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.content3)
    DeletableEditText content3;
    private String editMode;
    /**
     * The titles also act as mode keys. editMode must equal one of them exactly; otherwise
     * initView changes no input and onClick does nothing.
     */
    private String[] modeNames = new String[]{"修改密码", "修改姓名", "年龄", "签名"};
    private String initialText;

    /**
     * Starts for a result with request code 0x07. modeName should be one of modeNames, content
     * prefills the first input, and modeNum comes back unchanged in the result under key3.
     */
    public static void start(Activity activity, String modeName, String content, int modeNum) {
        Intent intent = new Intent(activity,
                ModifyUserActivity.class);
        intent.putExtra("key1", modeName);
        intent.putExtra("key2", content);
        intent.putExtra("key3", modeNum);
        activity.startActivityForResult(intent, 0x07);
    }

    /**
     * Empty: no server response is handled, and the value is returned only through setResult.
     */
    @Override
    public void onResponse(JsonElement data) {
    }

    @Override
    protected void initView() {
        super.initView();

        content.setTextChangeListen(this);
        content1.setTextChangeListen(this);
        content2.setTextChangeListen(this);
        content3.setTextChangeListen(this);
        tv_save.setOnClickListener(this);

        editMode = getIntent().getStringExtra("key1");
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, editMode);
        titleView.setOnClickByTitileAction(this);
        initialText = getIntent().getStringExtra("key2");
        // The prefill goes into content for every mode, with the cursor placed at the end. In
        // signature mode content is hidden, and content3 is filled from the stored user info
        // instead.
        if (!TextUtils.isEmpty(initialText)) {
            content.setText(initialText);
            content.setSelection(initialText.length());
        }

        // Password mode shows three masked inputs (old, new, confirm), each capped at 20
        // characters, and hides content3.
        if (TextUtils.equals(editMode, modeNames[0])) {// 修改密码

            content.setHint("输入原密码");
            content.setMaxLenth(20);
            content1.setHint("输入新密码");
            content1.setMaxLenth(20);
            content2.setHint("确认新密码");
            content2.setMaxLenth(20);
            content.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            content1.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            content2.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            content.setVisibility(View.VISIBLE);
            content1.setVisibility(View.VISIBLE);
            content2.setVisibility(View.VISIBLE);
            content3.setVisibility(View.GONE);
        } else if (TextUtils.equals(editMode, modeNames[1])) {// 修改姓名
            content.setHint(modeNames[1]);
            content.setMaxLenth(10);
            content.setInputType(InputType.TYPE_CLASS_TEXT);
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        } else if (TextUtils.equals(editMode, modeNames[2])) {// 年龄
            content.setHint(modeNames[2]);
            content.setMaxLenth(16);
            content.setInputType(InputType.TYPE_CLASS_NUMBER);
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
        } else if (TextUtils.equals(editMode, modeNames[3])) {// 签名
            content.setVisibility(View.GONE);
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            content3.setVisibility(View.VISIBLE);
            content3.setMaxLenth(200);

            // A null user info leaves content3 empty, and a null description is shown as an empty
            // string.
            ResponseUserInfo userInfo = UserManager.getInstance()
                    .getUserInfo();
            if (userInfo != null) {
                content3.setText(userInfo.getShortDesc() == null ? ""
                        : userInfo.getShortDesc());
                content3.setSelection(content3.getText().length());
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_;
    }

    @Override
    protected void injectComponent() {
        getComponent().inject(this);
    }

    @Override
    public void onClick(View v) {

        // The checks run in order, and the first failure shows a toast and returns. The old
        // password must equal the stored user password, the new and confirm fields must match, and
        // the new password must be at least 6 characters: "12345" is rejected and "123456" is
        // accepted.
        if (TextUtils.equals(editMode, modeNames[0])) {// 修改密码
            if (!content.getText().toString()
                    .equals(UserManager.getInstance().getUserInfo().getUserPwd())) {
                Toast.makeText(mContext, "原密码输入错误。", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (!TextUtils.equals(content1.getText().toString(), content2
                    .getText().toString())) {
                Toast.makeText(mContext, "两次密码输入不一致，请重新输入。",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (content1.getText().toString().length() < 6) {
                Toast.makeText(mContext,
                        getResources().getString(R.string.pwdLength),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the new password is returned, trimmed; the old one is not sent back.
            Intent intent = new Intent();
            intent.putExtra("key1", content1.getText()
                    .toString().trim());
            intent.putExtra("key3",
                    getIntent().getIntExtra("key3", 0));
            setResult(RESULT_OK, intent);
            finish();
        } else if (TextUtils.equals(editMode, modeNames[1])) {// 修改姓名
            // A name needs at least 2 characters and must contain no keyword before the trimmed
            // text is returned.
            if (content.getText().toString().length() < 2) {
                Toast.makeText(mContext,
                        getResources().getString(R.string.NikeLength),
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (KeywordFilter.containsKeyword(content.getText().toString())) {
                Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("key1", content.getText()
                    .toString().trim());
            intent.putExtra("key3",
                    getIntent().getIntExtra("key3", 0));
            setResult(RESULT_OK, intent);
            finish();
        } else if (TextUtils.equals(editMode, modeNames[2])) {// 年龄
            // Age is returned as typed, trimmed, with no check beyond the numeric input type.
            Intent intent = new Intent();
            intent.putExtra("key1", content.getText()
                    .toString().trim());
            intent.putExtra("key3",
                    getIntent().getIntExtra("key3", 0));
            setResult(RESULT_OK, intent);
            finish();
        } else if (TextUtils.equals(editMode, modeNames[3])) {// 签名
            // Signatures that contain a keyword are refused. Accepted text still passes through
            // replaceKeyword before it is returned.
            if (KeywordFilter.containsKeyword(content3.getText().toString())) {
                Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("key1", KeywordFilter.replaceKeyword(content3.getText()
                    .toString().trim()));
            intent.putExtra("key3",
                    getIntent().getIntExtra("key3", 0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Called by the inputs when their text changes. Password mode ignores state and enables save
     * only when all three fields are non-empty; the other modes follow state directly. Enabled
     * state and background always change together: shape_gray2 when disabled and shape_blue2_ when
     * enabled.
     */
    @Override
    public void onTextStateChanged(boolean state) {
        if (TextUtils.equals(editMode, modeNames[0])) {// 修改密码
            if (TextUtils.isEmpty(content.getText().toString())
                    || TextUtils.isEmpty(content1.getText().toString())
                    || TextUtils.isEmpty(content2.getText().toString())) {
                tv_save.setEnabled(false);
                tv_save.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
            } else {
                tv_save.setEnabled(true);
                tv_save.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
            }
        } else if (TextUtils.equals(editMode, modeNames[1])
                || TextUtils.equals(editMode, modeNames[2])) {// 修改姓名// 年龄
            tv_save.setBackground(getResources().getDrawable(state ? R.drawable.shape_blue2_ : R.drawable.shape_gray2));
            tv_save.setEnabled(state);
        } else if (TextUtils.equals(editMode, modeNames[3])) {//签名
            tv_save.setBackground(getResources().getDrawable(state ? R.drawable.shape_blue2_ : R.drawable.shape_gray2));
            tv_save.setEnabled(state);
        }
    }
}
