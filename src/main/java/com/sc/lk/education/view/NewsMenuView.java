/*
 * A full-screen message menu shown inside an AlertDialog: it shows a set of action rows chosen by
 * a numeric type, forwards the tapped action to OnNewsMenuCallBack and then dismisses the dialog.
 * The four-argument constructor stores the dialog, type and callback before calling initView,
 * which inflates the layout, wires every button to onClick and finally runs initializeData to set
 * row visibility. Agree and refuse are the only buttons whose callback depends on the type,
 * mapping type 7 to friend-request handling and type 10 to course-invitation handling.
 */
package com.sc.lk.education.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.inface.OnNewsMenuCallBack;

/**
 * 首页消息对话框菜单
 */

public class NewsMenuView extends LinearLayout implements View.OnClickListener {
    /**
     * Containers for each optional action row; initializeData toggles these, not the buttons
     * inside them.
     */
    private LinearLayout agreeMain, refuseMain, friendDetailMain, roomMain, friendChatMain, courseChatMain, chargeMain;
    /**
     * Clickable buttons inside those rows; onClick tells them apart by view id.
     */
    private TextView agree, refuse, friendDetail, room, friendChat, courseChat, charge;
    private RelativeLayout close;
    /**
     * Dialog hosting this view; each onClick branch dismisses it when it is set, and the layout
     * constructors leave it null.
     */
    private AlertDialog dlg;
    /**
     * Message type that picks which rows appear and which agree or refuse callback runs; cases 1
     * to 18 are handled.
     */
    private int showType;
    private OnNewsMenuCallBack onNewsMenuCallBack;
    /**
     * The delete button is never shown or hidden by initializeData, so it keeps whatever
     * visibility the layout gives it for every type.
     */
    private TextView delete;

    /**
     * Layout constructors leave showType at 0, which matches no case, so every row keeps its
     * layout visibility and no callback ever runs because the callback stays null.
     */
    public NewsMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NewsMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The fields must be assigned before initView, because initializeData reads showType during
     * construction.
     */
    public NewsMenuView(Context context, AlertDialog dlg, int type, OnNewsMenuCallBack onNewsMenuCallBack) {
        super(context);
        this.dlg = dlg;
        this.showType = type;
        this.onNewsMenuCallBack = onNewsMenuCallBack;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with a null root gives the view no layout params until addView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_news_menu_, null);
        addView(view);
        // Read after addView, which fills in LinearLayout params, so the cast and the size change
        // work; the view is stretched to the full screen size stored on App.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = App.getInstance().ScreenWidth;
        params.height = App.getInstance().ScreenHeigh;
        view.setLayoutParams(params);
        agreeMain = (LinearLayout) view.findViewById(R.id.agreeMain);
        refuseMain = (LinearLayout) view.findViewById(R.id.refuseMain);
        friendDetailMain = (LinearLayout) view.findViewById(R.id.friendDetailMain);
        roomMain = (LinearLayout) view.findViewById(R.id.roomMain);
        friendChatMain = (LinearLayout) view.findViewById(R.id.friendChatMain);
        courseChatMain = (LinearLayout) view.findViewById(R.id.courseChatMain);
        chargeMain = (LinearLayout) view.findViewById(R.id.chargeMain);
        // Close only dismisses the dialog and triggers no callback.
        close = (RelativeLayout) view.findViewById(R.id.close);
        close.setOnClickListener(this);
        agree = (TextView) view.findViewById(R.id.agree);
        agree.setOnClickListener(this);
        refuse = (TextView) view.findViewById(R.id.refuse);
        refuse.setOnClickListener(this);
        friendDetail = (TextView) view.findViewById(R.id.friendDetail);
        friendDetail.setOnClickListener(this);
        room = (TextView) view.findViewById(R.id.room);
        room.setOnClickListener(this);
        friendChat = (TextView) view.findViewById(R.id.friendChat);
        friendChat.setOnClickListener(this);
        courseChat = (TextView) view.findViewById(R.id.courseChat);
        courseChat.setOnClickListener(this);
        charge = (TextView) view.findViewById(R.id.charge);
        charge.setOnClickListener(this);
        delete = (TextView) view.findViewById(R.id.delete);
        delete.setOnClickListener(this);
        // Runs last because it needs every row container found above.
        initializeData();
    }

    /**
     * Each handled case sets all seven rows explicitly, so the result does not depend on earlier
     * state; a value outside 1 to 18 changes nothing.
     */
    private void initializeData() {
        switch (showType) {
            // Types 1, 8 and 18 show the same pair of rows: friend detail and friend chat.
            case 1:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.VISIBLE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            // Types 2, 3, 9 and 11 show only friend detail.
            case 2:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 3:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            // Types 4, 6 and 15 hide all seven rows.
            case 4:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            // Types 5 and 17 show only course chat.
            case 5:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.VISIBLE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 6:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            // Types 7 and 10 are the only ones that show agree and refuse, matching the two types
            // onClick handles for those buttons.
            case 7:// 请求添加好友
                agreeMain.setVisibility(View.VISIBLE);
                refuseMain.setVisibility(View.VISIBLE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 8:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.VISIBLE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 9:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 10:// 邀请加入课程
                agreeMain.setVisibility(View.VISIBLE);
                refuseMain.setVisibility(View.VISIBLE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 11:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            // Type 12 pairs friend detail with course chat, and type 13 pairs the room entry with
            // course chat.
            case 12:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.VISIBLE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 13:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.VISIBLE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.VISIBLE);
                chargeMain.setVisibility(View.GONE);
                break;
            // Type 14 is the only type that shows the charge row.
            case 14:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.VISIBLE);
                break;
            case 15:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            // Type 16 shows only the room entry.
            case 16:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.VISIBLE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 17:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.GONE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.GONE);
                courseChatMain.setVisibility(View.VISIBLE);
                chargeMain.setVisibility(View.GONE);
                break;
            case 18:
                agreeMain.setVisibility(View.GONE);
                refuseMain.setVisibility(View.GONE);
                friendDetailMain.setVisibility(View.VISIBLE);
                roomMain.setVisibility(View.GONE);
                friendChatMain.setVisibility(View.VISIBLE);
                courseChatMain.setVisibility(View.GONE);
                chargeMain.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch runs the matching callback if one was given and then dismisses the dialog,
        // so a tap on any wired button closes the menu even without a listener.
        switch (v.getId()) {
            case R.id.close:
                if (dlg != null) dlg.dismiss();
                break;
            case R.id.agree:
                // For a type other than 7 or 10, agree runs no callback but still closes the
                // dialog.
                switch (showType) {
                    case 7:// 请求添加好友
                        if (onNewsMenuCallBack != null)
                            onNewsMenuCallBack.newsAgreeFriend();
                        break;
                    case 10:// 邀请加入课程
                        if (onNewsMenuCallBack != null)
                            onNewsMenuCallBack.newsAgreeCourse();
                        break;
                }
                if (dlg != null) dlg.dismiss();
                break;
            case R.id.refuse:
                // Mirrors the agree branch: type 7 refuses the friend request and type 10 refuses
                // the course invitation.
                switch (showType) {
                    case 7:// 请求添加好友
                        if (onNewsMenuCallBack != null)
                            onNewsMenuCallBack.newsRefuseFriend();
                        break;
                    case 10:// 邀请加入课程
                        if (onNewsMenuCallBack != null)
                            onNewsMenuCallBack.newsRefuseCourse();
                        break;
                }
                if (dlg != null) dlg.dismiss();
                break;
            // The remaining actions call the same callback whatever the type; the visibility set
            // in initializeData is the only thing that limits which of them can be tapped.
            case R.id.friendDetail:
                if (onNewsMenuCallBack != null)
                    onNewsMenuCallBack.friendDetail();
                if (dlg != null) dlg.dismiss();
                break;
            case R.id.room:
                if (onNewsMenuCallBack != null) onNewsMenuCallBack.enterRoom();
                if (dlg != null) dlg.dismiss();
                break;
            case R.id.friendChat:
                if (onNewsMenuCallBack != null)
                    onNewsMenuCallBack.enterFriendChat();
                if (dlg != null) dlg.dismiss();
                break;
            case R.id.courseChat:
                if (onNewsMenuCallBack != null)
                    onNewsMenuCallBack.enterCourseChat();
                if (dlg != null) dlg.dismiss();
                break;
            case R.id.charge:
                if (onNewsMenuCallBack != null) onNewsMenuCallBack.charge();
                if (dlg != null) dlg.dismiss();
                break;
            // Delete is reachable for every type, since its visibility is never changed in this
            // class.
            case R.id.delete:
                if (onNewsMenuCallBack != null)
                    onNewsMenuCallBack.newsDelete();
                if (dlg != null) dlg.dismiss();
                break;
        }
    }


}
