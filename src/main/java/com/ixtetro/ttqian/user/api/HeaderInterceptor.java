/*
 * OkHttp interceptor that copies every outgoing request, adds an Accept-Encoding header of * and
 * an sdk header of true, and passes the copy down the chain.
 */
package com.ixtetro.ttqian.user.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class HeaderInterceptor implements Interceptor {

    final UserApiClient client;

    HeaderInterceptor(UserApiClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so a header already on the request keeps its value next to this one.
        builder.addHeader("Accept-Encoding", "*");
        builder.addHeader("sdk", "true");
        return chain.proceed(builder.build());
    }
}
