/* Stand-in for the Bytedance ad SDK's constants. */
package com.bytedance.sdk.openadsdk;

/** Ad SDK constants. */
public final class TTAdConstant {
    /** Portrait video orientation. */
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
