/*
 * Course review screen opened for a result with a course id. It loads rating tags for the course
 * from the presenter and shows each tag as a selectable item with its name and score. The user
 * sets a star rating and may write up to 50 characters. The submit click checks the stars, the
 * tags and the keyword filter, then passes the course id, whole stars, selected tag ids and tag
 * names to the presenter. Replies come back in onResponse: type 0 carries the tags, and type 2 the
 * submit result, which closes the screen with RESULT_OK.
 */
package com.sc.e21education.ui.activity;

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
import com.sc.e21education.R;
import com.sc.e21education.callback.EvaluateCallback;
import com.sc.e21education.model.http.response.ResponseEvaluateTagList;
import com.sc.e21education.model.http.response.ResponseEvaluateTagList.EvaluateTagBean;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.EvaluateCourseContract.EvaluateCourseView;
import com.sc.e21education.mvp.presenter.EvaluatePresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.utils.KeywordFilter;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.FlowGroupMutinyView;
import com.sc.e21education.view.StarBarView;

import java.util.List;

/**
 * @function 我来评价
 */
public class EvaluateCourseActivity extends BaseActivity2<EvaluatePresenter> implements View.OnClickListener, EvaluateCallback, EvaluateCourseView, CommomTitleView.OnTitleClickListener,DeletableEditText.OnTextChangeListener {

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
     * Read from key1 in initView; when it is empty no tags are requested.
     */
    public String courseId;

    public List<EvaluateTagBean> tags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_course_;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * The course id goes under key1; request code 7 identifies the reply in the caller.
     */
    public static void start(Activity activity, String id) {
        Intent intent=new Intent();
        intent.setClass(activity,EvaluateCourseActivity.class);
        intent.putExtra("key1",id);
        activity.startActivityForResult(intent,7);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();

        courseId=getIntent().getStringExtra("key1");
        submit.setOnClickListener(this);
        et_evaluateContent.setMaxLenth(50);
        et_evaluateContent.setTextChangeListen(this);
        starBar.setIntercept(false);
        // Starting at 0 stars means submit is refused until the user picks a rating; this activity
        // receives the star changes.
        starBar.setStarMark(0);
        starBar.setStarNumListen(this);

        if(!TextUtils.isEmpty(courseId)) {
            // The tag reply arrives in onResponse with type 0.
            presenter.getEvaluateTags(courseId, "1");
        }
    }

    //初始化标题栏
    public void initTitle() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "评价");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Each item text is the name, a newline, then the score, with an empty name shown as "" and an
     * empty score as "0". A tag named Clear with score 12 shows as "Clear\n12", keyed by its
     * stsId.
     */
    private void showTags(List<EvaluateTagBean> tagList) {
        for (int i = 0; i < tagList.size(); i++) {
            gvEvaluate.addItem(this, i, (TextUtils.isEmpty(tagList.get(i).getStsName())?"":tagList.get(i).getStsName())+"\n"
                    + (TextUtils.isEmpty(tagList.get(i).getScoreTotal())?"0":tagList.get(i).getScoreTotal()),
                    tagList.get(i).getStsId(), true);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: star rating, selected tags, then the
        // keyword filter on non-empty text.
        KeyboardUtils.hideKeyboard(this);//隐藏虚拟键盘
        if (starBar.getStarMark() == 0.0) {
            Toast.makeText(context,"请选择星级。",Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(gvEvaluate.getMultiContent())) {
            Toast.makeText(context,"请选择标签。",Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(et_evaluateContent.getText().toString()) && KeywordFilter.containsKeyword(et_evaluateContent.getText().toString())) {
            Toast.makeText(context,getResources().getString(R.string.keyWord_warn1),Toast.LENGTH_SHORT).show();
        } else {
            String multiContent = gvEvaluate.getMultiContent();
            // With one tag selected, only the name line before the newline is sent.
            if (!multiContent.contains(",")) {
                // The (int) cast drops any fraction of the star mark, so 3.0 is sent as "3".
                presenter.submitEvaluate(courseId, "" + (int) starBar.getStarMark(),
                        gvEvaluate.getMultiId(),
                        gvEvaluate.getMultiContent().split("\n")[0],
                        et_evaluateContent.getText().toString());
            } else {
                // Each selected item keeps only its name line: "Clear\n12,Fun\n3" becomes
                // "Clear,Fun".
                String[] evaluate = multiContent.split(",");
                StringBuffer stringBuffer = new StringBuffer("");
                for (int i = 0; i < evaluate.length; i++) {
                    stringBuffer.append(evaluate[i].split("\n")[0]);
                    stringBuffer.append(",");
                }
                // Cuts the trailing comma added after the last name.
                String evaluateStr = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
                presenter.submitEvaluate(courseId, "" + (int) starBar.getStarMark(),
                        gvEvaluate.getMultiId(),
                        evaluateStr,
                        et_evaluateContent.getText().toString());
            }
        }
    }

    @Override
    public void onStarChanged(View v, float nowStar) {
        // 0 clears the label. Between 0 and 3 shows bad, exactly 3 shows neutral, and anything
        // else shows good: 2.5 gives bad and 3.5 gives good.
        if (nowStar == 0) {
            evaluateGrade.setText("");
        }else if(nowStar < 3&&nowStar>0){
            evaluateGrade.setText("差评");
        }else if(nowStar == 3){
            evaluateGrade.setText("中评");
        }else{
            evaluateGrade.setText("好评");
        }
    }

    @Override
    public void onResponse(JsonElement result, int type) {
        // Type 0 carries the tags and is ignored when it has no rows; type 2 is the submit reply.
        if (result != null) {
            switch (type) {
                case 0:
                    ResponseEvaluateTagList evaluateTagList = GsonParseUtils.parseJSON(result.toString(), ResponseEvaluateTagList.class);
                    if (evaluateTagList != null&&evaluateTagList.getRows()!=null&&evaluateTagList.getRows().size()!=0) {
                        tags=evaluateTagList.getRows();
                        showTags(tags);
                    }
                    break;
                case 2:
                    // A successful submit closes the screen with RESULT_OK and an empty intent.
                    Intent intent=new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 2:
                    // A null submit reply shows the failure toast and keeps the screen open.
                    Toast.makeText(context,"评论失败！",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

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
    public void onTextStateChanged(boolean isBlank) {

    }
}
