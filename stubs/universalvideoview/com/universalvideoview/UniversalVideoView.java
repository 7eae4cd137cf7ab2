package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

// Stand-in for UniversalVideoView: a player view without decoding. It keeps the path, the playing
// state, the position (following the clock while playing) and a fixed duration, and calls the
// completion listener on the main thread when the position reaches the duration.
public class UniversalVideoView extends View {
    private static final int DURATION = 60000; // every video "lasts" one minute
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = DURATION;
            // The library passes its MediaPlayer to the listener; this stub always passes null.
            if (onCompletionListener != null) onCompletionListener.onCompletion(null);
        }
    };
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private String path;
    private boolean playing;
    private int position; // position at the last start, pause or seek
    private long startedAt;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.player = this;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void start() {
        if (path == null || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION - position);
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(int msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, DURATION));
        if (wasPlaying) start();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return playing ? (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public int getDuration() {
        // The library reports the loaded video's length; this stub always reports one minute.
        return DURATION;
    }

    // Stops and forgets the path; setVideoPath is needed before the next start.
    public void stopPlayback() {
        pause();
        position = 0;
        path = null;
    }

    public void closePlayer() {
        stopPlayback();
    }
}
