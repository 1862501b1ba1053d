/*
 * Settings dialog over a RoomActivity that shows camera and microphone permission state, requests
 * missing permissions, lets the user open or close their own camera before a teacher starts class,
 * choose the front or back camera, mark a microphone choice, and leave the room. Each action reads
 * state from, or posts a Message to, the host activity, and the dialog itself keeps only view
 * highlights. onCreateView finds the views, sets the camera-switch row's visibility and then calls
 * init to paint permission and camera-facing state. requestPermissionsResult repaints through init
 * after a grant.
 */
package com.sc.lk.education.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.lk.education.R;
import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.ui.activity.RoomActivity;
import com.sc.lk.education.utils.Constants;
import com.sc.lk.education.utils.PermissionUtils;
import com.sc.lk.education.utils.RomUtil;
import com.sc.lk.education.utils.ToastUtils;

public class RoomSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener, PermissionUtils.PermissionGrant {

    public static final String TAG = "RoomSettingDialog";
    private TextView mRoomSetCameraOpen;
    private TextView mRoomSetCameraClose;
    private TextView mRoomSetMkfOpen;
    private TextView mRoomSetMkfClose;
    private Button mRoomSetExitRoom;
    private LinearLayout mRoomSetCameraLl;
    private LinearLayout mRoomSetMkfLl;
    private TextView mRoomSetCamerOrientation_1;
    private TextView mRoomSetCameraOrientation_2;
    private View mRoomSetChangeCameraLl;

    public RoomSettingDialogFragment() {
    }

    /**
     * Width first, then height, each read from a dimension resource and converted to whole pixels.
     */
    @Override
    public int[] getDialogWH() {
        return new int[]{getResources().getDimensionPixelSize(R.dimen.RoomSettingDialogFragment_w),
                getResources().getDimensionPixelSize(R.dimen.RoomSettingDialogFragment_h)};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A ColorDrawable of color 0 is fully transparent, so only the layout's own shaped
        // background shows instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View inflate;
        // Both layouts must define every id looked up below, since the results are used without
        // null checks.
        if (Constants.isPad) {
            inflate = inflater.inflate(R.layout.room_set_dialog_layout_hd_, null);
        } else {
            inflate = inflater.inflate(R.layout.room_set_dialog_layout, null);
        }
        mRoomSetCameraClose = inflate.findViewById(R.id.room_set_camera_close);
        mRoomSetCameraOpen = inflate.findViewById(R.id.room_set_camera_open);

        mRoomSetCamerOrientation_1 = inflate.findViewById(R.id.room_set_camera_orientation_1);
        mRoomSetCameraOrientation_2 = inflate.findViewById(R.id.room_set_camera_orientation_2);

        mRoomSetMkfClose = inflate.findViewById(R.id.room_set_mkf_close);
        mRoomSetMkfOpen = inflate.findViewById(R.id.room_set_mkf_open);
        mRoomSetExitRoom = inflate.findViewById(R.id.room_set_exit_room);
        mRoomSetCameraLl = inflate.findViewById(R.id.room_set_camera_ll);
        mRoomSetChangeCameraLl = inflate.findViewById(R.id.room_set_change_camera_ll);
        mRoomSetMkfLl = inflate.findViewById(R.id.room_set_mkf_ll);
        mRoomSetCameraLl.setOnClickListener(this);
        mRoomSetMkfLl.setOnClickListener(this);
        mRoomSetCamerOrientation_1.setOnClickListener(this);
        mRoomSetCameraOrientation_2.setOnClickListener(this);
        mRoomSetExitRoom.setOnClickListener(this);
        // The host is cast to RoomActivity throughout, and any other host throws
        // ClassCastException. An open camera passes 2, which shows the front/back row; a closed
        // one passes 1, which hides it.
        if (((RoomActivity) mActivity).getCameraIsOpen()) {
            setIsShowChangeCramera(2);
        } else {
            setIsShowChangeCramera(1);
        }
        // init writes to the views found above, so it must run after these lookups.
        init();
        return inflate;
    }

    /**
     * Paints the permission rows and the camera-facing highlight from the host's current state. It
     * can run repeatedly, as requestPermissionsResult does, because each branch overwrites both
     * the text and the background it owns.
     */
    private void init() {
        RomUtil.isVivo();
        // Runtime permissions exist only from API 23 (M). Below it, permissions are granted at
        // install, so both rows are shown as granted without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("Android版本", "1");
            // A granted permission shows "ok" on the plain shape. A missing one gets the blue
            // shape and a label asking to obtain the permission, and only then does a tap on the
            // row issue a request.
            if (((RoomActivity) mActivity).CheckSelfPermission(Manifest.permission.CAMERA)) {
                mRoomSetCameraClose.setText("ok");
                mRoomSetCameraLl.setBackgroundResource(R.drawable.room_set_shape);
            } else {
                mRoomSetCameraLl.setBackgroundResource(R.drawable.room_set_bule_shape);
                mRoomSetCameraClose.setText("获取权限");
            }

            if (((RoomActivity) mActivity).CheckSelfPermission(Manifest.permission.RECORD_AUDIO)) {
                mRoomSetMkfClose.setText("ok");
                mRoomSetMkfLl.setBackgroundResource(R.drawable.room_set_shape);
            } else {
                mRoomSetMkfLl.setBackgroundResource(R.drawable.room_set_bule_shape);
                mRoomSetMkfClose.setText("获取权限");
            }
        } else {
            Log.e("Android版本", "2");
            mRoomSetCameraClose.setText("ok");
            mRoomSetCameraLl.setBackgroundResource(R.drawable.room_set_shape);

            mRoomSetMkfClose.setText("ok");
            mRoomSetMkfLl.setBackgroundResource(R.drawable.room_set_shape);
        }

        // 摄像头前后置摄像头选择
        if (((RoomActivity) mActivity).getCameraBackOrFont() == 1) {
            // Facing value 1 highlights orientation_1 and any other value highlights
            // orientation_2, clearing the other so exactly one is marked.
            mRoomSetCamerOrientation_1.setBackgroundResource(R.drawable.room_set_bule_shape);
            mRoomSetCameraOrientation_2.setBackground(null);
        } else {
            mRoomSetCameraOrientation_2.setBackgroundResource(R.drawable.room_set_bule_shape);
            mRoomSetCamerOrientation_1.setBackground(null);
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids with no case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.room_set_camera_close:
                cameraCloseOpen(false);
                break;
            case R.id.room_set_camera_open:
                cameraCloseOpen(true);
                break;
            case R.id.room_set_mkf_close:
                mkfCloseOpen(false);
                break;
            case R.id.room_set_mkf_open:
                mkfCloseOpen(true);
                break;
            case R.id.room_set_exit_room:
                ((RoomActivity) mActivity).showExitDialog();
                // The exit confirmation belongs to the activity, so this dialog closes itself.
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // activity state has been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.room_set_camera_ll:
                // A tap requests the permission only while it is missing, with request code 3 for
                // the camera and 0 for the microphone. requestPermissionsResult handles the
                // outcome when it is handed to it.
                if (!((RoomActivity) mActivity).CheckSelfPermission(Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermission(mActivity, 3, this);
                }
                break;
            case R.id.room_set_mkf_ll:
                if (!((RoomActivity) mActivity).CheckSelfPermission(Manifest.permission.RECORD_AUDIO)) {
                    PermissionUtils.requestPermission(mActivity, 0, this);
                }
                break;
            case R.id.room_set_camera_orientation_1:
                cameraChange(true);
                break;
            case R.id.room_set_camera_orientation_2:
                cameraChange(false);
                break;
            default:
                break;

        }

    }

    /**
     * Moves the blue highlight between the open (true) and close (false) microphone labels. Unlike
     * the camera toggle, it sends nothing to the activity.
     */
    private void mkfCloseOpen(boolean b) {
        if (b) {
            mRoomSetMkfClose.setBackground(null);
            mRoomSetMkfOpen.setBackgroundResource(R.drawable.room_set_bule_shape);
        } else {
            mRoomSetMkfOpen.setBackground(null);
            mRoomSetMkfClose.setBackgroundResource(R.drawable.room_set_bule_shape);
        }
    }

    /**
     * b true selects orientation_1, which matches facing value 1; false selects orientation_2,
     * which matches 0. The camera-change message is sent only when the chosen side differs from
     * the current one, so tapping the active side sends nothing. With the camera closed, only the
     * toast appears and the highlight stays.
     */
    private void cameraChange(boolean b) {
        boolean cameraIsOpen = ((RoomActivity) mActivity).getCameraIsOpen();
        int cameraBackOrFont = ((RoomActivity) mActivity).getCameraBackOrFont();
        if (cameraIsOpen) {
            if (b) {
                if (cameraBackOrFont != 1) {
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_CHANGE_MYSELF_CAMERA));
                }
                mRoomSetCamerOrientation_1.setBackgroundResource(R.drawable.room_set_bule_shape);
                mRoomSetCameraOrientation_2.setBackground(null);
            } else {
                if (cameraBackOrFont != 0) {
                    ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_CHANGE_MYSELF_CAMERA));
                }
                mRoomSetCameraOrientation_2.setBackgroundResource(R.drawable.room_set_bule_shape);
                mRoomSetCamerOrientation_1.setBackground(null);
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, "请先开启摄像头");
        }

    }

    /**
     * The user can toggle their camera only when getStartClassTeacherId returns -1; otherwise a
     * toast says the teacher has already started class. Both branches move the highlight first and
     * then post INTERIOR_MSG_ONLY_OPEN_MYSELF_CAMERA with arg2 0 and arg1 set to 2 for close or 1
     * for open.
     */
    private void cameraCloseOpen(boolean b) {
        if (((RoomActivity) mActivity).getStartClassTeacherId() == -1) {
            if (!b) {
                mRoomSetCameraClose.setBackgroundResource(R.drawable.room_set_bule_shape);
                mRoomSetCameraOpen.setBackground(null);
                ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_ONLY_OPEN_MYSELF_CAMERA, 2, 0));
            } else {
                mRoomSetCameraOpen.setBackgroundResource(R.drawable.room_set_bule_shape);
                mRoomSetCameraClose.setBackground(null);
                ((RoomActivity) mActivity).handleMessage(Message.obtain(null, EventType.INTERIOR_MSG_ONLY_OPEN_MYSELF_CAMERA, 1, 0));
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, "老师已经开课了，请认真听讲");
        }
    }

    /**
     * Grants reported through this callback are only logged with their request code; repainting
     * happens in requestPermissionsResult.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        Log.e(TAG, "" + requestCode);
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and result are read, so an empty grantResults array throws
        // ArrayIndexOutOfBoundsException.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // init touches views and the host activity, so it is skipped once the fragment is no
            // longer added.
            if (isAdded()) {
                init();
            }
        } else {
            // A denial is passed to PermissionUtils only when the system reports that no rationale
            // should be shown. After a denial, that means the system will not show the prompt
            // again.
            if (!shouldShowRequestPermissionRationale(permissions[0])) {
                PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults, this);
            }

        }
    }

    /**
     * An argument of 1 hides the front/back row with GONE, so it takes no space. Any other value,
     * such as the 2 passed for an open camera, shows it.
     */
    public void setIsShowChangeCramera(int open1) {
        if (open1 == 1) {
            mRoomSetChangeCameraLl.setVisibility(View.GONE);
        } else {
            mRoomSetChangeCameraLl.setVisibility(View.VISIBLE);
        }
    }
}
