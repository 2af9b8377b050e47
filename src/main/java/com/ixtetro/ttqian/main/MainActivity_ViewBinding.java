/*
 * Connects MainActivity's layout to its fields. Each view is looked up by id in the source view
 * and assigned into the target, and each of the four tab containers gets a click listener that
 * forwards to onViewClicked. The containers are kept so unbind can detach their listeners. unbind
 * clears every field, then every listener, then the target, after which a second unbind throws.
 */
package com.ixtetro.ttqian.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shanjing.lianbao.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Set until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners set on them.
     */
    private View homeClickView;
    private View classifyClickView;
    private View plantClickView;
    private View personClickView;

    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description strings name the field or method a required view belongs to, for the
        // error ButterKnife raises when the id is missing or of another type.
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
        target.textHome = Utils.findRequiredViewAsType(source, R.id.text_home, "field 'textHome'", TextView.class);
        // Looked up once and cast separately, because the same view both fills rlayoutHome and
        // carries the click listener.
        View view = Utils.findRequiredView(source, R.id.rlayout_home, "field 'rlayoutHome' and method 'onViewClicked'");
        target.rlayoutHome = Utils.castView(view, R.id.rlayout_home, "field 'rlayoutHome'", RelativeLayout.class);
        homeClickView = view;
        // The listener holds this binding and the target; its clicks go to target.onViewClicked.
        view.setOnClickListener(new HomeClickListener(this, target));
        target.imgClassify = Utils.findRequiredViewAsType(source, R.id.img_classify, "field 'imgClassify'", ImageView.class);
        target.textClassify = Utils.findRequiredViewAsType(source, R.id.text_classify, "field 'textClassify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_classify, "field 'rlayoutClassify' and method 'onViewClicked'");
        target.rlayoutClassify = Utils.castView(view, R.id.rlayout_classify, "field 'rlayoutClassify'", RelativeLayout.class);
        classifyClickView = view;
        view.setOnClickListener(new ClassifyClickListener(this, target));
        target.imgPlant = Utils.findRequiredViewAsType(source, R.id.img_plant, "field 'imgPlant'", ImageView.class);
        target.textPlant = Utils.findRequiredViewAsType(source, R.id.text_plant, "field 'textPlant'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_plant, "field 'rlayoutPlant' and method 'onViewClicked'");
        target.rlayoutPlant = Utils.castView(view, R.id.rlayout_plant, "field 'rlayoutPlant'", RelativeLayout.class);
        plantClickView = view;
        view.setOnClickListener(new PlantClickListener(this, target));
        target.imgPerson = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'imgPerson'", ImageView.class);
        target.textPerson = Utils.findRequiredViewAsType(source, R.id.text_person, "field 'textPerson'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlayout_person, "field 'rlayoutPerson' and method 'onViewClicked'");
        target.rlayoutPerson = Utils.castView(view, R.id.rlayout_person, "field 'rlayoutPerson'", RelativeLayout.class);
        personClickView = view;
        view.setOnClickListener(new PersonClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, when the click views are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.frameContainer = null;
        target.imgHome = null;
        target.textHome = null;
        target.rlayoutHome = null;
        target.imgClassify = null;
        target.textClassify = null;
        target.rlayoutClassify = null;
        target.imgPlant = null;
        target.textPlant = null;
        target.rlayoutPlant = null;
        target.imgPerson = null;
        target.textPerson = null;
        target.rlayoutPerson = null;

        // Removing the listeners drops the click views' references to them, and each listener
        // holds the activity.
        homeClickView.setOnClickListener(null);
        homeClickView = null;
        classifyClickView.setOnClickListener(null);
        classifyClickView = null;
        plantClickView.setOnClickListener(null);
        plantClickView = null;
        personClickView.setOnClickListener(null);
        personClickView = null;

        // Cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}
