/* Stand-in for the JD Kepler SDK's open-page task handle. */
package com.kepler.jd.sdk.bean;

/** Handle of one request to open a JD page. */
public class KelperTask {
}
