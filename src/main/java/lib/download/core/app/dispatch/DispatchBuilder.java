package lib.download.core.app.dispatch;

import app.dispatch.callback.DownloadStateCallback;
import app.dispatch.callback.NotificationHandler;
import app.dispatch.callback.PermissionHandler;
import app.dispatch.callback.ResultReporter;
import app.dispatch.callback.ShareHandler;

/**
 * 事件分发器构建器
 */
public interface DispatchBuilder {
    /**
     * 设置下载状态回调
     *
     * @param downloadStateCallback 下载状态回调
     */
    DispatchBuilder setDownloadStateCallback(DownloadStateCallback downloadStateCallback);

    /**
     * 设置结果上报器
     *
     * @param resultReporter 结果上报器
     */
    DispatchBuilder setResultReporter(ResultReporter resultReporter);

    /**
     * 设置权限处理器
     *
     * @param permissionHandler 权限处理器
     */
    DispatchBuilder setPermissionHandler(PermissionHandler permissionHandler);

    /**
     * 设置分享处理器
     *
     * @param shareHandler 分享处理器
     */
    DispatchBuilder setShareHandler(ShareHandler shareHandler);

    /**
     * 设置通知处理器
     *
     * @param notificationHandler 通知处理器
     */
    DispatchBuilder setNotificationHandler(NotificationHandler notificationHandler);

    /**
     * 设置下载监听器
     *
     * @param downloadListener 下载监听器
     */
    DispatchBuilder setDownloadListener(com.ss.android.a.a.c.a_2 downloadListener);

    /**
     * 设置包名
     *
     * @param packageName 包名
     */
    DispatchBuilder setPackageName(String packageName);
}
