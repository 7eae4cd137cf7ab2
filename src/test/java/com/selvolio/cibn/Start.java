/*
 * Alternates short real sleeps, which let network threads deliver their answers, with jumps of the
 * simulated main-looper clock: first until the splash screen starts another activity, then while
 * that activity settles. The backend is stopped in the finally block, so even a failed run
 * releases it.
 */
package com.selvolio.cibn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.cibn.activity.SplashActivity;
import com.selvolio.cibn.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// The start (not a test): runs the app as Robolectric launches it against the backend stand-in, from the splash
// screen to the screen it moves on to, prints that screen's visible texts and saves it as target/start.png.
// Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Loopback.start();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // Answers arrive on OkHttp's threads; the splash then waits 3 s (main-looper time) before moving on.
            for (int i = 0; i < 200 && next == null; i++) {
                // Each round is 20 ms of real time and 100 ms of looper time, so the 200 rounds
                // allow at most 4 s real and 20 s simulated.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            // Fails here with a clear message rather than with a NullPointerException at
            // getComponent() below.
            if (next == null) throw new IllegalStateException("the splash screen started no activity");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity shown = Robolectric.buildActivity(cls, next).setup().get();
            // 25 rounds (0.5 s real, 2.5 s looper time) let the new screen load its data and lay
            // out before it is read.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("Activity shown: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            // mkdirs creates target/ under the working directory when it is missing; its false
            // result for an existing directory is harmless.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks depth-first in child order; isShown() is false if the view or any ancestor is not
     * visible, so a hidden subtree is skipped whole.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
