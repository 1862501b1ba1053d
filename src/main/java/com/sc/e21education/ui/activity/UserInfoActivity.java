/*
 * Profile screen that fills its rows from the user info cached in UserManager and lets each field
 * be changed through a pick dialog or a child activity. Each change updates the row text and sends
 * a RequestAboutUser holding just that field to presenter.updateUser with its own numeric tag;
 * onUserInfoUpdated then stores the server's returned profile back in UserManager. The avatar
 * passes through several activity results in turn: camera (1) or album (2) leads to cropping (3),
 * the cropped bitmap reaches CuttingActivity through a static field, and its result (4) saves,
 * uploads and records the new image name.
 */
package com.sc.e21education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.chat.listener.AvatarClickListener;
import com.sc.e21education.callback.DateSelectListener;
import com.sc.e21education.callback.UploadCallback;
import com.sc.e21education.callback.UserInfoCallback;
import com.sc.e21education.mvp.contract.ModifyUserContract.ModifyUserView;
import com.sc.e21education.mvp.presenter.ModifyUserPresenter;
import com.sc.e21education.model.bean.AlbumBean;
import com.sc.e21education.model.http.HTTPUtil;
import com.sc.e21education.model.http.request.RequestAboutUser;
import com.sc.e21education.model.http.response.ResponseUserInfo;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.FileConstants;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.TimeUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.widget.AddressPickDialog;
import com.sc.e21education.widget.BirthdayPickDialog;
import com.sc.e21education.widget.ImageFileUtil;
import com.sc.e21education.widget.SexPickDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：个人资料主功能
 */

public class UserInfoActivity extends BaseActivity2<ModifyUserPresenter> implements View.OnClickListener,
        UserInfoCallback,
        DateSelectListener,
        ModifyUserView, CommomTitleView.OnTitleClickListener {

    @BindView(R.id.userImg)
    ImageView userImg;
    /**
     * Titles for ModifyUserActivity; the index used for each row equals the type code passed with
     * it, and case 7 of onActivityResult reads the same codes from "key3".
     */
    private String[] menuLabels = {"修改密码", "修改姓名", "年龄", "签名"};
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    /**
     * Both pick dialogs are built in loadUserInfo and reused for every click.
     */
    private ImageFileUtil imagePickDialog;
    private SexPickDialog sexPickDialog;
    /**
     * Server-side name of the last uploaded avatar; cleared before each upload and set from the
     * upload response.
     */
    private String uploadedFileName = "";
    /**
     * Four-digit year read once when the activity is constructed; ages shown are this minus the
     * first four characters of the birthday text.
     */
    private long currentYear = Long.parseLong(TimeUtils.formatNow("yyyy"));
    @BindView(R.id.titleView)
    CommomTitleView titleView;

    /**
     * Fills each row from the cached profile; with no cached profile the rows keep their layout
     * text, but the pick dialogs are still created.
     */
    private void loadUserInfo() {
        ResponseUserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String url = "";
            // Only a non-empty headimg gets the upload-server prefix; otherwise url stays empty
            // and the avatar gets no click listener.
            if (!TextUtils.isEmpty(userInfo.getHeadimg())) {
                url = "http://203.0.113.10:9000/uds/upload" + userInfo.getHeadimg();
            }
            Glide.with(UserInfoActivity.this)
                    .load(url)
                    .fitCenter()
                    .placeholder(R.drawable.head_nomal)
                    .into(userImg);
            if (!TextUtils.isEmpty(url)) {
                userImg.setOnClickListener(new AvatarClickListener(UserInfoActivity.this, null, url, false));
            }
            tv_name.setText(TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName());
            tv_phone.setText(TextUtils.isEmpty(userInfo.getPhone()) ? "" : userInfo.getPhone());
            // A sex value of "1" shows one label, any other non-empty value the other, and an
            // empty value a blank.
            tv_sex.setText(TextUtils.isEmpty(userInfo.getSex()) ? "" : "1".equals(userInfo.getSex()) ? "男" : "女");
            // Keeps the first 11 characters of the formatted date, so App.formatDate must return
            // at least that many.
            tv_birthday.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "" : App.formatDate(userInfo.getBirthday()).substring(0, 11));
            // Age is derived only when the birthday text is longer than four characters, parsing
            // those four as the year: a current year Y and a birthday starting with year B show Y
            // − B.
            if (!TextUtils.isEmpty(tv_birthday.getText().toString()) && tv_birthday.getText().toString().length() > 4) {
                tv_age.setText((currentYear - Integer.parseInt(tv_birthday.getText().toString().substring(0, 4))) + "");
            }
            tv_address.setText(TextUtils.isEmpty(userInfo.getHomeAddr()) ? "" : userInfo.getHomeAddr());
            tv_sign.setText(TextUtils.isEmpty(userInfo.getShortDesc()) ? "" : userInfo.getShortDesc());
        }
        imagePickDialog = new ImageFileUtil(this);
        sexPickDialog = new SexPickDialog(this, new SexPickDialog.SexPickListener() {
            @Override
            public void onSexSelected(String s) {
                tv_sex.setText(s);
                RequestAboutUser aboutUser = new RequestAboutUser();
                // The chosen label goes back as "1" for the label matching "1" on display and "2"
                // for anything else, then is sent with tag 4.
                aboutUser.setSex("男".equals(s) ? "1" : "2");
                presenter.updateUser(aboutUser, 4);
            }
        });
    }

    /**
     * Launches with request code 7; because finish() always sets RESULT_OK, the caller sees
     * success however the screen is closed through finish.
     */
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        context.startActivityForResult(intent, 7);
    }

    private void initTitleView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.LEFT,"个人资料");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onUserInfoUpdated(JsonElement data) {
        // The loading indicator is hidden even when data is null; only a non-null response
        // replaces the cached profile and shows the success toast.
        hideLoading();
        if (data != null) {
            ResponseUserInfo responseUserInfo = GsonParseUtils.parseJSON(data.toString(), ResponseUserInfo.class);
            UserManager.getInstance().saveUserInfo(responseUserInfo);
            Toast.makeText(context, "更新成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddressChanged(String address) {
        tv_address.setText(address);
        RequestAboutUser aboutUser = new RequestAboutUser();
        aboutUser.setHomeAddr(address);
        presenter.updateUser(aboutUser, 7);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        findViewById(R.id.re_uploadImg).setOnClickListener(this);
        findViewById(R.id.re_pwd).setOnClickListener(this);
        findViewById(R.id.re_phone).setOnClickListener(this);
        findViewById(R.id.re_name).setOnClickListener(this);
        findViewById(R.id.re_sex).setOnClickListener(this);
        findViewById(R.id.re_birthday).setOnClickListener(this);
        findViewById(R.id.re_age).setOnClickListener(this);
        findViewById(R.id.re_address).setOnClickListener(this);
        findViewById(R.id.re_sign).setOnClickListener(this);
        // Runs last so the bound views and the title bar are ready before the rows are filled.
        loadUserInfo();
    }

    @Override
    public void onBirthdayChanged(String dateStr) {
        tv_birthday.setText(dateStr);
        if (!TextUtils.isEmpty(dateStr) && dateStr.length() > 4) {
            tv_age.setText((currentYear - Integer.parseInt(dateStr.substring(0, 4))) + "");
        }
        RequestAboutUser aboutUser = new RequestAboutUser();
        aboutUser.setBirthday(dateStr);
        if (!TextUtils.isEmpty(tv_age.getText().toString())) {
            aboutUser.setAge(tv_age.getText().toString());
        }
        presenter.updateUser(aboutUser, 5);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_;
    }

    @Override
    protected void initInjector() {
        getComponent().inject(this);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera, album, crop or editor steps arrive with another result code and are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote into ImageFileUtil.photoFile, whose uri the permission handler
                // passes as EXTRA_OUTPUT, so cropping starts from that file.
                case 1:
                    //拍照后，启动剪切
                    ImageFileUtil.cropImage(this, ImageFileUtil.getUri(ImageFileUtil.photoFile));
                    break;
                case 2:
                    // The album returns an AlbumBean under "key_bean"; cropping starts only when
                    // its path exists on disk.
                    if (data != null && data.getExtras() != null) {
                        AlbumBean albumBean = (AlbumBean) data.getExtras().get("key_bean");
                        File file = new File(albumBean.getAlbum_path());
                        if (file.exists()) {
                            ImageFileUtil.cropImage(this, ImageFileUtil.getUri(new File(albumBean.getAlbum_path())));
                        }
                    }
                    //图库后，启动剪切
                    break;
                case 3:
                    //剪切后，打开裁剪页
                    if (data != null) {
                        Bitmap bit = null;
                        try {
                            // The cropped image is read from the photoFile uri, not from data;
                            // data only has to be non-null.
                            bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(ImageFileUtil.getUri(ImageFileUtil.photoFile)));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A missing file or failed decode leaves bit null, and CuttingActivity is
                        // not started.
                        if (bit != null) {
                            CuttingActivity.cuttingBitmap = bit;
                            CuttingActivity.start(this);
                        }
                    }
                    break;
                case 7:
                    // "key1" carries the new non-empty value and "key3" the field: 0 password (tag
                    // 1, nothing displayed), 1 name (tag 3), 2 age (tag 6), 3 signature (tag 8).
                    if (data != null && data.getExtras() != null && data.getExtras().get("key1") != null && !TextUtils.isEmpty((String) data.getExtras().get("key1"))) {
                        switch ((Integer) data.getExtras().get("key3")) {
                            case 0:
                                RequestAboutUser aboutUser = new RequestAboutUser();
                                aboutUser.setUserPwd((String) data.getExtras().get("key1"));
                                presenter.updateUser(aboutUser, 1);
                                break;
                            case 1:
                                tv_name.setText((String) data.getExtras().get("key1"));
                                RequestAboutUser aboutUser1 = new RequestAboutUser();
                                aboutUser1.setNickName(tv_name.getText().toString().trim());
                                presenter.updateUser(aboutUser1, 3);
                                break;
                            case 2:
                                tv_age.setText((String) data.getExtras().get("key1"));
                                RequestAboutUser aboutUser2 = new RequestAboutUser();
                                aboutUser2.setAge(tv_age.getText().toString().trim());
                                presenter.updateUser(aboutUser2, 6);
                                break;
                            case 3:
                                RequestAboutUser aboutUser3 = new RequestAboutUser();
                                tv_sign.setText((String) data.getExtras().get("key1"));
                                aboutUser3.setShortDesc((String) data.getExtras().get("key1"));
                                presenter.updateUser(aboutUser3, 8);
                                break;
                        }
                    }
                    break;
                case 8:
                    // A non-empty phone in "key1" is shown and sent with tag 2.
                    if (data != null && data.getExtras() != null && data.getExtras().get("key1") != null && !TextUtils.isEmpty((String) data.getExtras().get("key1"))) {
                        tv_phone.setText((String) data.getExtras().get("key1"));
                        RequestAboutUser aboutUser = new RequestAboutUser();
                        aboutUser.setPhone(tv_phone.getText().toString().trim());
                        presenter.updateUser(aboutUser, 2);
                    }
                    break;
                case 4:
                    // 保存裁剪后的头像并上传
                    uploadedFileName = "";
                    // The bitmap left in CuttingActivity is saved under the current milliseconds
                    // as its name, and the upload path is rebuilt as FileConstants.imageDir plus
                    // that name and ".jpg", matching where FileUtils.saveBitmap is expected to
                    // write.
                    String str_base = String.valueOf(System.currentTimeMillis());
                    FileUtils.saveBitmap(CuttingActivity.cuttingBitmap,str_base);
                    String url = FileConstants.imageDir + str_base + ".jpg";
                    Map<String, String> dataMap = new HashMap();
                    Map<String, File> fileMap = new HashMap();
                    dataMap.put("strParamName", "strParamValue");
                    // The upload sends one fixed text field and this single file, keyed by its
                    // file name.
                    fileMap.put(str_base + ".jpg", new File(url));
                    try {
                        HTTPUtil.upFile(dataMap, fileMap, this, new UploadCallback() {
                            @Override
                            public void onUploadSuccess(final String fileName) {
                                try {
                                    JSONObject jsonObject = new JSONObject(fileName);
                                    uploadedFileName = jsonObject.getString("filename");
                                    Glide.with(UserInfoActivity.this)
                                            .load("http://203.0.113.10:9000/uds/upload" + uploadedFileName)
                                            .centerCrop()
                                            .placeholder(R.drawable.head_nomal)
                                            .into(userImg);
                                    RequestAboutUser aboutUser = new RequestAboutUser();
                                    aboutUser.setHeadimg(uploadedFileName);
                                    presenter.updateUser(aboutUser, 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_uploadImg:
                // The image dialog leads to the camera or album flow handled in
                // onRequestPermissionsResult and onActivityResult.
                imagePickDialog.show();
                break;
            case R.id.re_pwd:
                ModifyUserActivity.start(this, menuLabels[0], "", 0);
                break;
            case R.id.re_phone:
                RefreshPhoneActivity.start(this, "更新手机", tv_phone.getText().toString());
                break;
            case R.id.re_name:
                ModifyUserActivity.start(this, menuLabels[1], tv_name.getText().toString(), 1);
                break;
            case R.id.re_sex:
                sexPickDialog.show();
                break;
            case R.id.re_birthday:
                // Birthday and address dialogs are built fresh on each click, the birthday one
                // seeded with the current text; this activity is passed in as their listener.
                BirthdayPickDialog birthdayPickDialog = new BirthdayPickDialog(UserInfoActivity.this, this, tv_birthday.getText().toString());
                birthdayPickDialog.show();
                break;
            case R.id.re_address:
                AddressPickDialog addressPickDialog = new AddressPickDialog(UserInfoActivity.this, this);
                addressPickDialog.show();
                break;
            case R.id.re_sign:
                ModifyUserActivity.start(this, menuLabels[3], tv_sign.getText().toString(), 3);
                break;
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtil.getUri(ImageFileUtil.photoFile));
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, AlbumActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {

    }
}
