/*
 * Receives paired show and dismiss notifications, each carrying the same kind of d_2 value.
 */
package app.dispatch.callback;

/**
 * 下载状态回调
 */
public interface DownloadStateCallback {
    void onShow(com.ss.android.a.a.c.d_2 info);

    void onDismiss(com.ss.android.a.a.c.d_2 info);
}
