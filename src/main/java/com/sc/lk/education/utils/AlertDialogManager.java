/*
 * Builds and shows the app's modal dialogs for confirmations, menus, coupons, sign-in, cloud-file
 * purchase and image zoom. Each public method creates an AlertDialog and shows it at once, then
 * centres and sizes its window and sets the content from a layout resource or a custom view.
 * Buttons dismiss the dialog, and a confirming button first calls the caller-supplied callback,
 * skipping a null one. Several custom views receive the dialog itself so they can close it from
 * inside. The zoom dialog works out an image path and confirms with isInsideFolder that it stays
 * under a base folder before loading it from disk or downloading it.
 */
package com.sc.lk.education.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.bean.MessageImgBody;
import com.sc.lk.education.chat.download.ImageHelper;
import com.sc.lk.education.chat.download.ImageHelperData;
import com.sc.lk.education.chat.inface.UploadCallBack;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.inface.DialogDismissWorkCallBack;
import com.sc.lk.education.inface.OnAddFriendCallBack;
import com.sc.lk.education.inface.OnChatMenuCallBack;
import com.sc.lk.education.inface.OnDeleteCourseCallBack;
import com.sc.lk.education.inface.OnDeleteFriendCallBack;
import com.sc.lk.education.inface.OnDeleteOrderCallBack;
import com.sc.lk.education.inface.OnExitAppCallBack;
import com.sc.lk.education.inface.OnExitCourseAnswerCallBack;
import com.sc.lk.education.inface.OnExitRoomCallBack;
import com.sc.lk.education.inface.OnNewsMenuCallBack;
import com.sc.lk.education.inface.OnSelectCouponCallBack;
import com.sc.lk.education.inface.OnSignInCallBack;
import com.sc.lk.education.inface.OnVoiceFinishCallBack;
import com.sc.lk.education.inface.PayStyleCallBack;
import com.sc.lk.education.inface.RegistSuccessCallBack;
import com.sc.lk.education.model.http.response.ResponseCouponList;
import com.sc.lk.education.model.http.response.ResponseNewsList;
import com.sc.lk.education.model.http.response.ResponseQueryCloudList;
import com.sc.lk.education.model.http.response.ResponseQueryUserCheckInInfo;
import com.sc.lk.education.model.http.response.ResponseUserInfo;
import com.sc.lk.education.ui.activity.MyCouponActivity;
import com.sc.lk.education.ui.activity.NewsActivity;
import com.sc.lk.education.view.ChatMenuView;
import com.sc.lk.education.view.CouponSelectView;
import com.sc.lk.education.view.ExitCourseAnswerView;
import com.sc.lk.education.view.NewsMenuView;
import com.sc.lk.education.view.PayYunFileView;
import com.sc.lk.education.view.RegistSuccessLinearlayout;
import com.sc.lk.education.view.SavePictureView;
import com.sc.lk.education.view.SignInView;
import com.sc.lk.education.view.VoiceShowView;
import com.sc.lk.education.view.zoom.PhotoView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertDialogManager {
    private static AlertDialogManager instance;
    @BindView(R.id.course_password)
    EditText coursePassword;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards. No
     * dialog method reads or writes an instance field, so sharing one object carries no state from
     * one dialog to the next.
     */
    public static AlertDialogManager getInstance() {
        if (instance == null) {
            instance = new AlertDialogManager();
        }
        return instance;
    }


    /**
     * Confirms logout. Cancel, the close icon, a back press or an outside tap only dismiss the
     * dialog; only the sure button runs exitAppCallBack, and it does so before the dialog closes.
     */
    public void showExitLoginWindowDialog(Context context, final OnExitAppCallBack onExitAppCallBack) {
        // show() creates and displays the dialog first. The window's gravity, size and content are
        // set on the live window afterwards, and window.findViewById can find the buttons only
        // once setContentView has run.
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        // The width is the screen width less ScreenUtils.dip2px(context, 30), and the height wraps
        // the content. For example, if getScreenWidth returns 1080 and dip2px returns 90, the
        // dialog is 990 wide.
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_exit_login_);
        window.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExitAppCallBack != null) {
                    onExitAppCallBack.exitAppCallBack();
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Previews a recorded voice clip before it is sent. The send button hands voicePath and
     * seconds to the callback unchanged, then closes the dialog.
     */
    public void showVoiceFinishWindowDialog(Context context, final String voicePath, final float seconds, final OnVoiceFinishCallBack onVoiceFinishCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        // With both flags false, back presses and outside taps do nothing, so only the three
        // buttons below can close the dialog.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false); // 外部点击不取消
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        // The multiplication comes before the integer division, which keeps precision. A width of
        // 1079 gives 7553 / 10 = 755, whereas dividing first would give 107 * 7 = 749.
        window.setLayout(ScreenUtils.getScreenWidth(context) * 7 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
        // The cancel, send and img_close ids looked up below must exist inside VoiceShowView's own
        // layout, because no layout resource is set here.
        window.setContentView(new VoiceShowView(context, voicePath, seconds));
        window.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVoiceFinishCallBack != null) {
                    onVoiceFinishCallBack.sendVoiceCallBack(voicePath, seconds);
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Same structure as the logout dialog, but with the exit-room layout. Only the sure button
     * calls onExitRoomCallBackResult.
     */
    public void showExitRoomWindowDialog(Context context, final OnExitRoomCallBack onExitRoomCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_exit_room_);
        window.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExitRoomCallBack != null) {
                    onExitRoomCallBack.onExitRoomCallBackResult();
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Asks whether to send a friend request. name and phone only shape the displayed sentence;
     * friendID is what the sure button passes to the callback.
     */
    public void showAddFriendWindowDialog(Context context, String name, String phone, final String friendID, final OnAddFriendCallBack onAddFriendCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        // The layout is inflated with a null parent so its text can be filled in before it becomes
        // the window content. The window size comes from the setLayout call above, not from the
        // layout's root.
        View argsView = LayoutInflater.from(context).inflate(R.layout.dialog_add_friend_, null);
        // The message puts name and the result of App.switchPhone(phone) together into one
        // sentence.
        String content = "申请加" + name + App.switchPhone(phone) + "为好友";
        ((TextView) argsView.findViewById(R.id.addContent)).setText(content);
        window.setContentView(argsView);
        window.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddFriendCallBack != null) {
                    onAddFriendCallBack.onAddFriendCallBack(friendID);
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Shows a news menu sized from the full screen width and height. NewsMenuView receives dlg and
     * the callback, so it handles the choices and closes the dialog itself.
     */
    public void showdeNewsMenuWindowDialog(Context context, int menuType, final OnNewsMenuCallBack back) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        // In the platform Dialog, setCanceledOnTouchOutside(true) also switches cancelable back
        // on, so after these two calls a back press or an outside tap still closes the dialog.
        // Calling them in the reverse order would leave it unable to close except from inside the
        // view.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 0),
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 0));
        window.setContentView(new NewsMenuView(context, dlg, menuType, back));
    }

    /**
     * Chat counterpart of the news menu. The chat id, the menu type and the callback all go to
     * ChatMenuView together with the dialog.
     */
    public void showdeChatMenuWindowDialog(Context context, String chatId, int menuType, final OnChatMenuCallBack back) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 0),
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 0));
        window.setContentView(new ChatMenuView(context, dlg, chatId, menuType, back));
    }

    /**
     * Full-screen picture-saving view that gets only the dialog. Any save action and any dismissal
     * happen inside SavePictureView.
     */
    public void showSaveChatPictureDialog(Context context) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 0),
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 0));
        window.setContentView(new SavePictureView(context, dlg));
    }

    /**
     * The course id, the course name and the callback are passed to ExitCourseAnswerView. This
     * method calls none of them itself.
     */
    public void showCourseAnswerWindowDialog(Context context, String courseId, String courseName, OnExitCourseAnswerCallBack back) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 0),
                ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 0));
        window.setContentView(new ExitCourseAnswerView(context, dlg, courseId, courseName, back));
    }

    /**
     * Delete-friend confirmation. Only the sure button calls deleteFriendCallBack, and it does so
     * before dismissing.
     */
    public void showdeDeletFriendWindowDialog(Context context, final OnDeleteFriendCallBack onDeleteFriendCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_delete_friend_);
        window.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteFriendCallBack != null) {
                    onDeleteFriendCallBack.deleteFriendCallBack();
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * The window is narrower here: the screen width less dip2px(context, 100). Only the sure and
     * img_close controls are given listeners, and sure passes courseID and cjutype to the callback
     * unchanged.
     */
    public void showdeDeletCourseWindowDialog(Context context, final String courseID, final String cjutype, final OnDeleteCourseCallBack onDeleteCourseCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 100), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_delete_course_);
        window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteCourseCallBack != null) {
                    onDeleteCourseCallBack.onDeleteCourseCallBack(courseID, cjutype);
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Delete-order confirmation. orderId is captured by the sure listener and handed to
     * deleteOrderCallBackResult.
     */
    public void showdeDeletOrderWindowDialog(Context context, final String orderId, final OnDeleteOrderCallBack onDeleteOrderCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_delete_order_);
        window.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteOrderCallBack != null) {
                    onDeleteOrderCallBack.deleteOrderCallBackResult(orderId);
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Shows the coupons granted at registration. The coupon view opens the coupon list and the
     * delete view only closes the dialog.
     */
    public void showRegistSuccessDialog(final Context context, List<ResponseCouponList.CouponBean> list) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 0), WindowManager.LayoutParams.WRAP_CONTENT);
        RegistSuccessLinearlayout linearlayout = new RegistSuccessLinearlayout(context);
        // The coupon list is given to the view before it becomes the window content, and the two
        // views used for the listeners below are taken from that same instance.
        linearlayout.fillData(list);
        window.setContentView(linearlayout);
        linearlayout.getCouponView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon activity opens only when stored user data exists; in either case the
                // dialog then closes. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
                // context is not an Activity.
                if (UserInfoManager.getInstance().userDataExist()) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, MyCouponActivity.class);
                    context.startActivity(intent);
                }
                dlg.dismiss();
            }
        });
        linearlayout.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Post-registration notice that shows fixed guidance text and the stored account details. The
     * "later" and "go to" buttons each call their own callback method before closing.
     */
    public void showRegistSuccessOtherDialog(Context context, final RegistSuccessCallBack registSuccessCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_regist_success_);

        TextView tv11 = (TextView) window.findViewById(R.id.tv1);
        tv11.setText("请到\"个人中心\"查收示例平台为您准备的超级大礼包");

        // tv2 and tv3 are filled with the stored nickname and the getUserPwd value. If
        // queryUserInfo returns null, both views keep whatever text the layout gives them.
        ResponseUserInfo responseUserInfo = UserInfoManager.getInstance().queryUserInfo();
        if (responseUserInfo != null) {
            TextView tv2 = (TextView) window.findViewById(R.id.tv2);
            tv2.setText(responseUserInfo.getNickName());
            TextView tv3 = (TextView) window.findViewById(R.id.tv3);
            tv3.setText(responseUserInfo.getUserPwd());
        }

        TextView tv4 = (TextView) window.findViewById(R.id.tv4);
        tv4.setText("请及时到\"个人中心\"修改您的姓名和密码");

        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registSuccessCallBack != null) {
                    registSuccessCallBack.later();
                }
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.goTo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registSuccessCallBack != null) {
                    registSuccessCallBack.goTo();
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * Coupon notice with no data and no callback; the close icon is its only wired control.
     */
    public void showKeCouponDialog(Context context) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_coupon_);

        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Shows the details of a freeze notice taken from a news item, and its delete button asks any
     * open news screen to remove that item.
     */
    public void showFrezzeDialog(Context context, final ResponseNewsList.NewsBean newBean) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_frezze_);

        // The details are read only when newBean exists and getSunContent is non-empty. Otherwise
        // the four fields keep their layout text.
        if (newBean != null && !TextUtils.isEmpty(newBean.getSunContent())) {
            try {
                // getSunContent must be a JSON object. Each of the keys cpiName, ciName,
                // disableTime and disableReason that is missing gives an empty string. If the JSON
                // fails to parse, none of the fields is set and the stack trace is printed.
                JSONObject jsonObject = new JSONObject(newBean.getSunContent());
                ((TextView)window.findViewById(R.id.tv_cpiName)).setText(jsonObject.has("cpiName")?jsonObject.getString("cpiName"):"");
                ((TextView)window.findViewById(R.id.tv_ciName)).setText(jsonObject.has("ciName")?jsonObject.getString("ciName"):"");
                ((TextView)window.findViewById(R.id.tv_frezzeTime)).setText(jsonObject.has("disableTime")?jsonObject.getString("disableTime"):"");
                ((TextView)window.findViewById(R.id.tv_frezzeReson)).setText(jsonObject.has("disableReason")?jsonObject.getString("disableReason"):"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every NewsActivity in the app's activity list receives newsDelete with this
                // item's getSunId. If no such activity is open, or the list is null, the button
                // only closes the dialog.
                if(App.getInstance().allActivities != null){
                    for (Activity activity: App.getInstance().allActivities){
                        if(activity instanceof NewsActivity){
                            ((NewsActivity)activity).newsDelete(newBean.getSunId());
                        }
                    }
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * Informs the user about leaving a chat; chatName is placed into the exit_chat string resource
     * with String.format.
     */
    public void showKeExitChatDialog(Context context, String chatName) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        View args = LayoutInflater.from(context).inflate(R.layout.dialog_exit_chat_, null);
        ((TextView) (args.findViewById(R.id.exitChat))).setText(String.format(context.getString(R.string.exit_chat), chatName));
        window.setContentView(args);
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * No gravity or size is set, so the window keeps its style's sizing. SignInView gets the
     * dialog, the check-in info, the user type and the callback, and img_close must exist in that
     * view's layout.
     */
    public void showSignInDialog(Context context, ResponseQueryUserCheckInInfo responseQueryUserCheckInInfo, String userType, OnSignInCallBack onSignInCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(new SignInView(context, dlg, responseQueryUserCheckInInfo, userType, onSignInCallBack));
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Returns the dialog so the caller can close it later. isBuy and isCloud, together with the
     * file and course data, are passed straight to PayYunFileView.
     */
    public AlertDialog showYunFIleBuyWindowDialog(Context context, ResponseQueryCloudList.QueryCloudBean queryCloudBean, String fileName, String courseId,
                                                  PayStyleCallBack back, DialogDismissWorkCallBack dialogDismissWorkCallBack, boolean isBuy, boolean isCloud) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(new PayYunFileView(context, dlg, queryCloudBean, fileName, courseId, back, isBuy, isCloud));
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a dismiss callback is supplied, both close controls cancel the dialog, so
                // the cancel listener notifies the callback.
                if (dialogDismissWorkCallBack == null) {
                    dlg.dismiss();
                } else {
                    dlg.cancel();
                }
            }
        });
        window.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDismissWorkCallBack == null) {
                    dlg.dismiss();
                } else {
                    dlg.cancel();
                }
            }
        });
        // cancel() triggers this listener but dismiss() does not. With the dialog cancelable, a
        // back press or an outside tap also reaches dialogDismissWorkCallBackResult.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogDismissWorkCallBack != null) {
                    dialogDismissWorkCallBack.dialogDismissWorkCallBackResult();
                }
            }
        });
        return dlg;
    }

    /**
     * Lets the user pick a coupon for a purchase whose amount is given as the string extraPrice.
     */
    public void selectCouponDialog(Context context, List<ResponseCouponList.CouponBean> lists, String extraPrice, OnSelectCouponCallBack onSelectCouponCallBack) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.App_AlertDialog).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30), WindowManager.LayoutParams.WRAP_CONTENT);
        CouponSelectView couponSelectView = new CouponSelectView(context);
        // A null or empty list skips updataData, so the view is shown without coupon data.
        if (lists != null && lists.size() != 0) {
            couponSelectView.updataData(lists);
        }
        window.setContentView(couponSelectView);
        window.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast asks the user to choose. Otherwise the callback,
                // the selected floor and extraPrice must all be non-null, or the click does
                // nothing and the dialog stays open. An empty or zero floor accepts the coupon at
                // once. Any other floor must be at most extraPrice: a floor of "100" with a price
                // of "80" shows the minimum-spend toast, while a price of "120" passes the
                // coupon's id and price on and closes the dialog. Both strings must parse as
                // floats.
                if (!couponSelectView.getAdapter().selectState()) {
                    Toast.makeText(App.getInstance(), "请选择", Toast.LENGTH_SHORT).show();
                } else if (onSelectCouponCallBack != null && couponSelectView.getAdapter().getSelectNcFloor() != null &&
                        extraPrice != null) {

                    if (!TextUtils.isEmpty(couponSelectView.getAdapter().getSelectNcFloor()) && Float.parseFloat(couponSelectView.getAdapter().getSelectNcFloor()) != 0) {
                        if (Float.parseFloat(couponSelectView.getAdapter().getSelectNcFloor()) <= Float.parseFloat(extraPrice)) {
                            onSelectCouponCallBack.selectCouponCallBack(couponSelectView.getAdapter().getSelectId(), couponSelectView.getAdapter().getSelectPrice());
                            dlg.dismiss();
                        } else {
                            Toast.makeText(App.getInstance(), "优惠券满" + couponSelectView.getAdapter().getSelectNcFloor() + "元才能使用。", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onSelectCouponCallBack.selectCouponCallBack(couponSelectView.getAdapter().getSelectId(), couponSelectView.getAdapter().getSelectPrice());
                        dlg.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Shows a chat image full size. The image comes from the local file if it exists, otherwise it
     * is downloaded through imageHelper into the PhotoView.
     */
    public void showZoomDialog(final Context context, ImageHelper imageHelper, UploadCallBack back, MessageImgBody body) {
        // No App_AlertDialog style is given here, so this dialog uses the context's default alert
        // theme.
        final AlertDialog dlg = new AlertDialog.Builder(context).show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.dialog_zoom_);
        TextView backView = window.findViewById(R.id.zoom_back);
        PhotoView photoView = window.findViewById(R.id.Scaleimg);
        // Relative image paths are resolved under the sender's folder on external storage
        final String path;
        final String baseFolder;
        // A url that does not contain the external storage root is treated as relative to the
        // sender's folder. For example, url "a.jpg" with userId "7" becomes Constants.PATH_SDCARD
        // + "7/a.jpg", checked against PATH_SDCARD. A url that does contain the root is used as it
        // is and checked against the storage root.
        if (!body.url.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            baseFolder = Constants.PATH_SDCARD;
            path = Constants.PATH_SDCARD + body.userId + "/" + body.url;
        } else {
            baseFolder = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = body.url;
        }
        // A path that resolves outside its base folder, for example through "../", is skipped. The
        // dialog then opens with no image loaded, and only the back control works.
        if (isInsideFolder(baseFolder, path)) {
            File file = new File(path);
            if (file.exists()) {
                Glide.with(App.getInstance()).load(path)
                        .placeholder(R.drawable.bg_photo_normal)
                        .into(photoView);
            } else if (imageHelper != null) {
                // The download needs body.getUserId() to parse as an int, or parseInt throws.
                // Width and height both use the recorder_im_p_w dimension, and path is the
                // download target.
                imageHelper.downIamge(photoView, new ImageHelperData(Integer.parseInt(body.getUserId()), R.id.Scaleimg,
                        context.getResources().getDimensionPixelSize(R.dimen.recorder_im_p_w), context.getResources().getDimensionPixelSize(R.dimen.recorder_im_p_w), path, back, 34));
            }
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Reports whether path is baseFolder itself or lies beneath it. Any IOException while
     * resolving either path counts as outside.
     */
    private static boolean isInsideFolder(String baseFolder, String path) {
        try {
            // Canonical paths resolve ".", ".." and symbolic links, so "/base/x/../../etc" is
            // compared as "/etc" and not as its literal text.
            String base = new File(baseFolder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A trailing separator is added before the prefix test so that a base of "/sdcard/app"
            // does not also match "/sdcard/apple/f.jpg".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
