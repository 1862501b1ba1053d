/*
 * Lets the current user pick one of their own courses and move friends into or out of it.
 * Candidates come from the launching intent or, when that carries nothing, from
 * presenter.loadFriendList. Courses are shown from CourseCache at once and fetched again with
 * presenter.loadCourseList. Presenter replies return through onResponse and are routed by status
 * code: 0 fills the candidate list, 1 rebuilds the course popup, 2 checks an add or remove result,
 * and 3 fills the course-member list. Picking a course sets courseId, which both buttons require
 * before sending comma-joined friend ids to presenter.updateCourseFriends.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.App;
import com.sc.e21education.R;
import com.sc.e21education.adapter.CourseSpinnerAdapter;
import com.sc.e21education.adapter.FriendListAdapter;
import com.sc.e21education.data.local.manager.CourseCache;
import com.sc.e21education.data.local.manager.UserManager;
import com.sc.e21education.listener.DataResponseCallback;
import com.sc.e21education.mvp.contract.MemberManagerContract;
import com.sc.e21education.mvp.presenter.MemberManagerPresenter;
import com.sc.e21education.model.bean.SpinnerBean;
import com.sc.e21education.model.http.response.ResponseCourseList;
import com.sc.e21education.model.http.response.ResponseFriendList;
import com.sc.e21education.model.http.response.ResponseQueryUserList;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.utils.DensityUtils;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:转入课程
 **/

public class AddToCourseActivity extends BaseActivity2<MemberManagerPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, DataResponseCallback, MemberManagerContract.MemberManagerView, CommomTitleView.OnTitleClickListener {
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_friend_add)
    XRecyclerView xv_friend_add;
    @BindView(R.id.xv_friend_remove)
    XRecyclerView xv_friend_remove;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.rightPopuIcon)
    ImageView rightPopuIcon;
    @BindView(R.id.img_selFriend)
    ImageView img_selFriend;
    @BindView(R.id.li_selFriend)
    LinearLayout li_selFriend;
    /**
     * Candidates to add, filled from the intent extra or a status 0 reply; li_selFriend toggles
     * selection of all of them at once.
     */
    private FriendListAdapter friendAddAdapter;
    /**
     * Members of the chosen course, filled only by a status 3 reply, so it stays empty until a
     * course is picked.
     */
    private FriendListAdapter friendRemoveAdapter;
    private CourseSpinnerAdapter courseSpinnerAdapter;

    /**
     * Null until showCourseSpinner first runs, so a rightPopu tap before any course list arrives
     * does nothing; each later call replaces it with a new popup.
     */
    private PopupWindow coursePopup = null;
    /**
     * List passed by start under key_bean; null tells initView to fetch friends instead.
     */
    private List<ResponseFriendList.FriendListBean> friendList;
    /**
     * Set only by a popup pick; while it is empty both buttons refuse to send and no member reload
     * happens.
     */
    private String courseId;

    /**
     * The list goes in as a Serializable extra, so a List implementation that is not serializable
     * fails this cast with a ClassCastException; initView reads it back under the same key.
     */
    public static void start(Context context, List<ResponseFriendList.FriendListBean> friendList) {
        Intent intent = new Intent();
        intent.setClass(context, AddToCourseActivity.class);
        intent.putExtra("key_bean", (Serializable) friendList);
        context.startActivity(intent);
    }

    /**
     * Ends any refresh indicator on both lists, then replaces only the candidate list's data; the
     * member list is left as it was.
     */
    private void showFriendList(ResponseFriendList data) {
        xv_friend_add.refreshComplete();
        xv_friend_remove.refreshComplete();
        friendAddAdapter.setData(data.getRows());
    }

    /**
     * Keeps only courses whose TiId equals the current user id, so courses owned by others never
     * appear; TextUtils.equals also treats two nulls as equal. A new popup and adapter are built
     * on each call, so the cached list shown first is discarded when the server's list arrives.
     */
    private void showCourseSpinner(List<ResponseCourseList.CourseListBean> datas) {
        List<ResponseCourseList.CourseListBean> data = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(UserManager.getInstance().getUserId(), datas.get(i).getTiId())) {
                data.add(datas.get(i));
            }
        }

        LinearLayout ll_gift = new LinearLayout(this);
        ll_gift.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        ll_gift.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        ll_gift.addView(listView);
        courseSpinnerAdapter = new CourseSpinnerAdapter(this);
        listView.setAdapter(courseSpinnerAdapter);
        List<SpinnerBean> myInfo = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each row keeps the course's CiId and CiName, which onItemClick reads back as the
            // row's id and content.
            myInfo.add(new SpinnerBean(data.get(i).getCiId(), data.get(i).getCiName()));
        }
        courseSpinnerAdapter.setData(myInfo);
        listView.setOnItemClickListener(this);
        // Width is half the screen minus 26 dp converted by DensityUtils, so a 1080-pixel-wide
        // screen gives 540 pixels minus that margin. The last argument makes the popup focusable.
        coursePopup = new PopupWindow(ll_gift, App.getInstance().screenWidth / 2 - DensityUtils.dp2px(this, 26.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        coursePopup.setBackgroundDrawable(new ColorDrawable(0xFF000000));
        coursePopup.setOutsideTouchable(true);
        coursePopup.setTouchable(true);
        coursePopup.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        // However the popup closes, the arrow returns to the down icon, undoing the up icon that
        // rightPopu set.
        coursePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rightPopuIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    public void initTitleBar() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "指入课程");
        titleView.setOnClickByTitileAction(this);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The loading indicator is hidden for every reply first, including a null body, which is
     * otherwise dropped. Each branch parses the same JSON into the type its status expects.
     */
    @Override
    public void onResponse(JsonElement jsonElement, int status) {
        dismissLoading();
        if (jsonElement != null) {
            switch (status) {
                case 0:
                    ResponseFriendList responseFriendList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseFriendList.class);
                    // A reply that fails to parse or has no rows leaves the current list
                    // untouched.
                    if (responseFriendList != null && responseFriendList.getRows() != null) {
                        showFriendList(responseFriendList);
                    }
                    break;
                case 1:
                    ResponseCourseList responseCourseList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCourseList.class);
                    if (responseCourseList != null && responseCourseList.getRows() != null) {
                        showCourseSpinner(responseCourseList.getRows());
                    }
                    break;
                case 2:
                    BaseResponse updateResopne = GsonParseUtils.parseJSON(jsonElement.toString(), BaseResponse.class);
                    // An empty errcode, or the literal text null, counts as success, and the
                    // member list is reloaded so it shows the change. Otherwise the server's msg
                    // is shown, or a generic failure text when msg is empty.
                    if (TextUtils.isEmpty(updateResopne.getErrcode()) || "null".equals(updateResopne.getErrcode())) {
                        if (!TextUtils.isEmpty(courseId)) {
                            presenter.loadCourseFriends(courseId);
                        }

                    } else {
                        String errormsg = updateResopne.getMsg();
                        Toast.makeText(context, TextUtils.isEmpty(errormsg) ? "失败。" : errormsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    ResponseQueryUserList responseQueryUserList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseQueryUserList.class);
                    if (responseQueryUserList == null || responseQueryUserList.getRows() == null) {
                        break;
                    }
                    int size = responseQueryUserList.getRows().size();
                    List<ResponseFriendList.FriendListBean> data = new ArrayList<>();
                    // Turns each user row into a FriendListBean so FriendListAdapter can show it,
                    // skipping the current user. UiId goes into UflUiId because the remove button
                    // reads ids from that field.
                    for (int i = 0; i < size; ++i) {
                        if (!TextUtils.equals(UserManager.getInstance().getUserId(), responseQueryUserList.getRows().get(i).getUiId())) {
                            // FriendListBean is an inner class of ResponseFriendList, so an outer
                            // instance must exist to construct it.
                            ResponseFriendList.FriendListBean friendListBean = new ResponseFriendList().new FriendListBean();
                            friendListBean.setUflUiId(responseQueryUserList.getRows().get(i).getUiId());
                            friendListBean.setFriendHeadimg(responseQueryUserList.getRows().get(i).getHeadimg());
                            friendListBean.setFriendName(responseQueryUserList.getRows().get(i).getNickName());
                            friendListBean.setFriendPhone(responseQueryUserList.getRows().get(i).getPhone());
                            data.add(friendListBean);
                        }
                    }
                    friendRemoveAdapter.setData(data);
                    break;
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        li_selFriend.setOnClickListener(this);
        findViewById(R.id.rightPopu).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.remove).setOnClickListener(this);
        xv_friend_add.setPullRefreshEnabled(false);
        xv_friend_add.setLoadingMoreEnabled(false);
        xv_friend_add.setLayoutManager(new LinearLayoutManager(this));
        friendAddAdapter = new FriendListAdapter(xv_friend_add, new ArrayList<>(), R.layout.item_add_to_course_, 14);
        friendAddAdapter.setOnItemClickListener(this);
        xv_friend_add.setAdapter(friendAddAdapter);
        xv_friend_remove.setPullRefreshEnabled(false);
        xv_friend_remove.setLoadingMoreEnabled(false);
        xv_friend_remove.setLayoutManager(new LinearLayoutManager(this));
        friendRemoveAdapter = new FriendListAdapter(xv_friend_remove, new ArrayList<>(), R.layout.item_add_to_course_, 13);
        xv_friend_remove.setAdapter(friendRemoveAdapter);
        initTitleBar();
        // Unchecked cast of the extra written by start.
        friendList = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        if (null == friendList) {
            // Loading is shown only when a fetch starts here; a list that was passed in is
            // displayed directly.
            showLoading();
            presenter.loadFriendList();
        } else {
            friendAddAdapter.setData(friendList);
        }
        // A non-empty cache fills the popup at once; the fetch below runs either way, and a status
        // 1 reply rebuilds the popup.
        List<ResponseCourseList.CourseListBean> courseList = CourseCache.getInstance().getCourseList();
        if (courseList.size() != 0) {
            showCourseSpinner(courseList);
        }
        presenter.loadCourseList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_to_course_;
    }

    @Override
    protected void injectDependencies() {
        getPresenter().attachView(this);
    }

    /**
     * These view callbacks set the select-all icon, and the li_selFriend click later compares that
     * icon to decide which way to toggle.
     */
    @Override
    public void showSelectedIcon() {
        img_selFriend.setImageResource(R.drawable.select);
    }

    @Override
    public void hideFriendSelect() {
        li_selFriend.setVisibility(View.GONE);
    }

    @Override
    public void showUnselectedIcon() {
        img_selFriend.setImageResource(R.drawable.unselect);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_selFriend:
                // The icon itself holds the select-all state: drawables loaded from one resource
                // share a ConstantState, so a match with unselect means a tap should select every
                // candidate. Any other icon clears the selection.
                Drawable.ConstantState drawableConstantState = img_selFriend.getDrawable().getCurrent().getConstantState();
                if (drawableConstantState.equals(ContextCompat.getDrawable(context, R.drawable.unselect).getConstantState())) {
                    img_selFriend.setImageResource(R.drawable.select);
                    friendAddAdapter.selectAll(true);
                } else {
                    img_selFriend.setImageResource(R.drawable.unselect);
                    friendAddAdapter.selectAll(false);
                }
                break;
            case R.id.rightPopu:
                if (coursePopup != null) {
                    // The arrow flips to up while the popup shows below the course label.
                    rightPopuIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    coursePopup.showAsDropDown(content, DensityUtils.dp2px(AddToCourseActivity.this, 0.0F), 0);
                }
                break;
            case R.id.add:
                // A friend selection is checked first, then a chosen course; either failure shows
                // a hint and returns without sending a request.
                if (this.friendAddAdapter.getSelectedFriends().size() == 0) {
                    Toast.makeText(context, "请选择好友。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(courseId)) {
                    Toast.makeText(context, "请选择课程。", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<ResponseFriendList.FriendListBean> friendAddBean = this.friendAddAdapter.getSelectedFriends();
                StringBuilder friendAddIds = new StringBuilder("");
                // Joins the selected UflUiIds with commas and no trailing separator, so ids 7, 9
                // and 12 become 7,9,12.
                for (int j = 0; j < friendAddBean.size(); ++j) {
                    friendAddIds.append(friendAddBean.get(j).getUflUiId());
                    if (j != friendAddBean.size() - 1) {
                        friendAddIds.append(",");
                    }
                }
                // The third argument is 2 here; the remove branch sends 1 with the same id format.
                presenter.updateCourseFriends(courseId, friendAddIds.toString(), "2");
                break;
            case R.id.remove:
                if (friendRemoveAdapter.getSelectedFriends().size() == 0) {
                    Toast.makeText(context, "请选择好友。", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(courseId)) {
                    Toast.makeText(context, "请选择课程。", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<ResponseFriendList.FriendListBean> friendRemoveBean = friendRemoveAdapter.getSelectedFriends();
                StringBuilder friendRemoveIds = new StringBuilder("");
                for (int j = 0; j < friendRemoveBean.size(); ++j) {
                    friendRemoveIds.append(friendRemoveBean.get(j).getUflUiId());
                    if (j != friendRemoveBean.size() - 1) {
                        friendRemoveIds.append(",");
                    }
                }
                presenter.updateCourseFriends(courseId, friendRemoveIds.toString(), "1");
                break;
        }
    }


    @Override
    public void onClickLeft(View view) {
        finish();
    }

    @Override
    public void onClickRight(View view) {

    }

    /**
     * Takes the tapped row's id as courseId and its text as the course label, loads that course's
     * members when the id is non-empty, and always closes the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        courseId = courseSpinnerAdapter.getItem(pos).getId();
        content.setText(courseSpinnerAdapter.getItem(pos).getContent());
        if (!TextUtils.isEmpty(courseId)) {
            presenter.loadCourseFriends(courseId);
        }
        coursePopup.dismiss();
    }
}
