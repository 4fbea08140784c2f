/*
 * Picks a usable path from a picture-selector media item. It chooses among the cut, compressed and
 * original paths, then resolves content URIs to file paths.
 */
package com.pelvalix.common.util

import android.net.Uri
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.pelvalix.common.BaseApp

object CastPictureSelectorUtils {

    fun getPath(media: LocalMedia): String {
        var path = if (media.isCut() && !media.isCompressed()) {
            media.getCutPath()
        } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
            media.getCompressPath()
        } else {
            media.getPath()
        }

        // A null or empty path becomes an empty string.
        if (path.isNullOrEmpty()) {
            return ""
        }
        // Only media that is neither cut nor compressed gets its content URI resolved through
        // UriUtils.
        if (PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()) {
            path = UriUtils.getPath(BaseApp.instance, Uri.parse(path))
        }
        return path
    }

    /**
     * True when the chosen path is still a content URI for media that is neither cut nor
     * compressed.
     */
    fun checkMediaPath(media: LocalMedia): Boolean {
        return PictureMimeType.isContent(getPath(media)) && !media.isCut() && !media.isCompressed()
    }
}
