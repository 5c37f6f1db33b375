// Stand-in for NoHttp's Request: url, method, form params and headers of one HTTP call.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class Request<T> {
    final String url;
    final RequestMethod method;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    SSLSocketFactory sslSocketFactory;
    HostnameVerifier hostnameVerifier;
    Object cancelSign;
    volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        List<String> values = params.get(key);
        if (values == null) params.put(key, values = new ArrayList<>());
        values.add(value == null ? "" : value);
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void add(String key, long value) {
        add(key, String.valueOf(value));
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setSSLSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    public String url() {
        return url;
    }

    public Map<String, List<String>> getParamKeyValues() {
        return params;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
