/*
 * Values for a scripting variable's scope entry, used by JspTagVariable.
 */
package com.prirovia.jsp.tagext;

/**
 * The scope of a scripting variable, as the tag library descriptor states it.
 */
public enum VariableScope {
    NESTED,
    AT_END
}
