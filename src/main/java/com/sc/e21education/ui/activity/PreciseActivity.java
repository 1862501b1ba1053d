/*
 * Shows one participant's chat history in a read-only list. start packs five strings into the
 * Intent, and initData reads them back, builds the chat objects from the user's chat session, sets
 * up the list and asks the presenter for history. The reply comes back through onHistoryResult,
 * which keeps only the chosen participant's rows and appends them to the messages list behind
 * messageAdapter. initChat must run before initList, because the adapter is built with
 * chatPresenter and chatRequest. initList must run before loadHistory, because appendMessages
 * writes into messages.
 */
package com.sc.e21education.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.sc.e21education.R;
import com.sc.e21education.adapter.MessageAdapter;
import com.sc.e21education.chat.bean.MessageBaseBody;
import com.sc.e21education.chat.constant.ChatConstants;
import com.sc.e21education.chat.core.ChatClient;
import com.sc.e21education.chat.core.ChatGroup;
import com.sc.e21education.chat.core.ChatHelper;
import com.sc.e21education.chat.utils.ChatUtils;
import com.sc.e21education.data.local.user.UserManager;
import com.sc.e21education.model.http.response.ResponseChatMultHistory;
import com.sc.e21education.model.http.response.ResponseChatSingleHistory;
import com.sc.e21education.model.utils.GsonParseUtils;
import com.sc.e21education.mvp.contract.PreciseContract;
import com.sc.e21education.mvp.presenter.PreciseActivityPresenter;
import com.sc.e21education.ui.BaseActivity2;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PreciseActivity extends BaseActivity2<PreciseActivityPresenter> implements PreciseContract.PreciseView, CommomTitleView.OnTitleClickListener {
    @BindView(R.id.xv_precise_)
    XRecyclerView xv_precise_;
    @BindView(R.id.titleView)
    CommomTitleView titleView;
    private ChatClient chatRequest;
    /**
     * Built in initChat with the same five arguments as chatRequest.
     */
    public ChatGroup chatMessageRequest;
    private ChatHelper chatPresenter;

    @Override
    public void onClickLeft(View v) {
        finish();
    }

    @Override
    public void onClickRight(View v) {

    }

    /**
     * Read from extras "key1" to "key3". chatType also chooses single or group history in
     * loadHistory and must parse as an int in initChat.
     */
    private String chatType;
    private String sessionId;
    private String sessionKey;
    private List<MessageBaseBody> messages;
    private MessageAdapter messageAdapter;
    /**
     * Read from "key4" and "key5", which start fills from its uid and userType arguments. These
     * values pick the history rows that are kept.
     */
    private String uiId;
    private String uiName;

    /**
     * 初始化title
     */
    public void initTitleBar() {
        titleView.setIconAndText(CommomTitleView.Location.LEFT, R.drawable.back_title, "");
        titleView.setText(CommomTitleView.Location.LEFT, "精准查看");
        titleView.setOnClickByTitileAction(this);
    }

    /**
     * Stores the five arguments in extras "key1" to "key5" in argument order, and initData reads
     * them back by the same keys.
     */
    public static void start(final Context ctx, final String chatType, final String sessionId, final String sessionKey, final String uid, final String userType) {
        Intent intent = new Intent();
        intent.setClass(ctx, PreciseActivity.class);
        intent.putExtra("key1", chatType);
        intent.putExtra("key2", sessionId);
        intent.putExtra("key3", sessionKey);
        intent.putExtra("key4", uid);
        intent.putExtra("key5", userType);
        ctx.startActivity(intent);
    }

    @Override
    protected void injectComponent() {
        this.getComponent().inject(this);
    }

    @Override
    public void onHistoryResult(JsonElement element, int code) {
        dismissLoading();
        if (element != null) {
            switch (code) {
                case 3: { // 多人聊天记录
                    ResponseChatMultHistory history = GsonParseUtils.parseJSON(element.toString(), ResponseChatMultHistory.class);
                    if (history != null && history.getRows() != null && history.getRows().size() != 0) {
                        List<ResponseChatMultHistory.ChatMultiHistoryBean> h = filterMultiByUiId(history.getRows());
                        appendMessages(ChatUtils.toMultiMessages(chatType, h));
                    } else {
                        showEmpty();
                    }

                    break;
                }
                case 5: { // 单聊记录
                    ResponseChatSingleHistory history = GsonParseUtils.parseJSON(element.toString(), ResponseChatSingleHistory.class);
                    if (history == null || history.getRows() == null || history.getRows().size() == 0) {
                        showEmpty();
                    } else {
                        List<ResponseChatSingleHistory.ChatSingleHistoryBean> h = filterSingleByUiName(history.getRows());
                        // Single-chat rows are converted with the single-chat constant, not the
                        // stored chatType.
                        appendMessages(ChatUtils.toSingleMessages(ChatConstants.CHAT_TYPE_SINGLE + "", h));
                    }
                    break;
                }
            }
        }
    }


    /**
     * 加载数据
     */
    public void loadHistory(boolean isShowDialog) {
        // A null or empty chatType sends no request. The single type asks for the conversation
        // between uiId and the logged-in user, and any other type asks for the group history of
        // sessionId and sessionKey.
        if (!TextUtils.isEmpty(chatType)) {
            if (TextUtils.equals(ChatConstants.CHAT_TYPE_SINGLE, chatType)) {
                if (isShowDialog) {
                    showLoading();
                }
                mPresenter.getSingleHistory(uiId, UserManager.getInstance().getUserId(), sessionId, 1, 1000);
            } else {
                if (isShowDialog) {
                    showLoading();
                }
                mPresenter.getMultiHistory(chatType, sessionId, sessionKey, 1, 1000);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_precise_;
    }

    @Override
    protected void initData() {
        // The extras must be read before initChat parses chatType, and the list must exist before
        // loadHistory can deliver rows.
        super.initData();
        initTitleBar();
        chatType = getIntent().getStringExtra("key1");
        sessionId = getIntent().getStringExtra("key2");
        sessionKey = getIntent().getStringExtra("key3");
        uiId = getIntent().getStringExtra("key4");
        uiName = getIntent().getStringExtra("key5");
        //初始化聊天工具
        initChat(UserManager.getInstance().getChatSession());
        initList();
        loadHistory(true);
    }

    /**
     * 根据uiId重新赛选数据
     */
    private List<ResponseChatMultHistory.ChatMultiHistoryBean> filterMultiByUiId(List<ResponseChatMultHistory.ChatMultiHistoryBean> h) {
        List<ResponseChatMultHistory.ChatMultiHistoryBean> newH = new ArrayList<>();
        for (int i = 0; i < h.size(); i++) {
            if (TextUtils.equals(uiId, h.get(i).getUiId())) {
                newH.add(h.get(i));
            }
        }
        return newH;
    }

    /**
     * Same filter on uiName, which comes from the "key5" extra.
     */
    private List<ResponseChatSingleHistory.ChatSingleHistoryBean> filterSingleByUiName(List<ResponseChatSingleHistory.ChatSingleHistoryBean> h) {
        List<ResponseChatSingleHistory.ChatSingleHistoryBean> newH = new ArrayList<>();
        for (int i = 0; i < h.size(); i++) {
            if (TextUtils.equals(uiName, h.get(i).getUiName())) {
                newH.add(h.get(i));
            }
        }
        return newH;
    }

    /**
     * 向RecyclerView追加数据并滚动到底部
     */
    private void appendMessages(List<MessageBaseBody> datas) {
        // Inserts after the adapter's current item count, so each reload adds its rows after those
        // already shown instead of replacing them.
        messages.addAll(messageAdapter.getItemCount(), datas);
        messageAdapter.notifyDataSetChanged();
        if (xv_precise_ == null) {
            xv_precise_ = (XRecyclerView) findViewById(R.id.xv_precise_);
        }
        xv_precise_.scrollToPosition(messageAdapter.getItemCount());
    }

    /**
     * 初始化RecyclerView
     */
    private void initList() {
        xv_precise_.setPullRefreshEnabled(false);
        xv_precise_.setLoadingMoreEnabled(false);
        xv_precise_.setLayoutManager(new LinearLayoutManager(this));
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, messages, chatPresenter, chatRequest, 0, null);
        xv_precise_.setAdapter(messageAdapter);
    }

    /**
     * 初始化聊天工具
     */
    private void initChat(String chatSession) {
        // chatSession must have the form channel:userType, since with no ':' reading sessions[1]
        // throws. The user id, chatType and userType must each parse as an int, or
        // NumberFormatException is thrown.
        String[] sessions = chatSession.split(":");
        String channelId = sessions[0];
        String userType = sessions[1];
        chatRequest = new ChatClient(Integer.parseInt(UserManager.getInstance().getUserId()),
                Integer.parseInt(chatType), channelId, Integer.parseInt(userType), "");
        chatPresenter = new ChatHelper(chatRequest, this);
        chatMessageRequest = new ChatGroup(Integer.parseInt(UserManager.getInstance().getUserId()),
                Integer.parseInt(chatType), channelId, Integer.parseInt(userType), "");
    }

    @Override
    public void onRefresh() {
        // Reloads without the loading dialog, and the results are appended to the current list.
        loadHistory(false);
    }
}
