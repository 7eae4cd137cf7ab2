package com.zhy.http.okhttp;

// Stand-in for okhttputils' GET builder.
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(request().get().build());
    }
}
