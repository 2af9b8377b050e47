/*
 * Retrofit definition of three form-encoded POST endpoints; each sends its field map as form
 * fields and returns an Observable of ApiResponse, with paths relative to the base URL set in
 * UserApiClient.
 */
package com.ixtetro.ttqian.user.api;

import com.ixtetro.ttqian.net.service.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.Map;

public interface UserService {

    @FormUrlEncoded
    @POST("ixtetro_login_app")
    Observable<ApiResponse> loginThirdParty(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("setPushToken")
    Observable<ApiResponse> setPushToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("unregister")
    Observable<ApiResponse> unregister(@FieldMap Map<String, String> params);
}
