/*
 * Lets the user rate a teacher with stars, pick tags from a flow layout and add an optional short
 * comment, then sends them through httpApi. The launcher packs the source, record and teacher
 * values into the intent, and initData reads them back. When both the record and the teacher code
 * are present, initData also asks for any earlier evaluation. Server replies arrive in onResult
 * keyed by an int tag: 0 carries the tag list, 5 the earlier evaluation and 3 the submit outcome.
 * A restored evaluation fills the shared tags string, which showTags uses to preselect items.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.data.cache.user.UserManager;
import com.sc.e21education.listener.EvaluateCallback;
import com.sc.e21education.mvp.view.evaluate.EvaluateCourseView;
import com.sc.e21education.mvp.presenter.EvaluatePresenter;
import com.sc.e21education.model.http.response.ResponseEvaluateTagList;
import com.sc.e21education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.ClickUtil;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.FlowGroupMutinyView;
import com.sc.e21education.view.StarBarView;

import java.util.List;

public class EvaluateTeacherActivity extends BaseActivity2<EvaluatePresenter> implements View.OnClickListener, EvaluateCallback, EvaluateCourseView,
        CommomTitleView.OnTitleClickListener, DeletableEditText.TextChangeListener{
    public String sourceId;
    public String recordId;
    public String teacherCode;
    //==================标签==========
    public String tags;
    @BindView(R.id.starBar)
    StarBarView starBar;
    @BindView(R.id.gvEvaluate)
    FlowGroupMutinyView gvEvaluate;
    @BindView(R.id.evaluateGrade)
    TextView evaluateGrade;
    @BindView(R.id.et_evaluateContent)
    DeletableEditText et_evaluateContent;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.noData)
    ImageView noData;
    @BindView(R.id.mainSv)
    ScrollView mainSv;

    /**
     * Launches only when ClickUtil.isFastClick() returns true, otherwise returns without starting
     * anything; the three values travel as extras key1 to key3, which initData reads back under
     * the same keys.
     */
    public static void start(Context context, String sourceId, String recordId, String teacherCode) {
        if (!ClickUtil.isFastClick()) return;
        Intent intent = new Intent();
        intent.setClass(context, EvaluateTeacherActivity.class);
        intent.putExtra("key1", sourceId);
        intent.putExtra("key2", recordId);
        intent.putExtra("key3", teacherCode);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    public void initTitle() {
        titleView.setText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "评价");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {
    }

    @Override
    protected void initData() {
        super.initData();
        initTitle();
        sourceId = getIntent().getStringExtra("key1");
        recordId = getIntent().getStringExtra("key2");
        teacherCode = getIntent().getStringExtra("key3");
        submit.setOnClickListener(this);
        et_evaluateContent.setMaxLenth(50);
        et_evaluateContent.setTextChangeListen(this);
        // A mark of 0 is what onClick treats as no star chosen; later changes reach onStarChanged.
        starBar.setStarMark(0.0f);
        starBar.setStarNumListen(this);
        // The query sends the user id and teacher code; recordId only gates it here and is used
        // later by submitEvaluate and updateState.
        if (!TextUtils.isEmpty(recordId) && !TextUtils.isEmpty(teacherCode))
            httpApi.queryEvaluate(UserManager.getInstance().getUserId(), teacherCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_teacher_;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure: a nonzero star mark, then at least
        // one selected tag, then the keyword filter, which only runs on non-empty text, so an
        // empty comment is allowed.
        KeyboardUtils.hideKeyboard(this);
        if (starBar.getStarMark()==0){
            Toast.makeText(context, "请选择星级。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gvEvaluate.getMultiContent())){
            Toast.makeText(context, "请选择标签。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(et_evaluateContent.getText().toString())){
            if (KeywordFilter.containsKeyword(et_evaluateContent.getText().toString())){
                Toast.makeText(context, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The star mark is cut to an int before sending, e.g. 4.5 becomes "4"; tag ids and tag
        // text come from the flow view's current selection.
        httpApi.submitEvaluate(UserManager.getInstance().getUserId(),
                recordId,
                teacherCode,
                ""+(int) starBar.getStarMark(),
                gvEvaluate.getMultiId(),
                gvEvaluate.getMultiContent(),
                et_evaluateContent.getText().toString());
    }

    /**
     * Dispatches on tag; unknown tags are ignored, and for a null element only tag 3 reacts, with
     * a failure toast.
     */
    @Override
    public void onResult(JsonElement jsonElement, int tag) {
        if (jsonElement != null) {
            ResponseEvaluateTagList evaluateTagList = null;
            switch (tag){
                case 0:
                    evaluateTagList= GsonParseUtils.parseJSON(
                            jsonElement.toString(),
                            ResponseEvaluateTagList.class);
                    // A missing or empty row list leaves the tag area untouched.
                    if (evaluateTagList != null &&
                            evaluateTagList.getRows()!=null &&
                            evaluateTagList.getRows().size()!=0) {
                        showTags(evaluateTagList.getRows());
                    }
                    break;
                case 5:
                    ResponseQueryEvaluatDetail detail= GsonParseUtils.parseJSON(
                            jsonElement.toString(),
                            ResponseQueryEvaluatDetail.class);
                    if (detail!=null) {
                        showDetail(detail);
                    }
                    break;
                case 3:
                    Toast.makeText(context, "评价成功！", Toast.LENGTH_SHORT).show();
                    // Hands RESULT_OK with an empty intent to the activity that started this one
                    // for a result.
                    setResult(RESULT_OK,new Intent());
                    finish();
                    break;
            }
        }else {
            switch (tag) {
                case 3:
                    Toast.makeText(context, "评论失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
    /**
     * isEvaluateTeacher 1 restores the earlier tags, score and text with the cursor at the end; 0
     * or an empty value clears the text; other numbers change nothing. Afterwards, with a
     * non-empty recordId, updateState(recordId, "1") is sent.
     */
    private void showDetail(ResponseQueryEvaluatDetail detail) {
        String isFinish = detail.getIsEvaluateTeacher();
        if (!TextUtils.isEmpty(isFinish)) {
            switch (Integer.parseInt(isFinish)) {
                case 0:
                    et_evaluateContent.setText("");
                    break;
                case 1:
                    // showTags only reads this when the tag list arrives, so preselection happens
                    // only if this detail came first.
                    tags=detail.getEvaluateTeacherTags();
                    if (!TextUtils.isEmpty(detail.getEvaluateTeacherScore())) {
                        starBar.setStarMark(Float.parseFloat(detail.getEvaluateTeacherScore()));
                    }
                    et_evaluateContent.setText(detail.getEvaluateTeacherContent());
                    et_evaluateContent.setSelection(et_evaluateContent.getText().length());
                    break;
            }
        } else {
            et_evaluateContent.setText("");
        }
        if (!TextUtils.isEmpty(recordId))httpApi.updateState(recordId,"1");
    }


    @Override
    public void onStarChanged(View view, float markCount) {
        // Label mapping: 0 clears it, above 0 and below 3 gives 差评, exactly 3 gives 中评, anything
        // else 好评; so 2.5 gives 差评 and 3.5 gives 好评.
        if (markCount==0){
            evaluateGrade.setText("");
        }else if (markCount<3 && markCount>0){
            evaluateGrade.setText("差评");
        }else if (markCount==3){
            evaluateGrade.setText("中评");
        }else {
            evaluateGrade.setText("好评");
        }
    }

    /**
     * 显示标签选项，已选过的标签设为选中
     */
    private void showTags(List<ResponseEvaluateTagList.EvaluateTagBean> dataBeans){
        String[] exchangeTags=null;
        // A value with commas is split into ids, e.g. "12,15" becomes ["12","15"]; otherwise the
        // whole value, null or empty included, becomes the single entry.
        if (!TextUtils.isEmpty(tags)&& tags.contains(",")){
            exchangeTags = tags.split(",");
        }else {
            exchangeTags=new String[]{tags};
        }

        for (int i = 0; i <dataBeans.size() ; i++) {
            // Each label is the tag name and total score on two lines, "" for a missing name and
            // "0" for a missing score, e.g. name A with no score gives "A\n0"; the loop index i is
            // the position later passed to setTextSelectState.
            gvEvaluate.addItem(this, i,
                    (TextUtils.isEmpty(dataBeans.get(i).getStsName()) ? "" : dataBeans.get(i).getStsName())+"\n"+(TextUtils.isEmpty(dataBeans.get(i).getScoreTotal())?"0":dataBeans
                            .get(i).getScoreTotal()), dataBeans.get(i).getStsId(), true);
            if (exchangeTags != null && exchangeTags.length != 0) {
                for (int j = 0; j < exchangeTags.length; j++) {
                    // Item i is selected when any stored id equals its stsId.
                    if (TextUtils.equals(exchangeTags[j], dataBeans.get(i).getStsId()))
                        gvEvaluate.setTextSelectState(i);
                }
            }
        }
    }

    @Override
    public void onTextStateChanged(boolean isEmpty) {

    }
}
