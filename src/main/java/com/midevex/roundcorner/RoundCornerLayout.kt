/*
 * Rounds the host view's corners through its platform outline: one override installs a provider
 * describing a rounded rectangle, another turns on clipping to that outline, and layout needs no
 * extra step.
 */
package com.midevex.roundcorner

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

class RoundCornerLayout(
    view: View,
    context: Context,
    attributeSet: AttributeSet?,
    attrs: IntArray,
    attrIndex: Int
) : RoundCornerBase(view, context, attributeSet, attrs, attrIndex) {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun applyRoundOutline(canvas: Canvas?) {
        hostView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Width, height and radius are read each time the outline is requested, so the
                // shape follows the view's current size.
                outline.setRoundRect(
                    0, 0, hostView.width, hostView.height, cornerRadius
                )
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun clipToOutline(canvas: Canvas?) {
        hostView.clipToOutline = true
    }

    override fun layoutContent(left: Int, top: Int, right: Int, bottom: Int) {
        // do nothing
    }

}
