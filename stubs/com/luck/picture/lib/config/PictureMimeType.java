// Replacement for PictureSelector's PictureMimeType (com.luck.picture.lib.config), written from the call in
// com.pelvalix.common.util.CastPictureSelectorUtils: only the called member.
package com.luck.picture.lib.config;

public class PictureMimeType {

    /**
     * True for a content:// address, which CastPictureSelectorUtils then resolves to a file path.
     */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }
}
