// Replacement for XXPermissions' OnPermissionPageCallback (com.hjq.permissions): whether the permissions are
// held on return from the settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    void onDenied();
}
