/*
 * Lists the user's friend chats. loadFriends asks the presenter for the list, and showContent with
 * flag 0 fills the adapter. mHandler is registered on the friend chat room SocketManager.ROOMID at
 * setup and again after a chat returns, so every message on that room reloads the list; onDestroy
 * unregisters it. Tapping a row keeps it as currentItem, and reloadCurrentItem sends its read
 * time. The flag 1 reply to that update reloads the list.
 */
package com.sc.lk.education.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.lk.education.R;
import com.sc.lk.education.adapter.AnswerFriendAdapter;
import com.sc.lk.education.adapter.base.BaseRecyclerAdapter;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.chat.socket.SocketManager;
import com.sc.lk.education.model.http.response.ResponseFriendList;
import com.sc.lk.education.model.utils.GsonParseUtils;
import com.sc.lk.education.presenter.im.FriendAnswerContract;
import com.sc.lk.education.presenter.main.FriendAnswerPresenter;
import com.sc.lk.education.ui.BaseFragment;
import com.sc.lk.education.ui.activity.ChatSingleActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Friend Q&A tab: the friend list with unread counts and last message. A tap opens the friend
 * chat; MainActivity gets its result (request code 16) and calls refreshChatRoom and
 * reloadCurrentItem.
 */
public class FriendAnswerFragment extends BaseFragment<FriendAnswerPresenter> implements FriendAnswerContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_answer)
    RecyclerView rv_answer;
    @BindView(R.id.nodate)
    View nodateLayout;

    private AnswerFriendAdapter _mAdapter;
    /**
     * The friend whose chat was opened last; reloadCurrentItem marks it read.
     */
    private ResponseFriendList.FriendListBean currentItem;

    /**
     * Any message on the friend chat socket reloads the list, so counts and last messages follow.
     */
    private Handler mHandler = new Handler() {
        // Built with the no-argument constructor, so it runs on the looper of the thread that
        // creates the fragment. Each message sends a new list request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadFriends();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_friend_;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        refreshLayout.setOnRefreshListener(this);
        rv_answer.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty; loadFriends below fills it.
        _mAdapter = new AnswerFriendAdapter(rv_answer, new ArrayList<ResponseFriendList.FriendListBean>(), R.layout.item_answer_friend_);
        _mAdapter.setOnItemClickListener(this);
        rv_answer.setAdapter(_mAdapter);
        // ROOMID must be numeric, or parseInt throws. Registering before the first load means
        // messages that arrive during the load already trigger reloads.
        refreshChatRoom(Integer.parseInt(SocketManager.ROOMID));
        loadFriends();
    }

    public void loadFriends() {
        mPresenter.getAnswerFriendList();
    }

    /**
     * The chat screen takes the room's handlers over; this puts the list's handler back.
     */
    public void refreshChatRoom(int roomId) {
        // Clearing comes before adding. In the opposite order, mHandler would be cleared together
        // with the chat screen's handlers.
        if (SocketListManager.getInstance().getSocketManager2(roomId) != null) {
            SocketListManager.getInstance().getSocketManager2(roomId).clearAccpetHand();
        }
        SocketListManager.getInstance().socketAddHandle(roomId, mHandler);
    }

    /**
     * Sets the last read time of the friend chat opened last to now.
     */
    public void reloadCurrentItem() {
        if (currentItem != null) {
            // Sends the link id and both user ids of the stored row, with the current time in the
            // device's time zone, to the second.
            mPresenter.readSingleChat(currentItem.getUflId(), currentItem.getUiId(), currentItem.getUflUiId(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
    }

    /**
     * Flag 0 is the friend list; flag 1 the read-time update, after which the list is reloaded.
     */
    @Override
    public void showContent(JsonElement jsonElement, int flag) {
        // Stops the refresh spinner for every flag, even when the reply is null.
        refreshLayout.setRefreshing(false);
        switch (flag) {
            case 0:
                if (jsonElement != null) {
                    ResponseFriendList friendList = GsonParseUtils.parseJSON(jsonElement.toString(), ResponseFriendList.class);
                    // A null reply, or a result without rows, leaves the previous rows in place.
                    if (friendList != null && friendList.getRows() != null) {
                        _mAdapter.refresh(friendList.getRows());
                    }
                }
                // The placeholder shows whenever the adapter is empty, including when a null reply
                // arrives before any rows were loaded.
                nodateLayout.setVisibility(_mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            case 1:
                if (jsonElement != null) {
                    loadFriends();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object t, int pos) {
        // Kept so reloadCurrentItem can mark this friend's chat as read after the chat screen
        // returns.
        currentItem = (ResponseFriendList.FriendListBean) t;
        ChatSingleActivity.startForResult(getActivity(), currentItem.getUflUiId(), currentItem.getFriendName(),
                currentItem.getFriendPhone(), true);
    }

    @Override
    public void onRefresh() {
        loadFriends();
    }

    @Override
    public void onDestroy() {
        // Removes the handler from the same room it was added to in initEventAndData and
        // refreshChatRoom, so socket messages no longer call loadFriends once the fragment is
        // destroyed.
        SocketListManager.getInstance().socketRemoveHandle(Integer.parseInt(SocketManager.ROOMID), mHandler);
        super.onDestroy();
    }
}
