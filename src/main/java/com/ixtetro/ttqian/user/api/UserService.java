package com.ixtetro.ttqian.user.api;

import com.ixtetro.ttqian.net.service.model.ApiResponse;

import d.a.h_2;

import h.a.c_2;
import h.a.d_2;
import h.a.l;

import java.util.Map;

public interface UserService {

    @d_2
    @l("ixtetro_login_app")
    h_2<ApiResponse> loginThirdParty(@c_2 Map<String, String> params);

    @d_2
    @l("setPushToken")
    h_2<ApiResponse> setPushToken(@c_2 Map<String, String> params);

    @d_2
    @l("unregister")
    h_2<ApiResponse> unregister(@c_2 Map<String, String> params);
}
