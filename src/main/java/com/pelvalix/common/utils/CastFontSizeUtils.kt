/*
 * Applies an absolute text size, and optionally a text color, to one character range of a string
 * and shows it in a TextView; sp2px converts the sp size to pixels first.
 */
package com.pelvalix.common.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

object CastFontSizeUtils {
    /**
     * startIndex is inclusive and endIndex exclusive; color must be a string Color.parseColor
     * accepts, such as #FF0000, or it throws.
     */
    fun setSubsection(content: String,startIndex:Int,endIndex:Int,textView: TextView,startSize:Int,color:String?=null){
        val spannableString = SpannableStringBuilder(content)
        if (null!=color){
            val colorNum = Color.parseColor(color)
            spannableString.setSpan(
                ForegroundColorSpan(colorNum),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        spannableString.setSpan(
            AbsoluteSizeSpan(sp2px(textView.context, startSize.toFloat())),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text=spannableString
    }

    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        // Truncates rather than rounds: 15sp at a scaled density of 1.5 gives 22, not 23.
        return (spValue * fontScale).toInt()
    }
}
