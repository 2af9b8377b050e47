/* Stand-in for the JD Kepler SDK's extra open-page parameters. */
package com.kepler.jd.sdk.bean;

/** Extra parameters sent when opening a JD page (none are set by the app). */
public class KeplerAttachParameter {
}
