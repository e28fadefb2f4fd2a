/*
 * Drives the system permission dialogs for MustCheckPermissionActivity's two flows, storage and
 * phone-state, and routes every outcome back to the matching activity handler. Each request method
 * first checks for permissions already held, then for the rationale case, and only then asks the
 * system. handlePermissionResult uses the request code to pick the flow, and the grant results to
 * choose grant, never-ask-again or denied. The two PermissionRequest callbacks hold the activity
 * weakly and re-issue the request on proceed.
 */
package com.syvetor.business.permission;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionRequester {

    /**
     * These codes are the only link between a request and its result. handlePermissionResult
     * switches on them.
     */
    private static final int storageRequestCode=0;
    private static final int phoneStateRequestCode=1;

    private static final String[] storagePermissions=new String[]{};
    private static final String[] phoneStatePermissions=new String[]{};

    private PermissionRequester() {
    }

    static void requestStoragePermission(MustCheckPermissionActivity activity) {
        String[] permission = storagePermissions;

        // When the permissions are already held, the grant handler runs synchronously and no
        // dialog appears.
        if (PermissionUtils.hasSelfPermissions(activity, permission)) {
            activity.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permission)) {
            activity.onStorageShowRationale(new StoragePermissionCallback(activity));
        } else {
            // The result arrives later through the activity's onRequestPermissionsResult, then
            // handlePermissionResult.
            ActivityCompat.requestPermissions(activity, permission, storageRequestCode);
        }
    }

    static void requestPhoneStatePermission(MustCheckPermissionActivity activity) {
        String[] permission = phoneStatePermissions;

        if (PermissionUtils.hasSelfPermissions(activity, permission)) {
            activity.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permission)) {
            activity.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permission, phoneStateRequestCode);
        }
    }

    static void handlePermissionResult(MustCheckPermissionActivity activity, int requestCode
            , int[] grantResults) {

        switch (requestCode) {
            case storageRequestCode:
                // verifyPermissions treats a grant as successful only when every entry in
                // grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkStorageNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity,storagePermissions)) {
                    activity.onStorageNeverAskAgain();
                } else {
                    activity.onStorageDenied();
                }
                break;
            case phoneStateRequestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity,phoneStatePermissions)) {
                    activity.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    activity.onStorageNotPhoneStateDenied();
                }
                break;

                // Unknown request codes are ignored. No handler runs, so the activity is not
                // finished from here.
                default:
                    break;
        }
    }

    /**
     * The WeakReference keeps a pending callback from holding a destroyed activity. proceed and
     * cancel become no-ops once the activity has been collected.
     */
    private static final class PhoneStatePermissionCallback implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private PhoneStatePermissionCallback(MustCheckPermissionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // The same request code is reused so the result lands in the phone-state branch of
            // handlePermissionResult.
            ActivityCompat.requestPermissions(activity, phoneStatePermissions, phoneStateRequestCode);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling counts as a denial, which also saves the timestamp that starts the
            // one-day cool-down.
            activity.onStorageNotPhoneStateDenied();
        }
    }

    private static final class StoragePermissionCallback implements PermissionRequest {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StoragePermissionCallback(MustCheckPermissionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // The storage request code routes the result to the storage branch.
            ActivityCompat.requestPermissions(activity, storagePermissions, storageRequestCode);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Cancelling counts as a storage denial and starts the one-day cool-down.
            activity.onStorageDenied();
        }
    }

}
