/*
 * Shows a form for rating the students of one class on four star bars plus free text, and submits
 * the rating for the selected student. On start it reads two ids from the launching intent and
 * asks the presenter for the student list. Presenter replies come back through showContent, told
 * apart by mark: 1 fills the horizontal student list, 5 fills the form with a saved evaluation,
 * and 4 confirms a submission and closes the screen. The selected row index is kept in
 * defaultIndex, which the detail-reply check and the submit call both read. Each star bar reports
 * changes to returnStarNum, which writes a grade label next to that bar.
 */
package com.sc.lk.education.ui.activity;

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
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.BookAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.inface.ReturnStarNumListen;
import com.sc.lk.education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EvaluateContentContract;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.StarBarView;

import java.util.ArrayList;

/**
 * 发表对学生的评价
 */

public class EvaluateStudentActivity extends RootActivity<EvaluateContentPresenter>
        implements EvaluateContentContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, ReturnStarNumListen {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.rv_book_)
    RecyclerView rv_book_;
    @BindView(R.id.starBar_AttitudeScore)
    StarBarView starBar_AttitudeScore;
    @BindView(R.id.starBar_ActiveScore)
    StarBarView starBar_ActiveScore;
    @BindView(R.id.starBar_ReviewScore)
    StarBarView starBar_ReviewScore;
    @BindView(R.id.starBar_PraiseScore)
    StarBarView starBar_PraiseScore;

    @BindView(R.id.tv_AttitudeScore)
    TextView tv_AttitudeScore;
    @BindView(R.id.tv_ActiveScore)
    TextView tv_ActiveScore;
    @BindView(R.id.tv_ReviewScore)
    TextView tv_ReviewScore;
    @BindView(R.id.tv_PraiseScore)
    TextView tv_PraiseScore;

    @BindView(R.id.et_evaluateContent)
    DeletableEditText et_evaluateContent;
    @BindView(R.id.tv_evaluate_)
    TextView tv_evaluate_;

    /**
     * Read from the intent extra "key1" in initEventAndData; when empty, no student list is
     * requested and the screen stays unfilled.
     */
    private String exral_ciId;
    /**
     * Read from "key2"; sent with the list query, every detail query and the submit call.
     */
    private String exral_cpiId;
    private BookAdapter bookAdapter;

    /**
     * Index of the selected student row. It starts at 0, so before any tap the first student is
     * both the one whose detail is loaded and the one submitted, and nothing resets it when the
     * list is refreshed.
     */
    private int defaultIndex;
    /**
     * Labels picked by returnStarNum: a score in (0, 2] gives index 0, exactly 3 gives 1, 4 gives
     * 2 and 5 gives 3.
     */
    private String[] evaluateGradeArray = new String[]{"退步了", "需要加油","有进步", "继续保持"};

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate_student_;
    }

    /**
     * The extra keys written here must match the ones read in initEventAndData; a launch that
     * bypasses this method leaves both ids null.
     */
    public static void start(Context context, String ciId, String cpiId) {
        Intent intent = new Intent();
        intent.putExtra("key1", ciId);
        intent.putExtra("key2", cpiId);
        intent.setClass(context, EvaluateStudentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        // The submit button and all four star bars call back into this activity, so onClick and
        // returnStarNum handle every bar.
        tv_evaluate_.setOnClickListener(this);
        starBar_AttitudeScore.setStarNumListen(this);
        starBar_ActiveScore.setStarNumListen(this);
        starBar_ReviewScore.setStarNumListen(this);
        starBar_PraiseScore.setStarNumListen(this);

        exral_ciId = getIntent().getStringExtra("key1");
        exral_cpiId = getIntent().getStringExtra("key2");

        LinearLayoutManager layout_one = new LinearLayoutManager(this);
        layout_one.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_book_.setLayoutManager(layout_one);

        // The adapter starts empty and is only filled by the mark 1 reply in showContent.
        bookAdapter = new BookAdapter(rv_book_, new ArrayList<>(), R.layout.item_book_);
        rv_book_.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // defaultIndex is updated before any detail query so that the mark 5 reply can be
                // checked against the student picked last.
                defaultIndex = position;
                bookAdapter.changeSelect(position);
                // An empty flag is treated as not evaluated. Otherwise the flag must parse as an
                // integer; a value other than 0 or 1 matches no case and leaves the form showing
                // the previous student's data.
                if (TextUtils.isEmpty((bookAdapter.getItem(position)).getIsEvaluateStudent())) {
                    evaluateStateNo();
                } else {
                    switch (Integer.parseInt((bookAdapter.getItem(position)).getIsEvaluateStudent())) {
                        case 0://未评价
                            evaluateStateNo();
                            break;
                        case 1://已评价
                            // The form is filled later, when the mark 5 reply reaches showContent.
                            mPresenter.queryEvaluateDetail((bookAdapter.getItem(position)).getUiId(), exral_cpiId);
                            break;
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(exral_ciId)) {
            // The loading state set here is cleared by stateMain at the top of showContent, on
            // every reply including a null one.
            stateLoading();
            mPresenter.queryStudentList(exral_ciId, exral_cpiId);
        }
    }


    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "课程评价");
        titleView.setOnClickByTitileAction(this);
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void showContent(JsonElement result, int mark) {
        // stateMain runs before the null check so a null result still ends the loading state.
        stateMain();
        if (result != null) {
            switch (mark) {
                case 1://学生列表
                    ResponseQueryUserList responseQueryList = GsonParseUtils.parseJSON(result.toString(), ResponseQueryUserList.class);
                    bookAdapter.refresh(responseQueryList.getRows());
                    // Only the first student's state is loaded automatically, matching
                    // defaultIndex's starting value of 0.
                    if (bookAdapter.getItemCount() != 0) {
                        if (TextUtils.isEmpty((bookAdapter.getItem(0)).getIsEvaluateStudent())) {
                            evaluateStateNo();
                        } else {
                            switch (Integer.parseInt((bookAdapter.getItem(0)).getIsEvaluateStudent())) {
                                case 0://未评价
                                    evaluateStateNo();
                                    break;
                                case 1://已评价
                                    mPresenter.queryEvaluateDetail((bookAdapter.getItem(0)).getUiId(), exral_cpiId);
                                    break;
                            }
                        }

                    }
                    break;
                case 5://评价详情
                    // A null parse result leaves the form in the not-evaluated state rather than
                    // keeping old values.
                    ResponseQueryEvaluatDetail responseQueryEvaluatDetail = GsonParseUtils.parseJSON(result.toString(), ResponseQueryEvaluatDetail.class);
                    // A late reply for a student who is no longer selected is dropped.
                    if (null != responseQueryEvaluatDetail) {
                        if (TextUtils.equals(responseQueryEvaluatDetail.getUiId(), bookAdapter.getItem(defaultIndex).getUiId()))
                            fillEvaluateDetail(responseQueryEvaluatDetail);
                    } else {
                        evaluateStateNo();
                    }
                    break;
                case 4://提交评价
                    // After a successful submit the screen closes; no list reload happens.
                    Toast.makeText(mContext, "评价成功！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }

    }

    /**
     * The form is cleared first and only non-empty fields are written, so an empty field leaves
     * its control empty. Scores arrive as strings and are parsed as floats.
     */
    private void fillEvaluateDetail(ResponseQueryEvaluatDetail detail) {
        et_evaluateContent.setText("");
        starBar_AttitudeScore.setStarMark(0);
        starBar_ActiveScore.setStarMark(0);
        starBar_ReviewScore.setStarMark(0);
        starBar_PraiseScore.setStarMark(0);
        if (!TextUtils.isEmpty(detail.getEvaluateStudentContent())) {
            et_evaluateContent.setText(detail.getEvaluateStudentContent());
            // Puts the cursor after the restored text instead of at its start.
            et_evaluateContent.setSelection(et_evaluateContent.getText().length());
        }

        if (!TextUtils.isEmpty(detail.getEvaluateStuAttitudeScore())) {
            // Scores are strings such as "4.0", which parse to 4.0f; a non-numeric string would
            // make Float.parseFloat throw.
            starBar_AttitudeScore.setStarMark(Float.parseFloat(detail.getEvaluateStuAttitudeScore()));
        }
        if (!TextUtils.isEmpty(detail.getEvaluateStuActiveScore())) {
            starBar_ActiveScore.setStarMark(Float.parseFloat(detail.getEvaluateStuActiveScore()));
        }
        if (!TextUtils.isEmpty(detail.getEvaluateStuReviewScore())) {
            starBar_ReviewScore.setStarMark(Float.parseFloat(detail.getEvaluateStuReviewScore()));
        }
        if (!TextUtils.isEmpty(detail.getEvaluateStuPraiseScore())) {
            starBar_PraiseScore.setStarMark(Float.parseFloat(detail.getEvaluateStuPraiseScore()));
        }
    }
    /**
     * Resets the form for a student with no saved evaluation: text cleared, prompt hint shown, all
     * four bars set to zero.
     */
    private void evaluateStateNo(){
        et_evaluateContent.setText("");
        et_evaluateContent.setHint("还没有评价该学生，现在完成评价吧");

        starBar_AttitudeScore.setStarMark(0);
        starBar_ActiveScore.setStarMark(0);
        starBar_ReviewScore.setStarMark(0);
        starBar_PraiseScore.setStarMark(0);

    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every tap, even when validation stops the submit.
        KeyboardUtil.hideKeyboard(this);
        // Bars are checked in a fixed order and only the first zero one is reported, so the user
        // fixes them one at a time.
        if (starBar_AttitudeScore.getStarMark() == 0) {
            Toast.makeText(mContext, "请选择上课态度。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (starBar_ActiveScore.getStarMark() == 0) {
            Toast.makeText(mContext, "请选择积极互动。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (starBar_ReviewScore.getStarMark() == 0) {
            Toast.makeText(mContext, "请选择课后复习。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (starBar_PraiseScore.getStarMark() == 0) {
            Toast.makeText(mContext, "请选择同学称赞。", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no students loaded there is no uiId to send, so nothing is submitted.
        if (bookAdapter == null || bookAdapter.getItemCount() == 0)
            return;
        // Empty text skips the keyword check and may be submitted; non-empty text matching a
        // keyword blocks the submit with a warning.
        if (!TextUtils.isEmpty(et_evaluateContent.getText().toString()) && KeyWordsUtils.isMatchKeyWord(et_evaluateContent.getText().toString())) {
            Toast.makeText(mContext,getResources().getString(R.string.keyWord_warn1),Toast.LENGTH_SHORT).show();
            return;
        }
        // Scores are sent as float strings, e.g. a mark of 4 becomes "4.0", for the student at
        // defaultIndex.
        mPresenter.evaluateStudent(bookAdapter.getItem(defaultIndex).getUiId(), exral_ciId, exral_cpiId,
                starBar_AttitudeScore.getStarMark() + "",
                starBar_ActiveScore.getStarMark() + "",
                starBar_ReviewScore.getStarMark() + "",
                starBar_PraiseScore.getStarMark() + "",
                et_evaluateContent.getText().toString());
    }

    @Override
    public void returnStarNum(View v, float num) {
        // Comparisons are exact float checks: 0 clears the label, any value above 0 up to 2 shows
        // the first grade, and 3, 4 and 5 show the others. A value such as 2.5 or 3.5 matches no
        // branch and leaves the label unchanged.
        if (num == 0) {
            switch (v.getId()) {
                case R.id.starBar_AttitudeScore://上课态度
                    tv_AttitudeScore.setText("");
                    break;
                case R.id.starBar_ActiveScore://积极互动
                    tv_ActiveScore.setText("");
                    break;
                case R.id.starBar_ReviewScore://课后复习
                    tv_ReviewScore.setText("");
                    break;
                case R.id.starBar_PraiseScore://同学称赞
                    tv_PraiseScore.setText("");
                    break;
            }
        } else if (num > 0 && num <= 2) {
            switch (v.getId()) {
                case R.id.starBar_AttitudeScore://上课态度
                    tv_AttitudeScore.setText(evaluateGradeArray[0]);
                    break;
                case R.id.starBar_ActiveScore://积极互动
                    tv_ActiveScore.setText(evaluateGradeArray[0]);
                    break;
                case R.id.starBar_ReviewScore://课后复习
                    tv_ReviewScore.setText(evaluateGradeArray[0]);
                    break;
                case R.id.starBar_PraiseScore://同学称赞
                    tv_PraiseScore.setText(evaluateGradeArray[0]);
                    break;
            }
        } else if (num == 3) {
            switch (v.getId()) {
                case R.id.starBar_AttitudeScore://上课态度
                    tv_AttitudeScore.setText(evaluateGradeArray[1]);
                    break;
                case R.id.starBar_ActiveScore://积极互动
                    tv_ActiveScore.setText(evaluateGradeArray[1]);
                    break;
                case R.id.starBar_ReviewScore://课后复习
                    tv_ReviewScore.setText(evaluateGradeArray[1]);
                    break;
                case R.id.starBar_PraiseScore://同学称赞
                    tv_PraiseScore.setText(evaluateGradeArray[1]);
                    break;
            }
        } else if (num == 4) {
            switch (v.getId()) {
                case R.id.starBar_AttitudeScore://上课态度
                    tv_AttitudeScore.setText(evaluateGradeArray[2]);
                    break;
                case R.id.starBar_ActiveScore://积极互动
                    tv_ActiveScore.setText(evaluateGradeArray[2]);
                    break;
                case R.id.starBar_ReviewScore://课后复习
                    tv_ReviewScore.setText(evaluateGradeArray[2]);
                    break;
                case R.id.starBar_PraiseScore://同学称赞
                    tv_PraiseScore.setText(evaluateGradeArray[2]);
                    break;
            }
        } else if (num == 5) {
            switch (v.getId()) {
                case R.id.starBar_AttitudeScore://上课态度
                    tv_AttitudeScore.setText(evaluateGradeArray[3]);
                    break;
                case R.id.starBar_ActiveScore://积极互动
                    tv_ActiveScore.setText(evaluateGradeArray[3]);
                    break;
                case R.id.starBar_ReviewScore://课后复习
                    tv_ReviewScore.setText(evaluateGradeArray[3]);
                    break;
                case R.id.starBar_PraiseScore://同学称赞
                    tv_PraiseScore.setText(evaluateGradeArray[3]);
                    break;
            }
        }
    }

}
