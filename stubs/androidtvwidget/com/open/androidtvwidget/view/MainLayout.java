package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for AndroidTVWidget's MainLayout: the app uses it as a plain FrameLayout.
public class MainLayout extends FrameLayout {
    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
