package app.dispatch.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

public interface NotificationHandler {
    /**
     * 显示通知
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @param notificationId 通知ID
     */
    void showNotification(Context context, String title, Drawable content, int notificationId);

    /**
     * 创建对话框
     *
     * @param shareContent 分享内容
     * @return 对话框
     */
    Dialog createDialog(com.ss.android.a.a.c.e_2 shareContent);
}
