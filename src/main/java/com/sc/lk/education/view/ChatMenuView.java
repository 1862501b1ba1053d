/*
 * Shows a full-screen overlay inside an AlertDialog that offers either a recall or a delete action
 * for one chat message identified by uuid. The five-argument constructor stores the dialog, uuid
 * and OnChatMenuCallBack, then initView inflates the layout, sizes it to the screen, wires the
 * clickable areas and picks which action row is visible from menuType. onClick reports the chosen
 * action together with the uuid and dismisses the dialog.
 */
package com.sc.lk.education.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.inface.OnChatMenuCallBack;

/**
 * Describe: 聊天内容长按事件，删除，撤回
 * <p>
 */
public class ChatMenuView extends LinearLayout implements View.OnClickListener {

    private AlertDialog dlg;

    private String uuid;

    private OnChatMenuCallBack onChatMenuCallBack;

    /**
     * 撤回按钮，删除按钮
     */
    private LinearLayout li_recall, li_delete;

    /**
     * 我只会在xml中用到
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ChatMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Fixes menuType at 19, so an XML-inflated instance shows only the recall row; dlg, uuid
        // and the callback stay unset, so its clicks have no effect.
        super(context, attrs, defStyleAttr);
        initView(19);
    }

    /**
     * 我只会在xml中用到
     *
     * @param context
     * @param attrs
     */
    public ChatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(19);
    }

    public ChatMenuView(Context context, AlertDialog dlg, String uuid, int menuType, OnChatMenuCallBack onChatMenuCallBack) {
        super(context);
        this.dlg = dlg;
        this.uuid = uuid;
        this.onChatMenuCallBack = onChatMenuCallBack;
        initView(menuType);
    }

    private void initView(int menuType) {
        setOrientation(LinearLayout.VERTICAL);

        // 获取父级布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chat_menu_, null);
        addView(view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Stretches the inflated root to the full screen size recorded in App, overriding the
        // default size the parent assigned on addView.
        params.width = App.getInstance().ScreenWidth;
        params.height = App.getInstance().ScreenHeigh;
        view.setLayoutParams(params);
        view.findViewById(R.id.li_back).setOnClickListener(this); // 点击返回关闭弹窗
        li_recall = view.findViewById(R.id.li_recall);
        li_recall.setOnClickListener(this);
        li_delete = view.findViewById(R.id.li_delete);
        li_delete.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);

        // 19 shows only recall and 20 shows only delete; any other value keeps both rows as the
        // XML layout declares them.
        switch (menuType) {
            case 19:
                // 显示撤回
                li_recall.setVisibility(VISIBLE);
                li_delete.setVisibility(GONE);
                break;
            case 20:
                // 显示删除
                li_recall.setVisibility(GONE);
                li_delete.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The callback runs before dismiss, and each null check lets the view work without a
            // callback or without a dialog.
            case R.id.li_delete:
                if (onChatMenuCallBack != null) {
                    onChatMenuCallBack.deletCallBackResult(uuid);
                }
                if (dlg != null) dlg.dismiss();
                break;
            case R.id.li_recall:
                if (onChatMenuCallBack != null) {
                    onChatMenuCallBack.revocationCallBackResult(uuid);
                }
                if (dlg != null) dlg.dismiss();
                break;
            // The back area and the close button only dismiss and report nothing.
            case R.id.li_back:
            case R.id.close:
                if (dlg != null) dlg.dismiss();
                break;
        }
    }
}
