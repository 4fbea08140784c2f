package com.midevex.roundcorner

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Rounds the corners of hostView. The radius is the dimension at attrIndex of the styleable attrs
 * in the view's attributes (0 when not set); subclasses choose how the rounding is drawn.
 */
abstract class RoundCornerBase(
    val hostView: View,
    context: Context,
    attributeSet: AttributeSet?,
    attrs: IntArray,
    attrIndex: Int
) {
    /**
     * In px, read once at construction; nothing updates it afterwards.
     */
    val cornerRadius: Float

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, attrs)
        cornerRadius = typedArray.getDimension(attrIndex, 0f)
        // Recycled right after the one read; the TypedArray must not be used after this.
        typedArray.recycle()
    }

    abstract fun applyRoundOutline(canvas: Canvas?)

    abstract fun clipToOutline(canvas: Canvas?)

    abstract fun layoutContent(left: Int, top: Int, right: Int, bottom: Int)
}
