/*
 * Rates each student of one lesson on four star scales and adds an optional comment. initViews
 * reads the course and lesson ids and asks for the student list, which returns as onResponse type
 * 1 and fills a horizontal strip. Choosing a student either clears the form or asks for that
 * student's saved evaluation, which returns as type 5. Pressing the submit text checks all four
 * scales and the comment, then sends the scores for the student at selectedPosition; type 4
 * confirms and closes the screen. selectedPosition is shared by the click handler, the detail
 * check and the submit, so all three act on the same student.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.BookAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.listener.EvaluateCallback;
import com.sc.e21education.mvp.contract.evaluatestudent.EvaluateCourseView;
import com.sc.e21education.mvp.presenter.EvaluatePresenter;
import com.sc.e21education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.e21education.model.http.response.ResponseQueryUserList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.StarBarView;

import java.util.ArrayList;

public class EvaluateStudentActivity extends BaseActivity2<EvaluatePresenter>
        implements View.OnClickListener, EvaluateCallback, EvaluateCourseView, CommomTitleView.OnTitleClickListener {
    @BindView(R.id.rv_book_)
    RecyclerView rv_book_;
    @BindView(R.id.starBar_AttitudeScore) StarBarView starBar_AttitudeScore;//上课态度
    @BindView(R.id.starBar_ActiveScore) StarBarView starBar_ActiveScore;//积极互动
    @BindView(R.id.starBar_ReviewScore) StarBarView starBar_ReviewScore;//课后复习
    @BindView(R.id.starBar_PraiseScore) StarBarView starBar_PraiseScore;//学生称赞

    @BindView(R.id.tv_AttitudeScore) TextView tv_AttitudeScore;
    @BindView(R.id.tv_ActiveScore) TextView tv_ActiveScore;
    @BindView(R.id.tv_ReviewScore) TextView tv_ReviewScore;
    @BindView(R.id.tv_PraiseScore) TextView tv_PraiseScore;

    @BindView(R.id.et_evaluateContent) DeletableEditText et_evaluateContent;//评价内容
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.tv_evaluate_) TextView tv_evaluate_;

    private BookAdapter bookAdapter;
    /**
     * Labels for the score text fields: index 0 for 1 to 2 stars, 1 for 3, 2 for 4 and 3 for 5.
     */
    private String [] reviewOptions={"退步了","需要加油","有进步","继续保持"};
    private String courseId,lessonId;
    /**
     * Starts at 0, which matches the first student whose state is loaded after the list arrives.
     */
    private int selectedPosition;
    public static void start(Context context, String courseId,String lessonId){
        Intent intent=new Intent();
        intent.putExtra("key1",courseId);
        intent.putExtra("key2",lessonId);
        intent.setClass(context,EvaluateStudentActivity.class);
        // Started without a request code, so this screen returns no result.
        context.startActivity(intent);
    }
    /**
     * An empty field clears its control. Scores are parsed as floats, so non-numeric text
     * throws NumberFormatException.
     */
    private void fillDetail(ResponseQueryEvaluatDetail queryEvaluatDetail) {
        if(!TextUtils.isEmpty(queryEvaluatDetail.getEvaluateStudentContent())) {//评价内容
            et_evaluateContent.setText(queryEvaluatDetail.getEvaluateStudentContent());
            et_evaluateContent.setSelection(et_evaluateContent.getText().length());
        } else
            et_evaluateContent.setText("");
        if(!TextUtils.isEmpty(queryEvaluatDetail.getEvaluateStuAttitudeScore()))//上课态度
            starBar_AttitudeScore.setStarMark(Float.parseFloat(queryEvaluatDetail.getEvaluateStuAttitudeScore()));
        else
            starBar_AttitudeScore.setStarMark(0);
        if(!TextUtils.isEmpty(queryEvaluatDetail.getEvaluateStuActiveScore()))//积极互动
            starBar_ActiveScore.setStarMark(Float.parseFloat(queryEvaluatDetail.getEvaluateStuActiveScore()));
        else
            starBar_ActiveScore.setStarMark(0);
        if(!TextUtils.isEmpty(queryEvaluatDetail.getEvaluateStuReviewScore()))//课后复习
            starBar_ReviewScore.setStarMark(Float.parseFloat(queryEvaluatDetail.getEvaluateStuReviewScore()));
        else
            starBar_ReviewScore.setStarMark(0);
        if(!TextUtils.isEmpty(queryEvaluatDetail.getEvaluateStuPraiseScore()))//学生表扬
            starBar_PraiseScore.setStarMark(Float.parseFloat(queryEvaluatDetail.getEvaluateStuPraiseScore()));
        else
            starBar_PraiseScore.setStarMark(0);
    }
    /**
     * Used for a student with no evaluation yet. All four scales go to 0, so onClick will ask for
     * every score again.
     */
    private void resetForm() {
        et_evaluateContent.setText("");
        et_evaluateContent.setHint("还没有评价该学生，现在完成评价吧");
        starBar_AttitudeScore.setStarMark(0);
        starBar_ActiveScore.setStarMark(0);
        starBar_ReviewScore.setStarMark(0);
        starBar_PraiseScore.setStarMark(0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        tv_evaluate_.setOnClickListener(this);
        starBar_AttitudeScore.setStarNumListen(this);
        starBar_ActiveScore.setStarNumListen(this);
        starBar_ReviewScore.setStarNumListen(this);
        starBar_PraiseScore.setStarNumListen(this);
        courseId=getIntent().getStringExtra("key1");
        lessonId=getIntent().getStringExtra("key2");

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which lays the students out in one row.
        linearLayoutManager.setOrientation(0);
        rv_book_.setLayoutManager(linearLayoutManager);
        bookAdapter=new BookAdapter(rv_book_, new ArrayList<ResponseQueryUserList.ResponseQueryUserListBean>(),R.layout.item_book_);
        rv_book_.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object t, int position) {
                selectedPosition=position;
                bookAdapter.setSelectedPosition(position);
                // An empty flag or "0" clears the form, and "1" fetches the saved evaluation. Any
                // other number leaves the form as it was.
                if(TextUtils.isEmpty(bookAdapter.getItem(position).getIsEvaluateStudent()))
                    resetForm();
                else
                switch(Integer.parseInt(bookAdapter.getItem(position).getIsEvaluateStudent())){
                    case 0://无评价
                        resetForm();
                        break;
                    case 1://已评价 查看详情
                        // The detail comes back as onResponse type 5 and is applied only if this
                        // student is still selected.
                        presenter.queryEvaluateDetail(bookAdapter.getItem(position).getUiId(),lessonId);
                        break;
                }
            }
        });
        // With no course id, no list is requested, the strip stays empty and onClick stops at its
        // item-count check.
        if(!TextUtils.isEmpty(courseId)){
            showLoading();
            presenter.queryUserList(courseId,lessonId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_student_;
    }

    @Override
    protected void injectPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit text uses this listener, so every click here is a submit attempt.
        KeyboardUtils.hideSoftInput(this);
        // The scales are checked in display order, and the first one at 0 is named in the message.
        // Then at least one student must exist, and a non-empty comment must pass the keyword
        // filter. An empty comment is allowed.
        if(starBar_AttitudeScore.getStarMark()==0){
            Toast.makeText(mContext,"请选择上课态度。", Toast.LENGTH_SHORT).show();
            return;
        }
        if(starBar_ActiveScore.getStarMark()==0){
            Toast.makeText(mContext,"请选择积极互动。", Toast.LENGTH_SHORT).show();
            return;
        }
        if(starBar_ReviewScore.getStarMark()==0){
            Toast.makeText(mContext,"请选择课后复习。", Toast.LENGTH_SHORT).show();
            return;
        }
        if(starBar_PraiseScore.getStarMark()==0){
            Toast.makeText(mContext,"请选择同学称赞。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (bookAdapter==null||bookAdapter.getItemCount()==0)return;
        if (!TextUtils.isEmpty(et_evaluateContent.getText().toString())&& KeywordFilter.containsKeyword(et_evaluateContent.getText().toString())){
            Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
            return;
        }
        // Scores go out as float text, so 4 stars becomes "4.0".
        presenter.submitEvaluate(bookAdapter.getItem(selectedPosition).getUiId(), courseId,lessonId,starBar_AttitudeScore.getStarMark()+"",starBar_ActiveScore.getStarMark()
        +"",starBar_ReviewScore.getStarMark()+"",starBar_PraiseScore.getStarMark()+"",et_evaluateContent.getText().toString());
    }

    @Override
    public void onStarChanged(View view, float starCount) {
        // A score of 0 clears the matching label and stops, so none of the range checks below
        // runs.
        if (starCount==0){
            switch (view.getId()){
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText("");
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText("");
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText("");
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText("");
                    break;
            }
            return;
        }
        // A value that is none of the listed cases, such as 3.5, matches no branch and leaves the
        // label unchanged.
        if (starCount>0&&starCount<=2){
            switch (view.getId()){
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(reviewOptions[0]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(reviewOptions[0]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(reviewOptions[0]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(reviewOptions[0]);
                    break;
            }
        }else if (starCount==3){
            switch (view.getId()){
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(reviewOptions[1]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(reviewOptions[1]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(reviewOptions[1]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(reviewOptions[1]);
                    break;
            }
        }else if (starCount==4){
            switch (view.getId()){
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(reviewOptions[2]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(reviewOptions[2]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(reviewOptions[2]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(reviewOptions[2]);
                    break;
            }
        }else if (starCount==5){
            switch (view.getId()){
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(reviewOptions[3]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(reviewOptions[3]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(reviewOptions[3]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(reviewOptions[3]);
                    break;
            }
        }
    }

    @Override
    public void onResponse(JsonElement element, int type) {
        // The loading view ends before the null check, so an empty reply still shows the content.
        showContent();
        if (element==null)
            return;
        ResponseQueryUserList userList;
        ResponseQueryEvaluatDetail queryEvaluatDetail;
        switch (type){
            case 1://获取参与本节课的学生列表
                userList=GsonParseUtils.parseJSON(element.toString(), ResponseQueryUserList.class);
                bookAdapter.setData(userList.getRows());
                // The first student is handled the same way as a click, so the form matches the
                // student at position 0 as soon as the list arrives.
                if (bookAdapter.getItemCount()!=0){
                    if (TextUtils.isEmpty(bookAdapter.getItem(0).getIsEvaluateStudent())){
                        resetForm();
                    }else{
                        switch (Integer.parseInt(bookAdapter.getItem(0).getIsEvaluateStudent())){

                            case 0:
                                resetForm();
                                break;
                            case 1:
                                presenter.queryEvaluateDetail(bookAdapter.getItem(0).getUiId(),lessonId);
                                break;
                        }
                    }
                }
                break;
            case 4://评价成功
                Toast.makeText(mContext,"评价成功！", Toast.LENGTH_SHORT).show();
                // The screen closes only on this success reply, and it sets no result.
                finish();
                break;
            case 5://查询学生评价详情
                queryEvaluatDetail=GsonParseUtils.parseJSON(element.toString(),ResponseQueryEvaluatDetail.class);
                // A response that fails to parse clears the form instead of keeping the previous
                // student's values. A late reply for a student who is no longer selected is dropped.
                if(queryEvaluatDetail!=null) {
                    if (TextUtils.equals(queryEvaluatDetail.getUiId(), bookAdapter.getItem(selectedPosition).getUiId()))
                        fillDetail(queryEvaluatDetail);
                } else
                    resetForm();
                break;
        }
    }

    @Override
    public void onClickLeft(View leftImg) {
        finish();
    }

    @Override
    public void onClickRight(View rightTV) {

    }

    @Override
    public void onRefresh() {

    }
    public void initTitleBar(){
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.LEFT,"课程评价");
        titleView.setOnClickByTitileAction(this);
    }
}
