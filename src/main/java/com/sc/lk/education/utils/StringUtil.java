/*
 * Masks phone numbers, tests and strips text using the patterns held in Constants, installs input
 * filters on text fields, shortens long text and formats decimals. The three filter installers
 * share the char-level CJK check in isChinese. Each filter rejects a whole inserted chunk rather
 * than trimming it, and each installer replaces every filter the field already had.
 */
package com.sc.lk.education.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串辅助工具.
 */
public class StringUtil {

    /**
     * 屏蔽手机号为****
     *
     * @param phone
     * @return
     */
    public static String PhoneUtil(String phone) {
        // Only 11-character input is masked, so "13812345678" becomes "138****5678" (first 3 and
        // last 4 kept). Null, empty or any other length comes back unchanged.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                return phone.substring(0, 3) + "****" + phone.substring(7);
            }
        }

        return phone;

    }

    /**
     * find() reports a match anywhere in the text, not a whole-string match, so one matching
     * character is enough to return true. The pattern is compiled again on every call.
     */
    public static boolean specialChar(String content) {
        Pattern pattern = Pattern.compile(Constants.SPECIAL_CHAR);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    public static String replaceSpecialChar(String content) {
        Pattern pattern = Pattern.compile(Constants.SPECIAL_CHAR);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }

    public static String replaceChinses(String content) {
        Pattern pattern = Pattern.compile(Constants.CHINESE);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("");
    }


    /*输入框屏蔽特殊字符*/
    public static void setEditTextInhibitInputSpeChat(EditText editText, int maxLength) {
        // setFilters replaces every filter already on the field with these ones.
        InputFilter[] filters = {new InputFilter() {
            // Runs on each edit. If any part of the inserted text matches, the whole insertion is
            // dropped, not just the matching characters. Returning a String also strips spans from
            // accepted text. The filter runs before the LengthFilter, so only accepted text is
            // then cut to maxLength.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (StringUtil.specialChar(source.toString())) {
                    return "";
                } else {
                    return source.toString();
                }

            }
        }, new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
    }

    /*屏蔽特殊字符和中文*/
    public static void noSpecialAndChinese(EditText editText, int maxLength) {
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The special-character check comes first. Text that passes is rejected if it
                // holds even one character from the isChinese blocks. Otherwise the original
                // source is returned with its spans kept.
                if (StringUtil.specialChar(source.toString())) {
                    return "";
                } else if (source != null && isChinese(source.toString())) {
                    return "";

                } else {
                    return source;
                }

            }
        }, new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
    }


    /**
     * @param tv
     * @description 汉字输入监听
     */
    public static void filterChinese(TextView tv) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                if (source != null && isChinese(source.toString())) {
                    return "";
                }
                return source;
            }
        };
        // This installs a single filter, so it also removes any length limit set earlier by the
        // other two methods.
        tv.setFilters(new InputFilter[]{filter});
    }


    /**
     * True as soon as one character falls in the accepted blocks. An empty string gives false.
     */
    private static boolean isChinese(String str) {
        char[] chars = str.toCharArray();
        boolean isGB2312 = false;
        for (int i = 0; i < chars.length; i++) {
            if (isChinese(chars[i])) { // 判断是否是中文汉字
                isGB2312 = true;
                break;
            }
        }
        return isGB2312;
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // The set includes punctuation and full-width blocks, so a full-width comma "，" or a
        // general punctuation mark such as "…" counts as Chinese here, as well as ideographs.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS // 4E00—9FBF：CJK
                // 统一表意符号
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS// F900—FAFF：CJK 兼容象形文字
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A// 3400—4DBF：CJK
                // 统一表意符号扩展 A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B// 20000—2A6DF：CJK
                // 统一表意符号扩展 B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION// 3000—303F：CJK 符号和标点
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS// FF00—FFEF：半角及全角形式
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) { // 2000—206F：常用标点
            return true;
        }
        return false;
    }

    /**
     * 截取内容
     *
     * @param content 内容
     * @param i       截取长度
     * @description 超出长度时截取并追加省略号
     */
    public static String changeContent(String content, Integer i) {
        // Text longer than i is cut to i characters and "..." is appended: "abcdef" with 3 gives
        // "abc...". Text of exactly i characters, or null, is returned as is.
        if (content != null && content.length() > i) {
            return content.substring(0, i) + "...";
        }
        return content;
    }

    /**
     * 保留两位小数
     *
     * @param value
     * @return 不四舍五入
     */
    public static String formatDecimal(double value) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        // FLOOR rounds toward negative infinity: 3.456 gives "3.45" and -1.234 gives "-1.24". With
        // no minimum fraction digits, 2.0 gives "2". The decimal separator follows the default
        // locale.
        df.setRoundingMode(RoundingMode.FLOOR);
        String result = df.format(value);
        return result;
    }


}
