/*
 * Formatting helpers: safe substrings, DecimalFormat number text, masking of card, phone, ID and
 * name strings, and summing a view's position up its parent chain. Each method stands alone;
 * exitLogin only forwards to UtilsHolder.userManager.
 */
package com.pelvalix.common.utils

import android.graphics.Rect
import android.view.View
import java.text.DecimalFormat

object CastGlobalUtils {
    fun exitLogin() {
        UtilsHolder.userManager.exitLogin()
    }

    /**
     * 安全截取子字符串
     * @param time 字符串
     * @param start 开始位置
     * @param end 结束位置
     * @return 返回子字符串
     */
    fun subTime(time: String?, start: Int, end: Int): String {
        // Null returns an empty string; the string is cut only when longer than end, so "abcdef"
        // with 0 and 3 gives "abc" but "ab" comes back whole, even for a nonzero start.
        var str = time ?: return ""
        if (str.length > end) {
            str = str.substring(start, end)
        }
        return str
    }

    /**
     * double 转 String
     * @param d double
     * @return 返回String
     */
    fun doubleToString(d: Double): String? {
        // Keeps at most one decimal digit and drops a trailing zero, so 3.14 gives "3.1" and 3.0
        // gives "3".
        val format = DecimalFormat("#####0.#")
        return format.format(d)
    }

    /**
     * 脱敏
     * @param it 原始数据
     * @return 返回脱敏后的数据
     */
    fun bankCardNum(it: String): String {
        try {
            // Input shorter than four characters makes a substring call throw, so the catch
            // returns an empty string.
            val prefix = it.substring(0, 3)
            val suffix = it.substring(it.length - 4)
            return "$prefix***********$suffix"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 脱敏
     * @param it 原始数据
     * @return 返回脱敏后的数据
     */
    fun telData(it: String): String {
        try {
            val prefix = it.substring(0, 3)
            val suffix = it.substring(it.length - 4)
            return "$prefix****$suffix"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 脱敏
     * @param it 原始数据
     * @return 返回脱敏后的数据
     */
    fun idCardData(it: String): String {
        try {
            // Needs at least eight characters; shorter input ends in the catch and yields an empty
            // string.
            val prefix = it.substring(0, 8)
            val suffix = it.substring(it.length - 4)
            return "$prefix*****$suffix"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 脱敏
     * @param name 原始数据
     * @return 返回脱敏后的数据
     */
    fun nameToString(name: String): String {
        try {
            // Keeps only the first character followed by exactly two stars, whatever the name's
            // length; an empty name returns an empty string.
            val prefix = name.substring(0, 1)
            return "$prefix**"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 格式化钱数，保留两位小数
     * @param d double
     * @return 返回保留两位小数的字符串
     */
    fun moneyToString(d: Double): String {
        val df = DecimalFormat("#######.##")
        var moneyRmb: String? = df.format(d)
        if (moneyRmb == "0.00") {
            moneyRmb = "0"
        }
        return moneyRmb.toString()
    }

    /**
     * 格式化数字为万单位，保留2位小数
     * @param gold long
     */
    fun goldToString(gold: Long): String {
        // Values from 100000 up are shown in units of ten thousand with at most two decimals, so
        // 123456 gives "12.35万"; smaller or negative values print as plain digits.
        if (gold >= 100000) {
            val numberString = DecimalFormat("#######.##").format(gold / 10000.0)
            return if (numberString == "0.00") "0" else "${numberString}万"
        }
        return "$gold"
    }

    /**
     * 格式化钱数，保留三位小数
     * @param d double
     * @return 返回保留三位小数的字符串
     */
    fun moneyToStringThreeDecimals(d: Double): String {
        val df = DecimalFormat("#######.###")
        var moneyRmb: String? = df.format(d)
        if (moneyRmb == "0.000") {
            moneyRmb = "0"
        }
        return moneyRmb.toString()
    }


    /**
     * 获取控件相对于最外层父控件的位置，结果写入 rect
     */
    fun getRectInScreen(view: View, rect: Rect) {
        val width = view.width
        val height = view.height
        rect.left = view.left
        rect.top = view.top

        rect.right = rect.left + width
        rect.bottom = rect.top + height
        // Adds the layout left and top of each ancestor that is a View, stopping at the first
        // parent that is not, and recomputes right and bottom to keep the size. A view at left 10
        // in a parent at left 20 ends at left 30 and, at width 50, right 80.
        var parent = view.parent
        while (parent is View) {
            val parentView = parent
            parent = parentView.parent
            rect.left += parentView.left
            rect.top += parentView.top
            rect.right = rect.left + width
            rect.bottom = rect.top + height
        }
    }
}
