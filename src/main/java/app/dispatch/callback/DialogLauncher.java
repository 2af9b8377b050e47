package app.dispatch.callback;

import android.content.Context;

import download.model.DownloadInfo;
import download.model.DownloadSettings;
import download.model.DownloadStatusListener;

public interface DialogLauncher {
    /**
     * 显示下载对话框
     *
     * @param context        上下文
     * @param downloadInfo   下载信息
     * @param downloadModel  下载模型
     * @param downloadStatusListener 下载状态监听器
     */
    void showDownloadDialog(Context context, DownloadInfo downloadInfo, DownloadSettings downloadModel, DownloadStatusListener downloadStatusListener);

    /**
     * 显示下载对话框
     *
     * @param context        上下文
     * @param downloadInfo   下载信息
     * @param downloadModel  下载模型
     * @param downloadStatusListener 下载状态监听器
     * @param message        消息
     */
    void showDownloadDialogWithMessage(Context context, DownloadInfo downloadInfo, DownloadSettings downloadModel, DownloadStatusListener downloadStatusListener,String message);
}
