package com.zhy.http.okhttp.callback;

import okhttp3.Response;

// Stand-in for okhttputils' StringCallback: hands on the raw body.
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parse(Response response) throws Exception {
        return response.body().string();
    }
}
