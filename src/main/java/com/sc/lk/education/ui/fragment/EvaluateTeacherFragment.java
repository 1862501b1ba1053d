/*
 * Shows a dialog in which the user rates a teacher with stars, picks tags and writes a short
 * comment, then submits it through the presenter. The ids must be given through set3id before
 * initEventAndData runs. When the class id and the last id are both present, the fragment first
 * asks for any earlier evaluation. The reply handler restores the stars, text and saved tag ids,
 * and then requests the tag list. Replies arrive in showContent keyed by an action code. Because
 * of this order, saved tag ids are already in evaluateTags when the tag list is drawn and its
 * matching tags preselected.
 */
package com.sc.lk.education.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.ReturnStarNumListen;
import com.sc.lk.education.model.http.response.ResponseEvaluateTagList;
import com.sc.lk.education.model.http.response.ResponseQueryEvaluatDetail;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EvaluateContentContract;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter;
import com.sc.lk.education.ui.BaseDialogPresenterFragment;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.FlowGroupMutinyView;
import com.sc.lk.education.view.StarBarView;

import java.util.List;

public class EvaluateTeacherFragment extends BaseDialogPresenterFragment<EvaluateContentPresenter> implements EvaluateContentContract.View, View.OnClickListener, ReturnStarNumListen, DeletableEditText.DoTextChangedListen {
    public static final String TAG = "EvaluateTeacherFragment";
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
     * Set through set3id. The middle id drives the tag list request, and both later ids must be
     * non-empty for an earlier evaluation to be looked up.
     */
    public String extrl_tiId;
    public String extrl_ciId;
    public String extrl_cpiId;
    /**
     * Comma-separated tag ids from an earlier evaluation. fillEvaluateData fills it, and
     * setEvaluateList reads it to preselect tags.
     */
    public String evaluateTags;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_teacher_;
    }

    @Override
    public int[] getDialogWH() {
        // Width, then height, of the dialog in whole pixels, read from dimension resources.
        return new int[]{App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_w), App.getInstance().getResources().getDimensionPixelOffset(R.dimen.EvaluateStudentFragment_h)};
    }

    public void set3id(String extrl_tiId, String extrl_ciId, String extrl_cpiId){
        this.extrl_tiId = extrl_tiId;
        this.extrl_ciId = extrl_ciId;
        this.extrl_cpiId = extrl_cpiId;
    }

    @Override
    protected void initEventAndData() {
        submit.setOnClickListener(this);
        et_evaluateContent.setMaxLenth(50);
        et_evaluateContent.setTextChangeListen(this);

        // Starts at zero stars, which onClick treats as no rating chosen.
        starBar.setStarMark(0.0f);
        starBar.setStarNumListen(this);

        // The earlier evaluation is looked up only when both ids are non-empty, and the tag list
        // is loaded only through that reply. If either id is empty, neither request is made here.
        if(!TextUtils.isEmpty(extrl_ciId) && !TextUtils.isEmpty(extrl_cpiId)){

            mPresenter.queryEvaluateDetail(UserInfoManager.getInstance().queryUserID(),extrl_cpiId);
        }
    }

    private void setEvaluateList(List<ResponseEvaluateTagList.EvaluateTagBean> rows){
        String [] tags = null;
        // Splits the saved ids on commas, so "7,9" gives {"7","9"}. A single id "7" becomes {"7"}.
        if(!TextUtils.isEmpty(evaluateTags) && evaluateTags.contains(",")){

            tags = evaluateTags.split(",");
        }else{
            tags = new String[]{evaluateTags};
        }

        for (int i = 0;i<rows.size();i++){
            // Each tag shows its name (blank if missing) over its score total (0 if missing), and
            // it carries its id. Position i is the index used later to select it.
            gvEvaluate.addTextTag(mActivity,i,(TextUtils.isEmpty(rows.get(i).getStsName())?"":rows.get(i).getStsName()) + "\n" + (TextUtils.isEmpty(rows.get(i).getScoreTotal())?"0":rows.get(i).getScoreTotal()),rows.get(i).getStsId(),true);

            if(tags!=null && tags.length!=0){

                for(int j = 0 ;j<tags.length;j++){

                    // A tag whose id equals a saved id is marked selected, so an earlier
                    // evaluation reappears. For example, with saved ids {"7","9"} and the row at
                    // index 1 having id "9", index 1 is selected.
                    if(TextUtils.equals(tags[j],rows.get(i).getStsId())){

                        gvEvaluate.setTextSelectState(i);
                    }
                }
            }
        }
    }

    @Override
    public void showContent(JsonElement jsonObject, int action) {
        // A null reply means the request for that action returned no data. Only actions 0 and 3
        // react to it.
        if(jsonObject!=null){

            switch (action){

                case 0: // tag list

                    ResponseEvaluateTagList responseEvaluateTagList =GsonParseUtils.parseJSON(jsonObject.toString(),ResponseEvaluateTagList.class);

                    if(responseEvaluateTagList!=null && responseEvaluateTagList.getRows()!=null && responseEvaluateTagList.getRows().size()!=0){

                        setEvaluateList(responseEvaluateTagList.getRows());

                        // The list is shown only when at least one tag came back. An empty or
                        // unparsable reply shows the no-data image instead.
                        mainSv.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                    }else{

                        mainSv.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }

                    break;
                case 3: // evaluate submitted

                    Toast.makeText(mContext,"评价成功！",Toast.LENGTH_SHORT).show();
                    // Closes the dialog after a successful submit, even if its state has already
                    // been saved.
                    dismissAllowingStateLoss();
                    break;
                case 5: // evaluate detail

                    ResponseQueryEvaluatDetail responseQueryEvaluatDetail = GsonParseUtils.parseJSON(jsonObject.toString(),ResponseQueryEvaluatDetail.class);

                    if(responseQueryEvaluatDetail!=null){

                        fillEvaluateData(responseQueryEvaluatDetail);
                    }

                    break;
            }
        }else{

            switch (action){
                case 0:

                    mainSv.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    break;
                case 3:

                    Toast.makeText(mContext,"评论失败！",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    private void fillEvaluateData(ResponseQueryEvaluatDetail responseQueryEvaluatDetail){

        String state = responseQueryEvaluatDetail.getIsEvaluateTeacher();

        if(!TextUtils.isEmpty(state)){

            // Only the values 0 and 1 change anything; any other number leaves the fields as they
            // are.
            switch (Integer.parseInt(state)){
                case 0://未评论
                    et_evaluateContent.setText("");
                    break;
                case 1://已评论
                    // Stored before the tag list is requested below, so that setEvaluateList can
                    // mark these tags.
                    evaluateTags = responseQueryEvaluatDetail.getEvaluateTeacherTags();

                    if(!TextUtils.isEmpty(responseQueryEvaluatDetail.getEvaluateTeacherScore())){

                        starBar.setStarMark(Float.parseFloat(responseQueryEvaluatDetail.getEvaluateTeacherScore()));
                    }

                    et_evaluateContent.setText(responseQueryEvaluatDetail.getEvaluateTeacherContent());
                    // Puts the cursor after the restored text.
                    et_evaluateContent.setSelection(et_evaluateContent.getText().length());
                    break;
            }
        }else{

            et_evaluateContent.setText("");
        }

        if(!TextUtils.isEmpty(extrl_ciId)){

            // The tag list is requested after every detail reply that gets this far, whatever the
            // state, as long as the class id is set.
            mPresenter.evaluateTagList(extrl_ciId,"1");
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onClick(View view) {

        // Hides the keyboard first, whether or not the checks below pass.
        KeyboardUtil.hideKeyboard(mActivity);
        // Zero stars means no rating was picked, so nothing is sent.
        if (starBar.getStarMark() == 0.0f) {
            Toast.makeText(mContext, "请选择星级。", Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(gvEvaluate.getMultiContent())){

            Toast.makeText(mContext, "请选择标签。", Toast.LENGTH_SHORT).show();
            return;
        }

        // The star mark is cast to int, so a mark of 3.5 would be sent as "3". The selected tag
        // ids and tag text come from the tag view.
        mPresenter.evaluateTeacher(UserInfoManager.getInstance().queryUserID(),extrl_ciId,extrl_cpiId,"" + (int) starBar.getStarMark(),gvEvaluate.getMultiId(),gvEvaluate.getMultiContent(),et_evaluateContent.getText().toString());
    }

    @Override
    public void returnStarNum(View view, float i) {
        // Maps the mark to a label. A mark of 0 clears it, a mark above 0 and below 3 gives the
        // low label, exactly 3 gives the middle one, and anything else (for example 3.5 or 5)
        // gives the high one.
        if (i == 0) {
            evaluateGrade.setText("");
        } else {
            if (i < 3 && i > 0) {
                evaluateGrade.setText("差评");
            } else if (i == 3) {
                evaluateGrade.setText("中评");
            } else {
                evaluateGrade.setText("好评");
            }
        }
    }

    @Override
    public void doTextChange(boolean b) {

    }
}
