package com.ixtetro.ttqian;

import com.ixtetro.stub.server.ApiStubServer;

import java.io.IOException;

/** Starts the API stand-in server once for the whole run and points the app's ApiConfig at it. */
public final class ApiTestServer {

    private static ApiStubServer server;

    private ApiTestServer() {
    }

    public static synchronized ApiStubServer start() throws IOException {
        if (server == null) {
            server = new ApiStubServer();
            System.setProperty("lianbao.api.url", server.start());
        }
        return server;
    }
}
