/*
 * Shows the evaluations of one course in a pull-to-refresh list split into four grade tabs, and in
 * one launch mode lets the user select and delete evaluations. initViews reads the course id and
 * mode from the extras written by start, wires the listeners and the adapter, then asks the
 * presenter for the list. Replies come back through onResponse: type 0 holds the list and type 1
 * the delete result. The last parsed list is cached in evaluateList and the chosen tab in
 * currentTab, so switching tabs re-filters locally through getRowsByTab instead of querying again.
 * Selection mode is entered through the enterSelectMode callback, and finish leaves that mode
 * before it closes the screen.
 */
package com.sc.e21education.ui.activity;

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
import com.sc.e21education.R;
import com.sc.e21education.adapter.EvaluateAdapter;
import com.sc.e21education.listener.DataResponseCallback;
import com.sc.e21education.listener.SelectAllCallback;
import com.sc.e21education.mvp.contract.evaluatelist.EvaluateListView;
import com.sc.e21education.mvp.presenter.EvaluateListPresenter;
import com.sc.e21education.model.http.response.ResponseEvaluateList;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.ColumnHorizontalScrollView;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程评价
 *
 *  sourceType=5 时可进入选择模式，删除评论
 */

public class EvaluateListActivity extends BaseActivity2<EvaluateListPresenter>
        implements View.OnClickListener,SelectAllCallback,DataResponseCallback,
        EvaluateListView, ColumnHorizontalScrollView.OnColumnSelectListener,CommomTitleView.OnTitleClickListener,XRecyclerView.LoadMoreListener{
    @BindView(R.id.xv_evaluate_)
    XRecyclerView xv_evaluate_;
    @BindView(R.id.main_add_)
    LinearLayout main_add_;
    @BindView(R.id.mainSelect)
    RelativeLayout mainSelect;
    @BindView(R.id.morizontalScrollView)
    ColumnHorizontalScrollView morizontalScrollView;

    @BindView(R.id.imgSelectAll)
    ImageView imgSelectAll;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    private String courseId;
    private int sourceType;
    private EvaluateAdapter adapter;
    private ResponseEvaluateList evaluateList;
    private int currentTab;

    /**
     * Opens with request code 8. The extras "key1" and "key2" must match the keys read in
     * initViews, and the caller gets RESULT_OK back from finish.
     */
    public static void start(Activity mContext,String courseId,int sourceType) {
        Intent intent = new Intent();
        intent.setClass(mContext, EvaluateListActivity.class);
        intent.putExtra("key1",courseId);
        intent.putExtra("key2",sourceType);
        mContext.startActivityForResult(intent,8);
    }

    /**
     * 全选操作的变化
     * 选中所有item
     */
    @Override
    public void setSelectAllChecked() {
        // Only the icon changes here, and onClick later compares this drawable to choose which way
        // to toggle, so the icon is the only record of the select-all state.
        imgSelectAll.setImageResource(R.drawable.select);
    }
    /**
     * 全选操作的变化
     * 取消选中所有item
     */
    @Override
    public void setSelectAllUnchecked() {
        imgSelectAll.setImageResource(R.drawable.unselect);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        courseId=getIntent().getStringExtra("key1");
        // Defaults to 0 when the caller passes no mode, and then enterSelectMode never turns
        // selection on, because it acts only on 5.
        sourceType=getIntent().getIntExtra("key2",0);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.valuate).setOnClickListener(this);
        findViewById(R.id.liSelectAll).setOnClickListener(this);
        imgSelectAll.setOnClickListener(this);
        findViewById(R.id.liDelete).setOnClickListener(this);

        xv_evaluate_.setPullRefreshEnabled(true);
        // The whole list arrives in one query and the tabs filter it locally, so there is no
        // paging to load.
        xv_evaluate_.setLoadingMoreEnabled(false);
        xv_evaluate_.setLoadingListener(this);
        xv_evaluate_.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with an empty list and gets rows only from showRows. The activity is
        // passed twice as its callbacks.
        adapter=new EvaluateAdapter(xv_evaluate_,new ArrayList<ResponseEvaluateList.EvaluateListBean>(),R.layout.item_evaluate_,this,this);
        xv_evaluate_.setAdapter(adapter);

        morizontalScrollView.setSwitchListen(this);
        List<String> items= Arrays.asList(getResources().getStringArray(R.array.courseMenuItems));
        morizontalScrollView.setItems(items,1);
        // evaluateList is still null here, so a tab callback at this point only records
        // currentTab.
        morizontalScrollView.selectItem(0);

        // true shows the loading view for the first load only. Later reloads pass false and rely
        // on the pull indicator or run silently.
        loadEvaluateList(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_list_;
    }

    @Override
    protected void injectPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onRefresh() {
        loadEvaluateList(false);
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 7 reloads the list quietly, whatever the result code.
            case 7:
                loadEvaluateList(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // While selection mode is shown, back leaves that mode and the screen stays open; a second
        // back then closes it. onClickLeft goes through this method too.
        if (mainSelect.getVisibility()==View.VISIBLE){
            adapter.setSelectMode(false);
            main_add_.setVisibility(View.VISIBLE);
            mainSelect.setVisibility(View.GONE);
        }else{
            // Sends RESULT_OK with an empty intent so the caller that used request code 8 sees
            // that the screen closed normally.
            setResult(RESULT_OK,new Intent());
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feedback:
                if (!TextUtils.isEmpty(courseId))
                    FeedBackActivity.start(this,courseId);
                break;
            case R.id.valuate:
                if (!TextUtils.isEmpty(courseId))
                    EvaluateCourseActivity.start(this,courseId);
                break;
            case R.id.imgSelectAll:
            case R.id.liSelectAll:
                // Compares the constant state of the shown drawable with that of the unselect
                // resource. If the icon shows unselect, every item gets selected; otherwise every
                // item gets cleared.
                if (imgSelectAll.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(mContext,R.drawable.unselect).getConstantState())){
                    imgSelectAll.setImageResource(R.drawable.select);
                    adapter.setAllSelected(true);
                }else{
                    imgSelectAll.setImageResource(R.drawable.unselect);
                    adapter.setAllSelected(false);
                }
                break;
            case R.id.liDelete:
                // getSelectedIds returns a string, and empty means nothing is selected, so the
                // user is warned and no request is sent.
                if (TextUtils.isEmpty(adapter.getSelectedIds())) {
                    Toast.makeText(mContext,"请选择评论。",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The presenter's answer comes back as onResponse type 1, and on success the list
                // reloads.
                presenter.deleteEvaluate(adapter.getSelectedIds());
                break;
            default:
                break;
        }
    }

    @Override
    public void enterSelectMode() {
        // Only mode 5 lets the adapter switch into selection mode, swapping the add bar for the
        // select/delete bar. Every other mode ignores the request.
        switch (sourceType){
            case 5:
                adapter.setSelectMode(true);
                main_add_.setVisibility(View.GONE);
                mainSelect.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabChanged(int tab) {
        currentTab=tab;
        // Before the first reply, only the tab index is stored. After it, the cached list is
        // filtered again with no new request.
        if (evaluateList!=null)showRows(getRowsByTab(tab));
    }

    /**
     * type 0：评价列表；type 1：删除评论
     */
    @Override
    public void onResponse(JsonElement contents, int type) {
        // The loading view and the refresh indicator stop before the null check, so a null reply
        // still ends them.
        showContent();
        xv_evaluate_.refreshComplete();
        if (contents==null)return;
        BaseResponse response;
        switch (type){
            case 0:
                evaluateList= GsonParseUtils.parseJSON(contents.toString(),ResponseEvaluateList.class);
                if (evaluateList!=null){
                    // Each tab is run once only to update its count badge, and the returned lists
                    // are dropped. showRows then picks the rows for currentTab.
                    getRowsByTab(0);
                    getRowsByTab(1);
                    getRowsByTab(2);
                    getRowsByTab(3);
                    showRows(evaluateList.getRows());
                }
                break;
            case 1://删除评论
                response= GsonParseUtils.parseJSON(contents.toString(),BaseResponse.class);
                // An errcode that is empty or the literal text "null" counts as success and
                // reloads the list. Otherwise the server message is shown, or "删除失败。" if it is
                // empty.
                if (TextUtils.isEmpty(response.getErrcode())||"null".equals(response.getErrcode())){
                    loadEvaluateList(false);
                }else{
                    String failMsg=response.getMsg();
                    Toast.makeText(mContext,TextUtils.isEmpty(failMsg)?"删除失败。":failMsg,Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmptyData() {
        showEmpty();
    }

    /**
     * An empty list shows the empty view and sets the current tab's count to 0. Otherwise the rows
     * are filtered again by currentTab. For example, three rows all graded 5 with currentTab 3
     * give no rows, so the empty view is shown and the adapter keeps the data it had.
     */
    private void showRows(List<ResponseEvaluateList.EvaluateListBean> rows) {
        if (rows.size()==0){
            showEmpty();
            morizontalScrollView.setItemCount(currentTab,0);
        }else{
            showContent();
            List<ResponseEvaluateList.EvaluateListBean> datas=getRowsByTab(currentTab);
            if (datas.size()==0){
                showEmpty();
            }else{
                adapter.setData(datas);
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

    public void initTitleBar(){
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.LEFT,"评价");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * With no course id, no request is made and no loading view appears. Replies arrive through
     * onResponse type 0 or onEmptyData.
     */
    public void loadEvaluateList(boolean visible){
        if (!TextUtils.isEmpty(courseId)){
            if (visible)showLoading();
            presenter.queryEvaluateList(courseId);
        }
    }

    /**
     * Needs evaluateList to be set. Tab 0 keeps all rows, tab 1 grades of 4 and up, tab 2 grade 3,
     * tab 3 grades of 2 and below; each grade is read with Integer.parseInt. Each tab also writes
     * its count to the tab strip. For example, grades 5, 3, 1, 4 give counts 4, 2, 1, 1. Any other
     * position returns all rows and updates no count.
     */
    public List<ResponseEvaluateList.EvaluateListBean> getRowsByTab(int tabPosition){
        List<ResponseEvaluateList.EvaluateListBean> rows=evaluateList.getRows();
        switch (tabPosition){
            case 0:
                morizontalScrollView.setItemCount(tabPosition,evaluateList.getRows().size());
                rows=evaluateList.getRows();
                break;
            case 1://好评
                rows=new ArrayList<>();
                for (int i=0;i<evaluateList.getRows().size();i++){
                    if (Integer.parseInt(evaluateList.getRows().get(i).getCcGrades())>=4)
                    rows.add(evaluateList.getRows().get(i));
                }
                morizontalScrollView.setItemCount(tabPosition,rows.size());
                break;
            case 2:
                rows=new ArrayList<>();
                for (int i=0;i<evaluateList.getRows().size();i++){
                    if (Integer.parseInt(evaluateList.getRows().get(i).getCcGrades())==3)
                        rows.add(evaluateList.getRows().get(i));
                }
                morizontalScrollView.setItemCount(tabPosition,rows.size());
                break;
            case 3:
                rows=new ArrayList<>();
                for (int i=0;i<evaluateList.getRows().size();i++){
                    if (Integer.parseInt(evaluateList.getRows().get(i).getCcGrades())<=2)
                        rows.add(evaluateList.getRows().get(i));
                }
                morizontalScrollView.setItemCount(tabPosition,rows.size());
                break;
        }
        return rows;
    }
}
