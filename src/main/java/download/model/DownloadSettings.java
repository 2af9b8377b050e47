package download.model;

public interface DownloadSettings {
    boolean isResumeSupported();

    /**
     * The timeout is in milliseconds, and getMaxRetries is an upper bound.
     */
    int getTimeoutMillis();

    boolean isCacheEnabled();

    int getMaxRetries();
}
