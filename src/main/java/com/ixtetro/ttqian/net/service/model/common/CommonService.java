/*
 * Retrofit declaration of the single common endpoint: a form-encoded POST whose fields come from
 * the given map, answered as an ApiResponse observable.
 */
package com.ixtetro.ttqian.net.service.model.common;

import com.ixtetro.ttqian.net.service.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

import java.util.Map;

public interface CommonService {

    @retrofit2.http.FormUrlEncoded
    @POST("get_tkl_params")
    Observable<ApiResponse> getTklParams(@retrofit2.http.FieldMap Map<String, String> params);



}
