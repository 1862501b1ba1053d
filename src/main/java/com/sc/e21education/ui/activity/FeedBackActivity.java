/*
 * Collects feedback text of up to 1000 characters and uploaded pictures for a target id, then
 * sends them with submitFeedBack. Pictures come from the camera or album through ImageFileUtil and
 * pass through a crop. Each cropped image is decoded, saved as a timestamp-named jpg and uploaded
 * with HTTPUtil, and the file name the server returns is what the adapter stores and later
 * submits. The adapter list starts with a null at position 0 that serves as the add entry, which
 * is why each count shown is the item count minus one. The text listener keeps the counter and the
 * submit button's state in step with the input.
 */
package com.sc.e21education.ui.activity;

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
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.PicAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.listener.PicItemClickListener;
import com.sc.e21education.listener.UploadCallback;
import com.sc.e21education.mvp.view.feedback.FeedBackView;
import com.sc.e21education.mvp.presenter.FeedBackPresenter;
import com.sc.e21education.model.bean.AlbumBean;
import com.sc.e21education.model.http.HTTPUtil;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.utils.FileConstants;
import com.sc.e21education.utils.FileUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.widget.ImageFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity2<FeedBackPresenter> implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener<String>, PicItemClickListener, FeedBackView, CommomTitleView.OnTitleClickListener, DeletableEditText.OnClearAllListener, DeletableEditText.TextChangeListener {
    /**
     * Read from extra key1 and passed unchanged as the first argument of submitFeedBack.
     */
    public String targetId;
    private PicAdapter picAdapter;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.picNum)
    TextView picNum;
    @BindView(R.id.rv_addPic)
    RecyclerView rv_addPic;
    @BindView(R.id.liEvaluate)
    LinearLayout liEvaluate;
    @BindView(R.id.et_evaluateContent)
    DeletableEditText et_evaluateContent;
    @BindView(R.id.tv_evaluateNumber)
    TextView tv_evaluateNumber;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    /**
     * One limit shared by the edit text, the "n/1000" counter and the over-limit toast.
     */
    private int maxLength=1000;
    //====================添加照片弹窗=================
    private ImageFileUtil imageDialog;
    /**
     * Reset to "" at each crop result and set to the server's file name once an upload reply
     * parses.
     */
    private String uploadedFileName="";

    /**
     * Passes targetId as extra key1, which initData reads back.
     */
    public static void start(Context context, String targetId) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        intent.putExtra("key1", targetId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        initTitle();
        targetId = getIntent().getStringExtra("key1");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) liEvaluate.getLayoutParams();
        // Width is the screen width minus dip2px(this, 26); the height is 3/5 of it with integer
        // division, e.g. a width of 1002 px gives 601 px.
        params.width = App.getInstance().screenWidth-DensityUtils.dip2px(this,26.0F);
        params.height = params.width * 3 / 5;
        liEvaluate.setLayoutParams(params);

        et_evaluateContent.setMaxLenth(maxLength);
        et_evaluateContent.setClearAllListen(this);
        et_evaluateContent.setTextChangeListen(this);
        sure.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_addPic.setLayoutManager(manager);
        initPicGrid();
        // Created last; onItemClick shows it when the add entry is tapped.
        imageDialog=new ImageFileUtil(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    public void initTitle() {
        titleView.setText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "反馈");
        titleView.setOnClickByTitileAction(this);
    }
    /**
     * Resets only the counter; the submit button state is left to onTextStateChanged.
     */
    @Override
    public void onClearAll() {
        tv_evaluateNumber.setText("0/" + maxLength);
    }

    private void initPicGrid() {
        List<String> imgPaths = new ArrayList<>();
        // This null is the add slot at position 0, so one item here shows "0/5".
        imgPaths.add(null);
        picNum.setText(imgPaths.size() - 1 + "/5");
        picAdapter = new PicAdapter(rv_addPic, imgPaths, R.layout.item_add_pic_);
        rv_addPic.setAdapter(picAdapter);
        picAdapter.setPicItemClickListener(this);
        picAdapter.setItemClickListener(this);
    }

    @Override
    public void onPicCountChanged() {
        // With 4 items, 3 pictures plus the add slot, this shows "3/5".
        picNum.setText(picAdapter.getItemCount() - 1 + "/5");
    }
    @Override
    public void onItemClick(View view, String data, int position) {
        // Only position 0, the add slot, reacts here. The dialog opens while fewer than 5 pictures
        // are held, so a sixth is refused with a toast.
        if (position == 0) {
            if (picAdapter.getItemCount() - 1 < 5) {
                imageDialog.show();
            } else {
                Toast.makeText(context, "最多只能传5张图片。", Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the camera, 2 the album and 3 the crop result; the first two only start a
        // crop, and only 3 reads, saves and uploads the image. Other codes are ignored.
        switch (requestCode){
            case 1://拍照
                if (resultCode != RESULT_OK) return;
                ImageFileUtil.cropImage(this, ImageFileUtil.getUriFromFile(ImageFileUtil.photoFile));//裁剪
                break;
            case 2://相册
                // The album branch checks only for missing data, not resultCode; the chosen
                // AlbumBean arrives under extras key "key_bean".
                if (data==null||data.getExtras()==null)return;
                AlbumBean bean= (AlbumBean) data.getExtras().get("key_bean");
                File file=new File(bean.getAlbum_path());
                // A path that no longer exists on disk is skipped without a message.
                if (file.exists()) {
                    ImageFileUtil.cropImage(this, ImageFileUtil.getUriFromFile(file));//裁剪
                }
                break;
            case 3://裁剪图片
                if (data==null)return;
                uploadedFileName="";
                // The current time in milliseconds names both the saved jpg and its upload entry.
                String strPhotoImgUrl=String.valueOf(System.currentTimeMillis());
                Bitmap bitmap=null;
                try {
                    // The crop result is read back from ImageFileUtil.photoFile, not from the
                    // returned intent; a missing file leaves bitmap null and skips the upload.
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(ImageFileUtil.getUriFromFile(ImageFileUtil.photoFile)));//转换为bitmap
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (bitmap!=null) {
                    FileUtils.saveBitmap(bitmap,strPhotoImgUrl);
                    // Built from imageDirPath plus the same timestamp name that was passed to
                    // saveBitmap, with ".jpg" added.
                    String photoFilePath=FileConstants.imageDirPath+strPhotoImgUrl+".jpg";
                    Map<String,String> mapstu=new HashMap<>();//上传图片的参数
                    mapstu.put("strParamName","strParamValue");
                    Map<String , File> files=new HashMap<>();//上传的图片
                    files.put(strPhotoImgUrl+".jpg",new File(photoFilePath));
                    try {
                        // The picture joins the adapter only after the reply parses as JSON with a
                        // "filename" field; a JSONException leaves the list and count unchanged.
                        // Any exception thrown by upFile itself is caught and ignored.
                        HTTPUtil.upFile(mapstu,files,this, new UploadCallback() {//上传图片
                            @Override
                            public void onUpload(String resultStr) {
                                try {
                                    JSONObject object=new JSONObject(resultStr);
                                    uploadedFileName=object.getString("filename");//上传后的文件的名字
                                    picAdapter.addPic(uploadedFileName);
                                    picNum.setText(picAdapter.getItemCount() - 1 + "/5");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // The keyword check runs on the raw text, while the trimmed text is submitted
                // together with picAdapter.getPicPaths().
                if (KeywordFilter.containsKeyword(et_evaluateContent.getText().toString())){
                    Toast.makeText(context, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                    return;
                }
                httpApi.submitFeedBack(
                        targetId,
                        et_evaluateContent.getText().toString().trim(),
                        picAdapter.getPicPaths());
                break;
        }
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }
    @Override
    public void onClickRight(View view) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSubmitResult(JsonElement jsonElement) {
        // A non-null reply counts as success and closes the screen; on null the failure toast
        // shows and the input stays for another try.
        if (jsonElement != null) {
            Toast.makeText(context, "举报成功！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(context, "举报失败。", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onTextStateChanged(boolean isEmpty) {
        // Ignores the isEmpty argument and reads the text itself. Empty text resets the counter
        // and disables submit with the gray shape. Otherwise submit is enabled with the blue shape
        // and the counter shows length/1000, e.g. 12 characters give "12/1000". At 1000 or more
        // only the toast appears and the counter keeps its last value.
        if (TextUtils.isEmpty(et_evaluateContent.getText().toString())){
            tv_evaluateNumber.setText("0/" + maxLength);
            sure.setEnabled(false);
            sure.setBackground(getResources().getDrawable(R.drawable.shape_gray2));
        }else {
            if (et_evaluateContent.getText().length()>=maxLength){
                Toast.makeText(context, "最多允许输入"+maxLength+"字。", Toast.LENGTH_SHORT).show();
            }else {
                tv_evaluateNumber.setText(et_evaluateContent.getText().length() + "/" + maxLength);
            }
            sure.setEnabled(true);
            sure.setBackground(getResources().getDrawable(R.drawable.shape_blue2_));
        }
    }
}
