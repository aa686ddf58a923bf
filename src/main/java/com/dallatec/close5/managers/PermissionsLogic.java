package com.dallatec.close5.managers;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

/**
 * Asks a fragment's user for one runtime permission and sorts the answer into granted or denied.
 */
public class PermissionsLogic {

    public static final int PERMISSION_REQUEST_CODE = 4242;

    public interface PermissionRequestDenied {
        void onPermissionDenied(String[] permissions);
    }

    public interface PermissionRequestGranted {
        void onPermissionGranted(String[] permissions);
    }

    public interface PermissionRequestRational {
        void onPermissionRational(String permission);
    }

    /**
     * When the system says the user should first be told why, and a listener is given, the
     * listener is told instead of asking.
     */
    public static void askForPermission(Fragment fragment, String permission, PermissionRequestRational listener) {
        if (listener != null && fragment.shouldShowRequestPermissionRationale(permission)) {
            listener.onPermissionRational(permission);
        } else {
            fragment.requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Answers of other requests and empty (cancelled) answers are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionRequestDenied denied, PermissionRequestGranted granted) {
        if (requestCode != PERMISSION_REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied.onPermissionDenied(permissions);
                return;
            }
        }
        granted.onPermissionGranted(permissions);
    }
}
