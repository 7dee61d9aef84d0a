package com.ibm.usmi.console.lic.taglib;

import com.ibm.usmi.console.lic.framework.LicLogger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A tag that can be used by a Configurator JSP to get string replacement values for the Java 
 * Web Start launch directives.
 */
public class ResolveJnlpTag extends TagSupport {
  /**
   * The full class name is used as the source class in the entering and exiting log records.
   */
  private static final String LOG_CLS = ResolveJnlpTag.class.getName();

  private static final String TYPE_TITLE = "title";
  private static final String TYPE_VENDOR = "vendor";
  private static final String TYPE_DESCR = "description";
  private String m_type = null;

  /**
   * Default constructor.
   */
  public ResolveJnlpTag() {
  }

  /**
   * Place where the display string should be interjected.
   */ 
  public int doEndTag() throws JspException {
    LicLogger.licLogger.entering(LOG_CLS, "doEndTag");

    String key = null;
    // m_type must be set before the tag ends; a null type throws here, and an unknown type leaves
    // key null.
    if ( m_type.equals(TYPE_TITLE) )
      key = "IBM_LAUNCH_IN_CONTEXT";
    else if ( m_type.equals(TYPE_VENDOR) ) 
      key = "IBM_CORPORATION";
    else if (m_type.equals(TYPE_DESCR))
      key = "JNLP_DESCR_TAG";

    // Only a recognised type reaches this block, and the request and servlet fetched here are
    // never used, so the tag writes nothing and always returns EVAL_PAGE.
    if (key != null) {
      HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
      HttpServlet servlet = (HttpServlet)pageContext.getPage();
    }

    LicLogger.licLogger.exiting(LOG_CLS, "doEndTag", this);
    return EVAL_PAGE;
  } // doEndTag

  /**
   * Set the type of web start launch directive that will be replaced.
   */
  public void setType(String type) {
    m_type = type; 
  } // setType
}
