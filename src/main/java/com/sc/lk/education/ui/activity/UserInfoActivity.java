/*
 * Shows and edits the logged-in user's profile: avatar, nickname, password and phone. initData
 * fills the views from the user stored in UserInfoManager. The name and password rows open
 * ModifyUserActivity with request code 7, and the avatar row opens PostHeadDialog. The avatar then
 * moves through onActivityResult by request code: camera (1) or album (2) leads to cropping, code
 * 3 decodes the crop into CuttingActivity.bm and opens CuttingActivity, and code 4 saves and
 * uploads it. Each step depends on the static PostHeadDialog.tempFile or CuttingActivity.bm set by
 * the step before. Updates go out through mPresenter.modifyUserData, and the results come back
 * through showContent.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnUploadHeadCallBack;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.model.http.HTTPUtil;
import com.sc.lk.education.model.http.request.RequestAboutUser;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.ModifyContract;
import com.sc.lk.education.presenter.main.ModifyPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.utils.ToastUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RoundImageView;
import com.sc.lk.education.widget.PostHeadDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends RootActivity<ModifyPresenter> implements View.OnClickListener, ModifyContract.View, CommomTitleView.OnClickByTitileAction {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.userImg)
    RoundImageView userImg;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.show_phone)
    RelativeLayout showPhone;
    @BindView(R.id.re_name)
    RelativeLayout reName;
    @BindView(R.id.re_pwd)
    RelativeLayout rePwd;
    /**
     * Titles passed to ModifyUserActivity; onActivityResult switches on "key3" with the same 0
     * (name) and 1 (password) positions.
     */
    private String[] strArray = {"姓名", "密码"};
    private PostHeadDialog postHeadDialog;
    /**
     * Holds the "filename" returned by the avatar upload; it is cleared before each new upload.
     */
    private String imageResult = "";

    /**
     * The caller always gets RESULT_OK, because finish is overridden below.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, UserInfoActivity.class);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#F2F2F2"), false);
        initializeTitle();
        findViewById(R.id.re_uploadImg).setOnClickListener(this);
        findViewById(R.id.re_name).setOnClickListener(this);
        findViewById(R.id.re_pwd).setOnClickListener(this);
        initData();
    }

    private void initData() {
        ResponseUserInfo responseUserInfo = UserInfoManager.getInstance().queryUserInfo();
        if (responseUserInfo != null) {
            String url = "";
            // An empty headimg leaves the URL empty instead of appending to the prefix; the
            // placeholder drawable stands in for the avatar meanwhile.
            if (TextUtils.isEmpty(responseUserInfo.getHeadimg())) {
                url = "";
            } else {
                // headimg is appended directly with no separator added. For example, "/a.jpg"
                // gives the prefix followed by "/a.jpg".
                url = "http://img.example/uds/upload" + responseUserInfo.getHeadimg();
            }
            Glide.with(this).load(url).fitCenter().placeholder(R.drawable.head_nomal).into(userImg);
            tv_name.setText(TextUtils.isEmpty(responseUserInfo.getNickName()) ? "" : responseUserInfo.getNickName());
            tv_phone.setText(TextUtils.isEmpty(responseUserInfo.getPhone()) ? "" : responseUserInfo.getPhone());
            tv_pwd.setText(UserInfoManager.getInstance().queryPwd());

            // When the role string equals "3", the phone row is hidden, and the name and password
            // rows are disabled so their taps no longer reach onClick. Their compound drawables
            // are also removed.
            if (responseUserInfo.getRole()!=null&&responseUserInfo.getRole().equals("3")){
                showPhone.setVisibility(View.GONE);
                rePwd.setEnabled(false);
                reName.setEnabled(false);
                Drawable drawableRight = getResources().getDrawable(R.drawable.jinru);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                tv_name.setCompoundDrawables(null, null, null, null);
                tv_pwd.setCompoundDrawables(null, null, null, null);
            }
        }
        // Created outside the null check, so the avatar row works even when no user info is
        // stored.
        postHeadDialog = new PostHeadDialog(this);
    }

    private void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "个人资料");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected int getLayout() {
        // The tablet layout is chosen when Constants.isPad is set; both layouts must contain every
        // bound id.
        if (Constants.isPad) {
            return R.layout.activity_user_info_hd_;
        } else {
            return R.layout.activity_user_info_;
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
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

    @Override
    public void showContent(JsonElement element ) {
        // The view goes back to its main state before the null check, so a null element still
        // leaves the loading state but saves nothing and shows no toast.
        stateMain();
        if (element!=null){
            // The parsed server reply replaces the stored user, so later reads from
            // UserInfoManager see the change.
            ResponseUserInfo responseUserInfo= GsonParseUtils.parseJSON(element.toString(),ResponseUserInfo.class);
            UserInfoManager.getInstance().saveUserInfo(responseUserInfo);
            ToastUtils.getToastUtils().makeText(mContext,"修改成功");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_uploadImg:
                postHeadDialog.show();
                break;
            case R.id.re_name:
                // The name editor is prefilled with the current name; the password editor always
                // starts empty.
                ModifyUserActivity.startForResult(UserInfoActivity.this, strArray[0], tv_name.getText().toString(), 0);
                break;
            case R.id.re_pwd:
                ModifyUserActivity.startForResult(UserInfoActivity.this, strArray[1], "", 1);
                break;
        }

    }

    //取回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled or failed steps are ignored at every
        // stage.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    if (data != null && data.getExtras() != null) {
                        // A result counts only when "key1" is a non-empty string. "key3" then
                        // picks the field: 0 means nickname and 1 means password.
                        if (data.getExtras().get("key1") != null && !TextUtils.isEmpty((String) data.getExtras().get("key1"))) {
                            switch ((Integer) data.getExtras().get("key3")) {
                                case 0:
                                    // The new name is shown right away, before the server confirms
                                    // it, and is trimmed when sent; the password in case 1 is sent
                                    // untrimmed.
                                    tv_name.setText((String) data.getExtras().get("key1"));
                                    RequestAboutUser aboutUser = new RequestAboutUser();
                                    aboutUser.setNickName(tv_name.getText().toString().trim());
                                    mPresenter.modifyUserData(aboutUser, 3);
                                    break;
                                case 1:
                                    RequestAboutUser aboutPwd = new RequestAboutUser();
                                    aboutPwd.setUserPwd((String) data.getExtras().get("key1"));
                                    mPresenter.modifyUserData(aboutPwd, 1);
                                    break;
                            }
                        }
                    }
                    break;
                case 1:
                    //用户从相机界面选择完照片后返回
                    //调用剪裁图片的方法
                    PostHeadDialog.startPhotoZoom(UserInfoActivity.this, PostHeadDialog.getImageUri(PostHeadDialog.tempFile));
                    break;
                case 2:
                    //获取用户选中图片的路径
                    if (data != null && data.getExtras() != null) {
                        AlbumBean bean = (AlbumBean) data.getExtras().get("key_bean");
                        // An album path that no longer exists on disk is skipped silently.
                        if (new File(bean.getAlbum_path()).exists()) {
                            PostHeadDialog.startPhotoZoom(UserInfoActivity.this, PostHeadDialog.getImageUri(new File(bean.getAlbum_path())));
                        }
                    }
                    break;
                case 3:
                    //图片剪裁结束
                    if (data != null) {
                        Bitmap bitmap = null;
                        try {
                            // The cropped image is read back from the tempFile URI; a missing file
                            // leaves bitmap null, and the flow stops here.
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(PostHeadDialog.getImageUri(PostHeadDialog.tempFile)));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            // The bitmap is passed to CuttingActivity through a static field
                            // rather than the intent, and code 4 reads it back from there.
                            CuttingActivity.bm = bitmap;
                            CuttingActivity.startForResult(UserInfoActivity.this);
                        }
                    }
                    break;
                case 4:
                    //开始上传图片
                    imageResult = "";
                    // The file name is the current millisecond count. For example, 1234 is saved
                    // as Constants.PATH_SDCARD + "1234.jpg", and the same path is used for the
                    // upload.
                    final String fileName = String.valueOf(System.currentTimeMillis());
                    FileUtils.saveBitmap(CuttingActivity.bm, fileName);
                    final String strFilePath = Constants.PATH_SDCARD + fileName + ".jpg";
                    //访问参数
                    Map<String, String> strParamMap = new HashMap<>();
                    // Only one fixed text parameter is sent with the file.
                    strParamMap.put("strParamName", "strParamValue");
                    //图片参数
                    Map<String, File> fileMap = new HashMap<>();
                    fileMap.put(fileName + ".jpg", new File(strFilePath));
                    try {
                        // On a reply, "filename" is parsed, the new avatar is loaded from the
                        // upload prefix, and the headimg change goes to the presenter. A JSON
                        // error is only printed, so the profile stays unchanged.
                        HTTPUtil.upFile(strParamMap, fileMap, this, new OnUploadHeadCallBack() {
                            @Override
                            public void uploadHeadCallBackResult(String result) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    imageResult = jsonObject.getString("filename");
                                    Glide.with(UserInfoActivity.this).load("http://img.example/uds/upload" + imageResult).centerCrop().placeholder(R.drawable.head_nomal).into(userImg);
                                    RequestAboutUser aboutUser = new RequestAboutUser();
                                    aboutUser.setHeadimg(imageResult);
                                    mPresenter.modifyUserData(aboutUser, 0);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Request 1 is the camera. A new tempFile is created on external storage and
                // passed as EXTRA_OUTPUT, so the full-size photo is written there and is picked up
                // as request 1 in onActivityResult.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //前往相机界面
                    PostHeadDialog.tempFile = new File(Environment.getExternalStorageDirectory(), PostHeadDialog.getPhotoFileName());
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, PostHeadDialog.getImageUri(PostHeadDialog.tempFile));
                    startActivityForResult(cameraIntent, 1);
                } else {
                    Toast.makeText(this, "申请相机权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //前往自定义设计的相册界面
                    startActivityForResult(new Intent(UserInfoActivity.this, AlbumActivity.class), 2);
                } else {
                    Toast.makeText(this, "申请文件权限失败。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every close, including the title back button, reports RESULT_OK with an empty intent.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }
}
