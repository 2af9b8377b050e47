/*
 * Read-only download options: resume support, timeout in milliseconds, cache flag and retry limit.
 */
package download.model;

public interface DownloadSettings {
    boolean isResumeSupported();

    int getTimeoutMillis();

    boolean isCacheEnabled();

    int getMaxRetries();
}
