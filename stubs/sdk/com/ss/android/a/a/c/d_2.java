/* Stand-in for a Bytedance downloader type (obfuscated name kept: d_2 = class d of com.ss.android.a.a.c); type only. */
package com.ss.android.a.a.c;

/** Downloader model type; no member is called. */
public class d_2 {
}
