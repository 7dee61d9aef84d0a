/*
 * A JSP tag that prints the codebase URL derived from the current request URL. It keeps everything
 * before the last "jsp/" segment, or before the last "lib/" segment when "jsp/" is absent.
 * Otherwise it keeps everything before the final slash.
 */
package com.ibm.usmi.console.lic.taglib;

import com.ibm.usmi.console.lic.framework.LicLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class GetCodebaseTag extends TagSupport {
	
	private static final String LOG_CLS = GetCodebaseTag.class.getName();

	public int doEndTag() throws JspException {
		LicLogger.licLogger.entering(LOG_CLS,"doEndTag");
        	
        	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        	
        	String addr = request.getRequestURL().toString();
        	try {
        		
        		String suffixes [] = {"jsp/","lib/"}; // path segments that mark the end of the codebase
        		
        		int pos = -1;
        		// The loop stops at the first suffix found, so "jsp/" wins even when "lib/" occurs
        		// later in the URL.
        		for (int i=0; i<suffixes.length && pos == -1; i++)
        			pos = addr.lastIndexOf(suffixes[i]);

        		if (pos != -1)
        			pageContext.getOut().print(addr.substring(0,pos));
        		else
        			pageContext.getOut().print(addr.substring(0,addr.lastIndexOf('/')));        			

        	} catch (IOException ioe) {
        		throw new JspException(ioe); 
        	}
            LicLogger.licLogger.exiting(LOG_CLS,"doEndTag",this);
                
            return EVAL_PAGE;
      }
}
