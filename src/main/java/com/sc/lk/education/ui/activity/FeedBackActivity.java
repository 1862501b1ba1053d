/*
 * Collects written feedback and up to five uploaded pictures for a course and sends them through
 * the presenter. A horizontal RecyclerView holds a leading null entry at position 0 as the add
 * slot, and the code counts pictures as item count minus one. Adding a picture goes through
 * PostHeadDialog, then onActivityResult crops, decodes, saves and uploads it, and the file name
 * returned by the server becomes a new adapter item. The text change listener drives the character
 * counter and the submit button state, and showContent closes the screen after a non-null reply.
 */
package com.sc.lk.education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.AddPicAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.inface.DeletePicListen;
import com.sc.lk.education.inface.OnUploadHeadCallBack;
import com.sc.lk.education.model.bean.AlbumBean;
import com.sc.lk.education.model.http.HTTPUtil;
import com.sc.lk.education.presenter.im.FeedBackContract;
import com.sc.lk.education.presenter.main.FeedBackPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.FileUtils;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.widget.PostHeadDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *反馈页
 */
public class FeedBackActivity extends RootActivity<FeedBackPresenter> implements FeedBackContract.View, CommomTitleView.OnClickByTitileAction, BaseRecyclerAdapter.OnItemClickListener, DeletePicListen,View.OnClickListener, DeletableEditText.DoTextChangedListen, DeletableEditText.ClearAllListen{

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.liEvaluate)
    LinearLayout liEvaluate;
    @BindView(R.id.et_evaluateContent)
    DeletableEditText et_evaluateContent;
    @BindView(R.id.tv_evaluateNumber)
    TextView tv_evaluateNumber;
    @BindView(R.id.rv_addPic)
    RecyclerView rv_addPic;
    @BindView(R.id.picNum)
    TextView picNum;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * Character limit for the text field, reused in the counter label and the warning toast.
     */
    private int MaxNumber=1000;

    private AddPicAdapter _mAdapter;
    private PostHeadDialog postHeadDialog;//图片选择弹出框
    /**
     * Holds the server file name of the last upload; cleared before each new request code 3 result
     * is handled.
     */
    private String imageResult="";
    public String extrl_CiId;//getIntent to String

    /**
     * Opens the screen with the course id under key1; no network check is made here.
     */
    public static void start(Context context, String ciId) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        intent.putExtra("key1",ciId);
        context.startActivity(intent);
    }
    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        initializeTitle();

        extrl_CiId = getIntent().getStringExtra("key1");

        // Sizes the text box to the screen width less 26dp, with a height of three fifths of that
        // width; for example, a 1080px screen at density 3 gives 1080 - 78 = 1002px wide and 3006
        // / 5 = 601px high after integer division.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) liEvaluate.getLayoutParams();
        layoutParams.width = App.getInstance().ScreenWidth - ScreenUtils.dip2px(this, 26);
        layoutParams.height = layoutParams.width * 3 / 5;
        liEvaluate.setLayoutParams(layoutParams);
        et_evaluateContent.setMaxLenth(MaxNumber);
        et_evaluateContent.setClearAllListen(this);
        et_evaluateContent.setTextChangeListen(this);

        sure.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_addPic.setLayoutManager(layoutManager);
        initAdapter();

        // Created once here; onItemClick shows it whenever another picture may be added.
        postHeadDialog=new PostHeadDialog(this);
    }
    /**
     * Seeds the list with a single null entry that occupies position 0, which onItemClick treats
     * as the add slot; that is why every count subtracts one, starting the label at "0/5".
     */
    private void initAdapter() {
        List mList = new ArrayList<>();
        mList.add(null);
        picNum.setText((mList.size()-1)+"/5");
        _mAdapter = new AddPicAdapter(rv_addPic,mList,R.layout.item_add_pic_);
        rv_addPic.setAdapter(_mAdapter);
        _mAdapter.setDeletePicListen(this);
        _mAdapter.setOnItemClickListener(this);
    }
    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "反馈");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feed_back_;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showContent(JsonElement response) {
        if (response!=null) {
            Toast.makeText(mContext,"举报成功！", Toast.LENGTH_SHORT).show();
            finish();
        }else {
            Toast.makeText(mContext,"举报失败。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    @Override
    public void onItemClick(View mView, Object mData, int position) {
        // Only the add slot at position 0 reacts; with five pictures already (item count 6) a
        // toast refuses a sixth, otherwise the picker dialog opens.
        if (position==0) {
            if(_mAdapter.getItemCount()-1<5) {
                postHeadDialog.show();
            }else{
                Toast.makeText(mContext,"最多只能传5张图片。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 both lead into startPhotoZoom, and code 3 reads the image back
        // from PostHeadDialog.tempFile for upload.
        switch (requestCode) {
            case 1://相机
                // A cancelled capture returns without starting the crop.
                if (resultCode != RESULT_OK) return;
                PostHeadDialog.startPhotoZoom(this, PostHeadDialog.getImageUri(PostHeadDialog.tempFile));
                break;
            case 2://相册
                // The picked album entry arrives as an AlbumBean under key_bean and is cropped
                // only if its file still exists.
                if (data != null && data.getExtras() != null) {
                    AlbumBean bean = (AlbumBean) data.getExtras().get("key_bean");
                    File corpFile = new File(bean.getAlbum_path());
                    if (corpFile.exists()) {
                        PostHeadDialog.startPhotoZoom(this, PostHeadDialog.getImageUri(corpFile));
                    }
                }
                break;
            case 3:
                if (data != null) {
                    imageResult = "";
                    // The current time in milliseconds names the saved file, so successive uploads
                    // get distinct names.
                    String IMAGE_FILE_NAME = String.valueOf(System.currentTimeMillis());
                    //上传至服务器
                    Bitmap bitmap = null;
                    try {
                        // If the stream cannot be opened the stack trace is printed and bitmap
                        // stays null, so nothing is saved or uploaded.
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(PostHeadDialog.getImageUri(PostHeadDialog.tempFile)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        //将bitmap保存在本地
                        FileUtils.saveBitmap(bitmap, IMAGE_FILE_NAME);
                        // The upload reads the file from Constants.PATH_SDCARD plus the name and
                        // .jpg, so this path has to match where FileUtils.saveBitmap writes the
                        // bitmap.
                        String filePath = Constants.PATH_SDCARD + IMAGE_FILE_NAME + ".jpg";
                        //请求参数
                        Map<String, String> params = new HashMap<String, String>();
                        //以下是非文件流的参数
                        params.put("strParamName", "strParamValue");
                        Map<String, File> files = new HashMap<String, File>();
                        File file = new File(filePath);
                        files.put(IMAGE_FILE_NAME + ".jpg", file);
                        try {
                            // The callback parses the reply as JSON and takes its filename field;
                            // on a JSON error nothing is added and the counter stays as it was.
                            HTTPUtil.upFile(params, files, this, new OnUploadHeadCallBack() {
                                @Override
                                public void uploadHeadCallBackResult(String resultStr) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(resultStr);
                                        imageResult = jsonObject.getString("filename");
                                        // Each uploaded file name becomes one adapter item, and
                                        // the label is recomputed from the new item count, so 3
                                        // items give "2/5".
                                        _mAdapter.add(imageResult);
                                        picNum.setText((_mAdapter.getItemCount() - 1) + "/5");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void deletePicListen() {
        // Called through the adapter's delete listener; recounts pictures as item count minus the
        // add slot.
        picNum.setText((_mAdapter.getItemCount()-1)+"/5");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure://确定
                // The whole text is checked for blocked keywords before sending, and a match shows
                // the warning and sends nothing. The text is trimmed when sent, and the picture
                // names come from the adapter's getAppenImageUrl.
                if(KeyWordsUtils.isMatchKeyWord(et_evaluateContent.getText().toString())){
                    Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.feedBack(extrl_CiId,et_evaluateContent.getText().toString().trim(),_mAdapter.getAppenImageUrl());
                break;
        }
    }

    /**
     * Keeps the counter and submit button in step with the text: empty text shows "0/1000" and
     * disables the gray button, while any text enables it in blue. At 1000 characters or more a
     * toast warns and the counter is not updated, so it keeps its last value.
     */
    @Override
    public void doTextChange(boolean flag) {
        if (TextUtils.isEmpty(et_evaluateContent.getText().toString())) {
            tv_evaluateNumber.setText("0/"+MaxNumber);
            sure.setEnabled(false);
            sure.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        } else {
            if (et_evaluateContent.getText().length()>=MaxNumber) {
                Toast.makeText(mContext, "最多允许输入"+MaxNumber+"字。", Toast.LENGTH_SHORT).show();
            } else {
                tv_evaluateNumber.setText(et_evaluateContent.getText().length() + "/"+MaxNumber);
            }
            sure.setEnabled(true);
            sure.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
        }
    }

    @Override
    public void clearAll() {
        // Only resets the counter; the button state is left to doTextChange.
        tv_evaluateNumber.setText("0/"+MaxNumber);
    }
}
