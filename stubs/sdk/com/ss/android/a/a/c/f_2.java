/* Stand-in for a Bytedance downloader type (obfuscated name kept: f_2 = class f of com.ss.android.a.a.c); type only. */
package com.ss.android.a.a.c;

/** Downloader listener type; no member is called. */
public interface f_2 {
}
