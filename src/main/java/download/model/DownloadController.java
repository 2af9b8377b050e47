package download.model;

public interface DownloadController {
    void start();

    void startWithSettings(DownloadInfo downloadInfo, DownloadSettings downloadSettings);

    /**
     * Pause, cancel and resume each take the listener to notify. The WithReason variants add an
     * int reason code.
     */
    void pause(com.ss.android.a.a.c.f_2 downloadStatusChangeListener);

    void pauseWithReason(com.ss.android.a.a.c.f_2 downloadStatusChangeListener, int reason);

    void cancel(com.ss.android.a.a.c.f_2 downloadStatusChangeListener);

    void cancelWithReason(com.ss.android.a.a.c.f_2 downloadStatusChangeListener, int reason);

    void resume(com.ss.android.a.a.c.f_2 downloadStatusChangeListener);
}
