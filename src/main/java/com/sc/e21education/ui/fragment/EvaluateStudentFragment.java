/*
 * Runs a dialog where students of one session are rated on four star bars plus a text note. setIds
 * must run before initView, which queries the student list for targetId and sessionId. That reply
 * fills a horizontal list and loads the first student's form. Picking a student either resets the
 * form or fetches that student's earlier evaluation, whose reply fills the bars and the text.
 * Submitting needs all four bars above zero and sends the scores for the student at
 * selectedPosition; the success reply closes the dialog.
 */
package com.sc.e21education.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.BookAdapter;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.listener.EvaluateCallback;
import com.sc.e21education.mvp.contract.evaluate.EvaluateCourseView;
import com.sc.e21education.mvp.presenter.EvaluatePresenter;
import com.sc.e21education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.e21education.model.http.response.ResponseQueryUserList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseDialogFragment;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.StarBarView;

import java.util.ArrayList;

/**
 * 评价学生弹窗
 */
public class EvaluateStudentFragment extends BaseDialogFragment<EvaluatePresenter> implements View.OnClickListener, EvaluateCallback, EvaluateCourseView {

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
    @BindView(R.id.tv_evaluate_)
    TextView tv_evaluate_;
    @BindView(R.id.et_evaluateContent)
    DeletableEditText et_evaluateContent;
    private BookAdapter evaluateAdapter;
    /**
     * Indexed by onStarChanged: index 0 for more than 0 and up to 2 stars, then indexes 1, 2 and 3
     * for exactly 3, 4 and 5 stars.
     */
    private String[] scoreLabels = {"退步了", "需要加油", "有进步", "继续保持"};
    /**
     * Index of the student that a submit goes to. It stays 0, the first student, until an item is
     * clicked.
     */
    private int selectedPosition;
    /**
     * Set by setIds. targetId is sent with the list and submit requests, and sessionId is also
     * sent with the detail request.
     */
    private String targetId;
    private String sessionId;

    /**
     * 填充评价内容detail
     *
     * @param detail
     */
    private void fillEvaluateDetail(ResponseQueryEvaluatDetail detail) {
        // The form is cleared first and each score is applied only when it is non-empty, so a
        // blank score leaves that bar at 0. A non-numeric score makes Float.parseFloat throw NumberFormatException.
        resetEvaluation();
        // When the content is empty, the hint set by resetEvaluation stays visible.
        if (!TextUtils.isEmpty(detail.getEvaluateStudentContent())) {
            et_evaluateContent.setText(detail.getEvaluateStudentContent());
            //光标移动到末尾
            et_evaluateContent.setSelection(et_evaluateContent.getText().length());

        }
        if (!TextUtils.isEmpty(detail.getEvaluateStuAttitudeScore()))
            starBar_AttitudeScore.setStarMark(Float.parseFloat(detail.getEvaluateStuAttitudeScore()));
        if (!TextUtils.isEmpty(detail.getEvaluateStuActiveScore()))
            starBar_ActiveScore.setStarMark(Float.parseFloat(detail.getEvaluateStuActiveScore()));
        if (!TextUtils.isEmpty(detail.getEvaluateStuReviewScore()))
            starBar_ReviewScore.setStarMark(Float.parseFloat(detail.getEvaluateStuReviewScore()));
        if (!TextUtils.isEmpty(detail.getEvaluateStuPraiseScore()))
            starBar_PraiseScore.setStarMark(Float.parseFloat(detail.getEvaluateStuPraiseScore()));
    }

    /**
     * 重置为未评价状态
     */
    private void resetEvaluation() {
        // Used for an unevaluated student, for a detail reply that fails to parse, and before
        // filling a detail, so nothing from the previous student carries over.
        et_evaluateContent.setText("");
        et_evaluateContent.setHint("还没有评价该学生，现在完成评价吧");
        starBar_AttitudeScore.setStarMark(0);
        starBar_ActiveScore.setStarMark(0);
        starBar_ReviewScore.setStarMark(0);
        starBar_PraiseScore.setStarMark(0);
    }

    @Override
    public void onStarChanged(View view, float currStars) {
        // Each branch writes the label beside the bar that changed, chosen by view id. For
        // example, 1.5 stars falls in (0, 2] and gets scoreLabels[0], and 4.0 gets scoreLabels[2].
        // A value such as 2.5 or 3.5 matches no branch and leaves the old label in place.
        if (currStars == 0.0f) {//没有评分
            switch (view.getId()) {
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
        } else if (currStars > 0.0f && currStars <= 2.0f) {//退步
            switch (view.getId()) {
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(scoreLabels[0]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(scoreLabels[0]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(scoreLabels[0]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(scoreLabels[0]);
                    break;
            }
        } else if (currStars == 3.0f) {//要加油
            switch (view.getId()) {
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(scoreLabels[1]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(scoreLabels[1]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(scoreLabels[1]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(scoreLabels[1]);
                    break;
            }
        } else if (currStars == 4.0f) {//有进步
            switch (view.getId()) {
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(scoreLabels[2]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(scoreLabels[2]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(scoreLabels[2]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(scoreLabels[2]);
                    break;
            }
        } else if (currStars == 5.0f) {//继续保持
            switch (view.getId()) {
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(scoreLabels[3]);
                    break;
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(scoreLabels[3]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(scoreLabels[3]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(scoreLabels[3]);
                    break;
            }
        }
    }

    @Override
    public void onResponse(JsonElement data, int requestCode) {
        // The loading view is hidden before the null check, so an empty reply still clears it.
        hideLoading();
        if (null == data) return;
        switch (requestCode) {
            case 1://学生列表
                ResponseQueryUserList rqu = GsonParseUtils.parseJSON(data.toString(), ResponseQueryUserList.class);
                // The list replaces the adapter data, then the first student is handled the same
                // way as a click. An empty flag or 0 resets the form, 1 fetches the saved
                // evaluation, and other numbers change nothing. A non-numeric flag makes
                // Integer.parseInt throw NumberFormatException.
                evaluateAdapter.setData(rqu.getRows());
                if (evaluateAdapter.getItemCount() != 0) {//有学生
                    if (TextUtils.isEmpty(((ResponseQueryUserList.ResponseQueryUserListBean) evaluateAdapter.getItem(0)).getIsEvaluateStudent())) {
                        resetEvaluation();
                    } else {
                        switch (Integer.parseInt(((ResponseQueryUserList.ResponseQueryUserListBean) evaluateAdapter.getItem(0)).getIsEvaluateStudent())) {
                            case 0://没评价
                                resetEvaluation();
                                break;
                            case 1://已评价
                                //获取评价内容
                                presenter.queryEvaluateDetail(((ResponseQueryUserList.ResponseQueryUserListBean) evaluateAdapter.getItem(0)).getUiId(), sessionId);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;

            case 4://提交评价
                Toast.makeText(activity, "评价成功！", Toast.LENGTH_SHORT).show();
                // dismissAllowingStateLoss still closes the dialog if the reply arrives after the
                // host has saved its state.
                dismissAllowingStateLoss();
                break;

            case 5://查询评价详情
                ResponseQueryEvaluatDetail rqu1 = GsonParseUtils.parseJSON(data.toString(), ResponseQueryEvaluatDetail.class);
                // A reply that fails to parse falls back to the blank form instead of keeping the
                // previous student's marks.
                if (null != rqu1) {
                    fillEvaluateDetail(rqu1);
                } else {
                    resetEvaluation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the dialog's view is set up. With an empty targetId, initView sends no
     * list request and the list stays empty.
     */
    public void setIds(String targetId, String sessionId) {
        this.targetId = targetId;
        this.sessionId = sessionId;
    }

    @Override
    protected void injectComponent() {
        getDialogComponent().inject(this);
    }

    @Override
    public int[] getDialogSize() {
        // Width and height come from dimension resources as whole pixels via
        // getDimensionPixelOffset, returned in the order width then height.
        int width = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_w);
        int height = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_h);
        return new int[]{width, height};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_student_;
    }

    @Override
    protected void initView() {
        tv_evaluate_.setOnClickListener(this);
        starBar_AttitudeScore.setStarNumListen(this);
        starBar_ActiveScore.setStarNumListen(this);
        starBar_ReviewScore.setStarNumListen(this);
        starBar_PraiseScore.setStarNumListen(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向
        rv_book_.setLayoutManager(linearLayoutManager);
        // BookAdapter starts empty and is filled by the student list reply.
        evaluateAdapter = new BookAdapter(rv_book_, new ArrayList<>(), R.layout.item_book_);
        rv_book_.setAdapter(evaluateAdapter);
        evaluateAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object baseData, int position) {
                // selectedPosition is updated before the detail query, so a later submit goes to
                // the clicked student even if that reply has not arrived yet.
                selectedPosition = position;
                evaluateAdapter.setSelectedPosition(position);//选中该条目
                // 查询评价详情
                if (TextUtils.isEmpty(((ResponseQueryUserList.ResponseQueryUserListBean) evaluateAdapter.getItem(position)).getIsEvaluateStudent())) {
                    resetEvaluation();
                } else {
                    switch (Integer.parseInt(((ResponseQueryUserList.ResponseQueryUserListBean) evaluateAdapter.getItem(position)).getIsEvaluateStudent())) {
                        case 0://没评价
                            resetEvaluation();
                            break;
                        case 1://已评价
                            //获取评价内容
                            presenter.queryEvaluateDetail(((ResponseQueryUserList.ResponseQueryUserListBean) evaluateAdapter.getItem(position)).getUiId(), sessionId);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Without a targetId no request is sent and the loading view is never shown.
        if (!TextUtils.isEmpty(targetId)) {//查询学生列表
            showLoading();
            presenter.queryUserList(targetId, sessionId);
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every submit attempt, whether or not it passes validation.
        KeyboardUtils.hideKeyboard(context);
        //判空
        if (starBar_AttitudeScore.getStarMark() == 0.0f) {
            Toast.makeText(context, "请选择上课态度。", Toast.LENGTH_SHORT).show();
        } else if (starBar_ActiveScore.getStarMark() == 0.0f) {
            Toast.makeText(context, "请选择积极互动。", Toast.LENGTH_SHORT).show();
        } else if (starBar_ReviewScore.getStarMark() == 0.0f) {
            Toast.makeText(context, "请选择课后复习。", Toast.LENGTH_SHORT).show();
        } else if (starBar_PraiseScore.getStarMark() == 0.0f) {
            Toast.makeText(context, "请选择同学称赞。", Toast.LENGTH_SHORT).show();
        } else {
            // Scores are sent as float strings, so 4 stars goes out as "4.0". With no students
            // loaded, the click does nothing after validation.
            if (null != evaluateAdapter && 0 != evaluateAdapter.getItemCount())
                presenter.submitEvaluate(((ResponseQueryUserList.ResponseQueryUserListBean) evaluateAdapter.getItem(selectedPosition)).getUiId(), targetId, sessionId, starBar_AttitudeScore.getStarMark() + ""
                        , starBar_ActiveScore.getStarMark() + "", starBar_ReviewScore.getStarMark() + "", starBar_PraiseScore.getStarMark() + "", et_evaluateContent.getText().toString());
        }
    }
}
