/* Stand-in for the app's hidden-string helper (IrDnaSdkHelper). */
package com.ixtetro.irdnasdk;

/**
 * Hidden-string lookup. The hidden values are not reproduced: this stand-in holds none and
 * answers an empty string for every index.
 */
public class IrDnaSdkHelper {
    private IrDnaSdkHelper() {
    }

    public static String getLocaleString(int index) {
        return "";
    }
}
