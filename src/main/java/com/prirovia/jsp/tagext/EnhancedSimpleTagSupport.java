/*
 * Gives simple tags typed attribute lookup across scopes, page-scope writes, the servlet request
 * and a mutual-exclusion check, all through the JspContext set on the tag, so setJspContext must
 * come first.
 */
package com.prirovia.jsp.tagext;

import com.prirovia.commons.lang.StringUtils;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Base for simple tags, with access to the attributes and the request of the page.
 */
public abstract class EnhancedSimpleTagSupport extends SimpleTagSupport {

    public enum AttributeCombination {
        EXACTLY_ONE
    }

    /**
     * Looks the attribute up in page, request, session and application scope, in that order.
     *
     * @return the attribute cast to type, or null when there is none
     */
    protected Object getAttribute(String name, Class<?> type) {
        // A found value of another type throws ClassCastException; a missing one passes through
        // cast as null.
        return type.cast(getJspContext().findAttribute(name));
    }

    /**
     * Sets the attribute in page scope; a null value removes it.
     */
    protected void setPageAttribute(String name, Object value) {
        getJspContext().setAttribute(name, value);
    }

    protected ServletRequest getRequest() {
        // Needs the JspContext to be a PageContext, else the cast fails.
        return ((PageContext)getJspContext()).getRequest();
    }

    /**
     * @throws JspException unless the combination holds for the two values; a value counts as
     * set when it is neither null nor empty
     */
    protected void validateAttributeCombination(String name1, String value1, String name2, String value2,
            AttributeCombination combination) throws JspException {
        // Fails when both or neither are set: for example "a" and "" give true and false, so it
        // passes.
        if(combination == AttributeCombination.EXACTLY_ONE
                && StringUtils.isNotNullOrEmpty(value1) == StringUtils.isNotNullOrEmpty(value2)) {
            throw new JspException("exactly one of " + name1 + " or " + name2 + " must be set");
        }
    }

}
