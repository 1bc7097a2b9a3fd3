package com.brivilio.gates.util;

import java.util.Locale;

/**
 * Readable names for ids that have no translation.
 */
public final class Names {

    private Names() {
    }

    /** An id path in words: {@code dark_forest} gives {@code Dark Forest}. */
    public static String prettify(String path) {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("[_/]")) {
            if (word.isEmpty()) {
                continue;
            }
            if (!name.isEmpty()) {
                name.append(' ');
            }
            name.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return name.toString();
    }
}
