package com.ixtetro.ttqian.user.api;

import f.B;
import f.I;
import f.L;

import java.io.IOException;

class HeaderInterceptor implements B {

    final UserApiClient client;

    HeaderInterceptor(UserApiClient client) {
        this.client = client;
    }

    @Override
    public L a(B.a_2 chain) throws IOException {
        I.a_2 builder = chain.request().newBuilder();
        builder.addHeader("Accept-Encoding", "*");
        builder.addHeader("sdk", "true");
        return chain.b(builder.build());
    }
}
