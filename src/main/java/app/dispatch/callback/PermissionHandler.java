package app.dispatch.callback;

import android.app.Activity;
import android.content.Context;

/**
 * Covers requesting, checking and receiving runtime permissions. In onRequestPermissionsResult,
 * permissions and grantResults are parallel arrays matched by index.
 */
public interface PermissionHandler {
    /**
     * 请求权限
     *
     * @param activity   Activity
     * @param permissions 权限列表
     * @param callback   权限回调
     */
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    /**
     * 处理权限结果
     *
     * @param activity     Activity
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 结果列表
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 检查权限
     *
     * @param context    上下文
     * @param permission 权限
     * @return 是否有权限
     */
    boolean hasPermission(Context context, String permission);
}
