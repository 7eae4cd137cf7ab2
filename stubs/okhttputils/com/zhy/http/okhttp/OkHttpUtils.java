package com.zhy.http.okhttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.OkHttpClient;

// Stand-in for okhttputils (com.zhy.http.okhttp): only the members the app calls; requests go to real
// OkHttp 3 and callbacks arrive on the main thread.
public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    static volatile OkHttpClient client = new OkHttpClient();
    // Calls whose outcome has not yet reached the callback on the main thread (a finished call has left
    // the dispatcher, but its callback may still be waiting there).
    static final Set<Call> undelivered = Collections.synchronizedSet(new HashSet<Call>());

    // Tests and the start hand in a client whose interceptor sends requests to the local backend.
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    // Cancelled calls get no callback at all (see RequestCall).
    public void cancelTag(Object tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        synchronized (undelivered) {
            calls.addAll(undelivered);
        }
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
