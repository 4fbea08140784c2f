// Replacement for PictureSelector's LocalMedia (a picked media file) with the members that
// com.pelvalix.common.util.CastPictureSelectorUtils calls under these obfuscated names: two flags and
// three paths, among which that caller picks.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final String firstPath;
    private final String secondPath;
    private final String thirdPath;

    public LocalMedia(boolean firstFlag, boolean secondFlag, String firstPath, String secondPath, String thirdPath) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
    }

    public boolean GT2hdĝGT2hdਨĝ() {
        return firstFlag;
    }

    public boolean mIQ4qĜmIQ4qĪĜ() {
        return secondFlag;
    }

    public String BO08XFąBO08XFಖą() {
        return firstPath;
    }

    public String T1bCsđT1bCsңđ() {
        return secondPath;
    }

    public String HoVGcăHoVGcϒă() {
        return thirdPath;
    }
}
