/*
 * Lets the user rate a course with stars, pick one or more tags and add up to 50 characters of
 * text, then submit the rating. initEventAndData reads the course id, wires up the listeners and
 * asks the presenter for the tag list when the id is not empty. That list comes back to
 * showContent as type 0 and fills the tag view. onClick checks the stars, the tags and the keyword
 * filter before calling evaluateContent. The type 2 reply then closes the page with RESULT_OK, or
 * shows a failure toast when data is null.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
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
import com.sc.lk.education.inface.ReturnStarNumListen;
import com.sc.lk.education.model.http.response.ResponseEvaluateTagList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EvaluateContentContract;
import com.sc.lk.education.presenter.main.EvaluateContentPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.KeyWordsUtils;
import com.sc.lk.education.utils.KeyboardUtil;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.FlowGroupMutinyView;
import com.sc.lk.education.view.StarBarView;

import java.util.List;

/**
 * 评价页面
 */

public class EvaluateCourseActivity extends RootActivity<EvaluateContentPresenter> implements EvaluateContentContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, ReturnStarNumListen, DeletableEditText.DoTextChangedListen {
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
    @BindView(R.id.noData)
    ImageView noData;
    @BindView(R.id.mainSv)
    ScrollView mainSv;
    /**
     * Course id taken from "key1"; when it is empty, no tags are requested and the tag view stays
     * empty.
     */
    public String extrl_ciId;
    public List<ResponseEvaluateTagList.EvaluateTagBean> rows;

    /**
     * Uses request code 7.
     */
    public static void startForResult(Activity context, String ciId) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateCourseActivity.class);
        intent.putExtra("key1", ciId);
        context.startActivityForResult(intent, 7);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate_course_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        extrl_ciId = getIntent().getStringExtra("key1");
        submit.setOnClickListener(this);
        et_evaluateContent.setMaxLenth(50);
        et_evaluateContent.setTextChangeListen(this);
        starBar.setIntercept(false);
        // Starting at zero makes submit refuse until the user picks a star.
        starBar.setStarMark(0.0f);
        starBar.setStarNumListen(this);
        if (!TextUtils.isEmpty(extrl_ciId)) {
            mPresenter.evaluateTagList(extrl_ciId, "1");
        }
    }

    //标题设置
    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "评价");
        titleView.setOnClickByTitileAction(this);

    }

    /**
     * 评价标签
     */
    private void setEvaluateList(List<ResponseEvaluateTagList.EvaluateTagBean> _t) {

        // Each tag reads as the name, a newline, then the total score. A missing name becomes
        // empty and a missing score becomes "0", so name "Clear" with score "12" shows as
        // "Clear\n12". onClick later keeps only the part before the newline.
        for (int i = 0; i < _t.size(); i++) {
            gvEvaluate.addTextTag(this, i, (TextUtils.isEmpty(_t.get(i).getStsName()) ? "" : _t.get(i).getStsName()) + "\n" + (TextUtils.isEmpty(_t.get(i).getScoreTotal()) ? "0" : _t.get(i).getScoreTotal()), _t.get(i).getStsId(), true);
        }

    }

    @Override
    public void showContent(JsonElement data, int type) {

        // A null reply matters only for type 2, where it means the comment failed.
        if (data != null) {
            switch (type) {
                case 0:
                    ResponseEvaluateTagList _t = GsonParseUtils.parseJSON(data.toString(), ResponseEvaluateTagList.class);
                    // Missing or empty rows leave the tag view empty.
                    if (_t != null && _t.getRows() != null && _t.getRows().size() != 0) {
                        rows = _t.getRows();
                        setEvaluateList(rows);
                    }
                    break;
                case 2:
                    //评论成功
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 2://评论失败
                    Toast.makeText(mContext, "评论失败！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onClickLeft(View view) {

        finish();
    }

    @Override
    public void onClickRight(View view) {

    }


    @Override
    public void onRefresh() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                KeyboardUtil.hideKeyboard(EvaluateCourseActivity.this);
                // The checks run in order (star, then tag, then keyword) and each one stops the
                // submit with its own toast.
                if (starBar.getStarMark() == 0.0f) {
                    Toast.makeText(mContext, "请选择星级。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(gvEvaluate.getMultiContent())) {
                    Toast.makeText(mContext, "请选择标签。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is optional, so the keyword filter only runs when something was typed.
                if (!TextUtils.isEmpty(et_evaluateContent.getText().toString())) {
                    if (KeyWordsUtils.isMatchKeyWord(et_evaluateContent.getText().toString())) {
                        Toast.makeText(mContext, getResources().getString(R.string.keyWord_warn1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Tag labels are joined with commas, and each one keeps only its name. For
                // example, "Clear\n12,Fun\n3" is sent as "Clear,Fun". The star mark is cast to
                // int, so 4.5 is sent as "4".
                String multiContent = gvEvaluate.getMultiContent();
                if (!multiContent.contains(",")) {
                    mPresenter.evaluateContent(extrl_ciId, (int) starBar.getStarMark() + "", gvEvaluate.getMultiId(), gvEvaluate.getMultiContent().split("\n")[0], et_evaluateContent.getText().toString());
                } else {
                    String[] contentList = multiContent.split(",");

                    StringBuffer longList = new StringBuffer("");
                    for (int i = 0; i < contentList.length; i++) {
                        longList.append(contentList[i].split("\n")[0]);
                        longList.append(",");
                    }
                    String contentListString = longList.toString();
                    // Drops the trailing comma added by the loop.
                    String substring = contentListString.substring(0, contentListString.length() - 1);
                    mPresenter.evaluateContent(extrl_ciId, (int) starBar.getStarMark() + "", gvEvaluate.getMultiId(), substring, et_evaluateContent.getText().toString());

                }

                break;
            default:
                break;
        }
    }


    @Override
    public void returnStarNum(View view, float starNum) {
        if (starNum == 0) {
            evaluateGrade.setText("");
        } else {
            if (starNum < 3 && starNum > 0) {
                evaluateGrade.setText("差评");
            } else if (starNum == 3) {
                evaluateGrade.setText("中评");
            } else {
                evaluateGrade.setText("好评");
            }
        }

    }

    @Override
    public void doTextChange(boolean isEmpty) {

    }
}
