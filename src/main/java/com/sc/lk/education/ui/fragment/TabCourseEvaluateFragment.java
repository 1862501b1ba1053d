/*
 * Shows a course's evaluations: a list of comments, a group of tag chips with counts, and an
 * overall feedback rate shown as text and as a star bar. updateData asks the presenter for the tag
 * summary and the comment list for the stored course id. Both results come back through
 * showContent: business type 0 fills the list and the counts, type 2 fills the tags and the rate,
 * and other types are ignored. A click on the host activity's moreEvaluate view opens the full
 * evaluation screen with the course id and the permission value.
 */
package com.sc.lk.education.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.EvaluateAdapter;
import com.sc.lk.education.model.http.response.ResponseEvaluateList;
import com.sc.lk.education.model.http.response.ResponseEvaluateTagQuery;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EvaluateListContract;
import com.sc.lk.education.presenter.main.EvaluateListPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.activity.EvaluateListActivity;
import com.sc.lk.education.view.FlowGroupView;
import com.sc.lk.education.view.StarBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TabCourseEvaluateFragment extends BaseFragment<EvaluateListPresenter> implements EvaluateListContract.View, View.OnClickListener {
    @BindView(R.id.xv_evaluate_)
    RecyclerView xv_evaluate_;
    @BindView(R.id.gvEvaluate)
    FlowGroupView gvEvaluate;
    @BindView(R.id.featureNum)
    TextView featureNum;
    @BindView(R.id.evaluateNum)
    TextView evaluateNum;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.tv_feedbackRate)
    TextView tv_feedbackRate;//综合好评率
    @BindView(R.id.starBar)
    StarBarView starBar;
    /**
     * Created with an empty list in initEventAndData, then refilled each time a type 0 result
     * arrives.
     */
    private EvaluateAdapter _mAdapter;

    /**
     * Passed unchanged to EvaluateListActivity; it stays 0 unless setPermission is called before
     * the click.
     */
    private int permission;
    private String ciId;//课程id

    /**
     * The course id can only be set here; if it is null or empty, updateData sends no request and
     * every view keeps its initial state.
     */
    @SuppressLint("ValidFragment")
    public TabCourseEvaluateFragment(String ciId) {
        this.ciId = ciId;
    }

    public void setPermission(int permission) {
        this.permission = permission;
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
    protected void initEventAndData() {
        // The layout manager and adapter are installed before updateData runs, so a result that
        // arrives later always finds the adapter ready.
        xv_evaluate_.setLayoutManager(new LinearLayoutManager(getContext()));
        _mAdapter = new EvaluateAdapter(xv_evaluate_, new ArrayList<>(), R.layout.item_evaluate_, null, null);
        xv_evaluate_.setAdapter(_mAdapter);
        starBar.setIntercept(true);
        // moreEvaluate is looked up in the activity's layout, not the fragment's, so the host
        // activity must contain that id or this call fails.
        getActivity().findViewById(R.id.moreEvaluate).setOnClickListener(this);
        updateData();
    }

    /**
     * Rebuilds all tag chips from the list; each chip shows the tag name and its count on two
     * lines, and it also gets its list index and the tag's id.
     */
    private void setEvaluateList(List<ResponseEvaluateTagQuery.CourseCommentTagsListBean> list) {
        // Clearing first means that a repeated tag response replaces the chips instead of adding
        // to them.
        gvEvaluate.clear();
        for (int i = 0; i < list.size(); i++) {
            gvEvaluate.addTextTag(getActivity(), i, list.get(i).getStsName() + "\n" + list.get(i).getCount(), list.get(i).getStsId(), false);
        }
    }

    @Override
    public void showContent(JsonElement result, int businessType) {
        // The view is switched to its main state before parsing, even when the result is null or
        // of an unknown type.
        stateMain();
        if (result != null) {
            switch (businessType) {
                case 0:
                    // A parse that yields null leaves the list, the counts and noData as they
                    // were.
                    ResponseEvaluateList evaluateList = GsonParseUtils.parseJSON(result.toString(), ResponseEvaluateList.class);
                    if (evaluateList != null) {
                        initAdapter(evaluateList);
                    }
                    break;

                case 2:
                    ResponseEvaluateTagQuery evaluateTagQuery = GsonParseUtils.parseJSON(result.toString(), ResponseEvaluateTagQuery.class);
                    if (evaluateTagQuery != null) {
                        setEvaluateList(evaluateTagQuery.getCourseCommentTagsList());

                        // An empty rate and a rate of 0 both show the no-data text and hide the
                        // star bar.
                        if (!TextUtils.isEmpty(evaluateTagQuery.getFeedbackRate())) {
                            if (Double.parseDouble(evaluateTagQuery.getFeedbackRate()) == 0) {
                                tv_feedbackRate.setText("暂无数据");
                                starBar.setVisibility(View.GONE);
                            } else {
                                double feedbackRate = Double.parseDouble(evaluateTagQuery.getFeedbackRate());
                                // The rate is turned into a percentage by times 100 over 5; for
                                // example, 4.25 gives 85.0, and the BigDecimal of that whole value
                                // prints as 85, so the label reads 85%.
                                BigDecimal bigDecimal = new BigDecimal(feedbackRate * 100 / 5);
                                String s = bigDecimal + "";
                                String textRate;
                                // A quotient with a fraction carries the double's full binary
                                // expansion, so it is rounded half-up to two places; about 86.666
                                // becomes 86.67%, while 86.70 prints through doubleValue as 86.7%.
                                if (s.contains(".")) {
                                    BigDecimal bigDecimalTemp = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                                    textRate = bigDecimalTemp.doubleValue() + "%";
                                } else {
                                    textRate = bigDecimal + "%";
                                }
                                tv_feedbackRate.setText(textRate);
                                starBar.setVisibility(View.VISIBLE);
                                // The star bar gets the raw rate as a float, not the percentage.
                                starBar.setStarMarkFloat(Float.parseFloat(evaluateTagQuery.getFeedbackRate()));
                            }
                        } else {
                            tv_feedbackRate.setText("暂无数据");
                            starBar.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Sends the tag query first and the list query second; the two results can arrive in either
     * order, because each one updates different views.
     */
    public void updateData() {
        if (TextUtils.isEmpty(ciId)) {
            return;
        }
        mPresenter.evaluateTagListQuery(ciId);
        mPresenter.getEvaluateList(ciId);
    }

    /**
     * The noData label is shown only when the response has zero rows; otherwise it is hidden.
     */
    private void initAdapter(ResponseEvaluateList evaluateList) {
        if (evaluateList.getRows().size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        _mAdapter.refresh(evaluateList.getRows());
        // Both counters show the number of rows in this one response, not a total kept anywhere
        // else.
        featureNum.setText("全部" + evaluateList.getRows().size());
        evaluateNum.setText("全部(" + evaluateList.getRows().size() + ")");
    }


    @Override
    public void onClick(View view) {
        // Only moreEvaluate is handled; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.moreEvaluate:
                EvaluateListActivity.startForResult(getActivity(), ciId, permission);
                break;
        }
    }


}
