/*
 * Runs each Sling tag against a mock tree under /content/page, with the page context holding the
 * objects a Sling JSP gets. setUp builds both before each test; run binds a tag to the shared page
 * context, gives it a body printing var v, calls doTag and returns only that run's output. Tags
 * are reused across runs, so later cases keep attributes set earlier.
 */
package com.prirovia.sling.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.prirovia.sling.taglib.properties.IfPropertyTag;
import com.prirovia.sling.taglib.properties.PropertyTag;
import com.prirovia.sling.taglib.resources.ForEachChildResourceTag;
import com.prirovia.sling.taglib.selectors.IfSelectorTag;

import java.io.Writer;
import java.util.Collections;
import java.util.function.IntSupplier;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.JspFragment;

import org.apache.sling.api.resource.Resource;
import org.apache.sling.testing.mock.sling.ResourceResolverType;
import org.apache.sling.testing.mock.sling.junit.SlingContext;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Drives the tags as the JSP engine does, over the objects that sling:defineObjects puts into the page.
 */
public class SlingTagsTest {

    /**
     * Rebuilt for each test, so resources and registered services don't carry over between tests.
     */
    @Rule
    public SlingContext context = new SlingContext(ResourceResolverType.RESOURCERESOLVER_MOCK);

    private MockPageContext pageContext;

    @Before
    public void setUp() {
        // Page with title Hello and children a (title A), b and c, in that order; b has no
        // children.
        context.build().resource("/content/page", "title", "Hello")
            .resource("/content/page/a", "title", "A").resource("/content/page/b").resource("/content/page/c");
        context.currentResource("/content/page");
        pageContext = new MockPageContext(new MockServletContext(), context.request(), context.response());
        pageContext.setAttribute("resource", context.currentResource());
        pageContext.setAttribute("resourceResolver", context.resourceResolver());
        pageContext.setAttribute("slingRequest", context.request());
        pageContext.setAttribute("sling", context.slingScriptHelper());
    }

    /** Runs the tag with a body that writes var's value, or the name of a resource, to the page. */
    private String run(SlingSimpleTagSupport tag) throws Exception {
        // The response keeps everything written during this test, so the start offset isolates
        // this run's output.
        int start = context.response().getOutputAsString().length();
        tag.setJspContext(pageContext);
        tag.setJspBody(new JspFragment() {
            @Override
            public void invoke(Writer writer) throws JspException, java.io.IOException {
                Object value = pageContext.getAttribute("v");
                // Resources print their name and a missing value prints "null", which the expected
                // strings below rely on.
                pageContext.getOut().write((value instanceof Resource ? ((Resource)value).getName() : value) + ";");
            }

            @Override
            public JspContext getJspContext() {
                return pageContext;
            }
        });
        tag.doTag();
        // Flushes the page writer so the response holds everything written before it is read.
        pageContext.getOut().flush();
        return context.response().getOutputAsString().substring(start);
    }

    @Test
    public void propertyStoresTheValueUnderVar() throws Exception {
        PropertyTag tag = new PropertyTag();
        tag.setName("title");
        tag.setVar("v");
        run(tag);
        assertEquals("Hello", pageContext.getAttribute("v"));
        // Same tag, now pointed at child a.
        tag.setResourcePath("a");
        run(tag);
        assertEquals("A", pageContext.getAttribute("v"));
        // A missing property is expected to leave v unset rather than keep A.
        tag.setName("missing");
        run(tag);
        assertNull(pageContext.getAttribute("v"));
    }

    private IfPropertyTag ifProperty(String isNotNull, String isNull) {
        IfPropertyTag tag = new IfPropertyTag();
        tag.setIsNotNull(isNotNull);
        tag.setIsNull(isNull);
        tag.setVar("v");
        return tag;
    }

    @Test
    public void ifPropertyRendersTheBodyOnlyWhenTheTestHolds() throws Exception {
        // Only isNotNull given and title exists, so the body runs with v holding Hello.
        assertEquals("Hello;", run(ifProperty("title", null)));
        assertEquals("", run(ifProperty("missing", null)));
        // isNull of a missing property runs the body with v empty, printed as null.
        assertEquals("null;", run(ifProperty(null, "missing")));
        // An empty isNotNull counts as unset, and title exists, so the isNull test fails.
        assertEquals("", run(ifProperty("", "title")));
    }

    @Test(expected = JspException.class)
    public void ifPropertyWithBothAttributesFails() throws Exception {
        run(ifProperty("title", "missing"));
    }

    @Test(expected = JspException.class)
    public void ifPropertyWithNeitherAttributeFails() throws Exception {
        // Null and empty both count as unset.
        run(ifProperty(null, ""));
    }

    @Test
    public void forEachChildResourceVisitsEachChildInOrder() throws Exception {
        ForEachChildResourceTag tag = new ForEachChildResourceTag();
        tag.setVar("v");
        assertEquals("a;b;c;", run(tag));
        tag.setResourcePath("b");
        // Child b exists but has no children.
        assertEquals("", run(tag));
        tag.setResourcePath("nope");
        // A missing resource is expected to render nothing, not throw.
        assertEquals("", run(tag));
    }

    private IfSelectorTag ifSelector(String isPresent, String isNotPresent) {
        IfSelectorTag tag = new IfSelectorTag();
        tag.setIsPresent(isPresent);
        tag.setIsNotPresent(isNotPresent);
        return tag;
    }

    @Test
    public void ifSelectorTestsTheRequestSelectors() throws Exception {
        // Gives the request the selectors print and wide.
        context.requestPathInfo().setSelectorString("print.wide");
        assertEquals("null;", run(ifSelector("wide", null)));
        assertEquals("", run(ifSelector("mobile", null)));
        assertEquals("null;", run(ifSelector(null, "mobile")));
        assertEquals("", run(ifSelector(null, "print")));
        // Both attributes set is expected to render nothing and, unlike IfPropertyTag, not throw.
        assertEquals("", run(ifSelector("mobile", "mobile")));
    }

    @Test(expected = JspException.class)
    public void ifSelectorWithNeitherAttributeFails() throws Exception {
        // An empty isPresent with no isNotPresent counts as neither set.
        run(ifSelector("", null));
    }

    /**
     * Adds nothing, so the calls below reach SlingSimpleTagSupport's own helpers.
     */
    private static class BaseTag extends SlingSimpleTagSupport {
    }

    @Test
    public void baseTagReachesServicesAndResources() {
        BaseTag tag = new BaseTag();
        tag.setJspContext(pageContext);
        IntSupplier service = () -> 1;
        // Registered with property kind=test so the LDAP filters below can match or miss it.
        context.registerService(IntSupplier.class, service, "kind", "test");
        assertSame(service, tag.getService(IntSupplier.class));
        assertEquals(Collections.singletonList(service), tag.getServices(IntSupplier.class, "(kind=test)"));
        assertEquals(Collections.emptyList(), tag.getServices(IntSupplier.class, "(kind=none)"));
        // The path /a is expected to resolve below the given resource, giving its child.
        assertEquals("/content/page/a", tag.resolveResource(tag.getResource(), "/a").getPath());
        assertEquals("/content/page/b", tag.resolveResource("/content/page/b").getPath());
    }

}
