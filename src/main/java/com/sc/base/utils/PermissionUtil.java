/*
 * Probes whether the camera can be used by actually opening the default camera and writing back
 * its own parameters. When RomUtil.isVivo() holds on API 23, it also reads the Camera object's
 * private mHasPermission field by reflection.
 */
package com.sc.base.utils;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.sc.lk.education.utils.RomUtil;

import java.lang.reflect.Field;

public class PermissionUtil {
    /**
     * 检测相机是否可用
     *
     * @return true：可用。false：不可用、
     */
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        // Any exception in the probe, such as a failed open, a parameter error or a missing field,
        // makes the result false.
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            if (RomUtil.isVivo()) {
                Log.e("vivo", "是VIVO手机");
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    Class cla = mCamera.getClass();
                    Field field = cla.getDeclaredField("mHasPermission");
                    field.setAccessible(true);
                    Log.e("vivo相机权限", "001");
                    Object object = field.get(mCamera);
                    isCanUse = (Boolean) object;
                }
            } else {
                Log.e("vivo", "不是VIVO手机");
            }
        } catch (Exception e) {
            Log.e("vivo相机权限", "002");
            isCanUse = false;
        }
        // The camera is released whenever it was opened, and a failed release also reports false.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return isCanUse;
    }
}
