/* Stand-in for a Bytedance downloader type (obfuscated name com.ss.android.socialbase.downloader.c.k kept); type only. */
package com.ss.android.socialbase.downloader.c;

/** Downloader settings type; no member is called. */
public class k {
}
