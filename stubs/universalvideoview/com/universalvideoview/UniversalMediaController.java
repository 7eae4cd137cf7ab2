package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

// Stand-in for UniversalMediaController: an overlay with a title and a centre play button that
// pauses or resumes the UniversalVideoView it is given to.
public class UniversalMediaController extends FrameLayout {
    UniversalVideoView player; // set by UniversalVideoView.setMediaController
    private final TextView title;
    private final ImageView btnCenterPlay;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        btnCenterPlay = new ImageView(context);
        addView(btnCenterPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public ImageView getBtnCenterPlayButton() {
        return btnCenterPlay;
    }

    public void doPauseResume() {
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    public void show() {
        // Stays visible until hide is called; the library's show also hides again after a timeout.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    // The stand-in never buffers, so there is no loading state to show.
    public void showLoading() {
    }
}
