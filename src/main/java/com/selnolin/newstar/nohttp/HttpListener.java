package com.selnolin.newstar.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * <p>
 * The response data of the callback interface.
 * </p>
 */
public interface HttpListener<T> {

    /**
     * Request succeeded.
     *
     * @param responseCode the what of the request.
     * @param response     the network layer return to the response.
     */
    void onSucceed(int responseCode, Response<T> response);

    /**
     * Request failed.
     *
     * @param responseCode  the what of the request.
     * @param url           the url where the request failed.
     * @param tag           the tag of the failed request.
     * @param e             the Exception of the failed request.
     * @param rspCode       response code.
     * @param networkMillis network time.
     */
    void onFailed(int responseCode, String url, Object tag, Exception e, int rspCode, long networkMillis);
}
