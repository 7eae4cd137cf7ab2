package com.selvolio.cibn.utils;

/**
 * 数值计算
 */
public class MathUtils {

    /** a / b as a floating point number. */
    public static double scoreToDecimals(int a, int b) {
        // Cast first: 3 and 4 give 0.75, not 0. A b of 0 gives Infinity or NaN, not an exception.
        return (double) a / b;
    }
}
