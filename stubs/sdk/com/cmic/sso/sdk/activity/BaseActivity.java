/* Stand-in for the China Mobile one-click-login SDK part: the base class of the SDK's screens. */
package com.cmic.sso.sdk.activity;

import android.app.Activity;

/** Common base of the SDK's login screens (not the app's own BaseActivity). */
public class BaseActivity extends Activity {
}
