/*
 * Read-only view of one download request: source URL, byte counts, target location, headers,
 * network and retry policy, plus a listener, backup URLs, JSON extras and a k settings object.
 * DownloadInfoImpl is the builder-made implementation.
 */
package download.model;

import com.ss.android.socialbase.downloader.c.k;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface DownloadInfo {
    String getUrl();

    long getTotalBytes();

    long getDownloadedBytes();

    String getSavePath();

    String getFileName();

    Map<String, String> getHeaders();

    boolean isResumable();

    boolean isNetworkRequired();

    boolean isWifiOnly();

    String getEtag();

    boolean isSilent();

    int getRetryCount();

    String getCookie();

    boolean isPartialSupported();

    String getProxy();

    String getReferer();

    com.ss.android.a.a.c.b_2 getListener();

    List<String> getBackupUrls();

    JSONObject getExtra();

    int getPriority();

    boolean isNotificationEnabled();

    k getSettings();
}
