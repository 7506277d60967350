package com.ralvidor.network.request;

/**
 * ApiResponseHandler calls at most one of these per reply or error.
 */
public interface RequestListener {
    void onSuccess(ApiRequest request);

    void onFailure(ApiRequest request);
}
