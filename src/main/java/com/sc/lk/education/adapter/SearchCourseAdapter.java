/*
 * Binds course search results into rows showing the cover, time range, title, course number,
 * student password, teacher and an in-class badge. Each row's share, delete and copy buttons carry
 * the row position as a tag, and the adapter handles all their clicks. The copy button triggers a
 * network round trip: checkBalanceMemory sends a signed JSON request on an IO thread. Back on the
 * main thread, it copies the course number and password to the clipboard only when the response
 * body is a JSON object holding a "content" key. removeItem edits the base class's realDatas list
 * directly.
 */
package com.sc.lk.education.adapter;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.inface.DeleteCourseListen;
import com.sc.lk.education.inface.JoinCourseListen;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.model.http.response.ResponseCourse;
import com.sc.lk.education.ui.activity.ShareActivity;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCourseAdapter extends BaseRecyclerAdapter<ResponseCourse.CourseBean> implements View.OnClickListener {
    private JoinCourseListen joinCourseListen;
    private DeleteCourseListen deleteCourseListen;
    /**
     * Looked up again from the application context on each successful copy response.
     */
    private ClipboardManager mClipboardManager;

    public SearchCourseAdapter(RecyclerView recyclerView, List<ResponseCourse.CourseBean> datas, int itemLayoutId, DeleteCourseListen deleteCourseListen) {
        super(recyclerView, datas, itemLayoutId);
        this.deleteCourseListen = deleteCourseListen;
    }

    /**
     * Removes by index from the backing list and rebinds every row, so positions stored as tags
     * stay in step with the list.
     */
    public void removeItem(int pos) {
        realDatas.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseCourse.CourseBean bean, int position, boolean isScrolling) {
        RecyclerHolder viewHolder = holder;
        // The cover URL is a fixed prefix plus the bean's cover path; a null path becomes the text
        // "null".
        viewHolder.setImageResource(R.id.courseUrl, "http://app.example/uds/upload" + bean.getCiCoverImg());
        if (!TextUtils.isEmpty(bean.getCiBeginTime())) {
            // A begin time containing "-" is treated as a date: begin and end are formatted
            // through App.switchToMinute and joined with "-", with dashes shown as dots. Otherwise
            // the raw begin time is shown, and an empty begin time leaves the text untouched.
            if (bean.getCiBeginTime().contains("-")) {
                viewHolder.setText(R.id.courseTeacher, App.switchToMinute(bean.getCiBeginTime()).replace("-", ".") + "-" + App.switchToMinute(bean.getCiEndTime().replace("-", ".")));
            } else {
                viewHolder.setText(R.id.courseTeacher, bean.getCiBeginTime());
            }
        }
        ImageView imgDeleteCourse = (ImageView) viewHolder.getView(R.id.delete_Course);
        ImageView entershare = (ImageView) viewHolder.getView(R.id.entershare);
        LinearLayout lay_password_detail = (LinearLayout) viewHolder.getView(R.id.password_detail);
        // Only course type "3" shows the password detail and share icon. Every other type,
        // including null, hides them.
        if (bean.getCjuType() != null && "3".equals(bean.getCjuType())) {
            lay_password_detail.setVisibility(View.VISIBLE);
            entershare.setVisibility(View.VISIBLE);
        } else {
            lay_password_detail.setVisibility(View.INVISIBLE);
            imgDeleteCourse.setVisibility(View.INVISIBLE);
            entershare.setVisibility(View.GONE);
        }
        if (bean.getCjuType() != null && "1".equals(bean.getCjuType())) {
        }
        if (bean.getCjuType() != null && "6".equals(bean.getCjuType())) {
        }
        // The delete icon ends up hidden on every row, whatever the type check above set it to.
        imgDeleteCourse.setVisibility(View.GONE);
        viewHolder.setText(R.id.courseTitle, bean.getCiName());
        // Each button gets the row position as its tag; onClick depends on that tag to find the
        // bean.
        viewHolder.getView(R.id.entershare).setOnClickListener(this);
        viewHolder.getView(R.id.entershare).setTag(position);
        viewHolder.getView(R.id.delete_Course).setOnClickListener(this);
        viewHolder.getView(R.id.delete_Course).setTag(position);
        viewHolder.getView(R.id.copy_kou_ling).setOnClickListener(this);
        viewHolder.getView(R.id.copy_kou_ling).setTag(position);

        viewHolder.setText(R.id.course_number, "课程号:" + bean.getCiNumber());
        // A null or empty password shows 免密 instead of a value.
        if (bean.getCiPassword() != null && !bean.getCiPassword().equals("")) {
            viewHolder.setText(R.id.student_kou_ling, "学生口令:" + bean.getCiPassword());
        } else {
            viewHolder.setText(R.id.student_kou_ling, "学生口令:" + "免密");
        }

        TextView course_status = (TextView) viewHolder.getView(R.id.course_status);
        View green_background = viewHolder.getView(R.id.green_background);
        TextView teacher_name = (TextView) viewHolder.getView(R.id.teacher_name);
        // The status label and green background show only when isInClass is exactly "1".
        if (bean.getIsInClass() != null && bean.getIsInClass().equals("1")) {
            course_status.setVisibility(View.VISIBLE);
            green_background.setVisibility(View.VISIBLE);
        } else {
            course_status.setVisibility(View.GONE);
            green_background.setVisibility(View.GONE);
        }
        teacher_name.setText(bean.getNickName());
    }

    @Override
    public void onClick(View view) {
        // The tag is read before the switch, so every view routed to this listener must carry an
        // Integer tag.
        ResponseCourse.CourseBean bean = getItem(((int) view.getTag()));
        String ciNumber = bean.getCiNumber();
        String ciPassword = bean.getCiPassword();
        String ciName = bean.getCiName();
        switch (view.getId()) {
            case R.id.copy_kou_ling:
                checkBalanceMemory(ciNumber, ciPassword, ciName);
                break;
            case R.id.entershare:
                String ciId = bean.getCiId();
                String headimg = bean.getHeadimg();
                String ciBeginTime = bean.getCiBeginTime();
                String ciEndTime = bean.getCiEndTime();
                String nickName = bean.getNickName();
                String nickName1 = bean.getNickName();
                String onlineAddress = bean.getOnlineAddress();

                // Only the online address gets a null-to-empty default; the other fields go to
                // ShareActivity as they are. The cast requires the adapter to have been built with
                // an Activity context.
                if (null == onlineAddress) {
                    onlineAddress = "";
                }
                ShareActivity.startForResult((Activity) mContext, ciId, ciName, headimg, ciBeginTime, ciEndTime, nickName, nickName1, ciNumber, ciPassword, onlineAddress);
                break;
            case R.id.delete_Course:
                if (deleteCourseListen != null) {
                    // Delete reports the course id and type only when a listener exists and the id
                    // is non-empty.
                    if (!TextUtils.isEmpty(bean.getCiId())) {
                        deleteCourseListen.deleteCourseListen(bean.getCiId(), bean.getCjuType());
                    }
                }
                break;
        }

    }

    /**
     * Builds {"type":"1","content":number_password}, where a null password becomes the text
     * "null". It signs that JSON with ParamCheckUtils.getSign and sends it to the "system"
     * service's "getContentByAes" method. The clipboard text is built from the arguments, not from
     * the response.
     */
    public void checkBalanceMemory(String coursebiNumber, String cousebiPassword, String ciName) {
        try {
            {
                JSONObject jsonO2 = new JSONObject();
                jsonO2.put("type", "1");
                jsonO2.put("content", coursebiNumber + "_" + cousebiPassword);

                Log.e("AES加密解密", jsonO2.toString());

                // The sign is computed over the JSON text holding only type and content. It must
                // be added last, because any field put before it would change the signed string.
                jsonO2.put("sign", ParamCheckUtils.getSign(jsonO2.toString(), "AAS"));

                String param = jsonO2.toString();
                // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread)
                // lets the response code touch the clipboard and show a toast.
                Observable<ResponseBody> responseBodyObservable =
                        RetrofitManager.get().with("http://app.example/").create(Api.class).aasSysExecute
                                ("system", "getContentByAes", param)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());

                Log.e("RequestApi", "http://app.example/aas/sys/execute?service=system&method=getContentByAes&params=" + param);

                // The Disposable is only logged, so the adapter keeps no handle with which to
                // cancel the request.
                responseBodyObservable.subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("RequestApi", "onSubscribe");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read completely as one string; read failures land in the
                            // IOException handler below.
                            String string = responseBody.string().toString();
                            Log.e("AES加密解密", string);

                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(string);
                            if (jsonObject != null) {
                                Object o = jsonObject.get("body");
                                if (o != null) {
                                    if (o instanceof String) {
                                        String s = jsonObject.getString("body");
                                        if (s.equals("成功")) {

                                        }
                                    }
                                    // Success means a JSON-object body with a "content" key; the
                                    // value of that key is not used. For example, number "1001"
                                    // with an empty password copies "课程号:1001，学生口令:免密".
                                    if (o instanceof com.alibaba.fastjson.JSONObject) {
                                        com.alibaba.fastjson.JSONObject body = (com.alibaba.fastjson.JSONObject) o;

                                        if (body != null) {
                                            Log.e("RequestApi", "body:" + body);
                                            if (body.containsKey("content")) {
                                                String str = "";
                                                if (cousebiPassword != null && !cousebiPassword.equals("")) {
                                                    str = "课程号:" +coursebiNumber + "，学生口令：" + cousebiPassword;
                                                } else {
                                                    str = "课程号:" + coursebiNumber + "，学生口令:" + "免密";
                                                }
                                                Log.e("classUrl", str);
                                                ClipData mClipData = ClipData.newPlainText("copy from demo", str);
                                                // The application context is used so the lookup does
                                                // not depend on the adapter's own context.
                                                mClipboardManager = (ClipboardManager) App.getInstance().getApplicationContext().getSystemService(Service.CLIPBOARD_SERVICE);
                                                // Set the clipboard's primary clip.
                                                mClipboardManager.setPrimaryClip(mClipData);
                                                ToastUtils.getToastUtils().makeText(App.getInstance().getApplicationContext(), "复制成功");
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (IOException e) {
                            Log.e("AES加密解密", "异常：" + e.toString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AES加密解密 onError", e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("AES加密解密 onComplete", "onComplete");
                    }

                });
            }
        } catch (JSONException e) {
            // Catches a JSONException raised while building the request JSON, in which case no
            // request is sent.
            Log.e("AES加密解密", e.toString());
        }
    }

}
