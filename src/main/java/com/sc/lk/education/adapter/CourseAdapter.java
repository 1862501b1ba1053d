/*
 * Course list adapter. convert fills each row with the cover, live indicator, course number,
 * student password, and either the teacher name or the time range. It wires three icons to this
 * adapter's onClick, tagged with the row position, and shows a spinner on the last row while
 * display is true. onClick finds the bean by that tag. Copy runs checkBalanceMemory, which sends a
 * signed request and, when the reply carries content, puts the course number and password on the
 * clipboard. Share opens ShareActivity. Delete forwards to the DeleteCourseListen. addData,
 * removeItem, clearAll and displayLoadMoreView change realDatas or the display flag, then redraw
 * every row.
 */
package com.sc.lk.education.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.adapter.base.RecyclerHolder;
import com.sc.lk.education.inface.DeleteCourseListen;
import com.sc.lk.education.inface.SignInListen;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.Api;
import com.sc.lk.education.model.http.response.ResponseCourseList;
import com.sc.lk.education.ui.activity.ShareActivity;
import com.sc.lk.education.utils.ParamCheckUtils;
import com.sc.lk.education.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseAdapter extends BaseRecyclerAdapter<ResponseCourseList.CourseListBean>
        implements View.OnClickListener {

    private SignInListen signInListen;
    private DeleteCourseListen deleteCourseListen;
    /**
     * Fetched again from the application context each time a copy succeeds.
     */
    private ClipboardManager mClipboardManager;//复制粘贴
    private TextView delete_Course;

    private String isSupervise;// 为"1"时显示老师名字，否则显示上课时间

    /**
     * Starts true and is changed only through displayLoadMoreView.
     */
    boolean display = true;//是否显示加载更多

    /**
     * isSupervise must not be null, because convert calls equals on it for every row.
     */
    public CourseAdapter(RecyclerView recyclerView, Collection<ResponseCourseList.CourseListBean> datas, int layoutId,String isSupervise) {
        super(recyclerView, datas, layoutId);
        this.isSupervise = isSupervise;
    }

    /**
     * Stores only the delete listener; signInListen is not set here.
     */
    public void setSignInAndDeleteListen(DeleteCourseListen deleteCourseListen) {
        this.deleteCourseListen = deleteCourseListen;
    }

    /**
     * When loadMore is true the list is appended to the current data; when false it replaces the
     * data. Either way the list must not be null, since addAll is called on it.
     */
    public void addData(List<ResponseCourseList.CourseListBean> list, boolean loadMore) {

        if (loadMore) {
            realDatas.addAll(list);
        } else {
            realDatas.clear();
            realDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException. A full redraw follows, so
        // every row's position tag is rebound and later clicks still find the right bean.
        realDatas.remove(position);
        notifyDataSetChanged();
    }

    public void clearAll() {
        realDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void convert(RecyclerHolder holder, ResponseCourseList.CourseListBean listBean, int position, boolean isScrolling) {
        // The cover address is a fixed upload prefix joined directly to the bean's image path,
        // with no separator added.
        holder.setImageResource(R.id.courseUrl, "http://edu-api.example/uds/upload" + listBean.getCiCoverImg()); // 课程封面图片
        ImageView enterShare = holder.getView(R.id.entershare);//分享
        LinearLayout password_detail = holder.getView(R.id.password_detail);
        ImageView delete_Course=holder.getView(R.id.delete_Course);
        // The expansion is posted to the parent, so the hit rect is measured after layout; here it
        // grows by 60 px on each side.
        expandTouchArea(enterShare, 60); // 扩大分享图标点击区域
        ImageView copy_kou_ling = holder.getView(R.id.copy_kou_ling);
        TextView course_status = holder.getView(R.id.course_status); // 直播状态文字
        View green_background = holder.getView(R.id.green_background); // 直播状态圆点
        TextView textView_teacherName = holder.getView(R.id.teacher_name);//昵称
        // Only the value "1" shows the live text and dot, and a null value is handled without a
        // crash.
        if (listBean.getIsInClass() != null && listBean.getIsInClass().equals("1")) { // 正在上课，直播状态显示
            course_status.setVisibility(View.VISIBLE);
            green_background.setVisibility(View.VISIBLE);
        } else {
            course_status.setVisibility(View.GONE);
            green_background.setVisibility(View.GONE);
        }
        textView_teacherName.setText(listBean.getNickName());
        // Each tag holds the position bound this time, and it is reset on every bind so a recycled
        // icon points at its current row.
        holder.getView(R.id.entershare).setOnClickListener(this);
        holder.getView(R.id.entershare).setTag(position);
        holder.getView(R.id.copy_kou_ling).setOnClickListener(this);
        holder.getView(R.id.copy_kou_ling).setTag(position);
        expandTouchArea(copy_kou_ling, 60); //扩大点击区域
        holder.getView(R.id.delete_Course).setOnClickListener(this);
        holder.getView(R.id.delete_Course).setTag(position);
        delete_Course.setVisibility(View.GONE);//隐藏删除
        //非邀请课程隐藏口令详情和分享
        if (listBean.getCjuType() == null || !"3".equals(listBean.getCjuType())) {
            password_detail.setVisibility(View.INVISIBLE);
            enterShare.setVisibility(View.GONE);
        } else {
            password_detail.setVisibility(View.VISIBLE);
            enterShare.setVisibility(View.VISIBLE);
        }
        // The time range is written first and may be overwritten below by the teacher name when
        // isSupervise is "1".
        if (!TextUtils.isEmpty(listBean.getCiBeginTime()) && !TextUtils.isEmpty(listBean.getCiEndTime())) {
            holder.setText(R.id.courseTeacher, App.switchToMinute(listBean.getCiBeginTime()).replace("-", ".") + "-" + App.switchToMinute(listBean.getCiEndTime().replace("-", ".")));//开始时间+结束时间
        } else {
            holder.setText(R.id.courseTeacher, "");
        }
        holder.setText(R.id.courseTitle, TextUtils.isEmpty(listBean.getCiName()) ? "" : listBean.getCiName());//课程名称
        holder.setText(R.id.course_number, "课程号:" + listBean.getCiNumber());//课程号
        if (listBean.getCiPassword() != null && !listBean.getCiPassword().equals("")) {
            holder.setText(R.id.student_kou_ling, "学生口令:" + listBean.getCiPassword());//学生口令
        } else {
            // An empty or null password shows the 免密 label in place of a password.
            holder.setText(R.id.student_kou_ling, "学生口令:" + "免密" + listBean.getCiPassword());//学生口令
        }
        //设置老师 or 上课时间
        if (isSupervise.equals("1")){
            holder.setText(R.id.courseTeacher, TextUtils.isEmpty(listBean.getTeacherName()) ? "" : listBean.getTeacherName());//老师名字
        }else if (!TextUtils.isEmpty(listBean.getCiBeginTime()) && !TextUtils.isEmpty(listBean.getCiEndTime())) {
            holder.setText(R.id.courseTeacher, App.switchToMinute(listBean.getCiBeginTime()).replace("-", ".") + "-" + App.switchToMinute(listBean.getCiEndTime().replace("-", ".")));//开始时间+结束时间
        }
        //加载更多
        View loadMoreView = holder.getView(R.id.loadMoreView);
        // Each branch also starts or stops the spinner animation, so a recycled row that leaves
        // the last position does not keep animating.
        if (display) {
            //该显示分割线设置为VISIBLE
            final AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreView.findViewById(R.id.iv_progress)).getDrawable();
            // The spinner appears only on the last position reported by getItemCount.
            if (position == getItemCount() - 1) {
                loadMoreView.setVisibility(View.VISIBLE);
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                loadMoreView.setVisibility(View.GONE);
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        } else {
            final AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreView.findViewById(R.id.iv_progress)).getDrawable();
            //该隐藏分割线设置为GONE
            loadMoreView.setVisibility(View.GONE);
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    public static void expandTouchArea(final View bigView, final int left, final int top, final int right, final int bottom) {
        // The parent is read at call time, so the view must already be attached. The work runs on
        // the parent's message queue, so getHitRect sees laid-out bounds. setTouchDelegate holds
        // one delegate per parent, so a later call for another child of the same parent replaces
        // this one.
        final View parentView = (View) bigView.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                bigView.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, bigView);
                parentView.setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * @see #expandTouchArea(View, int, int, int, int)
     */
    public static void expandTouchArea(final View view, final int expendSize) {
        // Does the same with one amount for all four sides. A 40 × 40 hit rect at (100,100) grown
        // by 60 becomes (40,40)–(200,200), which is 160 × 160.
        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= expendSize;
                bounds.bottom += expendSize;
                bounds.left -= expendSize;
                bounds.right += expendSize;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                parentView.setTouchDelegate(touchDelegate);
            }
        });
    }



    /**
     * 验证参数
     */
    public void checkBalanceMemory(String mCode, ResponseCourseList.CourseListBean bean) {
        try {
            // Builds a request object with type "1" and content mCode, then signs it. The sign is
            // computed before the sign field is added, so it covers only type and content.
            JSONObject paramObj = new JSONObject();
            paramObj.put("type", "1");
            paramObj.put("content", mCode);
            Log.e("AES加密解密", paramObj.toString());
            String sign = ParamCheckUtils.getSign(paramObj.toString(), "AAS");
            paramObj.put("sign", sign);
            String requestParams = paramObj.toString();
            // The request runs on the io scheduler and its callbacks run on the main thread; the
            // callbacks touch the clipboard and show a toast.
            Observable<ResponseBody> observable = RetrofitManager.get().with("http://edu-api.example/").create(Api.class)
                    .aasSysExecute("system", "getContentByAes", requestParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            Log.e("RequestApi", "http://edu-api.example/aas/sys/execute?service=system&method=getContentByAes&params=" + requestParams);

            observable.subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    Log.e("RequestApi", "onSubscribe");
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The response body can be read only once, so its text is kept in response
                        // for parsing.
                        String response = responseBody.string().toString();
                        Log.e("AES加密解密", response);
                        com.alibaba.fastjson.JSONObject responseObj = com.alibaba.fastjson.JSONObject.parseObject(response);
                        if (responseObj != null) {
                            Object body = responseObj.get("body");
                            if (body != null && body instanceof String) {
                                if (responseObj.getString("body").equals("成功")) {
                                }
                            }
                            // The copy happens only when body is a JSON object with a content key.
                            // A string body, or an object without that key, leaves the clipboard
                            // unchanged.
                            if (body != null && body instanceof com.alibaba.fastjson.JSONObject) {
                                if (body != null) {
                                    Log.e("RequestApi", "body:" + body);
                                    if (((com.alibaba.fastjson.JSONObject) body).containsKey("content")) {
                                        String content = ((com.alibaba.fastjson.JSONObject) body).getString("content");
                                        // 进行复制
                                        ClipData clipData;

                                        String classUrl ;
                                        // The copied text is made from the bean's number and
                                        // password, with the 免密 label when the password is empty.
                                        if (bean.getCiPassword() != null && !bean.getCiPassword().equals("")) {
                                             classUrl = "课程号:" + bean.getCiNumber() + "，学生口令：" + bean.getCiPassword();
                                        }else {
                                            classUrl = "课程号:" + bean.getCiNumber() + "，学生口令:" + "免密";
                                        }

                                        Log.e("classUrl",classUrl);


                                        clipData = ClipData.newPlainText("copy from demo", classUrl);
                                        mClipboardManager = (ClipboardManager) App.getInstance().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        mClipboardManager.setPrimaryClip(clipData);
                                        ToastUtils.getToastUtils().makeText(App.getInstance().getApplicationContext(),
                                                "复制成功");

                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Read and parse failures are only logged; the user sees no toast.
                        Log.e("AES加密解密", "异常：" + e.toString());
                    } catch (RuntimeException e) {
                        Log.e("AES加密解密", "异常：" + e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network failures are only logged.
                    Log.e("AES加密解密 onError", e.toString());
                }

                @Override
                public void onComplete() {
                    Log.e("AES加密解密 onComplete", "onComplete");
                }
            });
        } catch (JSONException e) {
            // Raised if building the request object fails; the request is then never sent.
            Log.e("AES加密解密", e.toString());
        }
    }

    /**
     * Only flips the flag; the full redraw is what shows or hides the spinner on the last row.
     */
    public void displayLoadMoreView(boolean display) {
        this.display = display;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag set in convert is an Integer, and the cast unboxes it to index realDatas.
        ResponseCourseList.CourseListBean courseListBean = realDatas.get((int) v.getTag());
        switch (v.getId()) {
            case R.id.copy_kou_ling://复制

                // The code sent is the number, an underscore and the password, so number 1001 with
                // password 888 gives 1001_888.
                checkBalanceMemory(courseListBean.getCiNumber() + "_" + courseListBean.getCiPassword(), courseListBean);

                break;
            case R.id.entershare:
                //执行分享
                String classCode = courseListBean.getCiNumber();
                String classPsw = courseListBean.getCiPassword();
                String ciId = courseListBean.getCiId();
                String imgUrl = courseListBean.getHeadimg();
                String beginTime = courseListBean.getCiBeginTime();
                String endTime = courseListBean.getCiEndTime();
                String teacherName = courseListBean.getNickName();
                String oriTecherName = courseListBean.getNickName();
                String className = courseListBean.getCiName();
                // from falls back to "" when there is no online address.
                String from = "";
                String location = courseListBean.getOnlineAddress();
                if (location != null)
                    from = location;
                // mContext is cast to Activity, so this adapter must be built with an Activity
                // context.
                ShareActivity.startForResult((Activity) mContext, ciId, className, imgUrl, beginTime, endTime, teacherName, oriTecherName, classCode, classPsw, from);

                break;
            case R.id.delete_Course:
                // Forwards the id and type only when a listener is set and the id is non-empty;
                // otherwise the tap does nothing.
                if (deleteCourseListen != null && !TextUtils.isEmpty(courseListBean.getCiId())) {
                    deleteCourseListen.deleteCourseListen(courseListBean.getCiId(),courseListBean.getCjuType());
                }
                break;
        }
    }
}
