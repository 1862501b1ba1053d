/*
 * Shows one course's evaluations: the comment list, tag counts and an average rating on a
 * five-star bar. When the views are ready, initViews sets an empty adapter on the RecyclerView and
 * loadEvaluates sends two presenter queries for the courseId given to the constructor. The
 * presenter answers through onResponse, keyed by a request code: 0 fills the list and its
 * counters, and 2 fills the tag group and the rating views. A "more" button in the host activity
 * opens EvaluateListActivity with the same courseId and the position stored by setPosition.
 */
package com.sc.e21education.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.EvaluateAdapter;
import com.sc.e21education.mvp.contract.EvaluateListContract;
import com.sc.e21education.mvp.presenter.EvaluateListPresenter;
import com.sc.e21education.model.http.response.ResponseEvaluateList;
import com.sc.e21education.model.http.response.ResponseEvaluateTagQuery;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseFragment;
import com.sc.e21education.ui.activity.EvaluateListActivity;
import com.sc.e21education.view.FlowGroupView;
import com.sc.e21education.view.StarBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The only constructor takes the course id, so lint's check for a no-argument fragment constructor
 * is suppressed here and on the constructor.
 */
@SuppressLint("ValidFragment")
public class TabCourseEvaluateFragment extends BaseFragment<EvaluateListPresenter> implements View.OnClickListener, EvaluateListContract.EvaluateListView {

    @BindView(R.id.xv_evaluate_)
    RecyclerView xv_evaluate_;

    @BindView(R.id.noData)
    TextView noData;

    @BindView(R.id.starBar)
    StarBarView starBar;

    @BindView(R.id.featureNum)
    TextView featureNum;

    @BindView(R.id.evaluateNum)
    TextView evaluateNum;

    @BindView(R.id.gvEvaluate)
    FlowGroupView gvEvaluate;

    @BindView(R.id.tv_feedbackRate)
    TextView tv_feedbackRate;

    @SuppressLint("ValidFragment")
    public TabCourseEvaluateFragment(String courseId1) {
        // An empty or null id makes loadEvaluates send nothing, so the list and tags stay as
        // initViews left them.
        this.courseId = courseId1;
    }

    private void showEvaluateList(ResponseEvaluateList responseEvaluateList) {
        // With no rows the empty-state text shows, but refresh still runs so any earlier rows are
        // cleared.
        if(responseEvaluateList.getRows().size()==0){
            noData.setVisibility(View.VISIBLE);
        }else {
            noData.setVisibility(View.GONE);
        }
        adapter.refresh(responseEvaluateList.getRows());
        // Both counters use the size of this response's rows, so three rows give "全部3" and
        // "全部(3)".
        featureNum.setText("全部" + responseEvaluateList.getRows().size());
        evaluateNum.setText("全部" + "(" + responseEvaluateList.getRows().size() + ")");
    }

    private void showTags(List<ResponseEvaluateTagQuery.CourseCommentTagsListBean> courseCommentTagsList) {
        // Clearing first keeps a repeated tag response from appending a second copy of every tag.
        gvEvaluate.clearTags();
        for (int i = 0; i < courseCommentTagsList.size(); i++) {
            // Each tag label is the tag name, a line break, then its count. The loop index and the
            // tag id go along with it.
            gvEvaluate.addTag(getActivity(), i, courseCommentTagsList.get(i).getStsName() + "\n" + courseCommentTagsList.get(i).getCount(), courseCommentTagsList.get(i).getStsId(), false);
        }
    }

    /**
     * Created in initViews with an empty list; showEvaluateList replaces its rows with each list
     * response.
     */
    private EvaluateAdapter adapter;
    private String courseId;

    //加载评论列表
    public void loadEvaluates() {
        if (!TextUtils.isEmpty(courseId)) {
            // The two results come back in onResponse under codes 0 and 2, in any order.
            presenter.queryEvaluateList(courseId);//评论列表
            presenter.queryEvaluateTags(courseId);//标签列表
        }
    }

    /**
     * Passed on to EvaluateListActivity; stays 0 unless setPosition is called before the click.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_evaluate_;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews() {
        xv_evaluate_.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty so that refresh can later swap in the rows of a response.
        adapter = new EvaluateAdapter(xv_evaluate_, new ArrayList<>(), R.layout.item_evaluate_, null, null);
        xv_evaluate_.setAdapter(adapter);
        starBar.setIntercept(true);
        // The button sits in the host activity's layout, not in this fragment's, so the activity
        // must already have its content view.
        getActivity().findViewById(R.id.moreEvaluate).setOnClickListener(this);
        // Runs after the adapter is attached, so the list response has an adapter to refresh.
        loadEvaluates();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreEvaluate:
                EvaluateListActivity.start(getActivity(),courseId,position);
                break;
        }
    }

    @Override
    public void onResponse(JsonElement json, int position) {
        // The loading indicator is hidden before the null check, so a null reply still clears it.
        hideLoading();
        if (json == null) return;
        // This parameter is the request code and hides the position field used for the "more"
        // screen.
        switch (position) {
            case 0://评论列表
                ResponseEvaluateList responseEvaluateList = GsonParseUtils.parseJSON(json.toString(), ResponseEvaluateList.class);

                if (responseEvaluateList != null) {
                    showEvaluateList(responseEvaluateList);
                }
                break;
            case 2://标签列表
                ResponseEvaluateTagQuery responseEvaluateTagQuery = GsonParseUtils.parseJSON(json.toString(), ResponseEvaluateTagQuery.class);
                if (responseEvaluateTagQuery != null) {
                    showTags(responseEvaluateTagQuery.getCourseCommentTagsList());

                    // An empty or missing rate is shown the same way as a zero rate: the text
                    // placeholder and no star bar.
                    if(!TextUtils.isEmpty(responseEvaluateTagQuery.getFeedbackRate())){
                        if(Double.parseDouble(responseEvaluateTagQuery.getFeedbackRate())==0){
                            tv_feedbackRate.setText("暂无数据");
                            starBar.setVisibility(View.GONE);
                        }else {
                            double feedbackRate= Double.parseDouble(responseEvaluateTagQuery.getFeedbackRate());
                            // Turns the five-point rate into a percentage, rate × 100 / 5. For
                            // example 4.5 gives exactly 90 and is shown as "90%".
                            BigDecimal feedbackRateResult=new BigDecimal(feedbackRate*100.0/5);
                            String feedback="";
                            // The BigDecimal comes from a double, so inexact results such as 4.33
                            // × 100 / 5 keep a long fraction. They are rounded half-up to two
                            // places and shown as "86.6%".
                            if((feedbackRateResult+"").contains(".")){
                                feedback = feedbackRateResult.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%";
                            }else {
                                feedback=feedbackRateResult+"%";
                            }
                            tv_feedbackRate.setText(feedback);
                            starBar.setVisibility(View.VISIBLE);
                            // The star bar takes the raw five-point rate, not the percentage.
                            starBar.setStarMarkFloat(Float.parseFloat(responseEvaluateTagQuery.getFeedbackRate()));
                        }
                    }else {
                        tv_feedbackRate.setText("暂无数据");
                        starBar.setVisibility(View.GONE);
                    }
                }
        }
    }
}
