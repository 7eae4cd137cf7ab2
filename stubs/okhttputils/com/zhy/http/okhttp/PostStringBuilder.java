package com.zhy.http.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

// Stand-in for okhttputils' builder of a POST with a string body.
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private MediaType mediaType;
    private String content;

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null media type sends no Content-Type here; okhttputils defaults to text/plain.
        return new RequestCall(request().post(RequestBody.create(mediaType, content)).build());
    }
}
