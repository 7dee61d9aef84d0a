/*
 * A JSP tag that prints a JRE installer URL by cutting the request URL at its last "lic" and
 * appending "jreinst/installer". When the URL has no "lic", nothing is printed and the page
 * continues.
 */
package com.ibm.usmi.console.lic.taglib;

import com.ibm.usmi.console.lic.framework.LicLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Builds the URL for the JRE installer from the request URL.
 */
public class GetJreInstallerUrlTag extends TagSupport {
	
	private static final String LOG_CLS = GetJreInstallerUrlTag.class.getName();

	public int doEndTag() throws JspException {
		LicLogger.licLogger.entering(LOG_CLS,"doEndTag");
        	
        	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        	
        	String addr = request.getRequestURL().toString();
        	try {
        		
        		int pos = addr.lastIndexOf("lic");
        		if (pos != -1) {
        			addr = addr.substring(0, pos);
        			addr = addr + "jreinst/installer";
        			pageContext.getOut().print(addr);
        		}

        	} catch (IOException ioe) {
        		throw new JspException(ioe); 
        	}
            LicLogger.licLogger.exiting(LOG_CLS,"doEndTag",this);
                
            return EVAL_PAGE;
      }
}
