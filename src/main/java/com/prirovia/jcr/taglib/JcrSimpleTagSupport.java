package com.prirovia.jcr.taglib;

import com.prirovia.jsp.tagext.EnhancedSimpleTagSupport;

/**
 * Base for JCR tags.
 */
public abstract class JcrSimpleTagSupport extends EnhancedSimpleTagSupport {

}
