/* Stand-in for the Bytedance ad SDK's app download listener. */
package com.bytedance.sdk.openadsdk;

/** Listener for app downloads started by an ad (the stand-in starts none). */
public interface TTAppDownloadListener {
}
