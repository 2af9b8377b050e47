/*
 * Maps the JVM default locale to one of eight fixed languages or to OTHER, each constant carrying
 * an int code.
 */
package com.ixtetro.ttqian.data.bean;

import java.util.Locale;

public enum Language {

    SIMPLIFIED_CHINESE(0),
    TRADITIONAL_CHINESE(1),
    English(2),
    KOREAN(3),
    JAPANESE(4),
    ITALIAN(5),
    GERMAN(6),
    FRENCH(7),
    OTHER(-1);

    /**
     * Codes run from 0 to 7 in declaration order, with -1 for OTHER.
     */
    private final int value;

    Language(int value) {
        this.value = value;
    }

    /**
     * Reads Locale.getDefault().toString() on each call, so a later change of the default locale
     * changes the result. Only the first two characters pick the language; for zh, the zh_TW and
     * zh_HK prefixes mean traditional, and anything else, such as zh_CN or plain zh, means
     * simplified.
     */
    public static Language fromLocale() {
        Locale locale = Locale.getDefault();
        String lang = locale.toString();

        // Math.min keeps substring in range for strings shorter than two characters; an empty
        // string gives an empty code and ends at OTHER.
        String langCode = lang.substring(0, Math.min(2, lang.length()));
        if ("zh".equals(langCode)) {
            if (lang.startsWith("zh_TW") || lang.startsWith("zh_HK")) {
                return TRADITIONAL_CHINESE;
            }
            return SIMPLIFIED_CHINESE;
        } else if ("en".equals(langCode)) {
            return English;
        } else if ("ko".equals(langCode)) {
            return KOREAN;
        } else if ("ja".equals(langCode)) {
            return JAPANESE;
        } else if ("it".equals(langCode)) {
            return ITALIAN;
        } else if ("de".equals(langCode)) {
            return GERMAN;
        } else if ("fr".equals(langCode)) {
            return FRENCH;
        }
        return OTHER;
    }
}
