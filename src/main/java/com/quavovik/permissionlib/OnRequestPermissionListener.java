/*
 * Receives the outcomes of TMPermission.requestByDialog; every list holds permission name strings.
 */
package com.quavovik.permissionlib;

import java.util.List;

public interface OnRequestPermissionListener {

    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);

    /** The permissions about to be asked from the system. */
    void onRequested(List<String> permissions);
}
