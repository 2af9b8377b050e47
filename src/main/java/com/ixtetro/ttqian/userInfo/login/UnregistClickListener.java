/*
 * Sends the unregister request with the stored user's id and token when the dialog's confirm
 * button is clicked. The dialog stays open, and UnregistObserver dismisses it only on success.
 * VariableManager must hold a user at this point.
 */
package com.ixtetro.ttqian.userInfo.login;

import android.app.Dialog;
import android.view.View;

import com.ixtetro.ttqian.config.VariableManager;
import com.ixtetro.ttqian.net.service.TokenRepository;

class UnregistClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Dialog dialog;

    UnregistClickListener(UserInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        UnregistObserver observer = new UnregistObserver(this);
        TokenRepository.getInstance().unregister(observer, VariableManager.INSTANCE.getLianbaoUser().getId(), VariableManager.INSTANCE.getLianbaoUser().getToken());
    }
}
