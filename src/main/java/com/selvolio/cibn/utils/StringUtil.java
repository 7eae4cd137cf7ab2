package com.selvolio.cibn.utils;

/**
 * 字符串处理
 */
public class StringUtil {

    /** 11-digit mainland mobile number. */
    public static boolean isMobile(String str) {
        // matches() needs the whole string to be 1 plus 10 digits; +86, spaces or dashes fail.
        return str != null && str.matches("1\\d{10}");
    }

    /** Server text to HTML for Html.fromHtml: line breaks become <br>; null gives "". */
    public static String parseStringToHtml(String str) {
        if (str == null)
            return "";
        // \r\n is replaced first, so a Windows line end becomes one <br> with no stray \r left
        // behind.
        return str.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
