/*
 * Shows a course's evaluations in a pull-to-refresh list with four tabs (all, good, middle, poor),
 * each tab labelled with how many evaluations it holds, and lets users with permission 5 select
 * and delete evaluations. initEventAndData reads the course id and permission, wires the listeners
 * and calls updateData. The presenter answers through showContent: operationType 0 carries the
 * list, and operationType 1 carries the result of a delete, which triggers a reload on success.
 * The parsed list is kept in responseEvaluateList and re-filtered by dealWithData whenever the tab
 * or the data changes. Delete mode is entered through the onDisplayAllSelect callback and left
 * through finish before the screen actually closes.
 */
package com.sc.lk.education.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.EvaluateAdapter;
import com.sc.lk.education.inface.OnDisplayAllSelectListen;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.http.response.ResponseEvaluateList;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.EvaluateListContract;
import com.sc.lk.education.presenter.main.EvaluateListPresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.view.ColumnHorizontalScrollView;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateListActivity extends RootActivity<EvaluateListPresenter> implements EvaluateListContract.View
        , View.OnClickListener, CommomTitleView.OnClickByTitileAction, ColumnHorizontalScrollView.SwitchListen
        , XRecyclerView.LoadingListener, OnSelectAllCallBack, OnDisplayAllSelectListen {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_evaluate_)
    XRecyclerView xv_evaluate_;
    private EvaluateAdapter _mAdapter;
    @BindView(R.id.morizontalScrollView)
    ColumnHorizontalScrollView morizontalScrollView;
    /**
     * Current tab index (0 all, 1 good, 2 middle, 3 poor); starts at 0 and is read by initAdapter
     * to pick which filtered list to show.
     */
    private int selectIndex;
    /**
     * Stays null until the first list response parses; OnSwitchListen checks it, but dealWithData
     * assumes it is already set.
     */
    private ResponseEvaluateList responseEvaluateList;
    private int extrl_permission;//用户权限，为 5 时可进入删除模式

    //按钮
    @BindView(R.id.main_add_)
    LinearLayout main_add_;
    @BindView(R.id.mainSelect)
    RelativeLayout mainSelect;
    @BindView(R.id.imgSelectAll)
    ImageView imgSelectAll;
    /**
     * Course id from extra "key1"; while it is empty, updateData and the feedback and evaluate
     * buttons do nothing.
     */
    private String extrl_ciId;

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluate_list_;
    }

    /**
     * @param ciId       课程id
     * @param permission 用户权限，为 5 时可进入删除模式
     */
    public static void startForResult(Activity activity, String ciId, int permission) {
        Intent intent = new Intent();
        intent.setClass(activity, EvaluateListActivity.class);
        // The extra keys "key1" and "key2" must match the ones read in initEventAndData.
        intent.putExtra("key1", ciId);
        intent.putExtra("key2", permission);
        // Request code 8; the caller gets RESULT_OK with an empty Intent when this screen closes
        // through finish.
        activity.startActivityForResult(intent, 8);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        initializeTitle();
        extrl_ciId = getIntent().getStringExtra("key1");
        // Defaults to 0 when the extra is missing, so delete mode stays unavailable.
        extrl_permission = getIntent().getIntExtra("key2", 0);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.valuate).setOnClickListener(this);
        findViewById(R.id.liSelectAll).setOnClickListener(this);
        imgSelectAll.setOnClickListener(this);
        findViewById(R.id.liDelete).setOnClickListener(this);

        // A pull-down calls onRefresh, which reloads without the loading overlay; load-more stays
        // off, matching the empty onLoadMore.
        xv_evaluate_.setPullRefreshEnabled(true);
        xv_evaluate_.setLoadingMoreEnabled(false);
        xv_evaluate_.setLoadingListener(this);
        xv_evaluate_.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and gets this activity as both its select-all and
        // display-all callback.
        _mAdapter = new EvaluateAdapter(xv_evaluate_, new ArrayList<>(), R.layout.item_evaluate_, this, this);
        xv_evaluate_.setAdapter(_mAdapter);

        morizontalScrollView.setSwitchListen(this);
        morizontalScrollView.refreshItems(Arrays.asList(getResources().getStringArray(R.array.courseMenuItems)), 1);
        // Tab 0 (all) is selected first, matching the initial value of selectIndex.
        morizontalScrollView.selectTab(0);
        // Passing true shows the loading state for the first request only.
        updateData(true);
    }

    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setTitleContent(CommomTitleView.Location.LEFT, "评价");
        titleView.setOnClickByTitileAction(this);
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

    @Override
    public void OnSwitchListen(int selectIndex) {
        // The index is stored even before data arrives, so the first showContent filters for the
        // tab chosen meanwhile.
        this.selectIndex = selectIndex;
        if (responseEvaluateList != null) {
            initAdapter(dealWithData(selectIndex));
        }
    }

    /**
     * Shows the error state when the given list is empty; otherwise it re-filters for selectIndex
     * and shows that subset. For example, with 5 rows and tab 3 selected, where no row has 2 stars
     * or fewer, the error state is shown even though rows exist.
     */
    private void initAdapter(List<ResponseEvaluateList.EvaluateListBean> evaluateListBeans) {
        if (evaluateListBeans.size() == 0) {
            stateError();
            morizontalScrollView.setItemNumber(selectIndex, 0);
        } else {
            stateMain();
            List<ResponseEvaluateList.EvaluateListBean> evaluateListBeans2 = dealWithData(selectIndex);
            if (evaluateListBeans2.size() == 0) {
                stateError();
            } else {
                _mAdapter.refresh(evaluateListBeans2);
            }
        }
    }

    @Override
    public void showContent(JsonElement data, int operationType) {
        // Runs before the null check, so the loading state and the pull-refresh indicator end even
        // when no data came back.
        stateMain();
        xv_evaluate_.refreshComplete();
        if (data == null)
            return;
        switch (operationType) {
            case 0:
                responseEvaluateList = GsonParseUtils.parseJSON(data.toString(), ResponseEvaluateList.class);
                if (responseEvaluateList != null) {
                    // The four calls discard their lists; they are made so every tab's count label
                    // is refreshed, not just the visible one.
                    dealWithData(0);
                    dealWithData(1);
                    dealWithData(2);
                    dealWithData(3);
                    // All rows are passed so the empty check covers the whole list; the list
                    // actually shown is chosen by selectIndex inside initAdapter.
                    initAdapter(responseEvaluateList.getRows());
                }
                break;
            case 1:
                BaseResponse baseResponse = GsonParseUtils.parseJSON(data.toString(), BaseResponse.class);
                // A delete counts as successful when errcode is empty or the literal text "null";
                // the list is then reloaded quietly.
                if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                    updateData(false);
                } else {
                    String error = baseResponse.getMsg();
                    // Shows the server's msg, or a fixed fallback text when msg is empty.
                    Toast.makeText(mContext, TextUtils.isEmpty(error) ? "删除失败。" : error, Toast.LENGTH_SHORT).show();
                }

                break;

        }


    }

    /**
     * Does nothing when the course id is empty; otherwise it asks the presenter for the list,
     * which returns through showContent with operationType 0.
     */
    public void updateData(boolean isNeedDisplayLoadding) {
        if (!TextUtils.isEmpty(extrl_ciId)) {
            if (isNeedDisplayLoadding)
                stateLoading();
            mPresenter.getEvaluateList(extrl_ciId);
        }
    }

    @Override
    public void onRefresh() {
        updateData(false);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result on request code 7, whatever the resultCode.
        if (requestCode == 7) {
            updateData(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback:
                if (!TextUtils.isEmpty(extrl_ciId))
                    FeedBackActivity.start(EvaluateListActivity.this, extrl_ciId);
                break;
            case R.id.imgSelectAll:
            case R.id.liSelectAll:
                // The icon itself holds the select-all state: if it currently shows the unselect
                // drawable, it switches to select and selects every item; otherwise it switches
                // back to unselect and deselects all.
                if (imgSelectAll.getDrawable().getCurrent().getConstantState().equals(ContextCompat.
                        getDrawable(mContext, R.drawable.unselect)
                        .getConstantState())) {//判断当前是否全选了
                    imgSelectAll.setImageResource(R.drawable.select);
                    _mAdapter.selectAllFriend(true);
                } else {
                    imgSelectAll.setImageResource(R.drawable.unselect);
                    _mAdapter.selectAllFriend(false);
                }
                break;
            case R.id.liDelete:
                // An empty id string means nothing is selected; otherwise the ids go to the
                // presenter, whose answer arrives as operationType 1.
                if (TextUtils.isEmpty(_mAdapter.getDeletItemIds()))
                    Toast.makeText(mContext, "请选择评论。", Toast.LENGTH_SHORT).show();
                else
                    mPresenter.deleteEvaluate(_mAdapter.getDeletItemIds());
                break;
            case R.id.valuate:
                if (!TextUtils.isEmpty(extrl_ciId))
                    EvaluateCourseActivity.startForResult(EvaluateListActivity.this, extrl_ciId);
                break;
        }
    }

    /**
     * 拦截返回，处于删除模式时先退出删除模式
     */
    @Override
    public void finish() {
        // Both the title's back action and back navigation go through here, so in delete mode the
        // first press only hides the selection bar and restores the add bar.
        if (mainSelect.getVisibility() == View.VISIBLE) {
            _mAdapter.setDisplay(false);
            main_add_.setVisibility(View.VISIBLE);
            mainSelect.setVisibility(View.GONE);
        } else {
            setResult(Activity.RESULT_OK, new Intent());
            super.finish();
        }
    }

    @Override
    public void onSelect() {
        // The adapter calls these to keep the icon in step with its selection, which matters
        // because the select-all toggle reads the icon.
        imgSelectAll.setImageResource(R.drawable.select);
    }

    @Override
    public void onUnSelect() {
        imgSelectAll.setImageResource(R.drawable.unselect);
    }

    @Override
    public void removeAll() {
        // Called when every item is gone, so the error state is shown instead of an empty list.
        stateError();
    }

    @Override
    public void onDisplayAllSelect() {
        // Only permission 5 enables delete mode; any other value ignores the request.
        if (extrl_permission == 5) {
            _mAdapter.setDisplay(true);
            main_add_.setVisibility(View.GONE);
            mainSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理数据
     *
     * @param type 0 全部 1 好评（大于等于4星） 2 中评（等于3星） 3 差评（小于等于2星）
     */
    public List<ResponseEvaluateList.EvaluateListBean> dealWithData(int type) {

        // Each case also writes its count onto the matching tab. Grades are parsed as integers:
        // for grades "5", "3", "1", "4", tab 1 gets 2, tab 2 gets 1, tab 3 gets 1 and tab 0 gets
        // 4.
        switch (type) {
            case 0:
                morizontalScrollView.setItemNumber(type, responseEvaluateList.getRows().size());
                return responseEvaluateList.getRows();
            case 1:
                List<ResponseEvaluateList.EvaluateListBean> evaluateListBeans = new ArrayList();
                for (int i = 0; i < responseEvaluateList.getRows().size(); i++) {
                    if (Integer.parseInt(responseEvaluateList.getRows().get(i).getCcGrades()) >= 4) {
                        evaluateListBeans.add(responseEvaluateList.getRows().get(i));
                    }
                }
                morizontalScrollView.setItemNumber(type, evaluateListBeans.size());
                return evaluateListBeans;
            case 2:
                List<ResponseEvaluateList.EvaluateListBean> evaluateListBeans2 = new ArrayList();
                for (int i = 0; i < responseEvaluateList.getRows().size(); i++) {
                    if (Integer.parseInt(responseEvaluateList.getRows().get(i).getCcGrades()) == 3) {
                        evaluateListBeans2.add(responseEvaluateList.getRows().get(i));
                    }
                }
                morizontalScrollView.setItemNumber(type, evaluateListBeans2.size());
                return evaluateListBeans2;
            case 3:
                List<ResponseEvaluateList.EvaluateListBean> evaluateListBeans3 = new ArrayList();
                for (int i = 0; i < responseEvaluateList.getRows().size(); i++) {
                    if (Integer.parseInt(responseEvaluateList.getRows().get(i).getCcGrades()) <= 2) {
                        evaluateListBeans3.add(responseEvaluateList.getRows().get(i));
                    }
                }
                morizontalScrollView.setItemNumber(type, evaluateListBeans3.size());
                return evaluateListBeans3;
        }
        // A type outside 0 to 3 returns all rows and sets no tab count.
        return responseEvaluateList.getRows();
    }


}
