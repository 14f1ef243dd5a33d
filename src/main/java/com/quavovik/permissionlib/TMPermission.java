/*
 * Checks runtime permissions for a fragment and, when any are missing, shows an explanation dialog
 * before asking the system. The system request runs in a headless RequestFragment added to the
 * caller's child fragment manager; it takes its state from requestByDialog, receives the result
 * and then removes itself. The final granted and denied split is recomputed from the live
 * permission state over all requested names, not taken from the grant array.
 */
package com.quavovik.permissionlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions explained in a dialog before the system asks for them.
 */
public class TMPermission {

    private static final TMPermission INSTANCE = new TMPermission();

    public static TMPermission getInstance() {
        return INSTANCE;
    }

    /**
     * All granted already: onGranted at once. Otherwise the dialog's confirm asks the system for the
     * missing ones, then onGranted gets the granted ones and onDenied the denied ones (each only when
     * not empty); its cancel gives onDenied with the missing ones.
     */
    public void requestByDialog(Fragment fragment, String message, boolean cancelable,
                                OnRequestPermissionListener listener, String... permissions) {
        // Arrays.asList wraps the varargs array as a fixed-size list that is handed on unchanged
        // to the listener and the request fragment.
        final List<String> all = Arrays.asList(permissions);
        final List<String> missing = select(fragment.requireContext(), all, false);
        // With every permission already granted, or no permissions passed, the dialog is skipped
        // and onGranted gets the full list.
        if (missing.isEmpty()) {
            listener.onGranted(all);
            return;
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnCancelListener(dialog -> listener.onDenied(missing))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onDenied(missing))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final RequestFragment request = new RequestFragment();
                    request.all = all;
                    request.missing = missing;
                    request.listener = listener;
                    // commitAllowingStateLoss lets the request go ahead even after the fragment's
                    // state was saved. The child fragment's onCreate then starts the system
                    // request.
                    fragment.getChildFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
                })
                .show();
    }

    /**
     * Filters by current state: granted true keeps the permissions already granted, false keeps
     * the rest. Input order and duplicates are preserved.
     */
    private static List<String> select(Context context, List<String> permissions, boolean granted) {
        final List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if ((ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) == granted) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * Headless: asks the system and receives the result, which the caller's fragment doesn't forward.
     */
    public static class RequestFragment extends Fragment {

        /**
         * These fields are set before the transaction commits, so they exist by onCreate. They are
         * not saved in any state, which is why a system-recreated instance finds listener null.
         */
        private List<String> all;
        private List<String> missing;
        private OnRequestPermissionListener listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) { // recreated by the system: its caller is gone
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The listener hears the missing list just before the system prompt appears.
            listener.onRequested(missing);
            // Only the missing permissions are asked for; the request code is not checked in the
            // result.
            requestPermissions(missing.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The removal is queued first so the headless fragment does not stay behind after this
            // callback.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Both lists span all requested permissions, so ones granted before the dialog come
            // back too. With [A, B], A granted earlier and B denied now, the listener gets
            // onGranted([A]) and then onDenied([B]).
            final List<String> granted = select(requireContext(), all, true);
            final List<String> denied = select(requireContext(), all, false);
            if (!granted.isEmpty()) {
                listener.onGranted(granted);
            }
            if (!denied.isEmpty()) {
                listener.onDenied(denied);
            }
        }
    }
}
