// Replacement for a PictureSelector config class that the code calls under this obfuscated name
// (com.pelvalix.common.util.CastPictureSelectorUtils): only the called member.
package com.luck.picture.lib.config;

public class wcCqtdu101wcCqtdu818u101_2 {

    /**
     * True for a content:// address, which CastPictureSelectorUtils then resolves to a file path.
     */
    public static boolean BO08XFąBO08XFಖą(String path) {
        return path != null && path.startsWith("content://");
    }
}
