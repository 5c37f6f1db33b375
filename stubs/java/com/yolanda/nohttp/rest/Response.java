// Stand-in for NoHttp's Response: the body and url of a finished request.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final String url;
    private final T result;
    private final int responseCode;

    Response(String url, T result, int responseCode) {
        this.url = url;
        this.result = result;
        this.responseCode = responseCode;
    }

    public T get() {
        return result;
    }

    public String url() {
        return url;
    }

    public int responseCode() {
        return responseCode;
    }
}
