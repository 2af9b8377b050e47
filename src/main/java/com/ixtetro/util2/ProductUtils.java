package com.ixtetro.util2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtetro.ttqian.data.bean.Advertisement;
import com.ixtetro.ttqian.webact.MallBrowserActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for advertisement (product) lists.
 */
public class ProductUtils {

    /**
     * Returns a new list with the advertisements of the given type.
     */
    public static List<Advertisement> filterByType(List<Advertisement> products, int type) {
        List<Advertisement> result = new ArrayList<>();
        for (Advertisement product : products) {
            if (product != null && product.getType() == type) {
                result.add(product);
            }
        }
        return result;
    }

    /**
     * Removes, in place, the advertisements that are deleted or whose end date has passed.
     */
    public static void filterValidProducts(List<Advertisement> products) {
        Date now = new Date();
        Iterator<Advertisement> it = products.iterator();
        while (it.hasNext()) {
            Advertisement product = it.next();
            if (product == null || product.isDeleted()
                    || (product.getEnd() != null && product.getEnd().before(now))) {
                it.remove();
            }
        }
    }

    /**
     * Opens the advertisement's link for the current locale in the mall browser.
     */
    public static void openProduct(Activity activity, Advertisement product) {
        String link = product == null ? null : product.getLocalizedLink(activity);
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(activity, MallBrowserActivity.class);
        intent.putExtra("intent_param_url", link);
        activity.startActivity(intent);
    }
}
