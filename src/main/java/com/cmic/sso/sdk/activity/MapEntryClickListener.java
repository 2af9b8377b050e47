/*
 * Click handler that looks up an AuthAction in the given map by its key and runs it with the
 * application context.
 */
package com.cmic.sso.sdk.activity;

import android.content.Context;
import android.view.View;

import sso.sdk.internal.core.util.action.AuthAction;

import java.util.HashMap;

class MapEntryClickListener implements View.OnClickListener {
    final BaseActivity activity;
    final HashMap map;
    final String key;
    final Context context;

    MapEntryClickListener(BaseActivity activity, HashMap map, String key, Context context) {
        this.activity = activity;
        this.map = map;
        this.key = key;
        this.context = context;
    }

    /**
     * The lookup happens at click time, so later changes to the map take effect; a missing key
     * yields null, and the call then throws a NullPointerException.
     */
    public void onClick(View view) {
        ((AuthAction) this.map.get(this.key)).perform(this.context.getApplicationContext());
    }
}
