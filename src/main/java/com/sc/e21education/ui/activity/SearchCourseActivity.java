/*
 * Screen that searches courses by a typed keyword, lists the results and opens a course's details
 * on tap. search checks the input, hides the keyboard, optionally shows a loading dialog and calls
 * HttpApi.searchCourse. Replies return through onResponse, keyed by type: 0 is parsed as a course
 * list, 1 as a join-course reply. showCourses fills the adapter, filtering rows when the user's
 * joined-only setting is on. After a successful join, the search is run again so the list reflects
 * the new state.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.SearchCourseAdapter;
import com.sc.e21education.adapter.base.listener.ItemClickListener;
import com.sc.e21education.callback.CourseMessageView;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.http.response.ResponJoinCourse;
import com.sc.e21education.model.http.response.ResponseCourse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.presenter.contract.SearchCourseContract;
import com.sc.e21education.presenter.impl.SearchCoursePresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.KeyboardUtils;
import com.sc.e21education.view.DeletableEditText;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseActivity extends BaseActivity2<SearchCoursePresenter> implements View.OnClickListener, ItemClickListener, CourseMessageView, SearchCourseContract.View {

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchCourseActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.input_content)
    DeletableEditText input_content;

    /**
     * Trimmed text of the last search that passed the empty check. It stays null until then, and
     * the join reply in onResponse uses it to decide whether to search again.
     */
    private String keyword;
    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.goTo).setOnClickListener(this);
        // Both list gestures are off, so the list is not paged or pulled: each search reply
        // replaces its contents in full.
        xv_searchCourse_.setPullRefreshEnabled(false);
        xv_searchCourse_.setLoadingMoreEnabled(false);
        xv_searchCourse_.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; showCourses later swaps in each reply's rows.
        courseAdapter = new SearchCourseAdapter(xv_searchCourse_, new ArrayList<>(), R.layout.item_search_course_, this);
        xv_searchCourse_.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_course_;
    }

    @Override
    protected void initPresenter() {
        getPresenter().attachView(this);
    }

    private SearchCourseAdapter courseAdapter;

    private void showCourses(ResponseCourse course) {
        xv_searchCourse_.refreshComplete();
        // With the joined-only setting on, rows with a null or empty cjuType are dropped: rows
        // with cjuType "1", "" and null leave one row. If every row is dropped, the adapter gets
        // an empty list and showEmpty is not called.
        if (UserManager.getInstance().isJoinedCoursesOnly()) {
            List<ResponseCourse.CourseBean> rows = new ArrayList<>();
            for (int i = 0; i < course.getRows().size(); i++) {
                if (!TextUtils.isEmpty(course.getRows().get(i).getCjuType())) {
                    rows.add(course.getRows().get(i));
                }
            }
            courseAdapter.setData(rows);
        } else {
            courseAdapter.setData(course.getRows());
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // The bean is looked up by position in the adapter rather than taken from the item
        // argument, then its ciId selects the course to open.
        CourseDetailActivity.start(context, ((ResponseCourse.CourseBean) courseAdapter.getItem(position)).getCiId());
    }

    @Override
    public void onRefresh() {
        // Runs the search again without the loading dialog.
        search(false);
    }

    @Override
    public void onResponse(JsonElement data, int type) {
        // The dialog is closed before any checks, so it also closes for null data and for type
        // values that neither case handles.
        dismissLoading();
        if (data != null) {
           switch (type) {
               case 0:
                   // Type 0 is a search reply; a null reply, missing rows or zero rows show the
                   // empty state instead of the list.
                   ResponseCourse course = GsonParseUtils.parseJSON(data.toString(), ResponseCourse.class);
                   if (course != null && course.getRows() != null && course.getRows().size() != 0) {
                       showCourses(course);
                   } else {
                       showEmpty();
                   }
                   break;
               case 1:
                   ResponJoinCourse joinCourse = GsonParseUtils.parseJSON(data.toString(), ResponJoinCourse.class);
                   // Only a reply that holds the saved application (cajId) counts as success.
                   if (joinCourse == null || TextUtils.isEmpty(joinCourse.getCajId())) {
                       break;
                   }
                   Toast.makeText(context, "申请成功！", Toast.LENGTH_SHORT).show();
                   // Refreshes results only if a search has already run; the request reads the
                   // current input again, which may differ from the stored keyword.
                   if (!TextUtils.isEmpty(keyword)) {
                       HttpApi.searchCourse(input_content.getText().toString().trim());
                   }
                   break;
            }
        }
    }

    @Override
    public void onError(String msg) {
        HttpApi.joinCourse(msg);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen; goTo runs a search with the loading dialog shown.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goTo:
                search(true);
                break;
        }
    }

    @BindView(R.id.xv_searchCourse_)
    XRecyclerView xv_searchCourse_;

    public void search(boolean isLoading) {
        // The keyboard is hidden before validation, so it also closes when the input is empty.
        KeyboardUtils.hideSoftInput(this);
        // Checks the untrimmed text, so input made only of spaces passes here and is sent as an
        // empty trimmed query.
        if (TextUtils.isEmpty(input_content.getText().toString())) {
            Toast.makeText(context, "请输入搜索内容。", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before the request is sent, so a join reply that arrives later sees that a search
        // has been made.
        keyword = input_content.getText().toString().trim();
        if (isLoading) {
            showLoading();
        }
        HttpApi.searchCourse(input_content.getText().toString().trim());
    }
}
