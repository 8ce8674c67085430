/*
 * Renders its body depending on whether a selector is present on the Sling request, as reported by
 * SlingUtils.isSelectorPresent. Exactly one test runs: isPresent is checked first and wins if both
 * attributes are set, and a tag with neither attribute fails.
 */
package com.prirovia.sling.taglib.selectors;

import com.prirovia.commons.lang.StringUtils;
import com.prirovia.jsp.tagext.BodyContent;
import com.prirovia.jsp.tagext.annotations.JspTag;
import com.prirovia.jsp.tagext.annotations.JspTagAttribute;
import com.prirovia.sling.SlingUtils;
import com.prirovia.sling.taglib.SlingSimpleTagSupport;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import org.apache.sling.api.SlingHttpServletRequest;

@JspTag(bodyContent = BodyContent.SCRIPTLESS)
public class IfSelectorTag extends SlingSimpleTagSupport {

    private String isNotPresent;
    private String isPresent;


    @Override
    public void doTag() throws JspException, IOException {

        // The cast throws ClassCastException if the page's request is not a
        // SlingHttpServletRequest.
        SlingHttpServletRequest slingRequest = (SlingHttpServletRequest)getRequest();
        if(StringUtils.isNotNullOrEmpty(isPresent)) {
            // Example: isPresent="print" on a request that carries the selector print makes this
            // true, and the body is written once.
            Boolean isSelectorPresent = SlingUtils.isSelectorPresent(isPresent, slingRequest);
            if(isSelectorPresent) {
                getJspBody().invoke(null);
            }
        }
        else if (StringUtils.isNotNullOrEmpty(isNotPresent)) {
            // The negated check renders the body only when the named selector is absent.
            Boolean isSelectorNotPresent = !SlingUtils.isSelectorPresent(isNotPresent, slingRequest);
            if(isSelectorNotPresent) {
                getJspBody().invoke(null);
            }
        }
        else {
            // Reached when both attributes are null or empty, since an empty string counts as
            // unset.
            throw new JspException("one of isPresent or isNotPresent must be set");
        }



    }

    /**
     * @return the isNotPresent
     */
    public String getIsNotPresent() {
        return isNotPresent;
    }

    /**
     * @return the isPresent
     */
    public String getIsPresent() {
        return isPresent;
    }

    /**
     * @param selectorName the isNotPresent to set
     */
    @JspTagAttribute(rtexprvalue=true)
    public void setIsNotPresent(String selectorName) {
        isNotPresent = selectorName;
    }

    /**
     * @param selectorName the isPresent to set
     */
    @JspTagAttribute(rtexprvalue=true)
    public void setIsPresent(String selectorName) {
        isPresent = selectorName;
    }






}
