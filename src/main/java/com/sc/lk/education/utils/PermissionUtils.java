/*
 * Requests runtime permissions from the fixed list in requestPermissions. A single request uses
 * the permission's index as its request code; a batch request uses CODE_MULTI_PERMISSION. Callers
 * pass the Activity's permission result to requestPermissionsResult, which calls PermissionGrant
 * back with that same code only when everything was granted, so grants already held and new grants
 * end in the same callback.
 */
package com.sc.lk.education.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请. requestCode 即权限在 requestPermissions 中的下标, 一次申请全部为 CODE_MULTI_PERMISSION
 */
public class PermissionUtils {

    /**
     * Must stay outside 0..3, the index range of the list below, so a batch result can never be
     * taken for a single-permission result.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    private static final String[] requestPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 申请单个权限, 已有则直接回调
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        // An index outside the list returns silently with no callback. For example, 0 is
        // RECORD_AUDIO and 3 is CAMERA.
        if (activity == null || requestCode < 0 || requestCode >= requestPermissions.length) {
            return;
        }
        String permission = requestPermissions[requestCode];
        // Already granted means the callback runs at once; otherwise the system dialog opens and
        // the callback waits for requestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }

    /**
     * 一次申请所有未授予的权限, 全部已有则回调 CODE_MULTI_PERMISSION
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> denied = new ArrayList<>();
        for (String permission : requestPermissions) {
            // Only permissions not yet granted are gathered, so the system dialog asks just for
            // those.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.size() > 0) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), CODE_MULTI_PERMISSION);
        } else {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }

    /**
     * 处理申请结果: 全部授予时回调 requestCode
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null) {
            return;
        }
        // An empty result array means the request was interrupted, so no callback is made.
        if (grantResults.length == 0) {
            return;
        }
        // One denied permission stops the callback for the whole request; there is no
        // partial-grant callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissionGrant.onPermissionGranted(requestCode);
    }
}
