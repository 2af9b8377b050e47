/* Stand-in for the Bytedance ad SDK's configuration (TTAdConfig). */
package com.bytedance.sdk.openadsdk;

/** Settings the ad SDK is initialised with; the stand-in needs none of them. */
public class TTAdConfig {
    TTAdConfig() {
    }

    /** Builds a TTAdConfig; every option is accepted and has no effect here. */
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
