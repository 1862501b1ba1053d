/*
 * A dialog for rating a teacher: the user sets a star score, picks tags and writes an optional
 * comment, and the presenter submits them. Callers set the ids with setEvaluateIds. initViews then
 * asks the presenter for any existing evaluation, and that result returns to onDataResult as
 * typeId 5. showEvaluateDetail fills the stars and text, stores the chosen tag ids in
 * selectedTags, and only then requests the tag list, which returns as typeId 0. showEvaluateTags
 * builds the tag items and reselects the stored ids. The submit result returns as typeId 3 and
 * closes the dialog when it is non-null.
 */
package com.sc.e21education.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.listener.EvaluateCallback;
import com.sc.e21education.mvp.view.course.EvaluateCourseView;
import com.sc.e21education.mvp.presenter.EvaluatePresenter;
import com.sc.e21education.model.http.response.ResponseEvaluateTagList;
import com.sc.e21education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseDialogFragment;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.FlowGroupMutinyView;
import com.sc.e21education.view.StarBarView;

import java.util.List;

/**
 * 评价老师的fragment
 */
public class EvaluateTeacherFragment extends BaseDialogFragment<EvaluatePresenter> implements View.OnClickListener,EvaluateCallback, EvaluateCourseView, DeletableEditText.OnTextChangeListener {
    /**
     * initViews reads courseId and lessonId. Ids assigned after it has run do not start the detail
     * query.
     */
    public String classId;
    public String courseId;
    public String lessonId;
    /**
     * Comma-separated tag ids from the user's existing evaluation. showEvaluateDetail writes it
     * before it requests the tags, and showEvaluateTags reads it.
     */
    public String selectedTags;


    @BindView(R.id.starBar)
    StarBarView starBar;//星星评价控件
    @BindView(R.id.evaluateGrade)
    TextView    evaluateGrade;//评分等级
    @BindView(R.id.gvEvaluate)
    FlowGroupMutinyView gvEvaluate;//标签
    @BindView(R.id.submit)
    TextView    submit;//提交
    @BindView(R.id.et_evaluateContent)
    DeletableEditText et_evaluateContent;//评价内容

    @BindView(R.id.mainSv)
    ScrollView mainSv;
    @BindView(R.id.noData)
    ImageView  noData;

    @Override
    public int[] getFragmentSize() {
        // Returns width then height, in pixels, taken from dimension resources.
        return new int[]{App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_w),
                App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_h)};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_teacher_;
    }

    @Override
    protected void attachPresenter() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews() {
        submit.setOnClickListener(this);
        // The comment text is capped at 50 characters.
        et_evaluateContent.setMaxLenth(50);
        et_evaluateContent.setTextChangeListen(this);
        // Starting at zero means onClick refuses to submit until the user picks a star.
        starBar.setStarMark(0f);
        starBar.setStarNumListen(this);
        // Both ids are required here. The tag list is only requested after this detail result
        // arrives, so without them no tags ever load.
        if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(lessonId)) {
            presenter.queryEvaluateDetail(UserManager.getInstance().getUserId(), lessonId);
        }
    }

    //点击事件按钮
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before validation so the toast and dialog are not covered.
        KeyboardUtils.hideSoftInput(activity);
        // Validation runs in order: a star score first, then at least one selected tag. Either
        // failure stops the submission.
        if (starBar.getStarMark() == 0f) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gvEvaluate.getMultiContent())) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        // The float score is truncated, so 4.5 is sent as "4". Selected tags are sent as both ids
        // and display content.
        presenter.submitEvaluate(UserManager.getInstance().getUserId(), courseId, lessonId, (int) starBar.getStarMark() + "", gvEvaluate.getMultiId(), gvEvaluate.getMultiContent(), et_evaluateContent.getText().toString());
    }

    /**
     * 展示用户已有的评价
     */
    private void showEvaluateDetail(ResponseQueryEvaluatDetail responseQueryEvaluatDetail) {
        if (!TextUtils.isEmpty(responseQueryEvaluatDetail.getIsEvaluateTeacher())) {
            // A value that is not numeric makes parseInt throw. Values other than 0 and 1 leave
            // the fields unchanged.
            switch (Integer.parseInt(responseQueryEvaluatDetail.getIsEvaluateTeacher())) {
                case 0://未评价
                    et_evaluateContent.setText("");
                    break;
                case 1://已评价
                    selectedTags = responseQueryEvaluatDetail.getEvaluateTeacherTags();
                    if (!TextUtils.isEmpty(responseQueryEvaluatDetail.getEvaluateTeacherScore())) {
                        starBar.setStarMark(Float.parseFloat(responseQueryEvaluatDetail.getEvaluateTeacherScore()));
                    }
                    et_evaluateContent.setText(responseQueryEvaluatDetail.getEvaluateTeacherContent());
                    // This moves the cursor to the end of the restored text.
                    et_evaluateContent.setSelection(et_evaluateContent.getText().length());
                    break;
            }
        } else {
            et_evaluateContent.setText("");
        }
        // This request comes after selectedTags is assigned, so the tag callback can preselect the
        // user's earlier choices.
        if (!TextUtils.isEmpty(courseId)) {
            presenter.loadEvaluateTags(courseId, "");//加载评价标签
        }
    }

    /**
     * 展示评价标签数据
     */
    private void showEvaluateTags(List<ResponseEvaluateTagList.EvaluateTagBean> rows) {
        String[] selectedTagsid;
        //判断是否有已选中的tag
        if (!TextUtils.isEmpty(selectedTags) && selectedTags.contains(",")) {
            selectedTagsid = selectedTags.split(",");
        } else {
            selectedTagsid = new String[]{selectedTags};
        }
        for (int i = 0; i < rows.size(); i++) {
            // The label is the name, a newline, then the total. A missing name becomes "" and a
            // missing total becomes "0", so name "A" with total 12 gives "A\n12".
            String content = (TextUtils.isEmpty(rows.get(i).getStsName()) ? "" : rows.get(i).getStsName())
                    + "\n" + (TextUtils.isEmpty(rows.get(i).getScoreTotal()) ? "0" : rows.get(i).getScoreTotal());
            // The position i given here is the index that setTextSelectState uses to mark the
            // item.
            gvEvaluate.addItem(activity, i, content, rows.get(i).getStsId(), true);
            if (selectedTagsid != null && selectedTagsid.length != 0) {
                for (int j = 0; j < selectedTagsid.length; j++) {
                    if (TextUtils.equals(selectedTagsid[j], rows.get(i).getStsId())) {
                        gvEvaluate.setTextSelectState(i);
                    }
                }
            }
        }
    }


    /**
     * 星级改变回调
     */
    @Override
    public void onStarChanged(View v, float rating) {
        // The rating falls into one of four bands: zero, above zero and below 3, exactly 3, and
        // above 3. Each band sets its own label.
        if (rating == 0f) {
            evaluateGrade.setText("");
        } else {
            if (rating < 3 && rating > 0) {
                evaluateGrade.setText("");
            } else if (rating == 3) {
                evaluateGrade.setText("");
            } else {
                evaluateGrade.setText("");
            }
        }
    }

    @Override
    public void onTextStateChanged(boolean isProhibit) {

    }

    /**
     * 获取数据结果
     */
    @Override
    public void onDataResult(JsonElement jsonElement, int typeId) {
        // typeId chooses the response: 0 is the tag list, 3 is the submit result and 5 is the
        // evaluation detail.
        if (jsonElement != null) {
            switch (typeId) {
                case 0://获取评价标签
                    ResponseEvaluateTagList responseEvaluatetagList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseEvaluateTagList.class);
                    // A missing or empty row list shows the noData image in place of the form.
                    if (responseEvaluatetagList != null && responseEvaluatetagList.getRows() != null && responseEvaluatetagList.getRows().size() != 0) {
                        //展示评价标签rows
                        showEvaluateTags(responseEvaluatetagList.getRows());
                        mainSv.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    } else {
                        mainSv.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    // The dialog closes only after a non-null submit response.
                    dismissAllowingStateLoss();
                    break;
                case 5://获取评价详情
                    ResponseQueryEvaluatDetail responseQueryEvaluatDetail = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseQueryEvaluatDetail.class);
                    if (responseQueryEvaluatDetail != null) {
                        //展示用户已有评价内容
                        showEvaluateDetail(responseQueryEvaluatDetail);
                    }
                    break;
            }
        } else {
            // With a null response, tags show the empty state and submission only toasts, leaving
            // the dialog open. A null detail does nothing, so tags are never requested.
            switch (typeId) {
                case 0:
                    //展示无数据
                    mainSv.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    break;
            }
        }
    }

    /**
     * Store the ids before initViews runs, because that is when the detail query is made.
     */
    public void setEvaluateIds(String classId, String courseId, String lessonId) {
        this.classId = classId;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
