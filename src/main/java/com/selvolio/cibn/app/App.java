package com.selvolio.cibn.app;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Application: keeps the screens to close together and makes the query string for backend URLs.
 */
public class App extends Application {

    private static App instance;
    // Weak references, since activities never unregister themselves.
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /** "?" plus the current time, appended to every backend URL so no response is cached. */
    public String makeNumbers() {
        // This starts the query string, so it must be the last part of a URL.
        return "?" + System.currentTimeMillis();
    }

    public void addActvity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void removeAllActivity() {
        // The list is copied and cleared before finishing anything. Entries whose activity was
        // already collected are skipped.
        List<WeakReference<Activity>> copy = new ArrayList<>(activities);
        activities.clear();
        for (WeakReference<Activity> ref : copy) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing())
                a.finish();
        }
    }

    public void exit() {
        // This only finishes registered activities.
        removeAllActivity();
    }
}
