/*
 * Extension properties convert dp and sp values to pixels with the app's display metrics and
 * measure text line height for an sp size. Every call reads BaseApp.instance, so that instance
 * must exist first.
 */
package com.pelvalix.common.util

import android.graphics.Paint
import android.util.TypedValue
import com.pelvalix.common.BaseApp

/**
 * dp转换成px
 */
val Float.dp: Float
    get() {
        val scale = BaseApp.instance.resources.displayMetrics.density
        val pxValue = this * scale
        // Rounds half away from zero: at density 1.5, 3f becomes 4.5 and then 5.0, and -3f becomes
        // -5.0.
        return if (pxValue >= 0) pxValue + 0.5f else pxValue - 0.5f
    }

/**
 * dp转换成px
 *
 * @return int
 */
val Float.dpi: Int
    get() {
        val scale = BaseApp.instance.resources.displayMetrics.density
        val pxValue = this * scale
        // toInt truncates toward zero, so the ±0.5 added first makes this round to the nearest
        // integer.
        return (if (pxValue >= 0) pxValue + 0.5f else pxValue - 0.5f).toInt()
    }

/**
 * dp转换成px
 *
 * @return int
 */
val Int.dp: Int
    get() {
        val scale = BaseApp.instance.resources.displayMetrics.density
        val pxValue = this * scale
        return (if (pxValue >= 0) pxValue + 0.5f else pxValue - 0.5f).toInt()
    }

/**
 * 获取sp单位的文字大小
 */
val Int.sp: Int
    get() {
        val spValue = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this.toFloat(),
                BaseApp.instance.resources.displayMetrics)
        // Adds 0.5 before truncating, which rounds non-negative sizes to the nearest pixel.
        return (spValue + 0.5f).toInt()
    }

/**
 * 获取文字的高度
 */
val Float.textHeight: Float
    get() {
        val paint = Paint()
        // Float.sp converts this value from sp to pixels before measuring.
        paint.textSize = this.sp
        val fm = paint.fontMetrics
        // Ascent is negative, so this difference is the full line height.
        return (fm.descent - fm.ascent)
    }

/**
 * 获取文字的高度
 */
val Int.textHeight: Int
    get() {
        val paint = Paint()
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), BaseApp.instance.resources.displayMetrics)
        val fm = paint.fontMetrics
        return (fm.descent - fm.ascent + 0.5f).toInt()
    }

/**
 * 获取sp单位的文字大小
 */
val Float.sp: Float
    get() {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this,
                BaseApp.instance.resources.displayMetrics)
    }
