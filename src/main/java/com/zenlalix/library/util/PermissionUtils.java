/*
 * Runtime permission helpers that accept either an Activity or a support Fragment as the caller
 * and throw for anything else. requestPermissions checks each permission and requests only the
 * ones not yet granted. It returns true only when nothing was missing, and the grant result itself
 * arrives later in the caller's onRequestPermissionsResult. requestWriteSettings handles the
 * write-settings permission, which is granted from a system settings screen rather than a dialog.
 */
package com.zenlalix.library.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具类
 */
public class PermissionUtils {

    /**
     * 在Activity或者Fragment开始权限申请的请求
     */
    private static void startPermissionRequest(Object object, String[] permissions, int requestCode) {
        if (object instanceof Activity) {
            // Activities go through the compat call, while fragments request through their own
            // method so the result is delivered to the fragment.
            ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, requestCode);
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /**
     * 判断权限是否已经申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasPermission(Object object, String permission) {
        if (object instanceof Activity) {
            return ActivityCompat.checkSelfPermission((Activity) object, permission) == PackageManager.PERMISSION_GRANTED;
        } else if (object instanceof Fragment) {
            // A fragment is checked through its host activity, so it needs to be attached.
            return ActivityCompat.checkSelfPermission(((Fragment) object).getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }

    /**
     * 获取申请失败的权限组
     */
    private static String[] getDeniedPermissions(Object object, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(object, permission)) {
                deniedPermissions.add(permission);
            }
        }
        // Keeps the input order; an empty array means every permission is already granted.
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * 申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestPermissions(Object object, String[] permissions, int requestCode) {
        String[] deniedPermissions = getDeniedPermissions(object, permissions);
        // For example, asking for camera and storage with only camera granted sends a request for
        // storage alone and returns false.
        if ( deniedPermissions.length > 0 ) {
            startPermissionRequest(object, deniedPermissions, requestCode);
            return false;
        }
        return true;
    }

    /**
     * 申请修改系统设置的权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean requestWriteSettings(Object object, int requestCode) {
        if (object instanceof Activity) {
            // Settings.System.canWrite exists from API 23 on, which the target annotation marks.
            if (!Settings.System.canWrite(((Activity) object).getBaseContext())) {
                Log.i("PermissionUtils", "Setting not permission");
                // Opens the system screen for this package's write-settings toggle. The outcome
                // comes back through onActivityResult with requestCode, so false only means the
                // user was sent there.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + ((Activity) object).getPackageName()));
                ((Activity) object).startActivityForResult(intent, requestCode);
                return false;
            } else {
                return true;
            }
        } else if (object instanceof Fragment) {
            if (!Settings.System.canWrite(((Fragment) object).getActivity())) {
                Log.i("PermissionUtils", "Setting not permission");
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + ((Fragment) object).getActivity().getPackageName()));
                ((Fragment) object).startActivityForResult(intent, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            throw new RuntimeException("cxt is net a activity or fragment");
        }
    }
}
