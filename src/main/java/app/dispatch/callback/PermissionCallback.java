package app.dispatch.callback;

public interface PermissionCallback {
    /**
     * 权限授予时的回调
     */
    void onGranted();

    /**
     * 权限被拒绝时的回调
     *
     * @param permission 被拒绝的权限
     */
    void onDenied(String permission);
}
