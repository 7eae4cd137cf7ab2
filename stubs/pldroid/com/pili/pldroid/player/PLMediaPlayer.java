package com.pili.pldroid.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

// Stand-in for PLDroidPlayer's PLMediaPlayer: a player without decoding. It keeps the source, the
// playing state, the position (following the clock while playing) and a fixed duration, and calls
// the prepared and completion listeners on the main thread. It never fails, so never calls onError.
public class PLMediaPlayer {
    /**
     * The real player reports the length of the opened media instead of a fixed minute.
     */
    private static final long DURATION = 60000; // every source "lasts" one minute
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (onPreparedListener != null) onPreparedListener.onPrepared(PLMediaPlayer.this);
        }
    };
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = DURATION;
            if (onCompletionListener != null) onCompletionListener.onCompletion(PLMediaPlayer.this);
        }
    };
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private String path;
    private boolean playing;
    private long position; // position at the last start, pause or seek
    private long startedAt;

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int what);
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    /**
     * This stub drops the listener, so it is never called, while the real PLMediaPlayer calls it
     * when playback fails.
     */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        this.path = path;
    }

    public void prepareAsync() {
        if (path != null) handler.post(prepared);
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

    public void stop() {
        pause();
        position = 0;
    }

    public void reset() {
        stop();
        handler.removeCallbacks(prepared);
        path = null;
    }

    public void release() {
        reset();
    }

    public boolean isPlaying() {
        return playing;
    }

    private long getCurrentPosition() {
        return playing ? Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return DURATION;
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, DURATION));
        if (wasPlaying) start();
    }

    // No sound is made, so the volume is not kept.
    public void setVolume(float left, float right) {
    }
}
