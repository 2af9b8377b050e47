/*
 * Implements DownloadInfo with objects assembled through the nested Builder. Callers chain
 * setters, then build() copies every builder field into a new instance through the private
 * constructor. Only URL, resumable, etag, network-required and silent have setters, so every other
 * field keeps the builder's initial value. The built object has no setters, so its fields are
 * fixed once built. Most getters return their field, while proxy, listener, backup URLs, extra,
 * priority and partial support return constants.
 */
package download.model;

import com.ss.android.socialbase.downloader.c.k;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadInfoImpl implements DownloadInfo {
    public static class Builder {
        private long totalBytes;
        private long downloadedBytes;
        private String url;
        private String savePath;
        private String fileName;
        private Map<String, String> headers;
        /**
         * Defaults: resumable, networkRequired, allowPartial and verifyFile start true and
         * wifiOnly starts false, while the other fields start at Java defaults (0, null, false).
         * For example, new Builder().setUrl(u).build() yields isResumable() true,
         * isNetworkRequired() true, isWifiOnly() false and getRetryCount() 0.
         */
        private boolean resumable = true;
        private boolean networkRequired = true;
        private boolean wifiOnly = false;
        private boolean allowPartial = true;
        private boolean verifyFile = true;
        private String etag;
        private String userAgent;
        private String referer;
        private boolean silent;
        private int retryCount;
        private String cookie;
        private boolean notificationEnabled;
        private k settings;
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setResumable(boolean isResume) {
            this.resumable = isResume;
            return this;
        }

        /**
         * Each call creates a separate instance holding the builder's current values, so one
         * builder can be reused, and later setter calls do not alter instances already built.
         */
        public DownloadInfoImpl build() {
            return new DownloadInfoImpl(this);
        }

        public Builder setEtag(String etag) {
            this.etag = etag;
            return this;
        }

        public Builder setNetworkRequired(boolean networkRequired) {
            this.networkRequired = networkRequired;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }
    }

    private long totalBytes;
    private long downloadedBytes;
    private String url;
    private String savePath;
    private String fileName;
    private Map<String, String> headers;
    private boolean resumable;
    private boolean networkRequired;
    private boolean wifiOnly;
    private boolean allowPartial;
    private boolean verifyFile;
    private String etag;
    private String userAgent;
    private String referer;
    private boolean silent;
    private int retryCount;
    private String cookie;
    private boolean notificationEnabled;
    private k settings;

    /**
     * Private so that instances come only from Builder.build(). It copies field by field, so
     * adding a field means adding it to Builder, to this constructor and to a getter.
     */
    private DownloadInfoImpl(Builder builder) {
        this.totalBytes = builder.totalBytes;
        this.downloadedBytes = builder.downloadedBytes;
        this.url = builder.url;
        this.savePath = builder.savePath;
        this.fileName = builder.fileName;
        this.headers = builder.headers;
        this.resumable = builder.resumable;
        this.networkRequired = builder.networkRequired;
        this.wifiOnly = builder.wifiOnly;
        this.allowPartial = builder.allowPartial;
        this.verifyFile = builder.verifyFile;
        this.etag = builder.etag;
        this.userAgent = builder.userAgent;
        this.referer = builder.referer;
        this.silent = builder.silent;
        this.retryCount = builder.retryCount;
        this.cookie = builder.cookie;
        this.notificationEnabled = builder.notificationEnabled;
        this.settings = builder.settings;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the stored map reference itself, not a copy, and no builder setter assigns headers,
     * so it is null as built.
     */
    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isResumable() {
        return resumable;
    }

    @Override
    public boolean isNetworkRequired() {
        return networkRequired;
    }

    @Override
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    @Override
    public String getEtag() {
        return etag;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public String getCookie() {
        return cookie;
    }

    /**
     * Returns a constant false for every instance.
     */
    @Override
    public boolean isPartialSupported() {
        return false;
    }

    @Override
    public String getProxy() {
        return null;
    }

    @Override
    public String getReferer() {
        return referer;
    }

    /**
     * Listener, backup URLs and extra JSON are constant null, so callers must null-check them
     * before use.
     */
    @Override
    public com.ss.android.a.a.c.b_2 getListener() {
        return null;
    }

    @Override
    public List<String> getBackupUrls() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    @Override
    public k getSettings() {
        return settings;
    }
}
