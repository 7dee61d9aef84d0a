package com.ibm.usmi.console.lic.taglib;

import com.ibm.usmi.console.lic.framework.LicLogger;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class AddExtensionsTag extends TagSupport {
	private static final String EXTENSION_TAG = "<extension href=\"jsp/jnlp/plugins/{0}\"/>\n";

	private static final String LOG_CLS = AddExtensionsTag.class.getName();
	
	/**
	 * Writes one JNLP extension element for each name in the comma-separated LIC_EXT_JNLP system
	 * property. If the property is unset or empty, nothing is written.
	 */
	public int doEndTag() throws JspException {
		LicLogger.licLogger.entering(LOG_CLS,"doEndTag");
		
		String jnlpFileNames = System.getProperty("LIC_EXT_JNLP");
		LicLogger.licLogger.logp(Level.INFO,LOG_CLS,"doEndTag","Value for system property \"LIC_EXT_JNLP\" is: "+jnlpFileNames);

		if (jnlpFileNames != null && jnlpFileNames.length() > 0) {
			int pos;
			try {
				// The list is walked by cutting off the text up to each comma in turn; the text
				// after the last comma is the last name. Each name is inserted into the href unchanged.
				pos = jnlpFileNames.indexOf(',');
				while (pos != -1) {
					String tmpStr = jnlpFileNames.substring(0, pos);
					pageContext.getOut().print(MessageFormat.format(EXTENSION_TAG, tmpStr));
					jnlpFileNames = jnlpFileNames.substring(pos + 1);
					pos = jnlpFileNames.indexOf(',');
				}
				pageContext.getOut().print(MessageFormat.format(EXTENSION_TAG, jnlpFileNames));
			} catch (IOException ioe) {
				LicLogger.licLogger.logp(Level.SEVERE,LOG_CLS,"doEndTag",ioe.toString());
				// A write failure is logged and then rethrown as JspException, which aborts
				// rendering of the page.
				throw new JspException(ioe); 
			}	
		}

	LicLogger.licLogger.exiting(LOG_CLS,"doEndTag", this);

	// Returning EVAL_PAGE lets the rest of the JSP continue after the tag.
	return EVAL_PAGE;
	
	}		
}
