/*
 * Values for a tag's body-content entry, read by the JspTag annotation.
 */
package com.prirovia.jsp.tagext;

/**
 * The body-content of a tag, as the tag library descriptor states it.
 */
public enum BodyContent {
    EMPTY,
    SCRIPTLESS
}
