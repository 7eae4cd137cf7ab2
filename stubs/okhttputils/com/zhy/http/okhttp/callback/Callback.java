package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

// Stand-in for okhttputils' Callback base: parse runs on OkHttp's thread, the rest on the main thread.
public abstract class Callback<T> {
    public abstract T parse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
