/*
 * Marks a tag class; with no Retention it keeps the default class retention, so reflection cannot
 * see it.
 */
package com.prirovia.jsp.tagext.annotations;

import com.prirovia.jsp.tagext.BodyContent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * States the tag's entry in the tag library descriptor. Nothing reads it at run time.
 */
@Documented
@Target(ElementType.TYPE)
public @interface JspTag {

    BodyContent bodyContent();

}
