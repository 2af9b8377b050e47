package com.ixtetro.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtetro.ttqian.TtApplication;

public class SpManager {

    private Context mContext;

    // Constructor
    private SpManager() {
        this.mContext = TtApplication.getAppContext();
    }

    /**
     * Created on first use. Access goes through the synchronized getInstance.
     */
    private static SpManager instance = null;

    public static synchronized SpManager getInstance() {
        if (instance == null) {
            instance = new SpManager();
        }
        return instance;
    }

    public SharedPreferences getPrefs(String prefsFileName) {
        return mContext.getSharedPreferences(prefsFileName, mContext.MODE_PRIVATE);
    }

    public SharedPreferences getDefaultPrefs() {
        // This is the same file that AppUtils uses for the auto-login flag.
        return mContext.getSharedPreferences("state_variable", mContext.MODE_PRIVATE);
    }

    public SharedPreferences getMessagePrefs() {
        return mContext.getSharedPreferences("ixtetro_messages", mContext.MODE_PRIVATE);
    }
}
