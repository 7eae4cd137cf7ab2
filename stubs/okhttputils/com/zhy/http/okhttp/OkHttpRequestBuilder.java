package com.zhy.http.okhttp;

import okhttp3.Request;

// Stand-in for okhttputils' request builder base; chains call url/tag/addHeader in any order.
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    private final Request.Builder request = new Request.Builder();

    public T url(String url) {
        request.url(url);
        return (T) this;
    }

    public T tag(Object tag) {
        request.tag(tag);
        return (T) this;
    }

    /**
     * Each repeated key here sends every value; okhttputils keeps only the last.
     */
    public T addHeader(String key, String val) {
        request.addHeader(key, val);
        return (T) this;
    }

    Request.Builder request() {
        return request;
    }

    public abstract RequestCall build();
}
