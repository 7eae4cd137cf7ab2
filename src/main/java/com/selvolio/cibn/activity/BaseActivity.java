/*
 * Base screen for the other activities: it hides the soft keyboard when the window is created and
 * turns the hardware volume keys into media-stream volume steps, showing the system volume slider
 * and playing a feedback sound. It also offers a helper that reports whether any network is
 * currently connected. Subclasses that override onKeyDown keep this volume handling only if they
 * pass unhandled keys on to super.
 */
package com.selvolio.cibn.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Activity基类
 */
public class BaseActivity extends AutoLayoutActivity {

    /**
     * Set in onCreate, so onKeyDown depends on onCreate having already run.
     */
    private AudioManager audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置软键盘不自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 初始化音量
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    // 处理按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Always adjusts the music stream, whatever audio is playing, and returns true so
                // the key goes no further and the default volume handling does not also run.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                break;
        }
        // Every other key goes to the parent class unchanged.
        return super.onKeyDown(keyCode, event);
    }


    /**判断当前是否有可用的网络连接
     * 需要在清单文件中添加权限 android.Manifest.permission.ACCESS_NETWORK_STATE
     */
    public boolean isNetworkAvailable(Activity activity) {
        // The application context is used for the service lookup, so the activity passed in only
        // supplies that context.
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service available the answer is false.
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            // Each entry is logged at error level, and the first one in the CONNECTED state
            // returns true; a null or empty array falls through to false.
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    Log.e("NetWork检测",i+"===状态==="+info[i].getState());
                    Log.e("NetWork检测",i+"===类型==="+info[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


}
