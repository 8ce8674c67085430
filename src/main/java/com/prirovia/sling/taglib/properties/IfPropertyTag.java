/*
 * Renders its body only when a named property of a resource is null or, in the other mode,
 * non-null, and exposes the value to the body under var. The resource is the current one or, when
 * resourcePath is set, one found relative to it. A missing resource reads as an empty property
 * map, so every property counts as null.
 */
package com.prirovia.sling.taglib.properties;

import com.prirovia.commons.lang.StringUtils;
import com.prirovia.jsp.tagext.BodyContent;
import com.prirovia.jsp.tagext.EnhancedSimpleTagSupport;
import com.prirovia.jsp.tagext.VariableScope;
import com.prirovia.jsp.tagext.annotations.JspTag;
import com.prirovia.jsp.tagext.annotations.JspTagAttribute;
import com.prirovia.jsp.tagext.annotations.JspTagVariable;
import com.prirovia.sling.taglib.SlingSimpleTagSupport;

import java.io.IOException;

import javax.servlet.jsp.JspException;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.api.resource.ResourceUtil;
import org.apache.sling.api.resource.ValueMap;

@JspTag(bodyContent = BodyContent.SCRIPTLESS)
public class IfPropertyTag extends SlingSimpleTagSupport {

    private String isNotNull;
    private String isNull;
    private String var;
    private String resourcePath;


    @Override
    public void doTag() throws JspException, IOException {

        // Exactly one of the two attributes must be given. The one that is set decides both the
        // mode and the property name read below.
        validateAttributeCombination("isNotNull", isNotNull, "isNull" ,isNull, EnhancedSimpleTagSupport.AttributeCombination.EXACTLY_ONE);
        boolean isNotNullFlag = StringUtils.isNotNullOrEmpty(isNotNull);

        Resource resource = getResource();
        if(StringUtils.isNotNullOrEmpty(resourcePath)) {
            ResourceResolver resourceResolver = getResourceResolver();
            resource = resourceResolver.getResource(resource, resourcePath);
        }
        // ResourceUtil.getValueMap returns an empty map for a null resource, so an unresolved
        // resourcePath lands in the isNull case instead of failing.
        ValueMap properties = ResourceUtil.getValueMap(resource);
        String name = isNotNullFlag ? isNotNull:isNull;
        // The cast selects the default-value overload of get rather than the Class overload, so
        // this returns the stored value or null.
        Object value = properties.get(name, (Object)null);
        // Example: isNull="title" on a resource without that property yields a null value, so the
        // condition holds, var is set to null and the body runs once.
        if((isNotNullFlag && value != null) || (isNotNullFlag == false && value == null)) {
            setPageAttribute(var, value);
            getJspBody().invoke(null);
        }


    }


    /**
     * @return the isNotNull
     */
    public String getIsNotNull() {
        return isNotNull;
    }


    /**
     * @return the isNull
     */
    public String getIsNull() {
        return isNull;
    }


    /**
     * @return the resourcePath
     */
    public String getResourcePath() {
        return resourcePath;
    }


    /**
     * @return the var
     */
    public String getVar() {
        return var;
    }


    /**
     * @param isNotNull the isNotNull to set
     */
    @JspTagAttribute(rtexprvalue = true)
    public void setIsNotNull(String isNotNull) {
        this.isNotNull = isNotNull;
    }


    /**
     * @param isNull the isNull to set
     */
    @JspTagAttribute(rtexprvalue = true)
    public void setIsNull(String isNull) {
        this.isNull = isNull;
    }


    /**
     * @param resourcePath the resourcePath to set
     */
    @JspTagAttribute(rtexprvalue = true)
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }


    /**
     * @param var the var to set
     */

    @JspTagAttribute()
    @JspTagVariable(scope=VariableScope.NESTED)
    public void setVar(String var) {
        this.var = var;
    }


}
