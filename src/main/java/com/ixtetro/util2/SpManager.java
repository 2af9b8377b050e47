/*
 * A lazily created singleton, with creation synchronized, that returns private-mode
 * SharedPreferences from the application context, either by file name or through two fixed names.
 * getDefaultPrefs opens the same "state_variable" file that AppUtils uses for its auto-login flag.
 */
package com.ixtetro.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtetro.ttqian.TtApplication;

public class SpManager {

    private Context mContext;

    private SpManager() {
        this.mContext = TtApplication.getAppContext();
    }

    private static SpManager instance = null;

    public static synchronized SpManager getInstance() {
        if (instance == null) {
            instance = new SpManager();
        }
        return instance;
    }

    public SharedPreferences getPrefs(String prefsFileName) {
        return mContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getDefaultPrefs() {
        return mContext.getSharedPreferences("state_variable", Context.MODE_PRIVATE);
    }

    public SharedPreferences getMessagePrefs() {
        return mContext.getSharedPreferences("ixtetro_messages", Context.MODE_PRIVATE);
    }
}
