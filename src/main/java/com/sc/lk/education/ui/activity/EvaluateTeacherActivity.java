/*
 * Lets a student rate a teacher for a course with stars, tags and a short comment, and first loads
 * any rating already made when the course ids are given. Launch goes through start, which passes
 * the ids as Intent extras. initEventAndData reads them and asks the presenter for the evaluation
 * detail, which comes back in showContent as type 5. fillEvaluateData then restores the stars, the
 * text and the chosen tag ids, and only afterwards requests the tag list, which returns as type 0
 * and is drawn with those ids preselected. onClick validates and submits, and a type 3 reply
 * closes the screen with RESULT_OK.
 */
package com.sc.lk.education.ui.activity;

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
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.ReturnStarNumListen;
import com.sc.lk.education.model.http.response.ResponseEvaluateTagList;
import com.sc.lk.education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EvaluateContentContract;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.utils.SystemUtil;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.FlowGroupMutinyView;
import com.sc.lk.education.view.StarBarView;

import java.util.List;

/**
 *评价老师 页面
 *
 */
public class EvaluateTeacherActivity extends RootActivity<EvaluateContentPresenter> implements EvaluateContentContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, ReturnStarNumListen, DeletableEditText.DoTextChangedListen{
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.starBar)
    StarBarView starBar;
    @BindView(R.id.evaluateGrade)
    TextView evaluateGrade;
    @BindView(R.id.gvEvaluate)
    FlowGroupMutinyView gvEvaluate;
    @BindView(R.id.et_evaluateContent)
    DeletableEditText et_evaluateContent;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.mainSv)
    ScrollView mainSv;
    @BindView(R.id.noData)
    ImageView noData;
    /**
     * Set from the launch Intent extras key1, key2 and key3; extrl_ciId and extrl_cpiId decide
     * whether the detail query and the tag list request are made at all.
     */
    public String extrl_tiId;//老师id
    public String extrl_ciId;//课程id
    public String extrl_cpiId;
    /**
     * Filled only when the loaded detail says the teacher was already rated, and it must be set
     * before the tag list arrives so setEvaluateList can preselect from it.
     */
    public String evaluateTags;//已评价时选中的标签id，逗号分隔

    /**
     * Starts the screen only when SystemUtil reports a network connection; otherwise the call does
     * nothing and shows nothing. The three ids are read back in initEventAndData under the same
     * keys.
     */
    public static void start(Context context,String tiId, String ciId, String cpiId) {
        if (SystemUtil.isNetworkConnected()) {
            Intent intent = new Intent();
            intent.setClass(context, EvaluateTeacherActivity.class);
            intent.putExtra("key1", tiId);
            intent.putExtra("key2", ciId);
            intent.putExtra("key3",cpiId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();

        extrl_tiId = getIntent().getStringExtra("key1");
        extrl_ciId = getIntent().getStringExtra("key2");
        extrl_cpiId = getIntent().getStringExtra("key3");

        submit.setOnClickListener(this);

        // Caps the comment at 50 characters and starts at zero stars, so a submit is refused until
        // the user picks a rating.
        et_evaluateContent.setMaxLenth(50);
        et_evaluateContent.setTextChangeListen(this);
        starBar.setStarMark(0);
        starBar.setStarNumListen(this);

        // Both course ids are needed for the detail request; without them no tag list is requested
        // either, because that request is made only from fillEvaluateData.
        if (!TextUtils.isEmpty(extrl_ciId) && !TextUtils.isEmpty(extrl_cpiId)) {
            //查看评价内容
            mPresenter.queryEvaluateDetail(UserInfoManager.getInstance().queryUserID(), extrl_cpiId);
        }
    }
    /**
     * Adds one tag per row, labelled with the name, a line break and the score total, and marks it
     * selected when its id is in evaluateTags. For example, evaluateTags "3,7" becomes {"3","7"}
     * and selects the rows with ids 3 and 7, while a single id without a comma becomes a
     * one-element array. An empty name shows as "" and an empty score as "0", so a row named A
     * with no score reads "A\n0".
     */
    private void setEvaluateList(List<ResponseEvaluateTagList.EvaluateTagBean> rows) {
        String[] multiTag=null;
        if (!TextUtils.isEmpty(evaluateTags) && evaluateTags.contains(",")) {
            multiTag = evaluateTags.split(",");
        } else {
            multiTag = new String[]{evaluateTags};
        }
        for (int i = 0; i < rows.size(); i++) {
            gvEvaluate.addTextTag(this, i,
                    (TextUtils.isEmpty(rows.get(i).getStsName()) ? "" : rows.get(i).getStsName()) + "\n" + (TextUtils.isEmpty(rows.get(i).getScoreTotal()) ? "0" : rows.get(i).getScoreTotal()),
                    rows.get(i).getStsId(), true);
            if (multiTag != null && multiTag.length != 0) {
                for (int j = 0; j < multiTag.length; j++) {
                    if (TextUtils.equals(multiTag[j], rows.get(i).getStsId())) {
                        gvEvaluate.setTextSelectState(i);
                    }
                }
            }
        }
    }
    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "评价");
        titleView.setOnClickByTitileAction(this);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate_teacher_;
    }


    @Override
    public void onRefresh() {

    }

    /**
     * Dispatches presenter replies by type: 0 carries the tag list, 3 the submit result and 5 the
     * evaluation detail. A null response counts as failure, and only type 3 tells the user; for 0
     * and 5 nothing changes.
     */
    @Override
    public void showContent(JsonElement response, int type) {
        if(response!=null){
            switch (type){
                case 0:
                    ResponseEvaluateTagList responseEvaluateTagList= GsonParseUtils.parseJSON(response.toString(),ResponseEvaluateTagList.class);
                    if(responseEvaluateTagList!=null && responseEvaluateTagList.getRows()!=null && responseEvaluateTagList.getRows().size()!=0){
                        setEvaluateList(responseEvaluateTagList.getRows());
                    }
                    break;
                case 3:
                    Toast.makeText(mContext, "评价成功！", Toast.LENGTH_SHORT).show();
                    // RESULT_OK with an empty Intent tells the caller the rating was saved before
                    // the screen closes.
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                case 5:
                    ResponseQueryEvaluatDetail responseQueryEvaluatDetail = GsonParseUtils.parseJSON(response.toString(), ResponseQueryEvaluatDetail.class);
                    if (responseQueryEvaluatDetail!=null) {
                        //填充所有的数据
                        fillEvaluateData(responseQueryEvaluatDetail);
                    }
                    break;
            }
        }else{
            switch (type){
                case 3:
                    Toast.makeText(mContext, "评论失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * //填充所有的数据
     * @param responseQueryEvaluatDetail
     */
    private void fillEvaluateData(ResponseQueryEvaluatDetail responseQueryEvaluatDetail) {
        //0：未评价 1：已评价
        if(!TextUtils.isEmpty(responseQueryEvaluatDetail.getIsEvaluateTeacher())){
            // The flag is parsed as an integer: 0 clears the text, 1 restores tags, stars and
            // comment, and any other value leaves the fields as they are.
            switch (Integer.parseInt(responseQueryEvaluatDetail.getIsEvaluateTeacher())){
                case 0:
                    et_evaluateContent.setText("");
                    break;
                case 1:
                    evaluateTags = responseQueryEvaluatDetail.getEvaluateTeacherTags();
                    if(!TextUtils.isEmpty(responseQueryEvaluatDetail.getEvaluateTeacherScore())){
                        // The score string is parsed as a float, so a stored "4" shows four stars;
                        // an empty score keeps the zero set in initEventAndData.
                        starBar.setStarMark(Float.parseFloat(responseQueryEvaluatDetail.getEvaluateTeacherScore()));
                    }
                    et_evaluateContent.setText(responseQueryEvaluatDetail.getEvaluateTeacherContent());
                    // Moves the cursor to the end of the restored comment.
                    et_evaluateContent.setSelection(et_evaluateContent.getText().length());
                    break;
            }
        }else{
            et_evaluateContent.setText("");
        }
        // The tag list is requested only after evaluateTags has been set above, so setEvaluateList
        // can preselect the saved tags when the list comes back as type 0.
        if (!TextUtils.isEmpty(extrl_ciId)) {
            mPresenter.evaluateTagList(extrl_ciId, "1");
        }
    }
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }




    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    /**
     * Checks in order: a nonzero star mark, at least one selected tag, then a comment free of
     * blocked keywords; each failure shows a toast and stops. The star mark is truncated to an
     * int, so 4.5 is sent as "4", along with the group's getMultiId and getMultiContent values and
     * the comment text.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(this);
        if (starBar.getStarMark() != 0) {
            if (!TextUtils.isEmpty(gvEvaluate.getMultiContent())) {
                if (!TextUtils.isEmpty(et_evaluateContent.getText().toString()) && KeyWordsUtils.isMatchKeyWord(et_evaluateContent.getText().toString())) {
                    Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.evaluateTeacher(UserInfoManager.getInstance().queryUserID(),extrl_ciId, extrl_cpiId, (int) starBar.getStarMark() + "", gvEvaluate.getMultiId(), gvEvaluate.getMultiContent(),et_evaluateContent.getText().toString());

            } else {
                Toast.makeText(mContext, "请选择标签。", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "请选择星级。", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     *
     * @param v 星级条
     * @param markScore 星级分数
     */
    @Override
    public void returnStarNum(View v, float markScore) {
        // Maps the mark to a label: 0 gives none, above 0 and below 3 gives 差评, exactly 3 gives
        // 中评, and anything else gives 好评; so 2.5 reads 差评 while 3.5 or 5 read 好评.
        if (markScore == 0) {
            evaluateGrade.setText("");
        } else if (markScore < 3 && markScore > 0) {
            evaluateGrade.setText("差评");
        } else if (markScore == 3) {
            evaluateGrade.setText("中评");
        } else {
            evaluateGrade.setText("好评");
        }
    }

    @Override
    public void doTextChange(boolean flag) {

    }
}
