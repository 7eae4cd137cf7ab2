package com.open.androidtvwidget.utils;

import android.os.Build;

// Stand-in for AndroidTVWidget's Utils: only the SDK level the app asks for.
public class Utils {
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
