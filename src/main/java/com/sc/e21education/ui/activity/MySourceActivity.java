/*
 * Shows the signed-in user's cloud resources in a pull-to-refresh list, filtered by a
 * three-segment control and, for the third segment, by a course picked from a drop-down popup.
 * initData wires the list and listeners, requests resources and courses, and may build the popup
 * early from cached courses. Replies come back through onResponse, where type 0 carries resources
 * and type 1 a course list that rebuilds the popup. Two fields, sourceType and selectedSourceId,
 * are set by the segment control and the popup before each reload, and loadSources reads them to
 * choose the query arguments.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.base.BaseRecyclerAdapter;
import com.sc.e21education.adapter.CloudSourceAdapter;
import com.sc.e21education.adapter.CourseSpinnerAdapter;
import com.sc.e21education.data.local.cache.CourseCache;
import com.sc.e21education.data.local.cache.UserManager;
import com.sc.e21education.mvp.contract.MySourceContract;
import com.sc.e21education.mvp.presenter.MySourcePresenter;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseCourseList;
import com.sc.e21education.model.http.response.ResponseQueryCloudList;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.SegmentControlView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MySourceActivity extends BaseActivity2<MySourcePresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, BaseRecyclerAdapter.ItemClickListener,
        MySourceContract.CloudListView, CommomTitleView.OnTitleClickListener, SegmentControlView.SegmentClickListener,
        XRecyclerView.LoadMoreListener {
    /**
     * Created in initData. showCloudList replaces its rows, and onCloudItemClick reads rows from
     * it by position.
     */
    private CloudSourceAdapter cloudAdapter;
    @BindView(R.id.xv_source_)
    XRecyclerView xv_source_;
    @BindView(R.id.segmentControlView_Source)
    SegmentControlView segmentControlView_Source;

    /**
     * "1" for segment 0, "0" for segment 1 and null for segment 2. loadSources branches on this
     * value, and item clicks pass it on to sourceJump.
     */
    private String sourceType = "1";
    @BindView(R.id.popuTop)
    LinearLayout popuTop;
    @BindView(R.id.topContent)
    TextView topContent;
    @BindView(R.id.topIcon)
    ImageView topIcon;
    @BindView(R.id.titleView)
    CommomTitleView titleView;

    /**
     * Starts the screen with no extras, since all inputs come from UserManager and the network.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MySourceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both this adapter and popupWindow are replaced on every showCoursePopup call. popupWindow
     * stays null until the first call, so onClick does nothing before then.
     */
    private CourseSpinnerAdapter courseAdapter;
    private PopupWindow popupWindow = null;
    /**
     * Keeps only rows whose getTiId equals the current user id. For example, 5 rows with 2 owned
     * by the user give a popup with 2 entries, each a SpinnerBean of course id and name in a
     * vertical ListView.
     */
    private void showCoursePopup(List<ResponseCourseList.CourseListBean> rows) {
        List<ResponseCourseList.CourseListBean> rows_ = new ArrayList<>();
        for(int i=0;i<rows.size();i++){
            if(TextUtils.equals(UserManager.getInstance().getUserId(), rows.get(i).getTiId())){
                rows_.add(rows.get(i));
            }
        }
        LinearLayout popLayout = new LinearLayout(MySourceActivity.this);
        popLayout.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        popLayout.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(MySourceActivity.this);
        popLayout.addView(listView);

        courseAdapter = new CourseSpinnerAdapter(this);
        listView.setAdapter(courseAdapter);

        List<SpinnerBean> beans = new ArrayList<>();
        for(int i =0;i<rows_.size();i++){
            beans.add(new SpinnerBean(rows_.get(i).getCiId(),rows_.get(i).getCiName()));
        }
        courseAdapter.setData(beans);
        listView.setOnItemClickListener(this);

        // The width is the screen width minus 26dp. The final true makes the popup focusable, so
        // it takes touches away from the activity while shown.
        popupWindow = new PopupWindow(popLayout, App.getInstance().screenWidth- DensityUtils.dp2px(this,26), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        //添加弹出、弹入的动画
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the arrow back to "down" whenever the popup closes, including after a
                // selection in onItemClick. onClick sets it to "up".
                topIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
        // When at least one course is left, the first one is preselected: its name is shown and
        // its id becomes selectedSourceId for the segment-2 query. When the list is empty, the
        // previous label and id stay as they were.
        if(beans.size()!=0) {
            topContent.setText(courseAdapter.getBean(0).getContent());
            selectedSourceId = courseAdapter.getBean(0).getId();
        }
    }

    private void showCloudList(ResponseQueryCloudList response) {
        // Ends the pull-to-refresh indicator before the rows are swapped in.
        xv_source_.refreshComplete();
        cloudAdapter.setData(response.getRows());
    }

    public void initTitleView() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title,"");
        titleView.setText(CommomTitleView.Location.LEFT,"我的资源");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    /**
     * Maps the segment position to sourceType, and shows the course bar only for position 2. Every
     * segment reloads without the loading dialog, and a position outside 0 to 2 changes nothing.
     */
    @Override
    public void onSourceTypeSelected(View view, int position) {
        switch (position){
            case 0:
                sourceType = "1";
                popuTop.setVisibility(View.GONE);
                loadSources(false);
                break;
            case 1:
                sourceType = "0";
                popuTop.setVisibility(View.GONE);
                loadSources(false);
                break;
            case 2:
                sourceType = null;
                popuTop.setVisibility(View.VISIBLE);
                loadSources(false);
                break;
        }
    }

    @Override
    public void onCloudItemClick(View view, Object item, int position) {
        // Reads the row from the adapter by position and ignores the item argument. sourceType
        // tells the destination which segment the row came from.
        ResponseQueryCloudList.QueryCloudBean result = (ResponseQueryCloudList.QueryCloudBean) cloudAdapter.getItem(position);
        ResponseQueryCloudList.sourceJump(this, result, sourceType, UserManager.getInstance().getUserName(), UserManager.getInstance().getUserAccount(),null);
    }

    @Override
    public void onResponse(JsonElement responseJson, int type) {
        // A null reply is dropped entirely, so a loading dialog shown by loadSources(true) is not
        // hidden here.
        if (responseJson != null) {
            switch (type){
                case 0:
                    // Only the resource reply hides loading, because the course request never
                    // shows it.
                    hideLoading();
                    ResponseQueryCloudList responseQueryCloudList = GsonParseUtils.parseJSON(responseJson.toString(),ResponseQueryCloudList.class);
                    // An unparsable reply, missing rows and zero rows are all handled alike: the
                    // refresh ends and the empty state is shown, while the adapter is left as it
                    // is.
                    if (responseQueryCloudList == null || responseQueryCloudList.getRows() == null
                            || responseQueryCloudList.getRows().size() == 0) {
                        xv_source_.refreshComplete();
                        showEmpty();
                        return;
                    }
                    showCloudList(responseQueryCloudList);
                    break;
                case 1:
                    ResponseCourseList responseCourseList = GsonParseUtils.parseJSON(responseJson.toString(), ResponseCourseList.class);
                    // When parsing fails or there are no rows, the existing popup is kept. An
                    // empty row list still rebuilds the popup, with no entries.
                    if (responseCourseList == null || responseCourseList.getRows() == null) {
                        return;
                    }
                    showCoursePopup(responseCourseList.getRows());
                    break;
            }
        }
    }

    /**
     * isNeedP shows the loading dialog, and only initData passes true. A null or empty sourceType
     * sends the selected course id with a final "1". "1" and "0" send the same call with null
     * course id and null final argument, differing only in sourceType. Any other value sends no
     * request.
     */
    public void loadSources(boolean isNeedP){
        if(isNeedP)showLoading();
        if(TextUtils.isEmpty(sourceType)){
            httpApi.queryCloudList(selectedSourceId, UserManager.getInstance().getUserId(),
                    UserManager.getInstance().getUserId(),sourceType, null, "1");
        }else if(TextUtils.equals("1",sourceType)){
            httpApi.queryCloudList(null, UserManager.getInstance().getUserId(),
                    UserManager.getInstance().getUserId(),sourceType, null, null);
        }else if(TextUtils.equals("0",sourceType)){
            httpApi.queryCloudList(null, UserManager.getInstance().getUserId(),
                    UserManager.getInstance().getUserId(),sourceType, null, null);
        }
    }

    /**
     * Set by the first-entry default in showCoursePopup or by onItemClick. It stays null until a
     * course owned by the user arrives, and is sent as null in that case.
     */
    private String selectedSourceId ;
    @Override
    protected void initData() {
        super.initData();
        initTitleView();
        popuTop.setOnClickListener(this);
        segmentControlView_Source.setOnSegmentControlViewClickListener(this);
        xv_source_.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled, so onLoadMore is never triggered by the list.
        xv_source_.setLoadingMoreEnabled(false);
        xv_source_.setLoadingListener(this);
        xv_source_.setLayoutManager(new LinearLayoutManager(this));
        cloudAdapter = new CloudSourceAdapter(xv_source_, new ArrayList<>(), R.layout.item_source_,true);
        cloudAdapter.setItemClickListener(this);
        xv_source_.setAdapter(cloudAdapter);
        // The first query uses the initial sourceType "1" and shows the loading dialog.
        loadSources(true);
        // Cached courses build the popup right away, so the course bar works before loadCourseList
        // replies. The type 1 reply then rebuilds the popup and resets the selection to its first
        // entry.
        List<ResponseCourseList.CourseListBean> list = CourseCache.getInstance().getCourseList();
        if(list.size() !=0){
            showCoursePopup(list);
        }
        httpApi.loadCourseList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_source_;
    }

    @Override
    protected void injectDependencies() {
        getPresenter().attachView(this);
    }

    @Override
    public void onRefresh() {
        // Reruns the current query without the dialog. The indicator is ended in showCloudList or
        // in the empty branch of onResponse.
        loadSources(false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View view) {
        // The course bar can be tapped before any course list has arrived, so this check skips it
        // while no popup exists. Otherwise the arrow flips up and the popup drops below the bar
        // with zero offsets.
        if (popupWindow != null) {
            topIcon.setBackground(getResources().getDrawable(R.drawable.up));
            popupWindow.showAsDropDown(popuTop, DensityUtils.dp2px(this,0), 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes courseAdapter. The label and id are updated before the reload, so the query
        // uses the new course. Dismissing afterwards fires onDismiss, which resets the arrow.
        topContent.setText(courseAdapter.getBean(i).getContent());
        selectedSourceId = courseAdapter.getBean(i).getId();
        loadSources(false);
        popupWindow.dismiss();
    }
}
