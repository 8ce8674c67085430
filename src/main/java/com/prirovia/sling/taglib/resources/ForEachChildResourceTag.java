/*
 * Repeats its body once for each child of a resource, binding each child in turn to var before the
 * body is evaluated. The parent is the current resource or, when resourcePath is set, the resource
 * that path names relative to it.
 */
package com.prirovia.sling.taglib.resources;

import com.prirovia.commons.lang.StringUtils;
import com.prirovia.jsp.tagext.BodyContent;
import com.prirovia.jsp.tagext.VariableScope;
import com.prirovia.jsp.tagext.annotations.JspTag;
import com.prirovia.jsp.tagext.annotations.JspTagAttribute;
import com.prirovia.jsp.tagext.annotations.JspTagVariable;
import com.prirovia.sling.taglib.SlingSimpleTagSupport;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;

@JspTag(bodyContent=BodyContent.SCRIPTLESS)
public class ForEachChildResourceTag extends SlingSimpleTagSupport {


    private String resourcePath;
    private String var;

    public void doTag() throws JspException, IOException {
        Resource resource = getResource();
        if (StringUtils.isNotNullOrEmpty(resourcePath)) {
            ResourceResolver resourceResolver = getResourceResolver();
            resource = resourceResolver.getResource(resource, resourcePath);
            // An unresolvable resourcePath ends the tag without output, so the body never runs.
            if (resource == null) {
                return;
            }
        }
        // Children arrive in the order listChildren gives them. With no children the loop is never
        // entered and nothing is rendered.
        Iterator<Resource> children = resource.listChildren();
        while (children.hasNext()) {
            Resource child = children.next();
            // Set before invoke so the body sees the current child. After the loop, the last value
            // passed is the final child.
            setPageAttribute(var, child);
            getJspBody().invoke(null);
        }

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
     * @param resourcePath the resourcePath to set
     */
    @JspTagAttribute(rtexprvalue=true)
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /**
     * @param var the var to set
     */
    @JspTagVariable(variableClass=Resource.class, scope=VariableScope.NESTED)
    @JspTagAttribute(required=true)
    public void setVar(String var) {
        this.var = var;
    }


}
