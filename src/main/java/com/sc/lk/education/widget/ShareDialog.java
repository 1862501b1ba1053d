/*
 * Bottom-anchored dialog at full screen width with two share rows, a copy-link row and a cancel
 * row. The owner builds it with a ShareListen, may call setShareUrl, and then shows it. onCreate
 * picks the pad or phone layout from Constants.isPad, sizes the window and wires the clicks
 * through initView. The two share rows only report a numeric type to the listener, while the copy
 * row puts shareUrl on the system clipboard itself and shows a toast. Every handled click ends by
 * dismissing the dialog.
 */
package com.sc.lk.education.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.inface.ShareListen;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.ToastUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ShareListen shareListen;
    private String shareUrl = "";

    public ShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Main constructor: applies the App_Dialog theme through the other constructor, then keeps the
     * listener. A null listener is allowed, and the share rows then only close the dialog.
     */
    public ShareDialog(Activity activity, ShareListen shareListen) {
        this(activity, R.style.App_Dialog);
        this.activity = activity;
        this.shareListen = shareListen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.isPad){
            setContentView(R.layout.dialog_share_hd_);
        }else {
            setContentView(R.layout.dialog_share_);
        }
        // Window attributes are changed after setContentView so the dialog sits at the bottom,
        // fully opaque, with its width taken from the app's screen width.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = App.getInstance().ScreenWidth;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Runs last because findViewById needs the content view set above.
        initView();
    }

    public void initView() {
        findViewById(R.id.liQQ).setOnClickListener(this);
        findViewById(R.id.liWeiXin).setOnClickListener(this);
        findViewById(R.id.item_cancel).setOnClickListener(this);
        findViewById(R.id.copy_url).setOnClickListener(this);
    }


    /**
     * Text copied by the copy row. Call this before that row is tapped, and pass a non-null value,
     * since onClick calls toString on it.
     */
    public void setShareUrl(String share_url) {
        this.shareUrl = share_url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each share row passes its own fixed code to shareListen.shareType (17 for liQQ, 18
            // for liWeiXin) and then dismisses.
            case R.id.liQQ:
                if (shareListen != null) {
                    shareListen.shareType(17);
                }
                dismiss();
                break;
            case R.id.item_cancel:
                dismiss();
                break;
            case R.id.liWeiXin:
                if (shareListen != null) {
                    shareListen.shareType(18);
                }
                dismiss();
                break;
            case R.id.copy_url: {
                // A plain-text clip with a fixed label replaces the clipboard's primary clip. The
                // clipboard service is fetched from the application context.
                ClipData clip = ClipData.newPlainText("copy from demo", shareUrl.toString());
                ClipboardManager clipboard = (ClipboardManager) App.getInstance().getApplicationContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                ToastUtils.getToastUtils().makeText(App.getInstance().getApplicationContext(), "复制成功");
            }
            dismiss();

        }
    }
}
