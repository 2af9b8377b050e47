package com.ixtetro.util2;

import com.ixtetro.ttqian.data.bean.Language;

/**
 * Language code of the current locale.
 */
public class LocaleUtils {

    /**
     * Code of {@link Language#fromLocale()}: 0 simplified Chinese, 1 traditional Chinese, 2 English,
     * 3 Korean, 4 Japanese, 5 Italian, 6 German, 7 French, -1 other. The enum declares its codes in
     * ordinal order, with OTHER last.
     */
    public static int getLang() {
        Language language = Language.fromLocale();
        return language == Language.OTHER ? -1 : language.ordinal();
    }
}
