/*
 * Parses the packaged descriptor and, for each of its four tags, loads the named class, checks it
 * is a simple tag, and compares the class's own setters with the declared attribute names.
 */
package com.prirovia.sling.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.jsp.tagext.SimpleTag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks the tag library descriptor against the tag classes it names.
 */
public class TldTest {

    @Test
    public void eachTagNamesASimpleTagWithItsSetters() throws Exception {
        NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(getClass().getResourceAsStream("/META-INF/prirovia-sling.tld")).getElementsByTagName("tag");
        assertEquals(4, tags.getLength());
        for(int i = 0; i < tags.getLength(); i++) {
            Element tag = (Element)tags.item(i);
            Class<?> tagClass = Class.forName(tag.getElementsByTagName("tag-class").item(0).getTextContent());
            assertTrue(SimpleTag.class.isAssignableFrom(tagClass));
            Set<String> setters = new TreeSet<String>();
            // Only methods declared on the class itself count, so inherited setters such as
            // setJspContext are left out.
            for(Method method : tagClass.getDeclaredMethods()) {
                if(method.getName().startsWith("set")) {
                    // For example setResourcePath becomes resourcePath, matching the descriptor's
                    // spelling.
                    setters.add(Introspector.decapitalize(method.getName().substring(3)));
                }
            }
            Set<String> attributes = new TreeSet<String>();
            NodeList attributeElements = tag.getElementsByTagName("attribute");
            for(int j = 0; j < attributeElements.getLength(); j++) {
                attributes.add(((Element)attributeElements.item(j)).getElementsByTagName("name").item(0).getTextContent());
            }
            // Sets must be equal both ways: an undeclared setter or an attribute without one
            // fails, naming the class.
            assertEquals(tagClass.getName(), setters, attributes);
        }
    }

}
