package download.model;

/**
 * Read-only description of one download: where it comes from, how it is fetched, where it is
 * saved and how it is shown. BaseDownloadInfo is the plain implementation.
 */
public interface DownloadStatusListener {
    String getUrl();

    String getUserAgent();

    String getCookie();

    String getProxy();

    String getReferer();

    String getEtag();

    String getBackupUrl();

    String getExtraInfo();

    String getMimeType();

    String getContentDisposition();

    String getLastModified();

    String getFileName();

    String getSavePath();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getPackageName();

    String getVersion();

    String getExtra();

    String getTargetPath();

    Object getPayload();

    int getPriority();

    boolean isEnabled();

    boolean isSilent();

    boolean isForceDownload();

    boolean isWifiOnly();
}
