package com.sc.lk.education.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/**
 * @description 可变字符串
 */

public class SpannableUtil {
    /**
     * 变色
     *
     * @param content 内容
     * @param start1  初始位置
     * @param end1    结束位置
     * @param color1  颜色
     * @param start2  初始位置
     * @param end2    结束位置
     * @param color2  颜色
     */
    public static SpannableString getSpannable(String content, int start1, int end1, int color1, int start2, int end2, int color2) {
        // The end index is clamped to the text length, so an end past the text colours up to the
        // last character. For example, with 5 characters and end1 = 9, the span covers 0..5. Start
        // is not clamped, so it must lie between 0 and the clamped end.
        SpannableString spannableString = new SpannableString(content);
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of a range does not take
        // that range's colour.
        spannableString.setSpan(new ForegroundColorSpan(color1), start1, end1 >= spannableString.length() ? spannableString.length() : end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start2, end2 >= spannableString.length() ? spannableString.length() : end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * 变色
     *
     * @param content 内容
     * @param start1  初始位置
     * @param end1    结束位置
     * @param color1  颜色
     * @param start2  初始位置
     * @param end2    结束位置
     * @param color2  颜色
     * @param start3  初始位置
     * @param end3    结束位置
     * @param color3  颜色
     */
    public static SpannableString getSpannable(String content, int start1, int end1, int color1, int start2, int end2, int color2, int start3, int end3, int color3) {
        // Each range follows the same rules as the two-range overload: only end is clamped, and
        // start must be within the text and not past the clamped end.
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color1), start1, end1 >= spannableString.length() ? spannableString.length() : end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start2, end2 >= spannableString.length() ? spannableString.length() : end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color3), start3, end3 >= spannableString.length() ? spannableString.length() : end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 变色
     *
     * @param content 内容
     * @param start1  初始位置
     * @param end1    结束位置
     * @param color1  颜色
     * @param start2  初始位置
     * @param end2    结束位置
     * @param color2  颜色
     * @param start3  初始位置
     * @param end3    结束位置
     * @param color3  颜色
     * @param start4  初始位置
     * @param end4    结束位置
     * @param color4  颜色
     */
    public static SpannableString getSpannable(String content, int start1, int end1, int color1, int start2, int end2, int color2, int start3, int end3, int color3, int start4, int end4, int color4) {
        // Same clamping rule for all four ranges: only the end index is limited to the text
        // length.
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(color1), start1, end1 >= spannableString.length() ? spannableString.length() : end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), start2, end2 >= spannableString.length() ? spannableString.length() : end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color3), start3, end3 >= spannableString.length() ? spannableString.length() : end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color4), start4, end4 >= spannableString.length() ? spannableString.length() : end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 中间横线
     *
     * @param content 内容
     * @param start   初始位置
     * @param end     结束位置
     */
    public static SpannableString getSpannableStrikethroughSpan(String content, int start, int end) {
        SpannableString spannableString = new SpannableString(content);
        // Only end is clamped. For example, "abc" with end = 10 strikes through 0..3; start must
        // still be within 0..3.
        spannableString.setSpan(new StrikethroughSpan(), start, end >= spannableString.length() ? spannableString.length() : end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
