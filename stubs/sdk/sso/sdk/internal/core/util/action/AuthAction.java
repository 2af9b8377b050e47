/* Stand-in for the China Mobile one-click-login SDK's custom-view action. */
package sso.sdk.internal.core.util.action;

import android.content.Context;

/** An action the host app attaches to a view it adds to an SDK screen; run when the view is tapped. */
public interface AuthAction {
    void perform(Context context);
}
