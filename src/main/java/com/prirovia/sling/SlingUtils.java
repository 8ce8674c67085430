/*
 * Tests a Sling request for a selector.
 */
package com.prirovia.sling;

import java.util.Arrays;

import org.apache.sling.api.SlingHttpServletRequest;

/**
 * Sling request helpers used by the tags.
 */
public final class SlingUtils {

    private SlingUtils() {
    }

    /**
     * @return true when selector is one of the selectors of the request
     */
    public static boolean isSelectorPresent(String selector, SlingHttpServletRequest request) {
        // Exact, case-sensitive match against each selector: with selectors print and wide, "wide"
        // matches but "wid" does not.
        return Arrays.asList(request.getRequestPathInfo().getSelectors()).contains(selector);
    }

}
