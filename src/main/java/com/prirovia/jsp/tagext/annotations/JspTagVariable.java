/*
 * Variable metadata for a tag setter; scope has no default and must always be given, while the
 * variable's class falls back to Object when omitted.
 */
package com.prirovia.jsp.tagext.annotations;

import com.prirovia.jsp.tagext.VariableScope;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * On the setter of the attribute that names the variable: states the variable's entry in the tag
 * library descriptor. Nothing reads it at run time.
 */
@Documented
@Target(ElementType.METHOD)
public @interface JspTagVariable {

    Class<?> variableClass() default Object.class;

    VariableScope scope();

}
