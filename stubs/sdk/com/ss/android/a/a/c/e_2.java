/* Stand-in for a Bytedance downloader type (obfuscated name kept: e_2 = class e of com.ss.android.a.a.c); type only. */
package com.ss.android.a.a.c;

/** Downloader model type; no member is called. */
public class e_2 {
}
