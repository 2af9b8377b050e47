/*
 * Assigns each of JingDongMainActivity's annotated views by looking up its id in the inflated
 * layout, and sets them all back to null on unbind. The field list here has to match the @BindView
 * fields of the activity, one assignment and one clear per field.
 */
package com.ixtetro.ttqian.coupon;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class JingDongMainActivity_ViewBinding<T extends JingDongMainActivity> implements Unbinder {
    protected T target;

    /**
     * ButterKnife's findRequired helpers throw when an id is missing from the layout and, for the
     * AsType variants, when the view has a different class. The quoted field description names the
     * field in that error message.
     */
    public JingDongMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgbtnLeft = Utils.findRequiredViewAsType(source, R.id.imgbtn_left, "field 'imgbtnLeft'", ImageButton.class);
        target.rlayoutLeftBtn = Utils.findRequiredViewAsType(source, R.id.rlayout_left_btn, "field 'rlayoutLeftBtn'", RelativeLayout.class);
        target.txtviewTitle = Utils.findRequiredViewAsType(source, R.id.txtview_title, "field 'txtviewTitle'", TextView.class);
        // leftDivider is declared as a plain View, so it is looked up without a type check.
        target.leftDivider = Utils.findRequiredView(source, R.id.left_divider, "field 'leftDivider'");
        target.txtbtnRight = Utils.findRequiredViewAsType(source, R.id.txtbtn_right, "field 'txtbtnRight'", TextView.class);
        target.imgbtnRight = Utils.findRequiredViewAsType(source, R.id.imgbtn_right, "field 'imgbtnRight'", ImageButton.class);
        target.rlayoutRightBtn = Utils.findRequiredViewAsType(source, R.id.rlayout_right_btn, "field 'rlayoutRightBtn'", RelativeLayout.class);
        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.taobaowebView = Utils.findRequiredViewAsType(source, R.id.taobaowebView, "field 'taobaowebView'", WebView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", Button.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLaout, "field 'errorLayout'", LinearLayout.class);
        target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mainContainer'", RelativeLayout.class);
    }

    /**
     * Clears every bound field so the activity no longer references its views after unbinding.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null on the first call before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgbtnLeft = null;
        target.rlayoutLeftBtn = null;
        target.txtviewTitle = null;
        target.leftDivider = null;
        target.txtbtnRight = null;
        target.imgbtnRight = null;
        target.rlayoutRightBtn = null;
        target.myProgressBar = null;
        target.webView = null;
        target.taobaowebView = null;
        target.btnRetry = null;
        target.errorLayout = null;
        target.mainContainer = null;
    }
}
