package com.selvolio.cibn;

import com.selvolio.cibn.server.Backend;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

// Test support: starts the backend stand-in and points the app's HTTP client at it; every request's
// scheme, host and port are rewritten to the stand-in's loopback address, so nothing reaches another host.
public final class Loopback {
    private Loopback() {
    }

    public static Backend start() {
        Backend backend = Backend.start();
        final int port = backend.port();
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build());
        return backend;
    }
}
