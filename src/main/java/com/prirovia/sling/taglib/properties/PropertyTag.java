/*
 * Reads one property from the current resource, or from a resource at resourcePath relative to it,
 * and stores the value under var for the rest of the page. The tag has no body and writes no
 * output itself.
 */
package com.prirovia.sling.taglib.properties;

import com.prirovia.commons.lang.StringUtils;
import com.prirovia.jsp.tagext.BodyContent;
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

@JspTag(bodyContent = BodyContent.EMPTY)
public class PropertyTag extends SlingSimpleTagSupport {


    /**
     * Property name to read. It is required and is looked up exactly as given in the resource's
     * value map.
     */
    private String name;
    private String resourcePath;

    private String var;



    @Override
    public void doTag() throws JspException, IOException {
        // The relative lookup through the resolver may return null, and ResourceUtil.getValueMap
        // then yields an empty map instead of throwing.
        Resource resource = getResource();
        if(StringUtils.isNotNullOrEmpty(resourcePath)) {
            ResourceResolver resourceResolver = getResourceResolver();
            resource = resourceResolver.getResource(resource, resourcePath);
        }
        ValueMap properties = ResourceUtil.getValueMap(resource);
        // The Object cast picks the default-value overload. A missing property or a missing
        // resource gives null, which is still passed on to setPageAttribute.
        Object value = properties.get(name, (Object)null);

        setPageAttribute(var, value);

    }



    /**
     * @return the name
     */
    public String getName() {
        return name;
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
     * @param name the name to set
     */
    @JspTagAttribute(required = true, rtexprvalue = true)
    public void setName(String name) {
        this.name = name;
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
    @JspTagVariable(scope=VariableScope.AT_END)
    public void setVar(String var) {
        this.var = var;
    }


}
