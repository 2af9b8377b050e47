/*
 * Control surface for a single download. It can start with or without info and settings, and it
 * can pause, cancel or resume, each taking an f_2 listener; pause and cancel also come in variants
 * that take an int reason.
 */
package download.model;

public interface DownloadController {
    void start();

    void startWithSettings(DownloadInfo downloadInfo, DownloadSettings downloadSettings);

    void pause(com.ss.android.a.a.c.f_2 downloadStatusChangeListener);

    void pauseWithReason(com.ss.android.a.a.c.f_2 downloadStatusChangeListener, int reason);

    void cancel(com.ss.android.a.a.c.f_2 downloadStatusChangeListener);

    void cancelWithReason(com.ss.android.a.a.c.f_2 downloadStatusChangeListener, int reason);

    void resume(com.ss.android.a.a.c.f_2 downloadStatusChangeListener);
}
