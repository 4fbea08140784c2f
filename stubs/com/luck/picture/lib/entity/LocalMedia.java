// Replacement for PictureSelector's LocalMedia (a picked media file) with the members that
// com.pelvalix.common.util.CastPictureSelectorUtils calls: whether it was cut and compressed, and the three
// paths (cut, compressed, original) among which that caller picks.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final boolean cut;
    private final boolean compressed;
    private final String cutPath;
    private final String compressPath;
    private final String path;

    public LocalMedia(boolean cut, boolean compressed, String cutPath, String compressPath, String path) {
        this.cut = cut;
        this.compressed = compressed;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
        this.path = path;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getPath() {
        return path;
    }
}
