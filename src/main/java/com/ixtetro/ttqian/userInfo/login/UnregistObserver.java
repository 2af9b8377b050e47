/*
 * Handles the unregister response for UnregistClickListener and reaches that listener's dialog and
 * activity through it. With errcode 10000 it clears the stored user, dismisses the dialog, opens
 * the login screen and finishes the user-info screen. Any other code, or a request error, only
 * shows the failure toast, so the dialog stays up for another try.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.content.Intent;

import com.shanjing.lianbao.R;
import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.net.service.model.ApiResponse;
import com.ixtetro.util2.ToastUtils;

class UnregistObserver implements io.reactivex.Observer<ApiResponse> {
    final UnregistClickListener clickListener;

    UnregistObserver(UnregistClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(ApiResponse apiResponse) {

        if (apiResponse.getErrcode() == 10000) {
            VariableManager.INSTANCE.setLianbaoUser(null);
            clickListener.dialog.dismiss();
            clickListener.activity.startActivity(new Intent(clickListener.activity, IxtetroLoginActivity.class));
            clickListener.activity.finish();
            ToastUtils.showToast(clickListener.activity, clickListener.activity.getString(R.string.unregist_success));
        } else {
            ToastUtils.showToast(clickListener.activity, clickListener.activity.getString(R.string.unregist_failed));
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast(clickListener.activity, clickListener.activity.getString(R.string.unregist_failed));
    }

    @Override
    public void onComplete() {

    }
}
