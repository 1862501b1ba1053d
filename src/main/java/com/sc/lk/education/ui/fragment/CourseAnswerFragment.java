/*
 * Lists course groups with their unread counts. onRefresh asks the presenter for the list.
 * showContent with flag 0 fills the adapter and registers mHandler on each course group room that
 * has no socket manager yet, so any later message reloads the list. Opening a group records its
 * ciId. When the chat screen returns, resetChatListener gives the room back its list handler, and
 * markSelectedRead sends a read-time update whose flag 1 reply triggers another reload.
 */
package com.sc.lk.education.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.AnswerCourseAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.model.http.response.ResponseCourseAnswerList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.CourseAnswerContract;
import com.sc.lk.education.presenter.main.CourseAnswerPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.activity.ChatAllActivity;

import java.util.ArrayList;

/**
 * Course Q&A tab: one row per course group with its unread count. A tap opens the group chat;
 * MainActivity gets its result (request code 9) and calls resetChatListener and markSelectedRead.
 */
public class CourseAnswerFragment extends BaseFragment<CourseAnswerPresenter> implements CourseAnswerContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.nodate)
    View nodateLayout;

    private AnswerCourseAdapter _mAdapter;
    /**
     * The course whose group chat was opened last; markSelectedRead marks it read.
     */
    private String selectedCiId;

    /**
     * Any message on a course group socket reloads the list, so the unread counts follow.
     */
    private Handler mHandler = new Handler() {
        // Built with the no-argument constructor, so it runs on the looper of the thread that
        // creates the fragment. Each message sends a full list request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onRefresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_course_;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        refreshLayout.setOnRefreshListener(this);
        rv_answer.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; the onRefresh call below fills it.
        _mAdapter = new AnswerCourseAdapter(rv_answer, new ArrayList<ResponseCourseAnswerList.CourseAnswerListBean>(), R.layout.item_answer_course_);
        _mAdapter.setOnItemClickListener(this);
        rv_answer.setAdapter(_mAdapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPresenter.getCourseAnswerData();
    }

    /**
     * The group chat screen takes the room's handlers over; this puts the list's handler back.
     * Adding the handler opens the room's socket when none is open.
     */
    public void resetChatListener(int roomId) {
        // Clearing comes before adding. In the opposite order, mHandler would be cleared together
        // with the chat screen's handlers.
        if (SocketListManager.getInstance().getSocketManager2(roomId) != null) {
            SocketListManager.getInstance().getSocketManager2(roomId).clearAccpetHand();
        }
        SocketListManager.getInstance().socketAddHandle(roomId, mHandler);
    }

    /**
     * Sets the user's last read time in the course group opened last.
     */
    public void markSelectedRead() {
        if (!TextUtils.isEmpty(selectedCiId)) {
            mPresenter.readMultChat(UserInfoManager.getInstance().queryUserID(), selectedCiId);
        }
    }

    /**
     * Flag 0 is the course list, whose group sockets get the list's handler; flag 1 (read time)
     * reloads the list.
     */
    @Override
    public void showContent(JsonElement jsonElement, int flag) {
        // Stops the refresh spinner for every flag, even when the reply is null.
        refreshLayout.setRefreshing(false);
        switch (flag) {
            case 0:
                if (jsonElement != null) {
                    ResponseCourseAnswerList answerList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseCourseAnswerList.class);
                    // A null reply, or a result without rows, leaves the previous rows in place.
                    if (answerList != null && answerList.getRows() != null) {
                        _mAdapter.refresh(answerList.getRows());
                        for (ResponseCourseAnswerList.CourseAnswerListBean bean : answerList.getRows()) {
                            // ciId must be numeric, or Integer.parseInt throws. Only rooms with no
                            // socket manager get mHandler. For example, rows with ciId "12" and
                            // "15" are registered on the first load, and a room whose manager
                            // already exists is left alone on later refreshes.
                            if (!TextUtils.isEmpty(bean.getCiId())
                                    && SocketListManager.getInstance().getSocketManager2(Integer.parseInt(bean.getCiId())) == null) {
                                SocketListManager.getInstance().socketAddHandle(Integer.parseInt(bean.getCiId()), mHandler);
                            }
                        }
                    }
                }
                // The placeholder shows whenever the adapter is empty, including when a null reply
                // arrives before any rows were loaded.
                nodateLayout.setVisibility(_mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            case 1:
                if (jsonElement != null) {
                    // Reloads so the list reflects the new read time. A null reply leaves the list
                    // as it is.
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object t, int pos) {
        ResponseCourseAnswerList.CourseAnswerListBean bean = (ResponseCourseAnswerList.CourseAnswerListBean) t;
        // Stored before the chat opens, so markSelectedRead can use it after the chat returns.
        selectedCiId = bean.getCiId();
        // The title is ciName followed by nickName in parentheses, with a missing part left empty.
        // For example, a course with no nickname gives "Physics()".
        ChatAllActivity.startForResult(getActivity(), (TextUtils.isEmpty(bean.getCiName()) ? "" : bean.getCiName())
                + "(" + (TextUtils.isEmpty(bean.getNickName()) ? "" : bean.getNickName()) + ")", bean.getCiId());
    }
}
