/* Stand-in for a Bytedance downloader type (obfuscated name kept: b_2 = class b of com.ss.android.a.a.c); type only. */
package com.ss.android.a.a.c;

/** Downloader listener type; no member is called. */
public interface b_2 {
}
