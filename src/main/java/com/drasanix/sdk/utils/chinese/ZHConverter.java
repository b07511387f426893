package com.drasanix.sdk.utils.chinese;

import android.icu.text.Transliterator;

/**
 * Converts Chinese text between Traditional and Simplified characters with Android's own ICU
 * transliterators.
 */
public class ZHConverter {
    public static final int TRADITIONAL = 0;
    public static final int SIMPLIFIED = 1;

    /**
     * Each getInstance call builds a new transliterator.
     */
    private final Transliterator transliterator;

    private ZHConverter(String id) {
        transliterator = Transliterator.getInstance(id);
    }

    /**
     * converterType is SIMPLIFIED to convert to Simplified, TRADITIONAL to Traditional.
     */
    public static ZHConverter getInstance(int converterType) {
        // Any value other than SIMPLIFIED, TRADITIONAL included, gives Simplified-to-Traditional.
        return new ZHConverter(converterType == SIMPLIFIED ? "Traditional-Simplified" : "Simplified-Traditional");
    }

    public String convert(String in) {
        return transliterator.transliterate(in);
    }
}
