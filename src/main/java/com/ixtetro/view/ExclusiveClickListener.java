/*
 * Forwards a click to doClick only when isValidClick accepts it, which drops rapid repeated taps.
 */
package com.ixtetro.view;

import android.view.View;

public abstract class ExclusiveClickListener extends BaseExclusiveListener implements View.OnClickListener {

    public abstract void doClick(View v);

    @Override
    public void onClick(View v) {
        if (isValidClick()) {
            doClick(v);
        }
    }
}
