package com.ixtetro.ttqian.net.service.model.common;

import f.B;
import f.I;
import f.L;

import java.io.IOException;

class CommonHeaderInterceptor implements B {
    final CommonClient commonClient;

    CommonHeaderInterceptor(CommonClient commonClient) {
        this.commonClient = commonClient;
    }

    /**
     * Adds the same two headers to every request. CouponHeaderInterceptor adds identical ones, so
     * keep the two in step.
     */
    @Override
    public L a(B.a_2 chain) throws IOException {
        I.a_2 builder = chain.request().newBuilder();
        builder.addHeader("Accept-Encoding", "*");
            builder.addHeader("sdk", "true");

        return chain.b(builder.build());
    }
}
