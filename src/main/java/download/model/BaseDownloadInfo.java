/*
 * Holds download metadata in private fields and exposes it through the DownloadStatusListener
 * getters it overrides. The getters fall into two groups. User agent, cookie, proxy, referer,
 * etag, backup URL, extra info, MIME type, content disposition and last modified return null, and
 * getPriority returns 0, whatever the object's state. The remaining getters return the matching
 * field unchanged.
 */
package download.model;

public class BaseDownloadInfo implements DownloadStatusListener {
    private String url;
    private String title;
    private String description;
    private String iconUrl;
    private String packageName;
    private String version;
    /**
     * Untyped payload returned as-is by getPayload, so callers must cast it themselves.
     */
    private Object payload;
    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Returns a constant null because no field backs the user agent here, so callers must handle a
     * missing value.
     */
    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getCookie() {
        return null;
    }

    @Override
    public String getProxy() {
        return null;
    }

    @Override
    public String getReferer() {
        return null;
    }

    @Override
    public String getEtag() {
        return null;
    }

    @Override
    public String getBackupUrl() {
        return null;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public String getMimeType() {
        return null;
    }

    @Override
    public String getContentDisposition() {
        return null;
    }

    @Override
    public String getLastModified() {
        return null;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getTargetPath() {
        return targetPath;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    /**
     * Priority is the constant 0, not a stored value.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    @Override
    public boolean isForceDownload() {
        return forceDownload;
    }

    @Override
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    /**
     * These fields are declared after the getters that read them, which Java allows because
     * declaration order does not matter for access from instance methods.
     */
    private String fileName;
    private String savePath;
    private String extra;
    private String targetPath;
    private boolean enabled;
    private boolean silent;
    private boolean forceDownload;
    private boolean wifiOnly;
}
