package com.ixtetro.ttqian;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's main screens. It adds nothing: subclasses request window features
 * after super.onCreate and register with EventBus themselves.
 */
public class BaseActivity extends AppCompatActivity {
}
