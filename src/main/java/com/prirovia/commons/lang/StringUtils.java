/*
 * Null-or-empty test used to decide whether a tag attribute counts as set.
 */
package com.prirovia.commons.lang;

/**
 * String helpers used by the tags.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true when the string is neither null nor empty
     */
    public static boolean isNotNullOrEmpty(String value) {
        // Whitespace counts as set.
        return value != null && !value.isEmpty();
    }

}
