/*
 * Gives JSP tag handlers typed access to Sling scripting objects that the inherited getAttribute
 * looks up by a fixed name and an expected class, such as the current resource, its resolver, the
 * request, the response and the script helper. Service lookups go through the script helper stored
 * under "sling", and path resolution goes through the resolver stored under "resourceResolver", so
 * those helpers only work where those attributes are present. Subclasses combine these getters
 * inside their doTag methods.
 */
package com.prirovia.sling.taglib;

import com.prirovia.jcr.taglib.JcrSimpleTagSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jcr.Node;

import org.apache.sling.api.SlingHttpServletRequest;
import org.apache.sling.api.SlingHttpServletResponse;
import org.apache.sling.api.resource.Resource;
import org.apache.sling.api.resource.ResourceResolver;
import org.apache.sling.api.scripting.SlingBindings;
import org.apache.sling.api.scripting.SlingScriptHelper;
import org.slf4j.Logger;

public abstract class SlingSimpleTagSupport extends JcrSimpleTagSupport {

    private static final String CURRENT_NODE_ATTRIBUTE_NAME = "currentNode";



    private static final String LOG_ATTRIBUTE_NAME = "log";

    private static final String RESOURCE_ATTRIBUTE_NAME = "resource";

    private static final String RESOURCE_RESOLVER_ATTRIBUTE_NAME = "resourceResolver";

    private static final String SLING_ATTRIBUTE_NAME = "sling";
    private static final String SLING_BINDINGS_ATTRIBUTE_NAME = "bindings";
    private static final String SLING_REQUEST_ATTRIBUTE_NAME = "slingRequest";
    private static final String SLING_RESPONSE_ATTRIBUTE_NAME = "slingResponse";

    protected Node getCurrentNode() {
        return (Node)getAttribute(CURRENT_NODE_ATTRIBUTE_NAME, Node.class);
    }


    protected Resource getResource() {
        return (Resource)getAttribute(RESOURCE_ATTRIBUTE_NAME, Resource.class);
    }

    protected ResourceResolver getResourceResolver() {
        return (ResourceResolver)getAttribute(RESOURCE_RESOLVER_ATTRIBUTE_NAME, ResourceResolver.class);
    }

    /**
     * Delegates to the script helper and throws NullPointerException if nothing is stored under
     * "sling".
     */
    protected <T> T getService(Class<T> serviceType) {
        SlingScriptHelper slingScriptHelper = getSlingScriptHelper();
        return slingScriptHelper.getService(serviceType);
    }


    /**
     * Never returns null. A null or empty service array becomes a new empty ArrayList. Otherwise
     * the array is wrapped by Arrays.asList, which gives a fixed-size list, so callers must not
     * add or remove elements in that case.
     */
    protected <T> List<T> getServices(Class<T> serviceType, String filter) {
        List<T> result = null;
        SlingScriptHelper slingScriptHelper = getSlingScriptHelper();
        T[] serviceArray = slingScriptHelper.getServices(serviceType, filter);
        if(serviceArray == null || serviceArray.length < 1) {
            result = new ArrayList<T>();
        }
        else {
            result = Arrays.asList(serviceArray);
        }
        return result;
    }


    protected SlingBindings getSlingBindings() {
        return (SlingBindings)getAttribute(SLING_BINDINGS_ATTRIBUTE_NAME, SlingBindings.class);
    }


    protected Logger getSlingLogger() {
        return (Logger)getAttribute(LOG_ATTRIBUTE_NAME, Logger.class);
    }

    protected SlingHttpServletRequest getSlingRequest() {
        return (SlingHttpServletRequest)getAttribute(SLING_REQUEST_ATTRIBUTE_NAME, SlingHttpServletRequest.class);
    }

    protected SlingHttpServletResponse getSlingResponse() {
        return (SlingHttpServletResponse)getAttribute(SLING_RESPONSE_ATTRIBUTE_NAME, SlingHttpServletResponse.class);
    }

    protected SlingScriptHelper getSlingScriptHelper() {
        return (SlingScriptHelper)getAttribute(SLING_ATTRIBUTE_NAME, SlingScriptHelper.class);
    }

    /**
     * Joins the two paths with no separator, so relativePath needs its own leading slash:
     * "/content/page" plus "/child" gives "/content/page/child", while "child" would give
     * "/content/pagechild".
     */
    protected Resource resolveResource(Resource resource, String relativePath) {
        String absolutePath = resource.getPath() + relativePath;
        return resolveResource(absolutePath);
    }

    protected Resource resolveResource(String absolutePath) {
        return getResourceResolver().resolve(absolutePath);
    }

}
