/* Stand-in for a Bytedance downloader type (obfuscated name kept: a_2 = class a of com.ss.android.a.a.c); type only. */
package com.ss.android.a.a.c;

/** Downloader listener type; no member is called. */
public interface a_2 {
}
