/*
 * Attribute metadata for a tag setter; both flags default to false, so an unmarked attribute is
 * optional and takes only literal values.
 */
package com.prirovia.jsp.tagext.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * On a setter: states the attribute's entry in the tag library descriptor. Nothing reads it at
 * run time.
 */
@Documented
@Target(ElementType.METHOD)
public @interface JspTagAttribute {

    boolean required() default false;

    boolean rtexprvalue() default false;

}
