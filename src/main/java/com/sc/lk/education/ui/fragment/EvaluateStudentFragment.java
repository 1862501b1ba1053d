/*
 * Shows a dialog for rating the students of a class on four star bars, with a written comment.
 * initEventAndData wires the listeners and, when a ciId was set through setCiCpid, asks the
 * presenter for the student list. The presenter answers through showContent, keyed by a numeric
 * id: 1 is the list, 5 is a saved evaluation and 4 is a finished submit. The selected row's
 * position is kept in defaultIndex, so the submit in onClick targets the student last clicked.
 */
package com.sc.lk.education.ui.fragment;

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
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.BookAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.inface.ReturnStarNumListen;
import com.sc.lk.education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EvaluateContentContract;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter;
import com.sc.lk.education.ui.BaseDialogPresenterFragment;
import com.sc.lk.education.ui.activity.EvaluateStudentActivity;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.StarBarView;

import java.util.ArrayList;

public class EvaluateStudentFragment extends BaseDialogPresenterFragment<EvaluateContentPresenter>
        implements EvaluateContentContract.View, View.OnClickListener, ReturnStarNumListen {
    public static final String TAG = "EvaluateStudentFragment";
    @BindView(R.id.rv_book_)
    RecyclerView rv_book_;
    private BookAdapter bookAdapter;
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
     * Labels shown beside a star bar, chosen by returnStarNum: 1 to 2 stars give index 0, 3 gives
     * 1, 4 gives 2 and 5 gives 3.
     */
    private String[] evaluateGradeArray = {"退步了", "需要加油", "有进步", "继续保持"};

    /**
     * Both ids come from setCiCpid and are sent with every presenter query and with the submit.
     */
    private String exral_ciId;
    private String exral_cpiId;
    /**
     * Position of the selected student row; it starts at 0, so the first row is the target until
     * another row is clicked.
     */
    private int defaultIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_student_;
    }

    @Override
    public int[] getDialogWH() {
        // Dialog width and height in whole pixels, read from dimension resources in that order.
        return new int[]{App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_w)
                , App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_h)};
    }

    /**
     * Opens EvaluateStudentActivity with the two ids stored as the extras "key1" and "key2".
     */
    public static void start(Context context, String ciId, String cpId) {
        Intent intent = new Intent();
        intent.putExtra("key1", ciId);
        intent.putExtra("key2", cpId);
        intent.setClass(context, EvaluateStudentActivity.class);
        context.startActivity(intent);
    }

    /**
     * initEventAndData requests the student list only if ciId is non-empty by then, so these must
     * be set before that runs.
     */
    public void setCiCpid(String ciId, String cpId) {
        this.exral_ciId = ciId;
        this.exral_cpiId = cpId;
    }


    @Override
    protected void initEventAndData() {
        tv_evaluate_.setOnClickListener(this);
        starBar_AttitudeScore.setStarNumListen(this);
        starBar_ActiveScore.setStarNumListen(this);
        starBar_ReviewScore.setStarNumListen(this);
        starBar_PraiseScore.setStarNumListen(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_book_.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled later by showContent when the list arrives.
        bookAdapter = new BookAdapter(rv_book_, new ArrayList<ResponseQueryUserList.ResponseQueryUserListBean>(), R.layout.item_book_);
        rv_book_.setAdapter(bookAdapter);
        bookAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The position is stored before branching, so a later submit targets this row even
                // while its saved evaluation is still loading.
                defaultIndex = position;
                bookAdapter.changeSelect(position);
                // A missing flag or "0" blanks the form and "1" loads the saved evaluation. Any
                // other number leaves the previous student's values on screen, and a non-numeric
                // flag makes Integer.parseInt throw.
                if (TextUtils.isEmpty(bookAdapter.getItem(position).getIsEvaluateStudent())) {
                    evaluateStateNo();
                } else {
                    switch (Integer.parseInt(bookAdapter.getItem(position).getIsEvaluateStudent())) {
                        case 0:
                            evaluateStateNo();
                            break;
                        case 1:
                            mPresenter.queryEvaluateDetail(bookAdapter.getItem(position).getUiId(), exral_cpiId);
                            break;
                        default:
                            break;
                    }

                }

            }
        });
        // The loading state set here is cleared by stateMain at the start of showContent.
        if (!TextUtils.isEmpty(exral_ciId)) {
            stateLoading();
            mPresenter.queryStudentList(exral_ciId, exral_cpiId);
        }
    }

    @Override
    public void showContent(JsonElement msg, int id) {
        // The main state is restored even when msg is null; in that case nothing else changes.
        stateMain();
        if (msg != null) {
            switch (id) {
                // student list
                case 1:
                    ResponseQueryUserList responseQueryUserList = GsonParseUtils.parseJSON(msg.toString(), ResponseQueryUserList.class);
                    // The whole list is replaced by the rows of the response.
                    bookAdapter.refresh(responseQueryUserList.getRows());
                    // The first row is shown the same way a click would show it, but defaultIndex
                    // is not reset here.
                    if (bookAdapter.getItemCount() != 0) {
                        if (TextUtils.isEmpty(bookAdapter.getItem(0).getIsEvaluateStudent())) {
                            evaluateStateNo();
                        } else {
                            switch (Integer.parseInt(bookAdapter.getItem(0).getIsEvaluateStudent())) {
                                case 0:
                                    evaluateStateNo();
                                    break;
                                case 1:
                                    mPresenter.queryEvaluateDetail(bookAdapter.getItem(0).getUiId(), exral_cpiId);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                    break;
                // evaluation detail
                case 5:
                    ResponseQueryEvaluatDetail responseQueryEvaluatDetail = GsonParseUtils.parseJSON(msg.toString(), ResponseQueryEvaluatDetail.class);
                    // If the parse yields null, the form is blanked instead of being filled.
                    if (responseQueryEvaluatDetail != null) {
                        fillEvaluateDetail(responseQueryEvaluatDetail);
                    } else {
                        evaluateStateNo();
                    }
                    break;
                // evaluation submitted
                case 4:
                    Toast.makeText(mContext, "评价成功！", Toast.LENGTH_SHORT).show();
                    // Dismissing while allowing state loss lets the dialog close even after its
                    // state has been saved.
                    dismissAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }

    }

    //填充
    private void fillEvaluateDetail(ResponseQueryEvaluatDetail data) {
        // Every field is reset first, so a field missing from this response does not keep the
        // previous student's value.
        et_evaluateContent.setText("");
        starBar_AttitudeScore.setStarMark(0);
        starBar_ActiveScore.setStarMark(0);
        starBar_ReviewScore.setStarMark(0);
        starBar_PraiseScore.setStarMark(0);
        if (!TextUtils.isEmpty(data.getEvaluateStudentContent())) {
            et_evaluateContent.setText(data.getEvaluateStudentContent());
            // Places the cursor after the last character of the loaded text.
            et_evaluateContent.setSelection(et_evaluateContent.getText().length());
        }
        if (!TextUtils.isEmpty(data.getEvaluateStuAttitudeScore())) {
            // Float.parseFloat throws on a non-numeric score string, and only empty strings are
            // skipped.
            starBar_AttitudeScore.setStarMark(Float.parseFloat(data.getEvaluateStuAttitudeScore()));
        }
        if (!TextUtils.isEmpty(data.getEvaluateStuActiveScore())) {
            starBar_ActiveScore.setStarMark(Float.parseFloat(data.getEvaluateStuActiveScore()));
        }
        if (!TextUtils.isEmpty(data.getEvaluateStuReviewScore())) {
            starBar_ReviewScore.setStarMark(Float.parseFloat(data.getEvaluateStuReviewScore()));
        }
        if (!TextUtils.isEmpty(data.getEvaluateStuPraiseScore())) {
            starBar_PraiseScore.setStarMark(Float.parseFloat(data.getEvaluateStuPraiseScore()));
        }
    }

    //填充为空
    private void evaluateStateNo() {
        et_evaluateContent.setText("");
        // The hint only shows while the text is empty, which the line above ensures.
        et_evaluateContent.setHint("还没有评价该学生，现在完成评价吧");
        starBar_AttitudeScore.setStarMark(0);
        starBar_ActiveScore.setStarMark(0);
        starBar_ReviewScore.setStarMark(0);
        starBar_PraiseScore.setStarMark(0);
    }


    @Override
    protected void initInject() {
        // Injects this fragment's dependencies through the fragment component.
        getFragmentComponent().inject(this);
    }


    @Override
    public void onClick(View view) {
        KeyboardUtil.hideKeyboard(mActivity);
        // The bars are checked in a fixed order, and the first one left at zero shows its own
        // toast and stops the submit.
        if (starBar_AttitudeScore.getStarMark() == 0) {
            Toast.makeText(mActivity, "请选择上课态度。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (starBar_ActiveScore.getStarMark() == 0) {
            Toast.makeText(mActivity, "请选择积极互动。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (starBar_ReviewScore.getStarMark() == 0) {
            Toast.makeText(mActivity, "请选择课后复习。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (starBar_PraiseScore.getStarMark() == 0) {
            Toast.makeText(mActivity, "请选择同学称赞。", Toast.LENGTH_SHORT).show();
            return;
        }
        // With an empty student list, nothing is sent.
        if (bookAdapter != null && bookAdapter.getItemCount() != 0) {
            // Scores go as float text, so 4 stars are sent as "4.0". The comment text is sent as
            // typed, even when empty.
            mPresenter.evaluateStudent(bookAdapter.getItem(defaultIndex).getUiId(), exral_ciId, exral_cpiId
                    , starBar_AttitudeScore.getStarMark() + "", starBar_ActiveScore.getStarMark() + "", starBar_ReviewScore.getStarMark() + ""
                    , starBar_PraiseScore.getStarMark() + "", et_evaluateContent.getText().toString());
        }
    }

    @Override
    public void returnStarNum(View view, float starNum) {
        // Zero clears the label. Values matching no branch, such as 3.5, leave the label as it
        // was.
        if (starNum == 0) {
            switch (view.getId()) {
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText("");
                    break;
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText("");
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText("");
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText("");
                    break;
                default:
                    break;
            }
        } else if (starNum > 0 && starNum <= 2) {
            switch (view.getId()) {
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(evaluateGradeArray[0]);
                    break;
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(evaluateGradeArray[0]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(evaluateGradeArray[0]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(evaluateGradeArray[0]);
                    break;
                default:
                    break;
            }
        } else if (starNum == 3) {
            switch (view.getId()) {
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(evaluateGradeArray[1]);
                    break;
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(evaluateGradeArray[1]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(evaluateGradeArray[1]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(evaluateGradeArray[1]);
                    break;
                default:
                    break;
            }
        } else if (starNum == 4) {
            switch (view.getId()) {
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(evaluateGradeArray[2]);
                    break;
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(evaluateGradeArray[2]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(evaluateGradeArray[2]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(evaluateGradeArray[2]);
                    break;
                default:
                    break;
            }
        } else if (starNum == 5) {
            switch (view.getId()) {
                case R.id.starBar_ActiveScore:
                    tv_ActiveScore.setText(evaluateGradeArray[3]);
                    break;
                case R.id.starBar_AttitudeScore:
                    tv_AttitudeScore.setText(evaluateGradeArray[3]);
                    break;
                case R.id.starBar_PraiseScore:
                    tv_PraiseScore.setText(evaluateGradeArray[3]);
                    break;
                case R.id.starBar_ReviewScore:
                    tv_ReviewScore.setText(evaluateGradeArray[3]);
                    break;
                default:
                    break;
            }
        }
    }
}
