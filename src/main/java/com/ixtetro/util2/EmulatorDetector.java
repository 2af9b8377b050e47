package com.ixtetro.util2;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Guesses from the build properties whether the app runs on an emulator.
 */
public class EmulatorDetector {

    private static final List<String> MARKERS =
            Arrays.asList("generic", "unknown", "emulator", "sdk", "goldfish", "ranchu");

    /**
     * True when a word of the fingerprint, model, product or hardware is a known emulator marker
     * (e.g. "generic/sdk_gphone_x86/...", "Android SDK built for x86", "ranchu").
     * Robolectric reports "robolectric" for these, which is not a marker.
     */
    public static boolean isEmulator() {
        String[] values = {Build.FINGERPRINT, Build.MODEL, Build.PRODUCT, Build.HARDWARE};
        for (String value : values) {
            if (value == null) {
                continue;
            }
            for (String word : value.toLowerCase().split("[^a-z]+")) {
                if (MARKERS.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }
}
