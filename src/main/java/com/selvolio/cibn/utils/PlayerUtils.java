/*
 * Keeps one process-wide PLMediaPlayer behind a lazily created singleton and tracks whether its
 * current source is prepared and whether it has completed. The player calls the inner listeners,
 * which set those flags and then forward to the optional listeners a caller registers. A caller
 * gives a source with setDataSource, which resets the player and starts asynchronous preparation,
 * and should call start only after the prepared callback or isPrepared reports true, since start,
 * pause and seekTo do nothing before then. stop, reSet, release and isPlaying share a lock on the
 * PLMediaPlayer class; release drops the player and the next setDataSource builds a new one.
 */
package com.selvolio.cibn.utils;

import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

/**
 * 播放器工具类
 */

public class PlayerUtils {

    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile PlayerUtils player = null;

    private boolean prepared = false;
    private boolean completed = false;

    private PLMediaPlayer mediaPlayer;

    /**
     * Handles no error itself and returns false; prepared and completed are left as they were.
     */
    PLMediaPlayer.OnErrorListener onErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
            return false;
        }
    };

    PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mp) {
            // Set before the external listener runs, so that listener can call start straight
            // away.
            prepared = true;
            if (mOnPreparedListener != null)
                mOnPreparedListener.onPrepared(mp);
        }
    };

    PLMediaPlayer.OnCompletionListener onCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            // completed is set here and cleared by the next setDataSource.
            completed = true;

            if (mOnCompletionListener != null)
                mOnCompletionListener.onCompletion(mp);
        }
    };


    private onPlayerPreparedListener mOnPreparedListener;
    private onPlayerCompletionListener mOnCompletionListener;

    public void setOnPlayerPreparedListener(onPlayerPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(onPlayerCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * 播放器状态变化监听器
     */
    public interface onPlayerPreparedListener {

        void onPrepared(PLMediaPlayer mp);
    }

    public interface onPlayerCompletionListener {

        void onCompletion(PLMediaPlayer mp);
    }

    private PlayerUtils() {

        mediaPlayer = new PLMediaPlayer();

        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);

        Log.e("PlayerUtils","PlayerUtils");
    }

    public static PlayerUtils getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // keeps two threads that both saw null from each building one.
        if (player == null) {
            synchronized (PlayerUtils.class) {
                if (player == null)
                    player = new PlayerUtils();
            }
        }
        return player;
    }

    /**
     * 设置数据
     */
    public void setDataSource(String path) {

        // Cleared before reset so no control call acts on the player while the new source
        // prepares, and the new source has not completed yet.
        prepared = false;
        completed = false;

        // Null only after release; a rebuilt player needs the same listeners or the flags would
        // never change again.
        if (mediaPlayer == null) {

            mediaPlayer = new PLMediaPlayer();

            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }

        Log.e("PlayerUtils",path);

        try {
            // reset returns the player to idle so a new source is accepted even if one was loaded
            // before; any failure in these three steps is only printed and leaves prepared false.
            mediaPlayer.reset();

            Log.e("PlayerUtils","reset");

            mediaPlayer.setDataSource(path);

            Log.e("PlayerUtils","setDataSource");

            mediaPlayer.prepareAsync();

            Log.e("PlayerUtils","prepareAsync");

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    public void start() {

        if (mediaPlayer != null && prepared) {

            Log.e("PlayerUtils","start");

            mediaPlayer.start();
        }
    }

    /**
     * 暂停播放
     */
    public boolean pause() {
        boolean result = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {

            Log.e("PlayerUtils","pause");

            mediaPlayer.pause();
            result = true;
        }
        return result;
    }

    /**
     * 停止播放
     */
    public boolean stop() {
        boolean result = false;
        if (mediaPlayer != null) {
            synchronized (PLMediaPlayer.class) {
                // Only a playing player is stopped and reset; a paused one keeps its source and
                // prepared stays true, yet the method returns true for any non-null player.
                if (isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    prepared = false;
                }
                result = true;
            }
        }
        return result;
    }

    public void reSet() {
        if (mediaPlayer != null) {
            synchronized (PLMediaPlayer.class) {
                // Like stop, acts only while playing, but goes straight to reset without stop.
                if (isPlaying()) {
                    mediaPlayer.reset();
                    prepared = false;
                }
            }
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        if (mediaPlayer != null) {
            synchronized (PLMediaPlayer.class) {
                // Checked again under the lock because another thread may release the player
                // between the outer check and taking the lock.
                if (mediaPlayer != null) {
                    if (isPlaying())
                        mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;

                    Log.e("PlayerUtils","release");
                }
            }
        }
    }

    /**
     * 跳到指定位置
     */
    private boolean seekTo(int position) {
        boolean result = false;
        // A target at or beyond the reported duration is refused, so seeking to exactly the end
        // returns false.
        if (mediaPlayer != null && prepared && mediaPlayer.getDuration() > position) {

            Log.e("PlayerUtils","seekTo");

            mediaPlayer.seekTo(position);
            result = true;
        }
        return result;
    }

    /**
     * 设置音量
     */
    private void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 判断播放器是否处于播放状态
     */
    public boolean isPlaying() {

        // Read once without the lock as a cheap exit, then checked again under it since release
        // may null the player in between.
        boolean ready = mediaPlayer != null && prepared;
        if (ready) {
            synchronized (PLMediaPlayer.class) {
                if (mediaPlayer != null && prepared) {
                    Log.e("PlayerUtils","isPlaying");
                    return mediaPlayer.isPlaying();
                }
            }
        }
        return false;
    }

    public boolean isPrepared() {
        Log.e("PlayerUtils","isPrepared");
        return prepared;
    }

    public boolean isCompleted() {
        return completed;
    }
}
