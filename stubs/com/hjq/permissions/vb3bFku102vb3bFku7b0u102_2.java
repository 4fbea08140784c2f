// Replacement for XXPermissions' request callback under the obfuscated names this app calls
// (com.hjq.permissions): granted (permissions, all) and denied (permissions, never ask again).
package com.hjq.permissions;

import java.util.List;

public interface vb3bFku102vb3bFku7b0u102_2 {
    void wcCqtdāwcCqtd࠘ā(List<String> permissions, boolean all);

    void rOVw2mĀrOVw2mӏĀ(List<String> permissions, boolean doNotAskAgain);
}
