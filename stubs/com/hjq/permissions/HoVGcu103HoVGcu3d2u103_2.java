// Replacement for XXPermissions' settings-page callback under the obfuscated names this app calls
// (com.hjq.permissions): granted, denied on return.
package com.hjq.permissions;

public interface HoVGcu103HoVGcu3d2u103_2 {
    void onGranted();

    void rOVw2mĀrOVw2mӏĀ();
}
