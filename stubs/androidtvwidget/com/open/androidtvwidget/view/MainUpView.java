package com.open.androidtvwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.open.androidtvwidget.bridge.EffectNoDrawBridge;

// Stand-in for AndroidTVWidget's MainUpView: scales the focused view and draws the frame drawable
// around it, grown by the padding (negative values shrink it). The frame moves at once.
public class MainUpView extends View {
    private final Rect padding = new Rect();
    private final Rect frame = new Rect();
    private Drawable upRect;
    private EffectNoDrawBridge bridge;

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpRectResource(int resId) {
        upRect = getResources().getDrawable(resId);
        invalidate();
    }

    public void setDrawUpRectPadding(Rect rect) {
        padding.set(rect);
        invalidate();
    }

    public void setEffectBridge(EffectNoDrawBridge bridge) {
        this.bridge = bridge;
    }

    public void setFocusView(View newFocus, View oldFocus, float scale) {
        if (oldFocus != null) {
            oldFocus.setScaleX(1f);
            oldFocus.setScaleY(1f);
        }
        // Measured unscaled, then grown about the view's centre (its default pivot).
        newFocus.setScaleX(1f);
        newFocus.setScaleY(1f);
        int[] me = new int[2], it = new int[2];
        getLocationInWindow(me);
        newFocus.getLocationInWindow(it);
        int dx = (int) (newFocus.getWidth() * (scale - 1) / 2), dy = (int) (newFocus.getHeight() * (scale - 1) / 2);
        int left = it[0] - me[0], top = it[1] - me[1];
        frame.set(left - dx - padding.left, top - dy - padding.top,
                left + newFocus.getWidth() + dx + padding.right, top + newFocus.getHeight() + dy + padding.bottom);
        newFocus.setScaleX(scale);
        newFocus.setScaleY(scale);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (upRect != null && !frame.isEmpty()) {
            upRect.setBounds(frame);
            upRect.draw(canvas);
        }
    }
}
