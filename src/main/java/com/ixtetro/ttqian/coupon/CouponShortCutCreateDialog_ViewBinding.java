/*
 * Binds and clears the three view fields of CouponShortCutCreateDialog for ButterKnife, in the
 * constructor and in a single unbind call.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class CouponShortCutCreateDialog_ViewBinding<T extends CouponShortCutCreateDialog> implements Unbinder {
    protected T target;

    public CouponShortCutCreateDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if a view is missing or of another type.
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
        target.findOutDetailTxtView = Utils.findRequiredViewAsType(source, R.id.findOutDetailTxtView, "field 'findOutDetailTxtView'", TextView.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmBtn = null;
        target.findOutDetailTxtView = null;
        target.closeBtn = null;
    }
}
