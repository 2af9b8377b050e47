/*
 * Main-looper handler that displays the toasts queued by ToastUtils. It reads the text under "msg"
 * and the duration under "len" from the message bundle. It reuses ToastUtils's single shared
 * Toast, creating it on first use from the stored application context. Otherwise it updates that
 * Toast's text and duration before showing it.
 */
package com.ixtetro.util2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

 final class ToastHandler extends Handler
 {
        ToastHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message message)
        {
            String msg = null;
            int len;
            Bundle b = message.getData();
            msg = b.getString("msg");
            len = b.getInt("len");
            // The shared toast is only touched inside this handler, so all access runs on the main
            // thread.
            if(ToastUtils.toast != null)
            {
                ToastUtils.toast.setText(msg);
                ToastUtils.toast.setDuration(len);
            } else
            {
                ToastUtils.toast = Toast.makeText(ToastUtils.mContext, msg, len);
            }
            Logger.info("ToastUtil", "now show the toast with msg : " + msg);
            ToastUtils.toast.show();
        }
    }
