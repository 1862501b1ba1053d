/*
 * Strips markup from HTML text: whole script and style blocks go first, with their contents, then
 * every remaining tag, and the result is trimmed.
 */
package com.sc.lk.education.utils;

/**
 * HTML 文本处理
 */
public class HtmlUtil {

    /**
     * 去掉 script、style 与所有 HTML 标签, 返回纯文本
     */
    public static String delHTMLTag(String htmlStr) {
        String regExScript = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String regExStyle = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        String regExHtml = "<[^>]+>";
        // The (?i) flag makes SCRIPT and STYLE match too, and the lazy quantifiers remove each
        // block on its own. Because these blocks go before the generic tag pass, their inner code
        // does not survive as text: "<p>Hi<script>x()</script></p>" becomes "Hi". A null htmlStr
        // throws NullPointerException.
        htmlStr = htmlStr.replaceAll("(?i)" + regExScript, "");
        htmlStr = htmlStr.replaceAll("(?i)" + regExStyle, "");
        htmlStr = htmlStr.replaceAll(regExHtml, "");
        return htmlStr.trim();
    }
}
