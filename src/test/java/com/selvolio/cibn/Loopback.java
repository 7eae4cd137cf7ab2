package com.selvolio.cibn;

import com.selvolio.cibn.server.Backend;
import com.zhy.http.okhttp.OkHttpUtils;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

// Test support: starts the backend stand-in and points the app's HTTP client at it; every request's
// scheme, host and port are rewritten to the stand-in's loopback address, so nothing reaches another host.
public final class Loopback {
    private Loopback() {
    }

    public static Backend start() {
        Backend backend = Backend.start();
        final int port = backend.port();
        // initClient replaces the app's shared OkHttpUtils client, so every later request goes
        // through this interceptor.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            // Path and query are kept. Only scheme, host and port change.
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        return backend;
    }

    /** Runs the main looper (without moving its clock) until done holds, for at most 5 s of real time. */
    public static boolean waitFor(BooleanSupplier done) {
        // 500 tries of 10 ms sleep is about 5 s. The idle runs first, so callbacks posted by HTTP
        // threads run before done is checked.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Returning false lets the caller's assertTrue fail instead of hanging.
        return false;
    }
}
