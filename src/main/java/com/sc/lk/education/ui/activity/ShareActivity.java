/*
 * Shows a course share page and sends it out to other apps. initEventAndData reads the ten extras
 * that startForResult stores under key1 to key10, fills the teacher, course and inviter views, and
 * draws a QR code of the course detail link. A long press on the QR code asks for confirmation and
 * then opens that link. The right title button sends the course number and password in a signed
 * server call, and the reply supplies the text for shareDialog. The dialog calls back into
 * shareType, which snapshots the share_img1 view and hands it to the QQ SDK as a cached PNG, or to
 * WxShareUtil as a bitmap.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.ResponseSureCancelCallBack;
import com.sc.lk.education.inface.ShareListen;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.qqshare.BaseUIListener;
import com.sc.lk.education.qqshare.ThreadManager;
import com.sc.lk.education.qqshare.Util;
import com.sc.lk.education.ui.SimpleActivity;
import com.sc.lk.education.ui.fragment.SureCancelDialogFragment;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RoundImageView;
import com.sc.lk.education.widget.ShareDialog;
import com.sc.e21education.wxapi.WxShareUtil;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own title-bar listener and as the ShareListen that shareDialog calls back with the
 * chosen share type.
 */
public class ShareActivity extends SimpleActivity implements CommomTitleView.OnClickByTitileAction, View.OnClickListener, ShareListen {
    @BindView(R.id.titleView3)
    CommomTitleView titleView3;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.teacher_Img)
    RoundImageView teacherImg;
    @BindView(R.id.ciName)
    TextView ciName;
    @BindView(R.id.course_plan)
    TextView coursePlan;
    @BindView(R.id.qcode)
    ImageView qcode;
    @BindView(R.id.invitor)
    TextView invitor;

    /**
     * Created once in initEventAndData with this activity as its listener; only checkBalanceMemory
     * fills its text and shows it, after the server replies.
     */
    private ShareDialog shareDialog;
    /**
     * Set from the key8 and key9 extras and read again when the share text is built; both are null
     * when the page is opened through start(Context), since getStringExtra returns null for an
     * absent key.
     */
    private String ciNumber = "";
    private String ciPassword = "";
    /**
     * One listener instance is reused for every QQ share request.
     */
    private BaseUIListener baseUIListener = new BaseUIListener();

    /**
     * Starts the page with no extras, so every value read in initEventAndData is null;
     * startForResult is the entry that supplies course data.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        // Constants.isPad picks the tablet layout; both layouts need every id bound in
        // ShareActivity_ViewBinding plus the share_img1 view that shareType looks up.
        if (Constants.isPad) {
            return R.layout.activity_share_hd_2;
        } else {
            return R.layout.activity_share_;
        }
    }

    @Override
    protected void initEventAndData() {
        ScreenUtils.setWindowStatusBarColor(this, Color.parseColor("#F2F2F2"), false);
        CommomTitleView titleView = findViewById(R.id.titleView3);
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "课程");
        titleView.setTitleContent(CommomTitleView.Location.RIGHT, "分享");
        titleView.setOnClickByTitileAction(this);

        // These keys must match the order in which startForResult writes them, from key1 for the
        // course id through key10 for the online address.
        String ciId = getIntent().getStringExtra("key1");
        String ciName = getIntent().getStringExtra("key2");
        String teacherUrl = getIntent().getStringExtra("key3");
        String startTime = getIntent().getStringExtra("key4");
        String endTime = getIntent().getStringExtra("key5");
        String ciTeacherName = getIntent().getStringExtra("key6");
        String ciOrganName = getIntent().getStringExtra("key7");
        ciNumber = getIntent().getStringExtra("key8");
        ciPassword = getIntent().getStringExtra("key9");
        String onlineAddress = getIntent().getStringExtra("key10");
        shareDialog = new ShareDialog(this, this);

        teacherImg = findViewById(R.id.teacher_Img);
        try {
            // Loads the teacher photo from the upload path joined with teacherUrl and shows the
            // user drawable until it arrives; a null teacherUrl is joined as the text null, and
            // exceptions thrown while starting the load are only logged.
            Glide.with(App.getInstance())
                    .load("http://api.school.example/uds/upload/" + teacherUrl)
                    .placeholder(R.drawable.user)
                    .into(teacherImg);
        } catch (Exception e) {
            Log.e("设置老师照片地址异常", e.getMessage());
        }

        // Null extras appear as the word null through string concatenation; for example, a missing
        // end time makes the course plan end in 至null.
        teacherName.setText("老师：" + ciTeacherName);
        this.ciName.setText(ciName);
        coursePlan.setText(startTime + "至" + endTime);
        String title = UserInfoManager.getInstance().queryUserInfo().getNickName();
        // The nickname is wrapped in a font tag, so Html.fromHtml colours only the name blue
        // before the fixed invitation text.
        String title2 = "<font color='#2D9DFF'>" + title + "</font>邀请您加入，长按识别查看";
        invitor.setText(Html.fromHtml(title2));

        ImageView qcode = findViewById(R.id.qcode);
        Log.e("onlineAddress", String.valueOf(onlineAddress));
        // The QR code and the long-press action both use this detail link built from ciId; it is
        // final so the anonymous callback below can capture it.
        final String shareUrl = "http://www.school.example/likeH5User/page/liveDetail.html?ciId=" + ciId;
        Log.e("shareUrl", shareUrl);
        // Requests a 600 by 600 pixel image; if encoding fails, generateBitmap returns null and
        // setImageBitmap(null) leaves the view without an image.
        Bitmap bitmap = generateBitmap(shareUrl, 600, 600);
        qcode.setImageBitmap(bitmap);
        qcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SureCancelDialogFragment sureCancelDialogFragment = new SureCancelDialogFragment();
                sureCancelDialogFragment.setContext("长按识别二维码？");
                sureCancelDialogFragment.setCallBack(new ResponseSureCancelCallBack() {
                    @Override
                    public void dialogSure() {
                        // Runs only after the user confirms; the link opens in whichever app
                        // handles ACTION_VIEW for it.
                        Uri uri = Uri.parse(shareUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void dialogCancel() {

                    }
                });
                sureCancelDialogFragment.showNow(getSupportFragmentManager(), "ShareImg");
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * 生成二维码
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        // Encodes content as a QR BitMatrix of width by height, declaring UTF-8 so that non-ASCII
        // text is encoded correctly, and then copies the matrix into a packed pixel array.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map hst = new HashMap();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix bm = null;
        try {
            bm = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            int[] pixels = new int[width * height];

            // Fills row by row, so pixel (x, y) goes to index y * width + x; with width 600, the
            // module at x 10, y 2 lands at index 1210. Set modules become 0 and clear modules
            // become 0xffffffff, which is opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bm.get(x, y)) {
                        pixels[y * width + x] = 0;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // The stride equals width because rows are packed without padding; RGB_565 has no
            // alpha channel, so the value 0 draws as black.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    /**
     * Asks the server for the parameter that is appended to the class link. The request JSON holds
     * type 1 and the content, then gains a sign that ParamCheckUtils computes over that JSON
     * string with the AAS argument; the whole JSON, sign included, is sent as the last argument of
     * aasSysExecute.
     */
    public void checkBalanceMemory(String content) {
        JSONObject jObj = null;
        try {
            jObj = new JSONObject();
            jObj.put("type", "1");
            jObj.put("content", content);

            jObj.put("sign", ParamCheckUtils.getSign(jObj.toString(), "AAS"));
            String sign = jObj.toString();
            Observable<ResponseBody> observable = RetrofitManager.get().with("http://api.school.example/").create(Api.class).aasSysExecute("system", "getContentByAes", sign);
            // The request runs on the IO scheduler and its results arrive on the main thread,
            // which the dialog calls in onNext need.
            Observable<ResponseBody> body = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            Log.e("RequestApi", "http://api.school.example/aas/sys/execute?service=system&method=getContentByAes");
            body.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // A response body can be read only once, so it is kept in result for both
                        // logging and parsing.
                        String result = responseBody.string().toString();
                        Log.e("AES加密解密", result);
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject != null) {
                            Object obj = jsonObject.get("body");
                            if (obj != null && obj instanceof String) {
                                String success = jsonObject.getString("body");
                                if (success.equals("成功")) {
                                }
                            }


                            // Only a body object with a content key produces share text; any other
                            // reply opens nothing and is only logged.
                            if (obj != null && obj instanceof com.alibaba.fastjson.JSONObject) {
                                if (obj != null) {
                                    Log.e("RequestApi", "body:" + obj);
                                    if (((com.alibaba.fastjson.JSONObject) obj).containsKey("content")) {
                                        String sid = ((com.alibaba.fastjson.JSONObject) obj).getString("content");
                                        String classUrl = "";
                                        // For example, course number 1234 with password abcd gives
                                        // text naming 1234 and abcd, followed by the class link
                                        // with the returned content after the question mark. A
                                        // null or empty password puts the no-password label in its
                                        // place.
                                        if (ciPassword != null && !ciPassword.equals("")) {
                                            classUrl = "课程号：" + ciNumber + "，课程口令：" + ciPassword + "，上课链接http://www.school.example/likePc/page/goClass.html?" + sid;
                                        } else {
                                            classUrl = "课程号：" + ciNumber + "，课程口令：免密" + "，上课链接http://www.school.example/likePc/page/goClass.html?" + sid;
                                        }
                                        // The dialog opens only here, after its text has been set.
                                        shareDialog.setShareUrl(classUrl);
                                        shareDialog.show();
                                    }
                                }
                            }
                        }


                    } catch (IOException e) {
                        Log.e("AES加密解密", "异常：" + e.toString());
                    }
                }

                // Network and HTTP failures are only logged; no dialog opens and the user sees no
                // message.
                @Override
                public void onError(Throwable e) {
                    Log.e("AES加密解密 onError", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("AES加密解密 onComplete", "onComplete");
                }
            });
        } catch (JSONException e) {
            // A failure while building the request JSON skips the request entirely.
            Log.e("AES加密解密", e.toString());
        }
    }

    @Override
    public void onClickRight(View view) {
        // Joins the number and password with an underscore, so 1234 and abcd give 1234_abcd; a
        // null password is joined as the text null.
        checkBalanceMemory(ciNumber + "_" + ciPassword);
    }

    /**
     * Writes the ten values under key1 to key10 in the order that initEventAndData reads them, and
     * starts this page with request code 9, which the caller's onActivityResult receives.
     */
    public static void startForResult(Activity mContext, String ciId, String ciName, String teacherUrl, String ciStartTime, String ciEndTime, String ciTeacherName, String ciOrganName, String ciNumber, String ciPassword, String onlineAddress) {
        Intent intent = new Intent();
        intent.putExtra("key1", ciId);
        intent.putExtra("key2", ciName);
        intent.putExtra("key3", teacherUrl);
        intent.putExtra("key4", ciStartTime);
        intent.putExtra("key5", ciEndTime);
        intent.putExtra("key6", ciTeacherName);
        intent.putExtra("key7", ciOrganName);
        intent.putExtra("key8", ciNumber);
        intent.putExtra("key9", ciPassword);
        intent.putExtra("key10", onlineAddress);
        intent.setClass(mContext, ShareActivity.class);
        mContext.startActivityForResult(intent, 9);
    }

    /**
     * 保存图片到缓存目录，返回保存路径
     */
    public static String saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        String storePath;
        // 保存图片

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            // Uses the external cache directory when external storage is mounted or not removable,
            // and the internal cache directory otherwise.
            storePath = context.getExternalCacheDir().getPath();
        } else {
            storePath = context.getCacheDir().getPath();
        }
        Log.e("storePath", storePath);
        File appDir = new File(storePath);
        // mkdir creates only the last level of the path.
        if (!appDir.exists()) {
            //若不存在，则新建目录
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            file.toURI().toURL();
            // The success path and the IOException path both return storePath joined with
            // fileName.
            return storePath + File.separator + fileName;
        } catch (IOException e) {
            Log.e("保存分享图片", e.getMessage());
            e.printStackTrace();
        }
        return storePath + File.separator + fileName;
    }

    @Override
    public void shareType(int type) {
        // shareDialog calls this with the chosen type: 17 takes the QQ path, 18 the Wx path, and
        // any other value does nothing.
        switch (type) {
            case 17:
                //QQ分享
                if (!Util.isQQClientAvailable(ShareActivity.this)) {
                    Toast.makeText(mContext, "请下载QQ应用", Toast.LENGTH_SHORT).show();
                } else {
                    // Posted to the main handler so that the drawing-cache work and the SDK call
                    // both run on the UI thread.
                    ThreadManager.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            final Bundle params = new Bundle();
                            View layout = findViewById(R.id.share_img1);
                            // Destroying the old cache before building a new one forces a fresh
                            // snapshot of the view's current state.
                            layout.destroyDrawingCache();
                            layout.setDrawingCacheEnabled(false);//不重复开启
                            layout.buildDrawingCache();//重新缓存
                            Bitmap bitmap = layout.getDrawingCache();
                            // A millisecond timestamp gives each share its own file in the cache
                            // directory.
                            String fileName = System.currentTimeMillis() + ".png";
                            // The file must be written before the closing destroyDrawingCache,
                            // which recycles the cached bitmap; the QQ request carries only the
                            // file path, under imageLocalUrl, with req_type 5.
                            String savePath = saveImageToGallery(ShareActivity.this, bitmap, fileName);
                            Log.e("QQ分享本地保存地址", savePath);
                            params.putInt("req_type", 5);
                            params.putString("imageLocalUrl", savePath);
                            Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext()).shareToQQ(ShareActivity.this, params, baseUIListener);
                            layout.destroyDrawingCache();
                        }
                    });
                }
                break;
            case 18:
                //微信分享
                View layout = findViewById(R.id.share_img1);
                // Uses the same snapshot steps as the QQ path, but passes the bitmap itself to
                // WxShareUtil and does not destroy the cache afterwards, so the bitmap lives until
                // the next snapshot destroys it.
                layout.destroyDrawingCache();
                layout.setDrawingCacheEnabled(false);//不重复开启
                layout.buildDrawingCache();//重新缓存
                Bitmap bitmap = layout.getDrawingCache();
                WxShareUtil.shareImage(bitmap, 0);
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
