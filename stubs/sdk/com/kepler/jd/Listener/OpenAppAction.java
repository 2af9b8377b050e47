/* Stand-in for the JD Kepler SDK's open-app status listener. */
package com.kepler.jd.Listener;

/** Told how opening a JD page goes: 1 started, 3 no JD app, other codes for other failures. */
public interface OpenAppAction {
    void onStatus(int status, String url);
}
