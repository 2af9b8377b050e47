package com.ixtetro.ttqian.net.service.model.common;

import com.ixtetro.ttqian.net.service.model.ApiResponse;

import d.a.h_2;

import h.a.l;

import java.util.Map;

public interface CommonService {

    /**
     * This path resolves against the client base URL ending in /lb/api/common/.
     */
    @h.a.d_2
    @l("get_tkl_params")
    h_2<ApiResponse> getTklParams(@h.a.c_2 Map<String, String> params);



}
