/*
 * Screen for moving friends into or out of a course the current user teaches. The upper list holds
 * friends, taken from the start extra or fetched from the server. The popup lists the user's own
 * courses. Picking one stores ciIdSelect and loads that course's students, minus the user, into
 * the lower list. Presenter replies all arrive in showContent with a state code. The add and
 * remove buttons send the ticked ids as one comma-joined string, with operation code 2 or 1. A
 * successful change re-queries the students, so the lower list reflects the new membership.
 */
package com.sc.lk.education.ui.activity;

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
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.AddToCourseAdapter;
import com.sc.lk.education.adapter.SpinnerAdapter;
import com.sc.lk.education.db.user.utils.MyCourseByTeachManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.OnSelectAllCallBack;
import com.sc.lk.education.model.bean.SpinnerBean;
import com.sc.lk.education.model.http.response.ResponseCourseList;
import com.sc.lk.education.model.http.response.ResponseFriendList;
import com.sc.lk.education.model.http.response.ResponseQueryUserList;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.AddToCourseContract;
import com.sc.lk.education.presenter.main.AddToCoursePresenter;
import com.sc.lk.education.ui.RootActivity;
import com.sc.lk.education.utils.ScreenUtils;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @aboutContent:指定课程界面
 */
public class AddToCourseActivity extends RootActivity<AddToCoursePresenter> implements AddToCourseContract.View, CommomTitleView.OnClickByTitileAction, View.OnClickListener, AdapterView.OnItemClickListener, OnSelectAllCallBack {

    @BindView(R.id.titleView)
    CommomTitleView titleView;
    @BindView(R.id.xv_friend_add)
    XRecyclerView xv_friend_add;
    @BindView(R.id.xv_friend_remove)
    XRecyclerView xv_friend_remove;
    @BindView(R.id.li_selFriend)
    LinearLayout li_selFriend;
    @BindView(R.id.img_selFriend)
    ImageView img_selFriend;
    @BindView(R.id.rightPopuIcon)
    ImageView rightPopuIcon;
    @BindView(R.id.content)
    TextView content;

    /**
     * Friends passed in through start. It is null when the caller passed none, and then the screen
     * fetches the friend list from the server.
     */
    private List<ResponseFriendList.FriendListBean> beanList;
    /**
     * The add list offers friends to put into the course, and the remove list shows the chosen
     * course's current students. Both button handlers use getDeletItem as the rows ticked for the
     * action.
     */
    private AddToCourseAdapter _mAdapterAdd, _mAdapterRemove;

    private SpinnerAdapter spinnerAdapter;
    /**
     * Null until a course list is available. While it is null, tapping rightPopu does nothing.
     */
    private PopupWindow mPopu = null;
    /**
     * Id of the chosen course. It stays empty until a popup item is picked, and both add and
     * remove refuse to run while it is empty.
     */
    private String ciIdSelect;

    public static void start(Context context, List<ResponseFriendList.FriendListBean> list) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, AddToCourseActivity.class);
        // The list is cast to Serializable, so it must be a serializable list type such as
        // ArrayList. A null list is still written as the extra, and the screen then loads friends
        // itself.
        mIntent.putExtra("key_bean", (Serializable) list);
        context.startActivity(mIntent);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        li_selFriend.setOnClickListener(this);

        findViewById(R.id.rightPopu).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.remove).setOnClickListener(this);

        xv_friend_add.setPullRefreshEnabled(false);
        xv_friend_add.setLoadingMoreEnabled(false);
        xv_friend_add.setLayoutManager(new LinearLayoutManager(this));
        // Only the add adapter gets this activity as its select listener, so only that list drives
        // the select-all icon through onSelect, onUnSelect and removeAll.
        _mAdapterAdd = new AddToCourseAdapter(xv_friend_add, new ArrayList<ResponseFriendList.FriendListBean>(), R.layout.item_add_to_course_, 14);
        _mAdapterAdd.setSelectListen(this);
        xv_friend_add.setAdapter(_mAdapterAdd);

        xv_friend_remove.setPullRefreshEnabled(false);
        xv_friend_remove.setLoadingMoreEnabled(false);
        xv_friend_remove.setLayoutManager(new LinearLayoutManager(this));
        _mAdapterRemove = new AddToCourseAdapter(xv_friend_remove, new ArrayList<ResponseFriendList.FriendListBean>(), R.layout.item_add_to_course_, 13);
        xv_friend_remove.setAdapter(_mAdapterRemove);

        initializeTitle();

        // getExtras is non-null when the screen is opened through start, because start always
        // writes key_bean.
        beanList = (List<ResponseFriendList.FriendListBean>) getIntent().getExtras().getSerializable("key_bean");
        if (beanList == null) {
            stateLoading();
            mPresenter.getFriendList();
        } else {
            _mAdapterAdd.refresh(beanList);
        }

        // Cached courses fill the popup at once. getCourseList then rebuilds the popup from the
        // server reply in showContent state 1.
        List<ResponseCourseList.CourseListBean> list = MyCourseByTeachManager.getInstance().queryMyCourseListByTeach();
        if (list.size() != 0) {
            initPopuWindow(list);
        }
        mPresenter.getCourseList();

    }

    public void initializeTitle() {
        titleView.setTitleContent(CommomTitleView.Location.LEFT, R.drawable.back_title, "指入课程");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Ends any refresh indicator on both lists, then replaces the add list with the fetched rows.
     */
    private void initAdapter(ResponseFriendList bean) {
        xv_friend_add.refreshComplete();
        xv_friend_remove.refreshComplete();
        _mAdapterAdd.refresh(bean.getRows());
    }

    /**
     * Each call builds a new spinnerAdapter and a new mPopu, replacing the previous ones.
     * onItemClick therefore always reads from the latest adapter.
     */
    private void initPopuWindow(List<ResponseCourseList.CourseListBean> list) {
        List<ResponseCourseList.CourseListBean> adpterList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Keeps only courses whose teacher id equals the current user's id.
            if (TextUtils.equals(UserInfoManager.getInstance().queryUserID(), list.get(i).getTiId())) {
                adpterList.add(list.get(i));
            }
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.blue_border_no_top_));
        linearLayout.setPadding(ScreenUtils.dip2px(this, 1), 0, ScreenUtils.dip2px(this, 1), ScreenUtils.dip2px(this, 1));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(this);
        linearLayout.addView(listView);
        spinnerAdapter = new SpinnerAdapter(this);
        listView.setAdapter(spinnerAdapter);

        List<SpinnerBean> adapterList = new ArrayList<>();
        for (int i = 0; i < adpterList.size(); i++) {
            adapterList.add(new SpinnerBean(adpterList.get(i).getCiId(), adpterList.get(i).getCiName()));
        }
        spinnerAdapter.fillData(adapterList);
        listView.setOnItemClickListener(this);
        // The width is half the screen width minus 26dp. On a 1080px-wide screen where 26dp is
        // 78px, that gives 540 - 78 = 462px. The final true argument makes the popup focusable.
        mPopu = new PopupWindow(linearLayout, App.getInstance().ScreenWidth / 2 - ScreenUtils.dip2px(this, 26), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it on older
        // platform versions.
        mPopu.setBackgroundDrawable(new ColorDrawable(0xff000000));
        mPopu.setOutsideTouchable(true);
        mPopu.setTouchable(true);
        mPopu.setAnimationStyle(R.style.PopupWindow_Top_anim_style);
        mPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by picking an item or touching outside, turns the arrow
                // back to the down icon.
                rightPopuIcon.setBackground(getResources().getDrawable(R.drawable.down));
            }
        });
    }

    @Override
    public void showContent(JsonElement jsonElement, int state) {
        // The loading state ends before any parsing, even when the reply is null or cannot be
        // parsed.
        stateMain();
        if (jsonElement != null) {
            ResponseFriendList responseFriendList;
            ResponseCourseList responseCourseList;
            BaseResponse baseResponse;
            ResponseQueryUserList responseQueryUserList;
            // The state code tells which request answered: 0 is the friend list, 1 the course
            // list, 2 an add or remove, and 3 the students of the chosen course.
            switch (state) {
                case 0:
                    responseFriendList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseFriendList.class);
                    if (responseFriendList != null && responseFriendList.getRows() != null) {
                        initAdapter(responseFriendList);
                    }
                    break;
                case 1:
                    responseCourseList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCourseList.class);
                    if (responseCourseList != null && responseCourseList.getRows() != null) {
                        initPopuWindow(responseCourseList.getRows());
                    }
                    break;
                case 2:
                    baseResponse = GsonParseUtils.parseJSON(jsonElement.toString(), BaseResponse.class);
                    // An empty errcode or the literal text null counts as success. On success the
                    // students are queried again so the remove list is refreshed; the add list is
                    // left as it is.
                    if (TextUtils.isEmpty(baseResponse.getErrcode()) || "null".equals(baseResponse.getErrcode())) {
                        if (!TextUtils.isEmpty(ciIdSelect)) {
                            mPresenter.queryStudentList(ciIdSelect);
                        }
                    } else {
                        String errMsg = baseResponse.getMsg();
                        Toast.makeText(mContext, TextUtils.isEmpty(errMsg) ? "失败。" : errMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    responseQueryUserList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseQueryUserList.class);
                    List<ResponseFriendList.FriendListBean> removeBeans = new ArrayList<ResponseFriendList.FriendListBean>();
                    // If parsing fails or the rows are missing, size is 0 and the remove list is
                    // emptied.
                    int size = responseQueryUserList != null && responseQueryUserList.getRows() != null ? responseQueryUserList.getRows().size() : 0;

                    for (int i = 0; i < size; i++) {
                        String queryUserID = UserInfoManager.getInstance().queryUserID();
                        String UiId = responseQueryUserList.getRows().get(i).getUiId();
                        // the current user is not listed
                        if (!TextUtils.equals(queryUserID, UiId)) {
                            ResponseFriendList responseFriendListT = new ResponseFriendList();
                            // FriendListBean is an inner class, so a throwaway ResponseFriendList
                            // instance is needed to create it. The student's id, avatar, nickname
                            // and phone fill the friend fields that the shared adapter shows.
                            ResponseFriendList.FriendListBean bean = responseFriendListT.new FriendListBean();
                            bean.setUflUiId(responseQueryUserList.getRows().get(i).getUiId());
                            bean.setFriendHeadimg(responseQueryUserList.getRows().get(i).getHeadimg());
                            bean.setFriendName(responseQueryUserList.getRows().get(i).getNickName());
                            bean.setFriendPhone(responseQueryUserList.getRows().get(i).getPhone());
                            removeBeans.add(bean);
                        }
                    }

                    // Replaces the whole remove list, so students ticked before the reload are no
                    // longer selected.
                    _mAdapterRemove.refresh(removeBeans);
                    break;
            }
        }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.li_selFriend:
                // The select-all state is read from the icon itself. If its drawable shares a
                // constant state with the unselect resource, the tap selects every friend;
                // otherwise it clears every friend.
                Drawable currentDrawable = img_selFriend.getDrawable().getCurrent();
                Drawable drawableEntermention = ContextCompat.getDrawable(mContext, R.drawable.unselect);
                if (currentDrawable.getConstantState().equals(drawableEntermention.getConstantState())) {
                    img_selFriend.setImageResource(R.drawable.select);
                    _mAdapterAdd.selectAllFriend(true);
                } else {
                    img_selFriend.setImageResource(R.drawable.unselect);
                    _mAdapterAdd.selectAllFriend(false);
                }

                break;
            case R.id.rightPopu:
                if (mPopu != null) {
                    rightPopuIcon.setBackground(getResources().getDrawable(R.drawable.up));
                    // Opens below the course label with no offset and turns the arrow up.
                    // onDismiss turns it back down.
                    mPopu.showAsDropDown(content, ScreenUtils.dip2px(this, 0), 0);
                }
                break;
            case R.id.add:
                // The checks run in order: at least one ticked friend first, then a chosen course.
                // Each failure shows a toast and stops.
                if (_mAdapterAdd.getDeletItem().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(ciIdSelect)) {
                    Toast.makeText(mContext, "请选择课程。", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<ResponseFriendList.FriendListBean> deletItemA = _mAdapterAdd.getDeletItem();
                StringBuilder sbA = new StringBuilder("");
                // Joins the ids with commas and no trailing comma, so ids 5 and 8 become "5,8".
                for (int i = 0; i < deletItemA.size(); i++) {
                    sbA.append(deletItemA.get(i).getUflUiId());
                    if (i != deletItemA.size() - 1)
                        sbA.append(",");
                }
                // Operation code 2 adds the ticked friends to the chosen course. The result comes
                // back as state 2.
                mPresenter.addOrMoveToCourse(ciIdSelect, sbA.toString(), "2");
                break;
            case R.id.remove:
                if (_mAdapterRemove.getDeletItem().size() == 0) {
                    Toast.makeText(mContext, "请选择好友。", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(ciIdSelect)) {
                    Toast.makeText(mContext, "请选择课程。", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<ResponseFriendList.FriendListBean> deletItemR = _mAdapterRemove.getDeletItem();
                StringBuilder sbR = new StringBuilder("");
                for (int i = 0; i < deletItemR.size(); i++) {
                    sbR.append(deletItemR.get(i).getUflUiId());
                    if (i != deletItemR.size() - 1)
                        sbR.append(",");
                }
                // Operation code 1 removes the ticked students from the chosen course, with the
                // same state-2 result handling as add.
                mPresenter.addOrMoveToCourse(ciIdSelect, sbR.toString(), "1");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a course stores its id and shows its name. A non-empty id loads its students
        // into the remove list, then the popup closes and the dismiss listener resets the arrow.
        ciIdSelect = spinnerAdapter.getItem(position).getId();
        content.setText(spinnerAdapter.getItem(position).getContent());
        if (!TextUtils.isEmpty(ciIdSelect)) {
            mPresenter.queryStudentList(ciIdSelect);
        }
        mPopu.dismiss();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_to_course_;
    }

    ///////////////////////////回调////////////////////////
    @Override
    public void onSelect() {
        // Called by the add adapter to keep the select-all icon in step with its rows.
        img_selFriend.setImageResource(R.drawable.select);
    }

    @Override
    public void onUnSelect() {
        img_selFriend.setImageResource(R.drawable.unselect);
    }

    @Override
    public void removeAll() {
        // Hides the whole select-all row when the add adapter reports removeAll.
        li_selFriend.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {

    }
}
