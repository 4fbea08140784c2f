// Replacement for okhttpfinal's download callback under the obfuscated names this app calls
// (cn.finalteam.okhttpfinal): started, succeeded, progress (percent, bytes so far) and finished (after success,
// failure or cancel); called on the main thread.
package cn.finalteam.okhttpfinal;

public class BO08XFu105BO08XFuc96u105_2 {
    /** The download started. */
    public void HoVGcăHoVGcϒă() {
    }

    /** The whole file was written. */
    public void rOVw2mĀrOVw2mӏĀ() {
    }

    public void vb3bFkĂvb3bFkްĂ(int progress, long downloadSize) {
    }

    /** The download ended, whatever the outcome. */
    public void wcCqtdāwcCqtd࠘ā() {
    }
}
