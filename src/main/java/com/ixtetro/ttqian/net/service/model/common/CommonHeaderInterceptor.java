/*
 * Adds the headers Accept-Encoding "*" and sdk "true" to every request the common client sends,
 * then passes the request on down the chain.
 */
package com.ixtetro.ttqian.net.service.model.common;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class CommonHeaderInterceptor implements Interceptor {
    final CommonClient commonClient;

    CommonHeaderInterceptor(CommonClient commonClient) {
        this.commonClient = commonClient;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // OkHttp requests are immutable, so the headers go onto a rebuilt copy of the incoming
        // request.
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Accept-Encoding", "*");
        builder.addHeader("sdk", "true");

        return chain.proceed(builder.build());
    }
}
