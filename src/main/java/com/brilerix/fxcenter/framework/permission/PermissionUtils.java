/*
 * Checks a set of runtime permissions, then asks the system for the ones not yet granted. It asks
 * through a headless fragment added to the SDK's current activity. Use is permission, then
 * callback, then request. The fragment reads toRequest when it is created and calls finish with
 * the system's answer. finish sorts every permission by its state at that moment and calls exactly
 * one of onGranted or onDenied.
 */
package com.brilerix.fxcenter.framework.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.pack.JHSdkImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runtime permissions: grants what is already granted, asks for the rest through the SDK's current activity. */
public final class PermissionUtils {

    private final List<String> permissions;

    /**
     * Filled by request and read by the fragment's onCreate; a second request before the first
     * answer rebuilds it.
     */
    private final List<String> toRequest = new ArrayList<>();

    /**
     * Must be set before request, because finish calls it directly.
     */
    private FullCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Answers at once when all are granted or no activity can ask; otherwise after the system's dialog. */
    public void request() {
        toRequest.clear();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                toRequest.add(permission);
            }
        }
        // For example, if CAMERA is granted and STORAGE is not, only STORAGE is asked; if both are
        // granted, onGranted fires at once without a dialog.
        if (toRequest.isEmpty()) {
            finish(null);
            return;
        }
        Activity activity = JHSdkImpl.getCurrentActivity();
        if (activity == null) {
            // With no activity to ask through, finish gets null, so ungranted permissions reach
            // onDenied with an empty deniedForever list.
            finish(null);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private static boolean isGranted(String permission) {
        // checkSelfPermission is an API 23 method on Context.
        return Utils.getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Sorts the permissions by their state now and tells the callback. */
    private void finish(Activity activity) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        // Every permission is rechecked, not only those asked, so onGranted receives the whole
        // list.
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // After a refusal, a false rationale is read as "don't ask again"; without an
                // activity, nothing is counted as forever denied.
                if (activity != null && !activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /** A headless fragment that asks the system and receives its answer. */
    public static class RequestFragment extends Fragment {

        PermissionUtils request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system has no request, so it only removes itself.
            if (request == null) {
                // re-created by the system after the request that made it is gone
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The request code is not checked in onRequestPermissionsResult, since each fragment
            // makes a single request.
            requestPermissions(request.toRequest.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Taken before the removal is committed, and handed to finish for the rationale check.
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.finish(activity);
        }
    }
}
