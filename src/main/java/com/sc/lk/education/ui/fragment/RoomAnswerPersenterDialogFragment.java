/*
 * Shows a question image in a non-cancelable dialog, lets the user toggle options A to F, and
 * sends the chosen answer to the room socket as a type "205" JSON message. `onClick` keeps the
 * selection in the shared string `nowSelect`, which `changeBg` redraws and `format205` turns into
 * the sent answer. A countdown driven by Handler `h` ticks once per second and dismisses the
 * dialog at zero. `init` or `setJson` must run before `onCreateView`, because that method reads
 * `endQuestion` and `questionPath` to show the timer and load the image. `onDestroyView` clears
 * the selection and removes pending ticks.
 */
package com.sc.lk.education.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sc.lk.education.App;
import com.sc.lk.education.R;
import com.sc.lk.education.chat.socket.SocketListManager;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.photoview.PhotoView;
import com.sc.lk.education.photoview.PhotoViewAttacher;
import com.sc.lk.education.presenter.main.PersenterToView;
import com.sc.lk.education.presenter.main.RoomAnswerPersenter;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.TimeUtil;
import com.sc.lk.education.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Extends the presenter dialog base with `RoomAnswerPersenter` and handles the option and confirm
 * clicks itself.
 */
public class RoomAnswerPersenterDialogFragment extends BasePresenterDialogFragment<RoomAnswerPersenter> implements
        PersenterToView, View.OnClickListener {

    private TextView mAnswerA;
    private TextView mAnswerB;
    private TextView mAnswerC;
    private TextView mAnswerD;
    private TextView mAnswerE;
    private TextView mAnswerF;
    private TextView mAnswerSure;
    private TextView mAnswerEndtime;
    /**
     * Wraps `mAnswerQuestion` so the question image can be zoomed; it is created in
     * `onCreateView`.
     */
    private PhotoViewAttacher mAttacher;
    /**
     * Holds the selected letters in click order, each at most once, for example "CA" after tapping
     * C then A; empty means nothing is selected.
     */
    private String nowSelect = "";
    private int questionId = -1;
    /**
     * Seconds left on the countdown; it stays -1 unless `init` or `setJson` supplies a value.
     */
    private int endQuestion = -1;
    /**
     * The image source passed to Glide; empty until `init` or `setJson` sets it.
     */
    private String questionPath = "";
    private String A = "A";
    private String B = "B";
    private String C = "C";
    private String D = "D";
    private String E = "E";
    private String F = "F";

    /**
     * The `what` code for the one-second countdown tick handled by `h`.
     */
    static final int COUNTDOWN = 1;
    private PhotoView mAnswerQuestion;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creates the presenter with this fragment as its view callback, before any view exists.
        persenter = new RoomAnswerPersenter(this);
    }

    /**
     * Returns {width, height} for the dialog window: a fixed width from a dimension resource, with
     * a separate resource on tablets, and full parent height.
     */
    @Override
    public int[] getDialogWH() {
        if (Constants.isPad) {
            return new int[]{App.getInstance().getResources().getDimensionPixelOffset(R.dimen.RoomAnswerPersenterDialogFragment_hd_w), ViewGroup.LayoutParams.MATCH_PARENT};

        }
        return new int[]{App.getInstance().getResources().getDimensionPixelOffset(R.dimen.RoomAnswerPersenterDialogFragment_w), ViewGroup.LayoutParams.MATCH_PARENT};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Picks the tablet layout when `Constants.isPad` is set; both layouts must provide every
        // id looked up below.
        View pView = inflater.inflate(Constants.isPad ? R.layout.room_answer_layout_hd_ : R.layout.room_answer_layout, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both cancel paths off, the dialog closes only through a successful submit or the
        // countdown reaching zero.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        mAnswerA = (TextView) pView.findViewById(R.id.room_answer_a);
        mAnswerB = (TextView) pView.findViewById(R.id.room_answer_b);
        mAnswerC = (TextView) pView.findViewById(R.id.room_answer_c);
        mAnswerD = (TextView) pView.findViewById(R.id.room_answer_d);
        mAnswerE = (TextView) pView.findViewById(R.id.room_answer_e);
        mAnswerF = (TextView) pView.findViewById(R.id.room_answer_f);
        mAnswerSure = (TextView) pView.findViewById(R.id.room_answer_sure);
        mAnswerEndtime = (TextView) pView.findViewById(R.id.room_answer_endtime);
        mAnswerQuestion = (PhotoView) pView.findViewById(R.id.room_answer_question);
        mAnswerA.setOnClickListener(this);
        mAnswerB.setOnClickListener(this);
        mAnswerC.setOnClickListener(this);
        mAnswerD.setOnClickListener(this);
        mAnswerE.setOnClickListener(this);
        mAnswerF.setOnClickListener(this);
        mAnswerSure.setOnClickListener(this);
        // Rotation is turned off and the image is kept at a right angle, so the user can zoom and
        // pan but the image stays upright.
        mAttacher = new PhotoViewAttacher(mAnswerQuestion);
        mAttacher.setRotatable(false);
        mAttacher.setToRightAngle(true);
        // Shows the starting time before the first tick; with `endQuestion` at 90, this shows 90
        // seconds, and the first tick one second later shows 89.
        mAnswerEndtime.setText(TimeUtil.secToTime2(endQuestion));
        // The first tick is posted here; the handler below picks it up.
        h.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        // Glide is tied to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(this).load(questionPath).into(mAnswerQuestion);
        return pView;
    }


    /**
     * Sets the question id, countdown seconds and image source; call it before the view is created
     * so the timer and image use these values.
     */
    public void init(int questionId, int endQuestion,String questionPath) {
        this.questionId = questionId;
        this.endQuestion = endQuestion;
        this.questionPath = questionPath;
    }
    /**
     * Messages that arrive through the presenter interface are ignored here; the countdown runs on
     * `h` instead.
     */
    @Override
    public void handleMessage(Message msg) {


    }

    @Override
    public void onClick(View v) {
        // Each option button stores its state in its view tag: a null tag means unselected and
        // "-1" means selected. Tapping a button flips the tag and adds the letter to `nowSelect`
        // or removes it. Each letter is one character, so `replace` removes exactly that option.
        // For example, tapping A, C, then A again gives "A", then "AC", then "C".
        switch (v.getId()) {
            case R.id.room_answer_a:
                if (mAnswerA.getTag() == null) {
                    // The `contains` check keeps a letter from being added twice if the tag and
                    // the string fall out of step.
                    if (!nowSelect.contains(A))
                        nowSelect = nowSelect + A;
                    mAnswerA.setTag("-1");
                } else {
                    nowSelect = nowSelect.replace(A, "");
                    mAnswerA.setTag(null);

                }
                changeBg();
                break;
            case R.id.room_answer_b:
                if (mAnswerB.getTag() == null) {
                    if (!nowSelect.contains(B))
                        nowSelect = nowSelect + B;
                    mAnswerB.setTag("-1");
                } else {
                    nowSelect = nowSelect.replace(B, "");
                    mAnswerB.setTag(null);

                }
                changeBg();
                break;
            case R.id.room_answer_c:
                if (mAnswerC.getTag() == null) {
                    if (!nowSelect.contains(C))
                        nowSelect = nowSelect + C;
                    mAnswerC.setTag("-1");
                } else {
                    nowSelect = nowSelect.replace(C, "");
                    mAnswerC.setTag(null);

                }
                changeBg();
                break;
            case R.id.room_answer_d:
                if (mAnswerD.getTag() == null) {
                    if (!nowSelect.contains(D))
                        nowSelect = nowSelect + D;
                    mAnswerD.setTag("-1");
                } else {
                    nowSelect = nowSelect.replace(D, "");
                    mAnswerD.setTag(null);

                }
                changeBg();
                break;
            case R.id.room_answer_e:
                if (mAnswerE.getTag() == null) {
                    if (!nowSelect.contains(E))
                        nowSelect = nowSelect + E;
                    mAnswerE.setTag("-1");
                } else {
                    nowSelect = nowSelect.replace(E, "");
                    mAnswerE.setTag(null);

                }
                changeBg();
                break;
            case R.id.room_answer_f:
                if (mAnswerF.getTag() == null) {
                    if (!nowSelect.contains(F))
                        nowSelect = nowSelect + F;
                    mAnswerF.setTag("-1");
                } else {
                    nowSelect = nowSelect.replace(F, "");
                    mAnswerF.setTag(null);

                }
                changeBg();
                break;

            // Confirm refuses an empty selection with a toast. Otherwise it submits, and it
            // dismisses only if `format205` reports success; on failure it shows a toast and keeps
            // the selection.
            case R.id.room_answer_sure:
                if (TextUtils.isEmpty(nowSelect)) {
                    ToastUtils.getToastUtils().showToast(mActivity, "请选择答案！");
                    return;
                }
                boolean isSuccess = format205();
                if (isSuccess) {
                    dismissAllowingStateLoss();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, "未知错误");
                }
                break;
        }
    }

    /**
     * Redraws all six buttons from `nowSelect` alone: blue for a selected letter, gray otherwise.
     * It does not depend on which button was tapped.
     */
    private void changeBg() {
        if (nowSelect.contains(A)) {
            mAnswerA.setBackgroundResource(R.drawable.round_bule);
        } else {
            mAnswerA.setBackgroundResource(R.drawable.round_gray);
        }
        if (nowSelect.contains(B)) {
            mAnswerB.setBackgroundResource(R.drawable.round_bule);
        } else {
            mAnswerB.setBackgroundResource(R.drawable.round_gray);
        }

        if (nowSelect.contains(C)) {
            mAnswerC.setBackgroundResource(R.drawable.round_bule);
        } else {
            mAnswerC.setBackgroundResource(R.drawable.round_gray);
        }
        if (nowSelect.contains(D)) {
            mAnswerD.setBackgroundResource(R.drawable.round_bule);
        } else {
            mAnswerD.setBackgroundResource(R.drawable.round_gray);
        }
        if (nowSelect.contains(E)) {
            mAnswerE.setBackgroundResource(R.drawable.round_bule);
        } else {
            mAnswerE.setBackgroundResource(R.drawable.round_gray);
        }
        if (nowSelect.contains(F)) {
            mAnswerF.setBackgroundResource(R.drawable.round_bule);
        } else {
            mAnswerF.setBackgroundResource(R.drawable.round_gray);
        }
    }

    /**
     * Builds the answer in fixed A to F order, whatever the click order, so "CA" is sent as "AC".
     * It writes the message to the socket for the current room and returns true. Any exception,
     * including the cast of `mActivity` to `RoomActivity` failing, returns false and leaves
     * `nowSelect` as it was.
     */
    boolean format205() {
        try {
            String answer = "";
            for (int i = 0; i < 6; i++) {
                if (i == 0) {
                    if (nowSelect.contains(A)) {
                        answer = answer + A;
                    }
                } else if (i == 1) {
                    if (nowSelect.contains(B)) {
                        answer = answer + B;
                    }
                } else if (i == 2) {
                    if (nowSelect.contains(C)) {
                        answer = answer + C;
                    }
                } else if (i == 3) {
                    if (nowSelect.contains(D)) {
                        answer = answer + D;
                    }
                } else if (i == 4) {
                    if (nowSelect.contains(E)) {
                        answer = answer + E;
                    }
                } else if (i == 5) {
                    if (nowSelect.contains(F)) {
                        answer = answer + F;
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sendUserId", UserInfoManager.getInstance().queryUserID());
            // `questionId` is sent as a string, for example "12" and not 12, as is `typeId` below.
            jsonObject.put("questionId", questionId + "");
            jsonObject.put("content", answer);
            jsonObject.put("typeId", "205");
            jsonObject.put("roomId", ((RoomActivity) mActivity).getRoomInfo().getRoomId());
            jsonObject.put("sendUsername", UserInfoManager.getInstance().queryNikeName());
            SocketListManager.getInstance().writerMsg(((RoomActivity) mActivity).getRoomInfo().getRoomId(), UserInfoManager.getInstance().queryUserID(), jsonObject);
            // The selection is cleared only after `writerMsg` returns without throwing.
            nowSelect = "";
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Colors one button blue and one gray by index, where 1 to 4 stand for A to D and any other
     * value is ignored. The gray step runs second, so if both indexes are equal the button ends up
     * gray.
     */
    private void changeBg(int blue, int un) {
        switch (blue) {
            case 1:
                mAnswerA.setBackgroundResource(R.drawable.round_bule);
                break;
            case 2:
                mAnswerB.setBackgroundResource(R.drawable.round_bule);
                break;
            case 3:
                mAnswerC.setBackgroundResource(R.drawable.round_bule);
                break;
            case 4:
                mAnswerD.setBackgroundResource(R.drawable.round_bule);
                break;
            default:
                break;
        }
        switch (un) {
            case 1:
                mAnswerA.setBackgroundResource(R.drawable.round_gray);
                break;
            case 2:
                mAnswerB.setBackgroundResource(R.drawable.round_gray);
                break;
            case 3:
                mAnswerC.setBackgroundResource(R.drawable.round_gray);
                break;
            case 4:
                mAnswerD.setBackgroundResource(R.drawable.round_gray);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the fragment. Each tick decrements first and then either reposts itself or
     * dismisses. Starting from 3, the display shows 2, then 1, and the dialog dismisses on the
     * third tick, three seconds after `onCreateView`.
     */
    Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN:
                    endQuestion--;
                    // At zero or below the dialog closes without submitting. With `endQuestion`
                    // still at -1, the first tick makes it -2 and the dialog dismisses after one
                    // second.
                    if (endQuestion > 0) {
                        mAnswerEndtime.setText(TimeUtil.secToTime2(endQuestion));
                        h.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else {
                        dismissAllowingStateLoss();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        nowSelect = "";
        // Removing all callbacks and messages stops the tick loop, so no later tick touches views
        // that are gone or calls dismiss again.
        h.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the question from a JSON message. Only keys that are present overwrite their fields,
     * and the image name is appended to a fixed upload base. A parse failure is swallowed, so
     * fields read before it keep their new values and the rest keep their old ones.
     */
    public void setJson(JSONObject jsonObject) {
        try {
            if (jsonObject.has("questionId")) {
                questionId = jsonObject.getInt("questionId");
            }
            if (jsonObject.has("countDown")) {
                endQuestion = jsonObject.getInt("countDown");
            }
            if (jsonObject.has("questionImage")) {
                questionPath = "http://edu.example/uds/upload" + jsonObject.getString("questionImage");
            }
        } catch (Exception e) {

        }
    }
}
