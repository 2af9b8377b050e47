/* Stand-in for the app's share library: share result callback. */
package com.ixtetro.share;

import android.content.Context;

/** Told when a share has been made. */
public interface ShareCallback {
    void onShared(Context context);
}
