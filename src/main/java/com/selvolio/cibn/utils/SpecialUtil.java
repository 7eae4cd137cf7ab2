/*
 * Reports a click as fast when it comes under 500 ms after the last accepted click; fast clicks
 * leave that reference time unchanged.
 */
package com.selvolio.cibn.utils;

import android.util.Log;

/**
 * 特殊处理
 */

public class SpecialUtil {

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            Log.e("SpecialUtil", "isFastClick");
            return true;
        }

        lastClickTime = time;
        return false;
    }

}
