package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Stand-in for okhttputils' RequestCall: enqueues on OkHttp and hands the outcome to the Callback on
// the main thread. Non-2xx answers and failures go to onError; cancelled calls get no callback.
@SuppressWarnings("unchecked")
public class RequestCall {
    private final Request request;
    private long connTimeOut, readTimeOut, writeTimeOut;

    RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public void execute(final Callback callback) {
        OkHttpClient.Builder b = OkHttpUtils.client.newBuilder();
        if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = b.build().newCall(request);
        OkHttpUtils.undelivered.add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                main.post(() -> { if (deliverable(call)) callback.onError(call, e); });
            }

            @Override
            public void onResponse(Call c, Response response) {
                // okhttputils reports a call cancelled before its response to onError; here
                // deliverable drops it with no callback at all.
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final Object result = callback.parse(response);
                    main.post(() -> { if (deliverable(call)) callback.onResponse(result); });
                } catch (final Exception e) {
                    main.post(() -> { if (deliverable(call)) callback.onError(call, e); });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static boolean deliverable(Call call) {
        OkHttpUtils.undelivered.remove(call);
        return !call.isCanceled();
    }
}
